/*
 * Entry screen for the two message lists, each with an unread badge. The counts come from
 * RequestApi.queryUnReadInfo, called on every onResume while the user is logged in and online. The
 * JSON reply is decoded to MsgNum.MsgNumRes, and each count goes through showNum. Tapping a row
 * opens its list through movetoActivity, and coming back runs onResume again, which fetches the
 * counts anew.
 */
package com.sydatro.yiwu.service.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.MsgNum;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;
import com.sydatro.yiwu.service.util.YiUtil;

/**
 * 消息中心: the two message lists, 新闻通知 (PushNewsActivity) and 我的私信 (MsgMineActivity), each
 * with its unread count.
 */
public class MsgCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as fields because the request callback updates them after onCreate.
     */
    private TextView tv_news_num, tv_mine_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        setBarTittle("消息中心");
        tv_news_num = (TextView) findViewById(R.id.tv_news_num);
        tv_mine_num = (TextView) findViewById(R.id.tv_mine_num);
        findViewById(R.id.rl_msg_news).setOnClickListener(this);
        findViewById(R.id.rl_msg_mine).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again each time, since reading a list changes them.
        requestUnReadInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_msg_news:
                movetoActivity(PushNewsActivity.class);
                break;
            case R.id.rl_msg_mine:
                movetoActivity(MsgMineActivity.class);
                break;
        }
    }

    private void requestUnReadInfo() {
        // When logged out or offline, no request is made and the badges keep whatever an earlier
        // resume showed.
        if (!UserInfo.getInstance().isLogin() || !isNetwork()) {
            return;
        }
        // Sends the access token, the device IMEI, a fixed "1" and the app version, with the
        // context passed after the listener.
        RequestApi.queryUnReadInfo(UserInfo.getInstance().getAccess_token(),
                SystemUtil.getIMEI(context), "1", YiUtil.getVersion(context), new ResultListener() {
                    @Override
                    public void onSuccess(String caseName, String result) {
                        // An empty body leaves the badges unchanged.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            // Only resultCode 200 with data updates the badges; a parse exception
                            // is swallowed, so a bad reply also leaves them as they were.
                            MsgNum.MsgNumRes res = Util.decodeJSON(result, MsgNum.MsgNumRes.class);
                            if (res.getResultCode() == 200 && res.getData() != null) {
                                showNum(tv_news_num, res.getData().getNewsUnReadNum());
                                showNum(tv_mine_num, res.getData().getPersonUnReadNum());
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Failures are ignored; the next onResume tries again.
                    @Override
                    public void onFailure(String caseName, String reason) {
                    }
                }, context);
    }

    /**
     * A badge shows up to 99; 0 hides it.
     */
    private void showNum(TextView badge, int num) {
        // For example, 5 shows 5, 150 shows 99+, and 0 or a negative count hides the badge.
        if (num > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
