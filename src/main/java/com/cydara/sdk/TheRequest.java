/*
 * Public entry points of the SDK, each reporting back through a RequestListener. Five of them show
 * a bottom dialog fragment (PayFragment in a given mode, or ResetFragment) on the activity's
 * fragment manager under the tag "bottom_dialog". billPayment shows a progress dialog, stores the
 * user id and the pending RequestPayData in SdkGlobals, then starts the payment. The three query
 * methods run an ApiRequests call on a new thread and post its result to the main thread, while
 * initApplication configures the shared OkGo client once.
 */
package com.cydara.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydara.sdk.build.AuthenticateResultArgument;
import com.cydara.sdk.build.BillPayArgs;
import com.cydara.sdk.build.CardIDArgument;
import com.cydara.sdk.build.CertificateTokenArgument;
import com.cydara.sdk.build.PasArgument;
import com.cydara.sdk.build.TokenArgument;
import com.cydara.sdk.build.VerArgument;
import com.cydara.sdk.fragment.PayFragment;
import com.cydara.sdk.fragment.ProgressDialog;
import com.cydara.sdk.fragment.ResetFragment;
import com.cydara.sdk.request.ApiRequests;
import com.cydara.sdk.request.RequestPayData;
import com.lzy.okgo.OkGo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 标准化对外处理类
 */
public class TheRequest {

    /**
     * 开通服务
     */
    public static void with_open(VerArgument argument, Activity activity, RequestListener listener) {
        // The platform fragment manager is used, so the activity must be alive and not yet past
        // saving its state when show() commits the dialog.
        FragmentManager fm = activity.getFragmentManager();
        // Same fragment class as with_cancel and with_set; only the mode constant and the argument
        // differ.
        PayFragment fragment = new PayFragment(PayFragment.MODE_VER, argument, listener);
        fragment.show(fm, "bottom_dialog");
    }

    /**
     * 注销服务
     */
    public static void with_cancel(VerArgument argument, Activity activity, RequestListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        PayFragment fragment = new PayFragment(PayFragment.MODE_VER_ACCOUNT, argument, listener);
        fragment.show(fm, "bottom_dialog");
    }

    /**
     * 设置支付密码
     */
    public static void with_set(String userId, Activity activity, RequestListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        // Here the argument is the plain userId string instead of a VerArgument.
        PayFragment fragment = new PayFragment(PayFragment.MODE_STRING, userId, listener);
        fragment.show(fm, "bottom_dialog");
    }

    /**
     * 修改支付密码
     */
    public static void with_reset(PasArgument argument, Activity activity, Context context, String account, String bank, RequestListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        ResetFragment fragment = new ResetFragment(activity, context, argument, account, bank, listener);
        fragment.show(fm, "bottom_dialog");
    }

    /**
     * 请求支付
     */
    public static void billPayment(Activity activity, BillPayArgs args, final RequestListener listener){
        ProgressDialog.show(activity);  //显示加载中
        RequestPayData requestPayData = new RequestPayData(activity);
        // Overwrites any previous user id for the whole process.
        SdkGlobals.userId = args.getUserId();
        // Kept globally so that WXPayEntryActivity, which is started by WeChat rather than by this
        // call, can reach the same RequestPayData; a second billPayment replaces it.
        SdkGlobals.payRequest = requestPayData;
        requestPayData.startPayment(args, new RequestPayData.InsideListener() {  //请求支付，监听返回结果
            @Override
            public void callBack(String status) {
                // The dialog is hidden before the caller sees the status, so the listener is free
                // to show its own UI.
                ProgressDialog.hide();  //隐藏加载中
                listener.postData(status);
            }
        });
    }

    /**
     * 获取银行卡cardId
     */
    public static void get_card_code(final CardIDArgument argument, final RequestListener listener) {

        // The thread is not tied to any activity, so the listener may be called after the caller's
        // screen has closed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                final String code_card = ApiRequests.obtainIdCode(argument);
                Looper.prepare();
                // Posting to the main looper means the listener always runs on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null from ApiRequests becomes a fixed JSON error with code -1, so the
                        // listener never receives null.
                        if (code_card != null) {
                            listener.postData(code_card);
                        } else {
                            listener.postData("{\"code\":\"-1\",\"msg\":\"未知错误!\"}");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 查询认证结果
     */
    public static void get_AuthenticateResult(final AuthenticateResultArgument argument, final RequestListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Same pattern as get_card_code: a blocking call on a worker thread, then the
                // result or the -1 error posted to the main thread.
                final String result = ApiRequests.obtainAuthInfo(argument);
                Looper.prepare();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.postData(result);
                        } else {
                            listener.postData("{\"code\":\"-1\",\"msg\":\"未知错误!\"}");
                        }
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 获取授权码，拉起接口
     */
    public static void get_auth_token(final TokenArgument argument, Activity activity, RequestListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        PayFragment fragment = new PayFragment(PayFragment.MODE_TOKEN, argument, listener);
        fragment.show(fm, "bottom_dialog");
    }

    /**
     * 授权码验证，状态查询
     */
    public static void cer_auth_token(final CertificateTokenArgument argument, final String access_token, final RequestListener listener) {

        Runnable runnable=new Runnable(){
            @Override
            public void run() {

                // access_token is passed through unchanged next to the argument; result handling
                // matches the other query methods.
                final String code_card = ApiRequests.validateAuthToken(argument,access_token);
                Looper.prepare();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (code_card != null) {
                            listener.postData(code_card);
                        } else {
                            listener.postData("{\"code\":\"-1\",\"msg\":\"未知错误!\"}");
                        }
                    }
                });
            }
        };

        new Thread(runnable).start();
    }

    /**
     * 初始化OkGo，在Application.onCreate中调用:
     * TheRequest.initApplication(this);
     */
    public static void initApplication(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时时间设置
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);    //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间
        OkGo.getInstance().init(application)          //必须调用初始化
                .setOkHttpClient(builder.build())      //必须设置OkHttpClient
                .setRetryCount(1);                    //设置请求失败重试次数
    }
}
