/*
 * Login screen with two modes: ID number plus password, or face verification, chosen by a radio
 * group that sets type and redraws the form through initView. The submit button reads the ID
 * field, using the stored username instead when the field still shows its masked form. It then
 * either posts a password login, guarded by a file of failed-attempt timestamps, or starts the
 * face flow. The face flow makes three requests: an init call that yields bizNo and a verify URL,
 * a result query made when verification comes back as a new intent, and a login with the returned
 * access token. Both modes end in loginSuccess, which fills the UserInfo singleton and replaces
 * the task with TabsActivity.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.UserNew;
import com.sydatro.yiwu.service.model.ZhimaCertificationInitialize;
import com.sydatro.yiwu.service.util.PicToast;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPFActivity extends BaseActivity {

    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.et_IDcard)
    EditText etIDcard;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.tv_forgetPasswd)
    TextView tvForgetPasswd;
    @BindView(R.id.rl_Password)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_Face)
    RelativeLayout rlFace;
    @BindView(R.id.bt_doit)
    Button btDoit;

    /**
     * Current login mode. It starts as Password so the first initView shows the password form, and
     * the radio listener changes it before each redraw.
     */
    private Type type = Type.Password;
    public enum Type {
        Password,Face;
    }
    /**
     * The ID used for the last submit. It is shared across callbacks because the face result query
     * and the face login, which run later from onNewIntent, both read this field rather than the
     * text box.
     */
    private String IDcard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pf);
        ButterKnife.bind(this);
        setBarTittle("登录");
        findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
        String name = MyApplication.share.getUsername();

        if (!TextUtils.isEmpty(name)) {//用户将登录成功时记录
            // For an 18-character stored ID this shows its first 12 characters followed by
            // "******". The asterisks are what later marks the field as masked.
            String etNameTxt = name.substring(0,12) + "******";
            etIDcard.setText(etNameTxt);

        }
        if ("register".equals(getIntent().getStringExtra("from"))) {
            PicToast.successShow(context, "注册成功！");
        }
        // initView checks rb1 before the change listener below is attached, so this first redraw
        // does not trigger the listener.
        initView();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb1:
                        type = Type.Password;
                        break;
                    case R.id.rb2:
                        type = Type.Face;
                        break;
                }
                // Switching into Password mode clears any typed password, because initView empties
                // the field on every pass through that case.
                initView();
            }
        });


        //输入框仍显示掩码时，用户一编辑就清空
        etIDcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The masked text was set in onCreate before this watcher was registered, so it
            // survives until the user's first edit. The setText("") call re-enters this method
            // with empty text, finds no asterisk, and stops there.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("*"))
                    etIDcard.setText("");
            }
        });
    }

    private void initView() {
        switch (type) {
            case Password:
                rb1.setChecked(true);
                rb1.setTextColor(Color.parseColor("#FD9D31"));
                rb2.setTextColor(Color.parseColor("#666666"));
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                rlPassword.setVisibility(View.VISIBLE);
                rlFace.setVisibility(View.GONE);
                etPassword.setText("");
                btDoit.setText("登 录");
                break;
            case Face:
                rb2.setChecked(true);
                rb1.setTextColor(Color.parseColor("#666666"));
                rb2.setTextColor(Color.parseColor("#FD9D31"));
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.VISIBLE);
                rlFace.setVisibility(View.VISIBLE);
                rlPassword.setVisibility(View.GONE);
                btDoit.setText("刷脸登录");
                break;
        }
        closeKeyboard();
    }


    @OnClick({R.id.tv_forgetPasswd, R.id.bt_doit, R.id.rl_cb,R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right://注册
                startActivity(new Intent(context, Reg1Activity.class));
                break;
            case R.id.rl_cb:
                // The whole row acts as the toggle, so the checkbox state is flipped here by hand
                // and then decides the transformation.
                cb1.setChecked(!cb1.isChecked());
                if (cb1.isChecked()) {// 设置成明文
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {// 设置成密文
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the password.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.tv_forgetPasswd:
                startActivity(new Intent(context, ForPasActivity.class));
                break;
            case R.id.bt_doit:

                IDcard = etIDcard.getText().toString();
                // An asterisk means the user did not retype the masked ID, so the full ID saved at
                // the last successful login is sent instead.
                if (IDcard.contains("*")) {
                    IDcard = MyApplication.share.getUsername();
                }
                // Only a lowercase x is changed, so "…123x" and "…123X" are submitted the same
                // way.
                IDcard = IDcard.replace("x", "X");
                String password = etPassword.getText().toString();


                if (TextUtils.isEmpty(IDcard)) {
                    showToast("请输入身份证");
                    return;
                }
                switch (type) {
                    case Password:
                        if (TextUtils.isEmpty(password)) {
                            showToast("请输入密码");
                            return;
                        }
                        // The lockout check runs only for password logins; face logins never
                        // consult or update the failure log.
                        if (!canLogin()) {
                            showToast("登录失败，请十分钟后尝试");
                            return;
                        }
                        startProgressDialog();
                        RequestApi.loginIDcardPassword(IDcard, password, context, new ResultListener() {
                            @Override
                            public void onFailure(String code, String value) {
                                // A transport failure only closes the dialog. It is not written to
                                // the failure log and shows no message.
                                stopProgressDialog();
                            }

                            @Override
                            public void onSuccess(String code, String value) {
                                stopProgressDialog();
                                Base base = Util.decodeJSON(value,Base.class);
                                if (base.isSuccess()) {
                                    UserNew un = Util.decodeEncryptJSON(value, UserNew.class);
                                    loginSuccess(un);

                                    // This resets the failure log to an empty list. It runs after
                                    // loginSuccess has called finish(), which does not stop this
                                    // callback from completing.
                                    saveLoginResult(true);
                                } else {

                                    // Only result codes 202 and 203 count toward the lockout. Any
                                    // other server rejection just shows its message.
                                    if (base.getResultCode() == 203 || base.getResultCode() == 202) {
                                        saveLoginResult(false);
                                    }

                                    showToast(base.getMessage());
                                }
                            }
                        });
                        break;
                    case Face:
                        faceLogin(IDcard);
                        break;
                }


                break;
        }
    }

    String bizNo;
    private void faceLogin(String IDcard) {
        RequestApi.zhimaInitLogin(IDcard, context,new ResultListener() {
            @Override
            public void onFailure(String code, String value) {
                showToast(value);
            }

            @Override
            public void onSuccess(String code, String value) {
                ZhimaCertificationInitialize initialize = Util.decodeJSON(value,ZhimaCertificationInitialize.class);
                if (initialize.getResultCode() == 200) {
                    if (initialize.getData() != null) {
                        // bizNo is kept in a field because the verification result comes back
                        // later through onNewIntent, which needs it for the result query.
                        bizNo = initialize.getData().getBizNo();

                        YiUtil.doVerify(LoginPFActivity.this, initialize.getData().getUrl());
                    }


                } else {
                    showToast(initialize.getMessage());
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getResultActivity(intent);
    }

    /**
     * Handles the return from face verification: a data Uri whose "from" query parameter contains
     * "zhima". Any other intent, or one with no Uri, is ignored.
     */
    private void getResultActivity(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String from = uri.getQueryParameter("from");
                if(!TextUtils.isEmpty(from)) {
                    if (from.contains("zhima")) {
                        // An empty bizNo means no init request has succeeded in this activity, so
                        // there is nothing to query.
                        if (TextUtils.isEmpty(bizNo)) {
                            return;
                        }
                        startProgressDialog();
                        RequestApi.zhimaGetresultLogin(IDcard, bizNo, context, new ResultListener() {
                            @Override
                            public void onFailure(String code, String value) {
                                stopProgressDialog();
                                showToast(value);
                            }

                            @Override
                            public void onSuccess(String code, String value) {
                                stopProgressDialog();
                                Base base = Util.decodeJSON(value,Base.class);
                                if (base.isSuccess()) {
                                    try {
                                        JSONObject jo = new JSONObject(value);
                                        // The token is read straight from data.access_token in the
                                        // raw response. If that key is missing, the JSONException
                                        // is swallowed and no login follows.
                                        String access_token = jo.getJSONObject("data").getString("access_token");

                                        faceLogin2(access_token);
                                    } catch (JSONException e) {
                                    }
                                } else {
                                    showToast(base.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third step of the face flow: logs in with the stored IDcard and the token from the result
     * query. Unlike password login, it leaves the failure log untouched.
     */
    private void faceLogin2(String access_token) {
        startProgressDialog();
        RequestApi.loginIDcardFace(IDcard, access_token, context, new ResultListener() {
            @Override
            public void onFailure(String code, String value) {
                stopProgressDialog();
            }

            @Override
            public void onSuccess(String code, String value) {
                stopProgressDialog();
                Base base = Util.decodeJSON(value,Base.class);
                if (base.isSuccess()) {
                    UserNew un = Util.decodeEncryptJSON(value, UserNew.class);
                    loginSuccess(un);
                } else {
                    showToast(base.getMessage());
                }
            }
        });
    }

    /**
     * Copies every returned profile field into the UserInfo singleton, splits the pipe-joined card
     * numbers, persists the profile, and then leaves the login screen for good.
     */
    private void loginSuccess(UserNew un){

        UserInfo.getInstance().setLogin(true);
        UserInfo.getInstance().setAccess_token(un.getData().getAccess_token());
        UserInfo.getInstance().setId(un.getData().getId());
        UserInfo.getInstance().setName(un.getData().getName());
        UserInfo.getInstance().setPassword(un.getData().getPassword());
        UserInfo.getInstance().setCardType(un.getData().getCardType());
        UserInfo.getInstance().setCardno(un.getData().getCardno());
        UserInfo.getInstance().setCitCardNum(un.getData().getCitCardNum());
        UserInfo.getInstance().setShbzh(un.getData().getShbzh());
        UserInfo.getInstance().setBank(un.getData().getBank());
        UserInfo.getInstance().setBankCard(un.getData().getBankCard());
        UserInfo.getInstance().setUserPng(un.getData().getUserPng());
        UserInfo.getInstance().setAppMobile(un.getData().getAppMobile());
        UserInfo.getInstance().setCardStatus(un.getData().getCardStatus());
        UserInfo.getInstance().setBankCode(un.getData().getBankCode());

        UserInfo.getInstance().setYdzf_status(un.getData().getYdzf_status());
        UserInfo.getInstance().setGender(un.getData().getGender());
        UserInfo.getInstance().setBirthDate(un.getData().getBirthDate());
        UserInfo.getInstance().setSrrz_status(un.getData().getSrrz_status());
        UserInfo.getInstance().setPush_alias(un.getData().getPush_alias());
        UserInfo.getInstance().setIsHaveCard(un.getData().getIsHaveCard());
        UserInfo.getInstance().setSetPassword(un.getData().getSetPassword());


        //身份证
        if ("1".equals(un.getData().getCardType())) {
            String autoBoxCard = UserInfo.getInstance().getCardno();
            // "ABC|123" gives front "ABC" and after "123". A value without a pipe sets only the
            // front part, leaving the after part as it was.
            String[] strings = autoBoxCard.split("\\|");
            if (strings != null) {
                if (strings.length > 0) {
                    UserInfo.getInstance().setCardnoFront(strings[0]);
                }
                if (strings.length > 1) {
                    UserInfo.getInstance().setCardnoAfter(strings[1]);
                }
            }
        }

        //社会保障卡
        if (!TextUtils.isEmpty(UserInfo.getInstance().getShbzh())) {
            String[] strings = UserInfo.getInstance().getShbzh().split("\\|");
            if (strings != null) {
                if (strings.length > 0) {
                    UserInfo.getInstance().setShbzhFront(strings[0]);
                }
                if (strings.length > 1) {
                    UserInfo.getInstance().setShbzhAfter(strings[1]);
                }
            }
        }

        //银行卡
        if (!TextUtils.isEmpty(UserInfo.getInstance().getBankCard())) {
            String[] strings = UserInfo.getInstance().getBankCard().split("\\|");
            if (strings != null) {
                if (strings.length > 0) {
                    UserInfo.getInstance().setBankCardFront(strings[0]);
                }
                if (strings.length > 1) {
                    UserInfo.getInstance().setBankCardAfter(strings[1]);
                }
            }
        }
        UserInfo.getInstance().saveUserInfo();
        // Saving the submitted ID is what lets the next launch prefill it in masked form.
        MyApplication.share.setUsername(IDcard);
        // The first call sets an empty alias. Only once its callback fires is the account's push
        // alias applied, if one was returned, so the two settings happen in that order.
        JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (!TextUtils.isEmpty(UserInfo.getInstance().getPush_alias())) {
                    JPushInterface.setAliasAndTags(context, UserInfo.getInstance().getPush_alias(), null, null);
                }
            }
        });
        showToast("登录成功");
        Intent it = new Intent(context, TabsActivity.class);
        it.putExtra("value", TabsActivity.mainGo);
        // These flags clear the existing task, so pressing back from TabsActivity cannot return to
        // this screen or anything opened before it.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);

        finish();
    }

    /**
     * 防止无限次登录，十分钟内最多失败5次
     */
    private boolean canLogin() {
        // The log is a serialized List<Long> of failure times in milliseconds. A missing or
        // unreadable file lets the login through.
        Object object = Util.readSerializableObject(MyApplication.APP_PATH + "login_failed_log");
        if (object == null) {
            return true;
        }
        try {
            List<Long> list = (List<Long>) object;
            long now = System.currentTimeMillis();
            // Entries are never pruned when read; only a successful login clears them. So the list
            // can hold many old entries, and only recent ones are counted below.
            if (list.size() < 5) {//未满足一次锁住登录，如没有登录过或者登录失败次数小于5次，
                return true;
            }
            int c = list.size();
            for (long l : list) {
                // Ten minutes is 600000 ms. With six stored failures, two of them older than that,
                // c ends at 4 and login is allowed.
                if ((now - l) > 1000 * 60 * 10) {//超过十分钟，次数减一
                    c--;
                }
            }
            if (c >= 5) {//如果十分钟内错误次数不少于5次，仍然锁住登录
                return false;
            } else {//否则登录
                return true;
            }
        } catch (Exception e) {
            // An unexpected object type in the file fails the cast and counts as no lockout.
            return true;
        }
    }

    /**
     *
     * @param success 登录是否成功决定错误累加，还是直接置空
     */
    private void saveLoginResult(boolean success) {
        if (success) {
            Util.writeSerializableObject(new ArrayList<Long>(), MyApplication.APP_PATH + "login_failed_log");
        } else {
            Object object = Util.readSerializableObject(MyApplication.APP_PATH + "login_failed_log");
            List<Long> list;
            try {
                // If the stored object is not a list, the cast throws and the log restarts with
                // just this failure.
                list = (List<Long>) object;
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(System.currentTimeMillis());
            } catch (Exception e) {
                list = new ArrayList<>();
                list.add(System.currentTimeMillis());
            }
            Util.writeSerializableObject(list, MyApplication.APP_PATH + "login_failed_log");
        }
    }
}
