/*
 * Changes the registered mobile number in two steps: one button sends a verification code to the
 * new number and starts a 60-second countdown that disables it, and the other submits the number
 * with the code. The number the code went to is kept in mobile and compared with the field at
 * submit time, so editing the number after sending forces a resend. The screen shows the name, the
 * getShbzhFront value and the current mobile from UserInfo, and closes when the server reports
 * success.
 */
package com.sydatro.yiwu.service.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;

/**
 * 修改注册手机号
 * 
 *
 */
public class ChangeMobileActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_IDcard)
    TextView tvIDcard;
    @BindView(R.id.tv_oldMobile)
    TextView tvOldMobile;
    @BindView(R.id.et_newMobile)
    EditText etNewMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_getCode)
    Button btGetCode;

    /**
     * Set as soon as a code request is sent, before its reply arrives, and not reset afterwards.
     */
    private boolean hasGetCode = false;//已获取过验证码
    /**
     * Number read when submitting, compared with mobile to detect edits made since the code was
     * sent.
     */
    private String mobile_;
    /**
     * Number the code was sent to; it is also the number passed to updateAppMobile.
     */
    private String mobile;

    /**
     * Counts 60000 ms down in 1000 ms ticks and is started only after a successful send request.
     */
    private CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 42500 ms left the button shows 42, because integer division truncates.
            btGetCode.setText(millisUntilFinished/1000 + "秒后重试");
            btGetCode.setTextColor(Color.parseColor("#999999"));
            // The button is made unclickable on every tick and is clickable again only in
            // onFinish.
            btGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            btGetCode.setText("发送验证码");
            btGetCode.setTextColor(Color.parseColor("#249dee"));
            btGetCode.setClickable(true);
        }
    };

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changemobile);
        ButterKnife.bind(this);
        setBarTittle("修改注册手机号");

        tvName.setText(UserInfo.getInstance().getName());
        tvIDcard.setText(UserInfo.getInstance().getShbzhFront());
        tvOldMobile.setText(UserInfo.getInstance().getAppMobile());
	}

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from touching the button after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.bt_getCode, R.id.bt_doit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_getCode:
                mobile = etNewMobile.getText().toString();
                if(TextUtils.isEmpty(mobile)){
                    showToast("请输入新手机号码");
                    return;
                }
                // Sending a code to the current number is refused before any request is made.
                if(mobile.equals(UserInfo.getInstance().getAppMobile())){
                    showToast("修改的手机号与原手机号相同，请重新输入其他手机号！");
                    return;
                }
                hasGetCode = true;
                RequestApi.sendMsg(mobile, "5", new ResultListener() {
                    @Override
                    public void onFailure(String errorno, String strMsg) {
                        showToast(strMsg);
                    }

                    @Override
                    public void onSuccess(String errorno, String strMsg) {
                        // The countdown starts only on a successful reply; on failure the button
                        // stays clickable and the server message is shown.
                        timer.start();
                    }
                },context);

                break;
            case R.id.bt_doit:
                mobile_ = etNewMobile.getText().toString();
                String code = etCode.getText().toString();
                if(TextUtils.isEmpty(mobile_)){
                    showToast("请输入新手机号码");
                    return;
                }
                if(mobile_.equals(UserInfo.getInstance().getAppMobile())){
                    showToast("修改的手机号与原手机号相同，请重新输入其他手机号！");
                    return;
                }
                // The checks run in order: number present, different from the current one, code
                // requested, number unchanged since sending, code present; the first one that
                // fails shows its toast and stops the submit.
                if(!hasGetCode){
                    showToast("请点击按钮发送验证码");
                    return;
                }
                // Example: a code is sent to 13800000001, then the field is changed to
                // 13800000002; the submit is refused until a new code is sent.
                if(!mobile_.equals(mobile)){
                    showToast("输入内容已更改，请从新发送验证码");
                    return;
                }

                if(TextUtils.isEmpty(code)){
                    showToast("请输入验证码");
                    return;
                }

                startProgressDialog();
                // Sends mobile, which equals mobile_ after the check above, together with the
                // entered code.
                RequestApi.updateAppMobile(mobile,code,context, new ResultListener() {
                    @Override
                    public void onFailure(String errorno, String strMsg) {
                        stopProgressDialog();
                        showToast(strMsg);
                    }

                    @Override
                    public void onSuccess(String errorno, String strMsg) {
                        stopProgressDialog();

                        // The server message is shown in both cases, and only success closes the
                        // screen.
                        Base base = Util.decodeJSON(strMsg, Base.class);
                        showToast(base.getMessage());
                        if(base.isSuccess()){
                            finish();
                        }
                    }
                });

            break;
        }
    }

}
