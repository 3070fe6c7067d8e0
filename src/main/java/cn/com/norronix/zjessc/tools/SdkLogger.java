/*
 * Writes SDK log lines under the fixed tag "ZjEsscSDK" and skips null or empty text. Info and
 * error messages go through LogUtils, while logErrorAndroid writes directly to android.util.Log.
 */
package cn.com.norronix.zjessc.tools;

import android.text.TextUtils;
import android.util.Log;

import essclib.pingan.ai.request.biap.net.LogUtils;

/**
 * SDK内部日志相关工具类
 */
public class SdkLogger {
    /**
     * 打印普通消息
     */
    public static void logInfo(String message) {
        if (!TextUtils.isEmpty(message)) {
        	LogUtils.i("ZjEsscSDK", message);
        }
    }

    /**
     * 打印错误消息
     */
    public static void logErrorWithTag(String tag, Throwable throwable) {
        // The tag argument is ignored, and only the message is logged, without the stack trace.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
        	LogUtils.e("ZjEsscSDK", throwable.getMessage());
        }
    }

    /**
     * 打印异常信息
     */
    public static void logThrowable(Throwable throwable) {
        // Gives the same output as logErrorWithTag. A throwable without a message logs nothing.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
        	LogUtils.e("ZjEsscSDK", throwable.getMessage());
        }
    }

    /**
     * 打印出错消息
     */
    public static void logErrorMessage(String message) {
        if(!TextUtils.isEmpty(message)) {
        	LogUtils.e("ZjEsscSDK", message);
        }
    }

    /**
     * 调用Android接口 Log.e打印错误消息
     */
    public static void logErrorAndroid(String stackTrace) {
        if (TextUtils.isEmpty(stackTrace)) {
            return;
        }
        Log.e("ZjEsscSDK", stackTrace);
    }
}
