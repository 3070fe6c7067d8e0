/*
 * Collects a new user's name, ID card number, password (twice) and mobile number, checks them, and
 * asks the server to text a code. On Next, it checks the code with the server and then chains
 * three requests: checkRegister, registerNew, and a login by ID card and password. The values
 * accepted when the code was sent are kept in fields and must still match the form on Next, so a
 * code stays tied to the inputs it was sent for. The login reply is copied into the UserInfo
 * singleton, saved, and used to set the push alias. After a 2.5-second delay the user moves on to
 * RealAuthActivity with the same values.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.RealAuthActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.UserNew;
import com.sydatro.yiwu.service.model.ZhimaRegisterResult;
import com.sydatro.yiwu.service.util.IDCardUtils;
import com.sydatro.yiwu.service.util.PicToast;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class Reg1Activity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_IDcard)
    EditText etIDcard;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.bt_getCode)
    Button btGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_next)
    Button btNext;

    /**
     * Inputs captured on each send-code click, before the checks. These are the values the later
     * requests send, and bt_next compares the current form against them.
     */
    private String name, IDcard, password1, password2, mobile;
    /**
     * Form values read again on each Next click. They are used only to detect edits made after the
     * code was sent.
     */
    private String name_, IDcard_, password1_, password2_, mobile_, code_;
    /**
     * Set once a code request is issued and never cleared, so Next stays allowed even after the
     * 60-second countdown has ended.
     */
    private boolean hasGetCode = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg1);
        ButterKnife.bind(this);
        setBarTittle("注册");

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop touching btGetCode once the activity is being
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * One handler for all four click targets. Clicks reach it through the listeners installed by
     * Reg1Activity_ViewBinding.
     */
    @OnClick({R.id.bt_getCode, R.id.bt_next, R.id.rl_cb1, R.id.rl_cb2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_getCode:
                name = etName.getText().toString();
                IDcard = etIDcard.getText().toString();
                // Lowercase x becomes X before the ID check and before the value is kept, e.g. an
                // ID ending in 'x' is validated and sent ending in 'X'. bt_next applies the same
                // change so its comparison still matches.
                IDcard = IDcard.replace("x", "X");
                password1 = etPassword1.getText().toString();
                password2 = etPassword2.getText().toString();
                mobile = etMobile.getText().toString();
                // The checks run in order and stop at the first failure, which shows one prompt.
                // No code is requested unless every check passes.
                if(TextUtils.isEmpty(name)){
                    showToast("请输入姓名");
                }else if (TextUtils.isEmpty(IDcard)) {
                    showToast("请输入身份证号");
                } else if (!IDCardUtils.checkIDNo(IDcard)) {
                    showToast("身份证输入不正确，请核对");
                } else if (TextUtils.isEmpty(password1)) {
                    showToast("设置6-18位数字+字母组合的密码");
                } else if (password1.length()<6 || !YiUtil.isLetterDigit(password1)) {
                    showToast("密码必须为6-18位数字+字母的组合，请重新输入");
                } else if (TextUtils.isEmpty(password2)) {
                    showToast("请再次输入登录密码");
                } else if (!password1.equals(password2)) {
                    showToast("两次输入登录密码不一致");
                } else if (TextUtils.isEmpty(mobile)) {
                    // The mobile number is only checked for being non-empty; no length or digit
                    // check is done in this method.
                    showToast("请输入11位手机号");
                } else {
                    // The flag and the countdown start before the request returns. So a failed
                    // send still locks the button for 60 seconds and still lets Next go on to the
                    // code check.
                    hasGetCode = true;
                    timer.start();
                    // Requests the code with type "2". Only failure is acted on, by showing the
                    // server message.
                    RequestApi.sendMsg(mobile, "2", new ResultListener() {
                        @Override
                        public void onFailure(String code, String error_msg) {
                            showToast(error_msg);
                        }

                        @Override
                        public void onSuccess(String code, String data) {

                        }
                    },context);
                }
                break;
            case R.id.bt_next:
                name_ = etName.getText().toString();
                IDcard_ = etIDcard.getText().toString();
                IDcard_ = IDcard_.replace("x", "X");
                password1_ = etPassword1.getText().toString();
                password2_ = etPassword2.getText().toString();
                mobile_ = etMobile.getText().toString();
                code_ = etCode.getText().toString();
                // Next is refused until a code was requested, then until a code is typed, then if
                // any field differs from the values kept at send time. For example, editing the
                // mobile after sending gives the resend prompt.
                if (!hasGetCode) {
                    showToast("请发送验证码");
                } else if (TextUtils.isEmpty(code_)) {
                    showToast("请输验证码");
                } else if (!name_.equals(name) || !IDcard_.equals(IDcard) || !password1_.equals(password1) || !password2_.equals(password2) || !mobile_.equals(mobile)) {
                    showToast("输入信息有变动，请重新发送验证码");
                } else {
                    startProgressDialog();
                    // Sends the kept values, which equal the current form once the comparison
                    // above has passed. The progress dialog is stopped on both outcomes.
                    RequestApi.checkRegister(IDcard, mobile, code_, password1, password2, context, new ResultListener() {
                        @Override
                        public void onFailure(String code, String error_msg) {
                            stopProgressDialog();
                            showToast(error_msg);
                        }

                        @Override
                        public void onSuccess(String code, String data) {
                            stopProgressDialog();
                            // A reply counts as success only when Base.isSuccess() holds.
                            // Otherwise the server message is shown and nothing moves forward.
                            Base base = Util.decodeJSON(data, Base.class);
                            if (base.isSuccess()) {
                                // registerNew is reached only after the code check succeeds.
                                register(null);
                            } else {
                                showToast(base.getMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.rl_cb1:
                // Tapping the whole row toggles the checkbox. Checked shows the first password as
                // plain text; unchecked masks it.
                cb1.setChecked(!cb1.isChecked());
                if (cb1.isChecked()) {
                    etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the caret back at the end of the text after the transformation changes, so
                // further typing appends.
                etPassword1.setSelection(etPassword1.getText().length());
                break;
            case R.id.rl_cb2:
                // Same toggle for the confirmation password field.
                cb2.setChecked(!cb2.isChecked());
                if (cb2.isChecked()) {
                    etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassword2.setSelection(etPassword2.getText().length());
                break;
        }
    }



    //发送验证码倒计时60秒
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Called every 1000 ms of the 60000 ms countdown, where l is the remaining
            // milliseconds, e.g. l = 59000 shows 59. The button stays unclickable until onFinish
            // restores its label, colour and clickability.
            btGetCode.setText(l / 1000 + "秒后重试");
            btGetCode.setTextColor(Color.parseColor("#999999"));
            btGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            btGetCode.setText("发送验证码");
            btGetCode.setTextColor(Color.parseColor("#249dee"));
            btGetCode.setClickable(true);
        }
    };

    //注册接口
    private void register(ZhimaRegisterResult zhimaRegisterResult) {
        // Does nothing when name is empty. On the Next path, name has already passed the send-code
        // checks, so the request goes ahead.
        if (!TextUtils.isEmpty(name)) {
            startProgressDialog();
            // Registers with the values kept at send time. On success, login() signs in with the
            // same ID card and first password.
            RequestApi.registerNew(name, IDcard, mobile, password1, context, new ResultListener() {
                @Override
                public void onFailure(String code, String error_msg) {
                    stopProgressDialog();
                    showToast(error_msg);
                }

                @Override
                public void onSuccess(String code, String data) {
                    stopProgressDialog();
                    Base base = Util.decodeJSON(data, Base.class);
                    if (base.isSuccess()) {
                        /***** 注册成功 *****/
                        /**
                         * 第1步： 立即登录
                         * 第2步：获取用户信息并保存
                         */
                        //第1步：登录
                        login();
                    } else {
                        showToast(base.getMessage());
                    }
                }
            });
        }
    }

    //第1步：登录
    private void login() {
        //登录
        startProgressDialog();
        // Logs in with the ID card and first password that were just registered.
        RequestApi.loginIDcardPassword(IDcard, password1, context, new ResultListener() {
            @Override
            public void onFailure(String code, String error_msg) {
                stopProgressDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(String code, String data) {
                stopProgressDialog();
                Base base = Util.decodeJSON(data, Base.class);
                if (base.isSuccess()) {
                    // Base only reports success. The user record is parsed again from the same
                    // reply with Util.decodeEncryptJSON into UserNew.
                    UserNew un = Util.decodeEncryptJSON(data, UserNew.class);
                    loginSuccess(un);
                } else {
                    showToast(base.getMessage());
                }
            }
        });
    }

    //第2步：保存用户信息
    private void loginSuccess(UserNew una) {
        // Copies each field of the login reply into the shared UserInfo instance. Nothing is
        // persisted until saveUserInfo is called below.
        UserInfo.getInstance().setLogin(true);
        UserInfo.getInstance().setAccess_token(una.getData().getAccess_token());
        UserInfo.getInstance().setId(una.getData().getId());
        UserInfo.getInstance().setName(una.getData().getName());
        UserInfo.getInstance().setPassword(una.getData().getPassword());
        UserInfo.getInstance().setCardType(una.getData().getCardType());
        UserInfo.getInstance().setCardno(una.getData().getCardno());
        UserInfo.getInstance().setCitCardNum(una.getData().getCitCardNum());
        UserInfo.getInstance().setShbzh(una.getData().getShbzh());
        UserInfo.getInstance().setBank(una.getData().getBank());
        UserInfo.getInstance().setBankCard(una.getData().getBankCard());
        UserInfo.getInstance().setUserPng(una.getData().getUserPng());
        UserInfo.getInstance().setAppMobile(una.getData().getAppMobile());
        UserInfo.getInstance().setCardStatus(una.getData().getCardStatus());
        UserInfo.getInstance().setBankCode(una.getData().getBankCode());
        UserInfo.getInstance().setYdzf_status(una.getData().getYdzf_status());
        UserInfo.getInstance().setGender(una.getData().getGender());
        UserInfo.getInstance().setBirthDate(una.getData().getBirthDate());
        UserInfo.getInstance().setSrrz_status(una.getData().getSrrz_status());
        UserInfo.getInstance().setPush_alias(una.getData().getPush_alias());
        UserInfo.getInstance().setIsHaveCard(una.getData().getIsHaveCard());
        UserInfo.getInstance().setSetPassword(una.getData().getSetPassword());
        // The card number is split on '|' only for card type "1". For example, "A|B" gives front
        // "A" and after "B", while "A" alone sets only the front.
        if ("1".equals(una.getData().getCardType())) {
            String[] cardnos = UserInfo.getInstance().getCardno().split("\\|");
            if (cardnos != null) {
                if (cardnos.length > 0) {
                    UserInfo.getInstance().setCardnoFront(cardnos[0]);
                }
                if (cardnos.length > 1) {
                    UserInfo.getInstance().setCardnoAfter(cardnos[1]);
                }
            }
        }
        // The social security and bank card values are split on '|' the same way, but only when
        // non-empty.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getShbzh())) {
            String[] shbzhs = UserInfo.getInstance().getShbzh().split("\\|");
            if (shbzhs != null) {
                if (shbzhs.length > 0) {
                    UserInfo.getInstance().setShbzhFront(shbzhs[0]);
                }
                if (shbzhs.length > 1) {
                    UserInfo.getInstance().setShbzhAfter(shbzhs[1]);
                }
            }
        }
        if (!TextUtils.isEmpty(UserInfo.getInstance().getBankCard())) {
            String[] bankCards = UserInfo.getInstance().getBankCard().split("\\|");
            if (bankCards != null) {
                if (bankCards.length > 0) {
                    UserInfo.getInstance().setBankCardFront(bankCards[0]);
                }
                if (bankCards.length > 1) {
                    UserInfo.getInstance().setBankCardAfter(bankCards[1]);
                }
            }
        }
        //保存用户信息
        UserInfo.getInstance().saveUserInfo();

        //保存用户名
        MyApplication.share.setUsername(IDcard);
        //保存别名进极光
        JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Runs when the first alias call, made with an empty alias and no tags, reports
                // back. It then sets the user's push alias only if the login reply supplied one.
                if (!TextUtils.isEmpty(UserInfo.getInstance().getPush_alias())) {
                    JPushInterface.setAliasAndTags(context, UserInfo.getInstance().getPush_alias(), null, null);
                }
            }
        });
        MyApplication.share.setUsername(IDcard);
        PicToast.successShow(this, "注册成功");
        // After 2500 ms the app opens RealAuthActivity, passing the registration values and
        // TabsActivity.mainGo as "value". This activity then finishes, so Back does not return to
        // the form.
        Observable.timer(2500, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            Intent intent = new Intent(context, RealAuthActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("IDcard", IDcard);
            intent.putExtra("password", password1);
            intent.putExtra("mobile", mobile);
            intent.putExtra("value", TabsActivity.mainGo);
            startActivity(intent);
            finish();
        });
    }


}
