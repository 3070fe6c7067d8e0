/*
 * A plain stand-in for the national electronic social-security-card SDK, which can't be had
 * here. Its look-and-feel settings have nothing to apply to. startSdk opens no card page: it
 * answers, on the main thread, that the service is not available, in the form the SDK uses when
 * its page is closed (actionType "111"), so the callers end the flow without saving anything.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

    private static final EsscSDK INSTANCE = new EsscSDK();
    private static final String CLOSED_UNAVAILABLE =
            "{\"actionType\":\"111\",\"message\":\"电子社保卡服务暂不可用\"}";

    private EsscSDK() {
    }

    public static void init(Application application, String host) {
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void closeSDK() {
    }

    public void setBackIconColor(String color) {
    }

    public void setTextColor(String color) {
    }

    public void setTitleColor(String color) {
    }

    public void setTitleColor(String color, boolean isTopColor) {
    }

    public void setWebViewDownLoadListener(DownloadListener listener) {
    }

    public void startSdk(Context context, String url, final ESSCCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onESSCResult(CLOSED_UNAVAILABLE);
            }
        });
    }
}
