/*
 * Callback with a single no-argument onResult method and no payload.
 */
package com.sydatro.yiwu.service.util;

public interface OnFunStopResultListener {
	void onResult();
}
