/*
 * Lets a user reset a forgotten password in two network steps. Pressing the code button reads the
 * ID number and asks the server for the mobile number tied to it. It then requests an SMS to that
 * number and starts a 60-second countdown that disables the button. Pressing save validates the ID
 * number, new password and code, then submits them; a success response closes the screen. A
 * progress dialog is shown around each request and stopped on every success, failure and
 * parse-error path, and all clicks arrive through the single onClick bound by ButterKnife.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForPasActivity extends BaseActivity {

    @BindView(R.id.et_IDcard)
    EditText etIDcard;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.rl_cb1)
    RelativeLayout rlCb1;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_getCode)
    Button btGetCode;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.bt_save)
    Button btSave;

    /**
     * Counts down 60 seconds in 1-second ticks while the code button is disabled; onTick receives
     * the remaining milliseconds, so 45000 is shown as 45 seconds. It is started only after the
     * SMS request succeeds and is cancelled in onDestroy.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            btGetCode.setText(l / 1000 + "秒后重试");
            btGetCode.setTextColor(Color.parseColor("#999999"));
            // Clicks stay blocked for the whole countdown and are re-enabled in onFinish.
            btGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            btGetCode.setText("发送验证码");
            btGetCode.setTextColor(Color.parseColor("#249dee"));
            btGetCode.setClickable(true);
        }
    };


    private String idCard;
    /**
     * ID number used for the SMS request, held apart from idCard, which is reread from the field
     * on save, so an edit made between the two steps is what gets submitted.
     */
    private String idCardForCode;
    private String newPassword;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forpas);
        // Binding must come after setContentView, since the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setBarTittle("重置密码");
        // Starts empty and is filled only once an SMS has been sent.
        tvMsg.setText("");

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer update the button after the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.rl_cb1, R.id.bt_getCode, R.id.bt_save})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_cb1:
                //是否显示密码
                cb1.setChecked(!cb1.isChecked());
                if (cb1.isChecked()) {
                    //显示为文本
                    etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //显示为密码
                    etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                etPassword1.setSelection(etPassword1.getText().length());
                break;

            case R.id.bt_getCode:
                idCardForCode = etIDcard.getText().toString();
                // A lowercase x in the ID number is uppercased, so a trailing x becomes X before
                // the request.
                idCardForCode =idCardForCode.replace("x","X");
                if (TextUtils.isEmpty(idCardForCode)) {
                    showToast("请输入身份证号");
                    return;
                }

                startProgressDialog();
                // First request resolves the ID number to a mobile number; on failure only the
                // dialog is closed, with no message shown.
                RequestApi.forpasGetmobile(idCardForCode, context, new ResultListener() {
                    @Override
                    public void onFailure(String url, String reason) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onSuccess(String url, String result) {
                        Base base = Util.decodeJSON(result, Base.class);
                        if (base.isSuccess()) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Reads data.appMobile from the raw JSON; a missing key throws and
                                // lands in the catch below, which closes the dialog.
                                final String mobile = jsonObject.getJSONObject("data").getString("appMobile");
                                // Second request sends the SMS to that number; the dialog stays
                                // open until this request ends.
                                RequestApi.sendMsg(mobile, "1", new ResultListener() {
                                    @Override
                                    public void onFailure(String url, String reason) {
                                        stopProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(String url, String result) {
                                        stopProgressDialog();
                                        timer.start();
                                        // Masks the middle five of eleven digits, so 12345678901
                                        // is shown as 123****901.
                                        tvMsg.setText("短信已发送至" + mobile.replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1****$2") + "的手机号码");
                                    }
                                }, context);
                            } catch (Exception e) {
                                stopProgressDialog();
                            }
                        } else {
                            stopProgressDialog();
                            showToast(base.getMessage());
                        }
                    }
                });
                break;

            case R.id.bt_save:
                idCard = etIDcard.getText().toString();
                newPassword = etPassword1.getText().toString();
                code = etCode.getText().toString();

                // Same x-to-X change as when requesting the code.
                idCard =idCard.replace("x","X");

                if (TextUtils.isEmpty(idCard)) {
                    showToast("请输入身份证号");
                    return;
                }

                if (TextUtils.isEmpty(newPassword)) {
                    showToast(etPassword1.getHint().toString());
                    return;
                }

                // Rejects passwords shorter than 6 characters or ones that fail
                // YiUtil.isLetterDigit.
                if (newPassword.length() < 6 || !YiUtil.isLetterDigit(newPassword)) {
                    showToast("密码必须为6-18位数字+字母的组合，请重新输入");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }

                startProgressDialog();

                // Submits the ID number, new password and code; the server's message is shown
                // either way, and only a success response closes the screen.
                RequestApi.forpas(idCard, newPassword, code, context, new ResultListener() {
                    @Override
                    public void onFailure(String url, String reason) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onSuccess(String url, String result) {
                        stopProgressDialog();
                        Base base = Util.decodeJSON(result, Base.class);
                        showToast(base.getMessage());
                        if (base.isSuccess()) {
                            finish();
                        }
                    }
                });
                break;
        }
    }
}
