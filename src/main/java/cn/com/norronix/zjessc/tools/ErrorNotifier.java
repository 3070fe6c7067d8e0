/*
 * Forwards an error message to the app's registered error handler, always with code "500".
 */
package cn.com.norronix.zjessc.tools;

import android.content.Context;

import cn.com.norronix.zjessc.ZjEsscSDK;

public class ErrorNotifier {
    /**
     * 调用透传给用户的错误消息处理接口
     */
    public static void showError(Context context, String errorMessage) {
		ZjEsscSDK.getConfig().errorHandler.onError(context, "500", errorMessage);
    }
}
