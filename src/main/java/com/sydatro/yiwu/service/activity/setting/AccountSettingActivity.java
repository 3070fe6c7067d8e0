/*
 * Settings screen with three rows: the password and mobile rows open their screens directly. The
 * home-address row first checks login, then card status, then runs CheckSrrzStatus before it opens
 * AddFamilyAddrActivity.
 */
package com.sydatro.yiwu.service.activity.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.ProjectBusinessUtil;
import com.sydatro.yiwu.service.util.YiUtil;

/**
 * 账户设置页
 * 
 */
public class AccountSettingActivity extends BaseActivity {
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ButterKnife.bind(this);
        setBarTittle("设置");

    }

    /**
     * ButterKnife attaches this as the click handler, so it runs only for the three listed ids.
     */
    @OnClick({R.id.rl_password, R.id.rl_mobile, R.id.rl_address})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_password://修改登录密码
                movetoActivity(ModifyPasswordActivity.class);
                break;
            case R.id.rl_mobile://修改注册手机号
                movetoActivity(ChangeMobileActivity.class);
                break;
            case R.id.rl_address://家庭住址
                // A logged-out user is sent to login and none of the card checks run.
                if(!UserInfo.getInstance().isLogin()){
                    movetoActivity(LoginPFActivity.class);
                    return;
                }
                // An isHaveCard value of "0" shows the no-card dialog and stops; any other value,
                // null included, goes on to the status check.
                if("0".equals(UserInfo.getInstance().getIsHaveCard())){
                    YiUtil.NoCardDialog(this);
                } else {
                    // The address screen opens only if CheckSrrzStatus invokes doSrrzBusiness, so
                    // whether it opens depends on that check.
                    ProjectBusinessUtil.CheckSrrzStatus(this, UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                        @Override
                        public void doSrrzBusiness() {
                            movetoActivity(AddFamilyAddrActivity.class);
                        }
                    });
                }
                break;
        }
    }
}
