/*
 * Shows one pushed news message and tells the server it has been read. onCreate binds the title,
 * time and content views, then hands the intent's bean to show, which fills them. For a logged-in
 * user, show also sends a read mark through RequestApi when the bean has an id. The EventBus
 * registration is held from onStart to onStop, so onMessageEvent can re-render the screen while it
 * is visible. FRONT is set only from onResume to onPause.
 */
package com.sydatro.yiwu.service.activity.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.PushBean;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息详情: a text news message (type "2"), passed as the "PushBean" extra. Opening it marks the
 * message read. While it is in front (FRONT), a pushed text message is shown here instead of
 * opening another copy.
 */
public class NewsDetail extends BaseActivity {

    /**
     * Static, so it is one flag for all instances: true from onResume until the next onPause of
     * whichever instance ran last.
     */
    public static boolean FRONT;

    private TextView tv_title_msg, tv_time_msg, tv_content_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setBarTittle("消息详情");
        tv_title_msg = (TextView) findViewById(R.id.tv_news_title);
        tv_time_msg = (TextView) findViewById(R.id.tv_news_time);
        tv_content_msg = (TextView) findViewById(R.id.tv_news_content);
        // getSerializableExtra returns null when the extra is missing; show then returns at once
        // and the views keep their layout text.
        show((PushBean) getIntent().getSerializableExtra("PushBean"));
    }

    private void show(PushBean bean) {
        if (bean == null) {
            return;
        }
        tv_title_msg.setText(bean.getMsgTitle());
        tv_time_msg.setText(bean.getSendTime());
        tv_content_msg.setText(bean.getContent());
        // The read mark is skipped when the user is logged out or the id is null or empty; the
        // screen is still filled either way.
        if (UserInfo.getInstance().isLogin() && !TextUtils.isEmpty(bean.getId())) {
            RequestApi.updateAllOneRead(UserInfo.getInstance().getAccess_token(), bean.getId(), "1",
                    YiUtil.getVersion(this), new ResultListener() {
                        @Override
                        public void onSuccess(String caseName, String result) {
                        }

                        @Override
                        public void onFailure(String caseName, String reason) {
                        }
                    }, this);
        }
    }

    /**
     * MAIN delivery runs show on the UI thread even when the event is posted from a background
     * thread, which the TextView updates need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushBean bean) {
        // Calling equalsIgnoreCase on the constant also covers a null type, which simply fails the
        // test; events of any other type are ignored.
        if (bean != null && "2".equalsIgnoreCase(bean.getType())) {
            show(bean);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop; EventBus rejects a second register of the same
        // subscriber, so the two must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FRONT = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        FRONT = false;
    }
}
