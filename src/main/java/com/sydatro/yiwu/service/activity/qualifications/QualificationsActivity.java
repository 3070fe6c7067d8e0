/*
 * Entry screen for social-insurance benefit qualification certification, offering two paths.
 * Certifying oneself hands off to YiUtil.attestInformation with the user's access token.
 * Certifying someone else opens QualificationsNonselfActivity.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.YiUtil;

public class QualificationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualifications);
        ButterKnife.bind(this);
        setBarTittle("社保待遇资格认证");
    }


    /**
     * ButterKnife routes clicks on both rows here, and the switch tells them apart by view id. The
     * self path passes an empty string and a fixed "1", along with the app version and this
     * activity.
     */
    @OnClick({R.id.ll_oneself, R.id.ll_nonself})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_oneself:
                YiUtil.attestInformation(UserInfo.getInstance().getAccess_token(), "", YiUtil.getVersion(this), "1",this);
                break;
            case R.id.ll_nonself:
                startActivity(new Intent(this,QualificationsNonselfActivity.class));
                break;
        }
    }
}
