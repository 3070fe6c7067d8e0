/*
 * Public entry points of the card SDK for a host app. initCardApplication sets up the OkGo HTTP
 * client. initSDK stores the platform and key in ApiConfig's static fields and reports a code and
 * message to its listener. openStatus and businessProcess both post the user's sourceUserId to the
 * same status-query endpoint while a progress dialog is shown. openStatus turns the answer into a
 * result code for its listener, while businessProcess opens the QR code screen if the card is open
 * and the opening screen otherwise. Both pass through getCanJump, so they share one 500 ms
 * throttle held in lastTime.
 */
package com.norronix.ywcard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norronix.ywcard.bean.BusinessProcessArgs;
import com.norronix.ywcard.bean.OpenStatusArgs;
import com.norronix.ywcard.bean.QueryInfo;
import com.norronix.ywcard.utils.ApiConfig;
import com.norronix.ywcard.utils.CommonUtils;
import com.norronix.ywcard.utils.HttpRequest;
import com.norronix.ywcard.utils.ToastUtils;
import com.norronix.ywcard.view.KTActivity;
import com.norronix.ywcard.view.ProgressCardDialog;
import com.norronix.ywcard.view.QRCodeActivity;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 提供的SDK调用的方法
 */
public class SDKCall {

    /**
     * Time in milliseconds of the last call that getCanJump let through. It is static, so
     * openStatus and businessProcess share it for the whole process, and its start value of 0 lets
     * the first call always pass.
     */
    private static long lastTime = 0;

    /**
     * 初始化卡片，进行的初始化操作!
     *
     * @param application
     */
    public static void initCardApplication(Application application) {
        // OkGo is initialised only on this path.
        initOkGo(application);
    }

    private static void initOkGo(Application application) {
        // Reads and writes time out after 30 s each and connecting after 60 s; with the retry
        // count of 1, a failed request can be sent up to twice.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(application)//必须调用初始化
                .setOkHttpClient(builder.build())//建议设置OkHttpClient，不设置将使用默认的
                .setRetryCount(1);//设置请求失败重试次数
    }

    /**
     * 初始化方法，会指定平台，appKey
     *
     * @param platform
     * @param apiKey
     */
    public static void initSDK(String platform, String apiKey, SDKCallListener listener) {
        // Code "0" with an empty message means success. Code "-1" is reported when either argument
        // is null or empty, since TextUtils.isEmpty covers both, and then ApiConfig keeps whatever
        // values it held before. The listener is called synchronously in both cases, so a null
        // listener throws NullPointerException.
        String code = "0";
        String msg = "";
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(apiKey)) {
            code = "-1";
            msg = "参数为空!";
        } else {
            ApiConfig.PLATFORM = platform;
            ApiConfig.API_KEY = apiKey;
        }
        listener.callListener(CommonUtils.buildResponseJson(code, msg));
    }

    /**
     * 回调的接口!
     */
    public interface SDKCallListener {
        /**
         * Receives the string that CommonUtils.buildResponseJson builds from a code and a message;
         * this class uses "-1" for bad init arguments, "0" for init success or not opened, "1" for
         * opened and "2" for a failed query.
         */
        void callListener(String json);
    }

    /**
     * @param act      上下文
     * @param args     查询参数
     * @param listener 查询后的数据，使应用能获取、使用数据
     */
    public static void openStatus(final Activity act, OpenStatusArgs args, final SDKCallListener listener) {
        // This is checked before the throttle, so a call with no network shows a toast and returns
        // without touching lastTime; the listener is not called on this path or on the throttled
        // one.
        if (!CommonUtils.isNetworkAvailable(act)) {
            ToastUtils.showToast(act, "当前网络异常，请设置网络");
            return;
        }
        if (!getCanJump(act)) {
            return;
        }
        // If the dialog fails to show, the exception is swallowed so the query still goes out.
        try {
            ProgressCardDialog.show(act);
        } catch (Exception e) {
            // Ignore it
        }
        // Only sourceUserId goes into the request; no other OpenStatusArgs field is read here.
        HashMap<String, String> params = new HashMap<>();
        params.put("sourceUserId", args.getSourceUserId());
        final String queryStatusUrl = "https://app.card-service.example:7077/socail/siCard/query";
        HttpRequest.postRequest(queryStatusUrl, act, params, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(String object) {
                QueryInfo info = CommonUtils.fromJson2(object, QueryInfo.class);
                ProgressCardDialog.hide();
                // When the code is 0, a result of "1" is reported as "1" and anything else, null
                // included, as "0"; for example, a result of "2" gives code "0". A non-zero server
                // code is reported as "2" with the text of the server message.
                if (info.getCode() == 0) {
                    listener.callListener(CommonUtils.buildResponseJson(TextUtils.equals(info.getData().getResult(), "1") ? "1" : "0", ""));
                } else {
                    listener.callListener(CommonUtils.buildResponseJson("2", info.getMsg().toString()));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A transport error is both shown as a toast and reported to the listener as code
                // "2" with the same text.
                ToastUtils.showToast(act, errorMsg);
                ProgressCardDialog.hide();
                listener.callListener(CommonUtils.buildResponseJson("2", errorMsg));
            }
        });
    }

    /**
     * 两次点击间隔不小于500毫秒才可以跳转
     *
     * @param context
     * @return
     */
    private static boolean getCanJump(Context context) {
        // Example: with the last accepted call at 10000 ms, a call at 10300 gives 300 < 500 and is
        // refused, leaving lastTime at 10000; a call at 10600 gives 600 and is accepted, moving
        // lastTime to 10600. Refused calls never move the window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime < 500) {
            return false;
        } else {
            lastTime = currentTime;
            return true;
        }
    }

    /**
     * 发起业务！
     *
     * @param act  上下文
     * @param info 业务数据
     */
    public static void businessProcess(final Activity act, final BusinessProcessArgs info) {
        // The throttle comes first here, so a call that is later rejected for card type "02" or
        // for missing network has still used up the 500 ms slot. This method has no listener, so
        // every outcome is either a toast or a new screen.
        if (!getCanJump(act)) {
            return;
        }
        if (TextUtils.equals("02", info.getCardType())) {
            ToastUtils.showToast(act, " 和谐卡不能开通电子社保码!");
            return;
        }
        if (!CommonUtils.isNetworkAvailable(act)) {
            ToastUtils.showToast(act, "当前网络异常，请设置网络");
            return;
        }
        try {
            ProgressCardDialog.show(act);
        } catch (Exception e) {
            // Ignore it
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sourceUserId", info.getSourceUserId());
        final String queryStatusUrl = "https://app.card-service.example:7077/socail/siCard/query";
        // 查询这个卡的开通状态
        HttpRequest.postRequest(queryStatusUrl, act, params, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(String object) {
                // Named info1 so the caller's info stays in reach; both screens receive that
                // original BusinessProcessArgs, not this response.
                QueryInfo info1 = CommonUtils.fromJson2(object, QueryInfo.class);
                ProgressCardDialog.hide();
                // For a non-zero code, no screen is opened and the server's message is shown.
                if (info1.getCode() == 0) {
                    // Only the exact string "1" counts as opened; null or any other value leads to
                    // the opening screen.
                    if (TextUtils.equals(info1.getData().getResult(), "1")) {
                        // 已经开通，跳转到码界面
                        QRCodeActivity.start(act, info);
                    } else {
                        // 没有开通，跳转到开通界面
                        KTActivity.start(act, info);
                    }
                } else {
                    ToastUtils.showToast(act, info1.getMsg().toString());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // After a transport error the dialog is closed and the message is shown, and no
                // screen is opened.
                ProgressCardDialog.hide();
                ToastUtils.showToast(act, errorMsg);
            }
        });
    }
}
