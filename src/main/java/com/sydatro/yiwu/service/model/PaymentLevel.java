/*
 * Pairs two public text fields; toString returns jfdcmc alone, so rendering the object as text
 * shows only that field.
 */
package com.sydatro.yiwu.service.model;

public class PaymentLevel {
	
	public String jfdcbm;
	public String jfdcmc;
			
	@Override
	public String toString() {
		return jfdcmc;
	}
}
