/*
 * Handles push-service broadcasts and turns them into app events and screen launches. A custom
 * message with content type "1" is a single-sign-on check: if a user is logged in and the title
 * does not match the stored push alias, the login is cleared and an OffineNoticeEvent is posted.
 * Other broadcasts, except connection changes, post a PushMsgReceived event on the default
 * EventBus. A tapped notification is routed by its JSON extra to a web page, a news detail or the
 * personal message list, or to the login screen when nobody is logged in. Connection changes
 * update MyApplication.NETWORK_CONNECTED and post a NetChangeEvent.
 */
package com.sydatro.yiwu.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity2;
import com.sydatro.yiwu.service.activity.msg.MsgMineActivity;
import com.sydatro.yiwu.service.activity.msg.NewsDetail;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.model.NetChangeEvent;
import com.sydatro.yiwu.service.model.OffineNoticeEvent;
import com.sydatro.yiwu.service.model.PushBean;
import com.sydatro.yiwu.service.model.PushMsgReceived;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.YiUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Intents without extras give a null bundle, so the getString below throws. The outer
            // catch then swallows it and no branch runs, including the connection update.
            Bundle bundle = intent.getExtras();
            String content_type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            // This check runs before the action dispatch below. So a notification-opened broadcast
            // whose content type is not "1" also posts PushMsgReceived before it is routed.
            if("1".equals(content_type)){//收到透传信息，判断是否单点通知
                if(UserInfo.getInstance().isLogin()){//已经登录
                    String title = bundle.getString(JPushInterface.EXTRA_TITLE);
                    //收到通知与当前登录user不一致
                    if(TextUtils.isEmpty(title) || !title.equals(UserInfo.getInstance().getPush_alias())){
                        // A missing or empty title counts as a mismatch too. The login is cleared
                        // and the offline flag set before the event is posted, so subscribers
                        // already see the logged-out state.
                        YiUtil.cleanLoginInfo(context);
                        MyApplication.offline = true;
                        EventBus.getDefault().post(new OffineNoticeEvent());
                    }
                }
            }else{
                // Connection broadcasts are excluded here because their own branch below posts a
                // NetChangeEvent instead.
                if(!JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){//连接状态的广播，不发送刷新广播
                    EventBus.getDefault().post(new PushMsgReceived());
                }
            }
            //收到registration id
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                //收到信息
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                //收到通知
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //点击通知
                if(UserInfo.getInstance().isLogin()){//登录
                    // When the JSON cannot be decoded into a PushBean, or decoding yields a null
                    // bean, the inner catch logs the raw extra and nothing is opened.
                    String content_str = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    try {
                        PushBean bean = Util.decodeJSON(content_str, PushBean.class);
                        // The type is compared as a string, ignoring case. A type other than "1",
                        // "2" or "3" opens nothing.
                        if("1".equalsIgnoreCase(bean.getType())){//跳转到网页
                            // While this static flag is set, the bean is handed over through
                            // EventBus instead of starting a second copy of the page.
                            if(WebViewHFActivity2.FRONT){
                                EventBus.getDefault().post(bean);
                            }else{
                                // startActivities places TabsActivity under the target, so Back
                                // returns to the tabs. FLAG_ACTIVITY_NEW_TASK is required because
                                // a receiver's context is not an Activity.
                                Intent tabsIntent = new Intent();
                                tabsIntent.setClass(context, TabsActivity.class);
                                tabsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent mainIntent = new Intent();
                                mainIntent.setClass(context, WebViewHFActivity2.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The target reads the URL under "data" and the bean id under
                                // "id".
                                mainIntent.putExtra("data", bean.getUrl());
                                mainIntent.putExtra("id", bean.getId());
                                context.startActivities(new Intent[] {tabsIntent, mainIntent});
                            }
                        }else if("2".equalsIgnoreCase(bean.getType())){
                            if(NewsDetail.FRONT){
                                EventBus.getDefault().post(bean);
                            }else{
                                Intent tabsIntent = new Intent();
                                tabsIntent.setClass(context, TabsActivity.class);
                                tabsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent mainIntent = new Intent();
                                mainIntent.setClass(context, NewsDetail.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle b = new Bundle();
                                // Unlike type "1", the whole bean is passed, serialized under the
                                // key "PushBean".
                                b.putSerializable("PushBean", bean);
                                mainIntent.putExtras(b);
                                context.startActivities(new Intent[] {tabsIntent, mainIntent});
                            }
                        }else if("3".equalsIgnoreCase(bean.getType())){//个人消息
                            // Type "3" has no foreground check and always starts a new pair of
                            // screens.
                            Intent tabsIntent = new Intent();
                            tabsIntent.setClass(context, TabsActivity.class);
                            tabsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intent mainIntent = new Intent();
                            mainIntent.setClass(context, MsgMineActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivities(new Intent[] {tabsIntent, mainIntent});
                        }
                    } catch (Exception e){
                        Log.e(MyReceiver.class.getSimpleName(), "Failed to handle notification extra: " + content_str, e);
                    }
                }else{
                    // Without a login the extra is not parsed at all; every tapped notification
                    // opens the login screen on top of the tabs.
                    Intent tabsIntent = new Intent();
                    tabsIntent.setClass(context, TabsActivity.class);
                    tabsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent mainIntent = new Intent();
                    mainIntent.setClass(context, LoginPFActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivities(new Intent[] {tabsIntent, mainIntent});
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                //富文本
            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // A missing extra reads as disconnected.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.e("aaaaa", "[" + MyReceiver.class.getSimpleName() + "]" + intent.getAction() + " connected state change to "+connected);
                // BaseFragment.isNetwork reads this static flag before asking the system.
                MyApplication.NETWORK_CONNECTED = connected;
                NetChangeEvent netChangeEvent = new NetChangeEvent();
                netChangeEvent.connected = connected;
                EventBus.getDefault().post(netChangeEvent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
