/*
 * Callback through which TheRequest hands each result string back to the caller.
 */
package com.cydara.sdk;

public interface RequestListener {
	void postData(String returnData);
}
