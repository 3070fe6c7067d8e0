/*
 * Shows a bottom-anchored dialog where the user types a payment password on an on-screen number
 * pad, then sends it to one of four ApiRequests calls chosen by mode. Each constructor stores the
 * mode together with one of verArgument, tokenArgument or orderData. onCreateDialog builds the
 * window, binds the views, loads the key labels and wires the listeners. When PayEditText reports
 * that input is finished, the request runs on a new thread and the dialog is dismissed at once.
 * The response string, or a fallback error JSON, then reaches the RequestListener on the main
 * thread, while the cancel text reports a code -1 JSON instead.
 */
package com.cydara.sdk.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydara.sdk.PayUtils;
import com.cydara.sdk.R;
import com.cydara.sdk.RequestListener;
import com.cydara.sdk.build.TokenArgument;
import com.cydara.sdk.build.VerArgument;
import com.cydara.sdk.request.ApiRequests;
import com.cydara.sdk.widget.Keyboard;
import com.cydara.sdk.widget.PayEditText;

/**
 * 输入支付密码的弹窗
 */
public class PayFragment extends DialogFragment {

    /* 输入密码框 */
    private PayEditText passwordInput;
    /*数字键盘*/
    private Keyboard keyboard;
    /*取消，关闭弹窗*/
    private TextView cancelText;

    /*使用 VerArgument 请求开通*/
    public static final int MODE_VER = 0 ;
    /**
     * 使用 VerArgument 请求关闭，带账户签名
     */
    public static final int MODE_VER_ACCOUNT = 1 ;

    /**
     * 使用字符串参数设置支付密码
     */
    public static final int MODE_STRING = 2 ;

    /*token拉取*/
    public static final int MODE_TOKEN = 3 ;

    /**
     * Selects which argument field the input-finished handler reads, so the caller must pair the
     * mode with the matching constructor: MODE_TOKEN with TokenArgument, MODE_STRING with the
     * String one, and the two MODE_VER values with VerArgument.
     */
    private int mode = MODE_VER;

    /*数字键盘*/
    private static final String[] keyboardKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", " ", "0", ""};

    /*支付服务请求参数*/
    private VerArgument verArgument;

    /*拉取token实体类*/
    private TokenArgument tokenArgument;

    /*字符串请求参数*/
    private String orderData;

    /*回调接口*/
    private RequestListener listener;

    /**
     * Used when the framework re-creates the fragment; it leaves listener null, which onCreate
     * checks for.
     */
    public PayFragment() {
    }


    /**
     * Stores the TokenArgument that the MODE_TOKEN branch reads; the mode passed decides which
     * stored field the request handler uses.
     */
    @SuppressLint("ValidFragment")
    public PayFragment(int mode ,TokenArgument tokenArgument, RequestListener listener) {
        this.tokenArgument = tokenArgument;
        this.listener = listener;
        this.mode = mode ;
    }


    /**
     * @param mode        请求类型
     * @param verArgument 支付服务请求参数
     * @param listener    回调接口
     */
    @SuppressLint("ValidFragment")
    public PayFragment(int mode ,VerArgument verArgument, RequestListener listener) {
        this.verArgument = verArgument;
        this.listener = listener;
        this.mode = mode ;
    }

    @SuppressLint("ValidFragment")
    public PayFragment(int mode ,String orderData, RequestListener listener) {
        this.orderData = orderData;
        this.listener = listener;
        this.mode = mode ;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With showsDialog turned off, the framework does not call onCreateDialog, so
        // setupListeners, whose handlers call listener, never runs on a re-created instance.
        if (listener == null) {
            // 系统重建时没有调用方的回调：直接关闭，由调用方重新弹出
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_pay);
        dialog.setCanceledOnTouchOutside(false); // 不允许外部点击

        Window dialogWindow = dialog.getWindow();
        // Anchors the window to the bottom edge at full width, with its height following the
        // content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Order matters: bindViews must fill the view fields first, because setupKeyboard and
        // setupListeners dereference them.
        bindViews(dialog);
        setupKeyboard();
        setupListeners();
        return dialog;
    }

    /**
     * 关联id
     */
    private void bindViews(Dialog dialog) {
        passwordInput = (PayEditText) dialog.findViewById(R.id.PayEditText_pay);
        keyboard = (Keyboard) dialog.findViewById(R.id.KeyboardView_pay);
        cancelText = (TextView) dialog.findViewById(R.id.tv_cancel);
    }

    /**
     * 键盘
     */
    private void setupKeyboard() {
        keyboard.setKeyboardKeys(keyboardKeys);
    }

    private void setupListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, then reports cancellation to the listener as a code
                // -1 JSON string.
                dismiss();
                listener.postData("{\"code\": \"-1\",\"msg\": \"用户取消!\"}");
            }
        });
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Position indexes keyboardKeys: 0–8 add "1"–"9" and 10 adds "0"; 9 (the blank
                // key) is ignored; 11 (the empty label) removes the last character.
                if (position < 11 && position != 9) {
                    passwordInput.add(value);
                }
                else if (position == 11) {
                    passwordInput.remove();
                }
            }
        });
        passwordInput.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(final String sign) {
                // The ApiRequests methods return the response as their result, so the call runs on
                // a new thread to keep it off the UI thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        String data = null ;
                        switch (mode) {
                            case MODE_VER:
                                // MODE_VER and MODE_STRING send only md5Hex of the entered text.
                                // MODE_VER_ACCOUNT and MODE_TOKEN prepend md5Sign(text, account)
                                // to that same md5Hex string.
                                data = ApiRequests.openPaymentService(verArgument, PayUtils.md5Hex(sign));
                                break;

                            case MODE_VER_ACCOUNT:
                                String string = PayUtils.md5Sign(sign , verArgument.getAccount()) ;
                                data = ApiRequests.closePaymentService(verArgument, string + PayUtils.md5Hex(sign) );
                                break;

                            case MODE_STRING:
                                data = ApiRequests.setPayPwdNoCard(orderData, PayUtils.md5Hex(sign));
                                break;

                            case MODE_TOKEN:
                                String token = PayUtils.md5Sign(sign ,tokenArgument.getAccount()) ;
                                data = ApiRequests.obtainAuthToken(tokenArgument, token + PayUtils.md5Hex(sign));
                                break;
                        }
                        // A mode outside 0–3 also leaves data null and ends up with this fallback.
                        if (data == null) data = "{\"code\":\"-1\",\"msg\":\"未知错误!\"}";
                        // Prepares a Looper on this worker thread; the result itself is delivered
                        // through a Handler on the main looper.
                        Looper.prepare();
                        final String finalData = data;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread, so the listener may touch views.
                                listener.postData(finalData);
                            }
                        });
                    }
                };
                new Thread(runnable).start();
                // Dismissal happens right after the thread starts, not after the response arrives,
                // so the callback always comes after the dialog is gone; the runnable keeps its
                // own references to listener and mode.
                dismiss();
            }
        });
    }

}
