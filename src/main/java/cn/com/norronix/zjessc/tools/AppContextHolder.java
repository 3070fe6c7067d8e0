/*
 * Both methods read the application Context from the SDK configuration each time they are called.
 * Nothing is cached here.
 */
package cn.com.norronix.zjessc.tools;

import android.content.Context;

import cn.com.norronix.zjessc.ZjEsscSDK;

/**
 * 获取 SDK 配置中的 Context
 */
public final class AppContextHolder {

	public static Context getAppContext() {
		return ZjEsscSDK.getConfig().appContext;
	}

	public static String getPackageName() {
		return ZjEsscSDK.getConfig().appContext.getPackageName();
	}
}
