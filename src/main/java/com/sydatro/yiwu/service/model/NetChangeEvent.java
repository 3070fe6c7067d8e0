/*
 * Carries one network flag that reads true until it is set false.
 */
package com.sydatro.yiwu.service.model;

/**
 * 网络状态变化
 */
public class NetChangeEvent {
	public boolean connected = true;
}
