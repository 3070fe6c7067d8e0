/*
 * Collects a phone number, an SMS verification code and a password for registration, then submits
 * them together with the identity fields passed in by the previous screen. The send-code button
 * checks the phone and both password fields, requests a code and starts a 60-second countdown. A
 * Timer on a background thread posts ticks to mHandler, which updates the button on the main
 * thread and restores it at zero. The next button runs doNext's checks and then calls
 * requestRegister. A successful response opens RegisterCompleteActivity.
 */
package com.sydatro.yiwu.service.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.WebViewActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.MessageInfo;
import com.sydatro.yiwu.service.model.RegInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CustomProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 注册信息填写页面
 */
public class RegisterSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * cb_view_new and cb_psd_cfm record whether each password field currently shows plain text.
     * ck_box is the agreement box, and it must be checked before doNext will register.
     */
    private CheckBox ck_box, cb_view_new, cb_psd_cfm;//勾选框
    private Button btn_next, btn_send_code;
    private EditText et_phone, edtx_pswd_cfm, edtx_new_password, et_code;
    /**
     * Identity data read from the intent's "data" extra. Its name, shbzh, card number, bank card
     * and card type are forwarded unchanged to requestRegister.
     */
    private RegInfo info;
    private int sixSec = 60;
    /**
     * Message "what" code for a countdown tick. The timer task sets it and the handler matches it.
     */
    private final int VERIFICATION_CODE_COUNTDOWN = 0x00;



    /**
     * A fresh Timer is created by each startTimer call. It is cancelled by the handler when the
     * countdown reaches zero, and again in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_setting);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
        }
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Button text and colours can therefore be changed safely here even though
     * ticks come from the Timer thread.
     */
    private Handler mHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VERIFICATION_CODE_COUNTDOWN){
                // obj carries the boxed int from the timer task, counting 60, 59, ... 0. For
                // example, the first tick shows "60s后重新发送".
                int sec = (int) msg.obj;
                btn_send_code.setText(sec + "s后重新发送");
                // At zero the timer is cancelled, and the button becomes clickable again with its
                // blue background, label and text colour restored.
                if (sec == 0) {
                    timer.cancel();
                    btn_send_code.setClickable(true);
                    btn_send_code.setBackgroundResource(R.drawable.shape_blue);
                    btn_send_code.setText("发送验证码");
                    btn_send_code.setTextColor(Color.parseColor("#249dee"));
                }
            }
        };
    };
    private void initView() {
        setBarTittle("注册");
        btn_next = (Button) findViewById(R.id.btn_next);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText)findViewById(R.id.et_code);
        edtx_new_password = (EditText)findViewById(R.id.edtx_new_password);
        edtx_pswd_cfm = (EditText)findViewById(R.id.edtx_pswd_cfm);
        info = (RegInfo)getIntent().getSerializableExtra("data");
        btn_send_code = (Button) findViewById(R.id.btn_send_code);
        cb_view_new = (CheckBox)findViewById(R.id.cb_view_new);
        cb_psd_cfm = (CheckBox)findViewById(R.id.cb_psd_cfm);
        ck_box = (CheckBox) findViewById(R.id.ck_box);
    }

    private void initListener() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doNext();
            }
        });
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a code is requested, the phone must be non-empty and exactly 11
                // characters, and both password fields must be non-empty. The length check counts
                // characters, not digits.
                if(TextUtils.isEmpty(et_phone.getText()))
                {
                    ToastHelper.showToast(context,"请输入11位手机号");
                    return;
                }
                if(et_phone.getText().toString().length()!=11)
                {
                    ToastHelper.showToast(context,"请输入有效的手机号");
                    return;
                }
                if(TextUtils.isEmpty(edtx_new_password.getText().toString()))
                {
                    ToastHelper.showToast(context,"密码不能为空");
                    return;
                }
                if(TextUtils.isEmpty(edtx_pswd_cfm.getText().toString())){
                    ToastHelper.showToast(context,"请再输入一次密码");
                    return;
                }
                requestMessageData();
            }
        });
        findViewById(R.id.tv_soft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The regex matches the scheme-and-host prefix up to the first path slash. The
                // replacement is the "server" system property if it is set. Otherwise it is "$0",
                // which reinserts the matched prefix and leaves the URL unchanged. Either way the
                // path /information/app_agreement.html is kept.
                movetoActivityStr(WebViewActivity.class, "https://service.example:8554/information/app_agreement.html".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")));
            }
        });
        findViewById(R.id.rl_psd_new).setOnClickListener(this);
        findViewById(R.id.rl_psd_cfm).setOnClickListener(this);
    }
    /**
     * Starts target with str stored under the "data" extra key.
     */
    private void movetoActivityStr(Class target, String str) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        intent.putExtra("data", str);
        startActivity(intent);
    }

    /**
     * The checks run in order, and the first failing one shows its toast and returns without any
     * request.
     */
    private void doNext() {
        if (TextUtils.isEmpty(et_phone.getText())) {
            ToastHelper.showToast(context, "请输入11位手机号");
            return;
        }
        if (et_phone.getText().toString().length() != 11) {
            ToastHelper.showToast(context, "请输入有效的手机号");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString()))
        {
            ToastHelper.showToast(context, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(edtx_new_password.getText().toString())) {
            ToastHelper.showToast(context, "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(edtx_pswd_cfm.getText().toString())) {
            ToastHelper.showToast(context, "请再输入一次密码");
            return;
        }

        // The password must be 6 to 18 characters long inclusive and must pass
        // YiUtil.isLetterDigit. For example, "abc12" has 5 characters and fails on length alone,
        // while "abc123" passes the length test.
        if (!(edtx_new_password.getText().toString().length() >= 6 && edtx_new_password.getText().toString().length() <= 18)
                || !YiUtil.isLetterDigit(edtx_new_password.getText().toString())) {
            ToastHelper.showToast(context, "密码必须为6-18位数字+字母的组合，请重新输入");
            return;
        }
        // Compares the raw text of both fields, before any hashing.
        if(!(edtx_new_password.getText().toString().equals(edtx_pswd_cfm.getText().toString()))){
            ToastHelper.showToast(context, "两次密码输入不一致，请重新输入");
            return;
        }
        if (!ck_box.isChecked()) {
            ToastHelper.showToast(context, "请阅读并同意软件许可及服务协议");
            return;//没勾选直接返回，不做后续页面跳转
        }
        // Both password fields are sent as YiUtil.md5 hashes, along with the literal "1", the
        // device IMEI from SystemUtil and the app version. The name fields are mapped in order
        // onto requestRegister's parameters.
        requestRegister(info.getName(), info.getShbzh(), info.getCardNo(), info.getBankCard(), info.getCardType(), et_phone.getText().toString(), et_code.getText().toString(), "1", SystemUtil.getIMEI(context), YiUtil.md5(edtx_new_password.getText().toString()), YiUtil.md5(edtx_pswd_cfm.getText().toString()), YiUtil.getVersion(RegisterSettingActivity.this));
    }
    private void requestRegister(String name, String shbzh, String credNo, String cardNo, String cardType, String mobile, String code, String isCode, String termialCode, String password, String password2, String appCode) {
        if (!isNetwork()) {
            ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
            return;
        }
        // The next button stays disabled while the request is in flight, which blocks a duplicate
        // submit. Both callbacks re-enable it.
        btn_next.setEnabled(false);
        // The dialog cannot be dismissed by the user. Only the callbacks dismiss it.
        final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setMessage("正在加载");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestApi.register(name, shbzh, credNo, cardNo, cardType, mobile, code, isCode, termialCode, password, password2, appCode,new ResultListener() {
            
            /** 
             * 请求异常回调 
             */ 
            @Override
            public void onFailure(String statusCode, String error_msg) {
                btn_next.setEnabled(true);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Network state is checked again at failure time to choose between a generic
                // call-failure message and a no-network message.
                if (isNetwork())
                    ToastHelper.showToast(context, R.string.http_call_fail);
                else
                    ToastHelper.showToast(context, R.string.no_network_tip);
            }
            
            /** 
             * 请求成功回调 
             */ 
            @Override
            public void onSuccess(String statusCode, String content) {
                try {
                    btn_next.setEnabled(true);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // An empty body shows a toast and returns; the button and dialog have already
                    // been reset above.
                    if (TextUtils.isEmpty(content)) {
                        Util.showToast(context, R.string.http_data_empty);
                        return;
                    }
                    JSONObject objData = new JSONObject(content);
                    // A resultCode of 200 moves to the completion screen. Any other code shows the
                    // server's "message". A missing key or malformed JSON throws and falls into
                    // the format-error toast below.
                    if (objData.getInt("resultCode") == 200) {
                        Intent intent = new Intent(context, RegisterCompleteActivity.class);
                        intent.putExtra("phone", et_phone.getText().toString());
                        // The completion screen receives the password text as typed, not the MD5
                        // value that was sent.
                        intent.putExtra("secret", edtx_new_password.getText().toString());
                        startActivity(intent);
                    } else {
                        ToastHelper.showToast(context, objData.getString("message"));
                    }
                } catch (Exception ex) {
                    ToastHelper.showToast(context, R.string.http_data_format_error);
                }
            }
        },context);
    }

    /**
     * 请求数据
     */
    public void requestMessageData() {
        if (!isNetwork()) {
            ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
            return;
        }
        // The phone text is read when the request starts. Edits made afterwards do not affect this
        // request.
        String phoneNum = et_phone.getText().toString();
        RequestApi.sendMsg(phoneNum, "2", new ResultListener() {
            
            /** 
             * 请求异常回调 
             */ 
            @Override
            public void onFailure(String statusCode, String error_msg) {
                stopProgressDialog();
                if (isNetwork())
                    ToastHelper.showToast(context, R.string.http_call_fail);
                else
                    ToastHelper.showToast(context, R.string.no_network_tip);
            }
            
            /** 
             * 请求成功回调 
             */ 
            @Override
            public void onSuccess(String statusCode, String content) {
                try {
                    MessageInfo response = Util.decodeJSON(content, MessageInfo.class);
                    // On success the button is greyed out and made unclickable before the
                    // countdown starts. On failure the button is left untouched, so the user can
                    // retry.
                    if (response.isSuccess()) {
                        Util.showToast(context, response.getMessage());
                        // 验证码倒计时
                        btn_send_code.setClickable(false);
                        btn_send_code.setBackgroundResource(R.drawable.shape_gray);
                        btn_send_code.setTextColor(Color.parseColor("#999999"));
                        startTimer();

                    } else {
                        ToastHelper.showToast(context, response.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showToast(context, R.string.http_data_format_error);
                } finally {
                    // Runs whether decoding succeeded or threw, so the base class's progress
                    // dialog is stopped in every success-path outcome.
                    stopProgressDialog();// 停止加载
                }
            }
        },context);
    }


    @Override
    public void onClick(View v) {
        // Each row toggles its checkbox and switches the matching field between masked text
        // (unchecked) and plain text (checked).
        switch (v.getId()) {
            case R.id.rl_psd_new:{
                if(cb_view_new.isChecked())
                {
                    edtx_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    cb_view_new.setChecked(false);
                }
                else{
                    edtx_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cb_view_new.setChecked(true);
                }
                // Moves the cursor back to the end of the text after the transformation changes.
                edtx_new_password.setSelection(edtx_new_password.getText().toString().length());
                }
                break;
            case R.id.rl_psd_cfm:
                if(cb_psd_cfm.isChecked()){
                    edtx_pswd_cfm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    cb_psd_cfm.setChecked(false);
                }
                else{
                    edtx_pswd_cfm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cb_psd_cfm.setChecked(true);
                }
                edtx_pswd_cfm.setSelection(edtx_pswd_cfm.getText().toString().length());
                break;
        }
    }
    /**
     * Each call builds a new Timer and task. The task keeps its own counter, starting at 60.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            int time = 60;
           @Override
           public void run() {
               Message msg = new Message();
               msg.obj = time;
               msg.what = VERIFICATION_CODE_COUNTDOWN;
               mHandler.sendMessage(msg);
               // The counter is decremented after sending, so the first message carries 60. With a
               // 0 ms delay and a 1000 ms period, the value 0 arrives about 60 seconds later,
               // after 61 ticks in total.
               time = time-1;
           }
       };
        // Runs on the Timer's background thread, which is why ticks go through mHandler instead of
        // touching the views directly.
        timer.schedule(timerTask, 0, 1000);
    }

}
