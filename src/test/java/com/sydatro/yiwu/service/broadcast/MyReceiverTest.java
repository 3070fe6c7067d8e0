/*
 * Drives the app's JPush receiver with broadcasts built as the push service sends them, against
 * the AppServer stub, and checks which screens each broadcast starts and what the server records.
 * Every broadcast goes through deliver, which sends it and then idles the main looper, so the
 * receiver's work has run before any assertion. started and top read Robolectric's record of
 * started activities, which hands back the newest intent first. Both remove what they read, so
 * each check sees only the screens started since the previous one. server.data is the stub's live
 * state, read directly by the assertions.
 */
package com.sydatro.yiwu.service.broadcast;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity2;
import com.sydatro.yiwu.service.activity.msg.MsgMineActivity;
import com.sydatro.yiwu.service.activity.msg.NewsDetail;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.widget.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import server.Server;

/** JPush's broadcasts to MyReceiver, delivered as JPush delivers them. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * Identity number of the citizen both tests sign in as; read() also uses it as the key of the
     * server's per-user read state.
     */
    private static final String ZHANG = "330782198503120019";
    private Server server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test; link() needs its port to build URLs the app can load.
        server = AppServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void openedNotificationsOpenTheirMessageAndMarkItRead() throws Exception {
        String n21 = link("N21", "id=104"), n20 = link("N20", "id=101");
        // Opened while signed out, the notification makes the receiver start the tabs and then the
        // login screen over them.
        opened(n21);
        assertEquals("[TabsActivity, LoginPFActivity]", started());

        signIn(ZHANG, "abc12345");
        // Discards the screens the sign-in started, so the next top() sees only what the receiver
        // starts.
        started();
        opened("{\"id\":\"N19\",\"type\":\"2\",\"msgTitle\":\"社保查询服务升级通知\",\"content\":\"12月20日0时至6时暂停社保查询服务。\",\"sendTime\":\"2026-12-12 09:00\"}");
        // top() returns the intent the receiver started and checks that the tabs lie beneath it;
        // building the activity from that intent shows what the notification's extra carried.
        ActivityController<NewsDetail> detail = Robolectric.buildActivity(NewsDetail.class, top()).setup();
        assertEquals("12月20日0时至6时暂停社保查询服务。", ((TextView) detail.get().findViewById(R.id.tv_news_content)).getText().toString());
        // Torn down before the next notification is delivered.
        detail.pause().stop().destroy();
        // A type 3 notice carries no content and leads to the private-message list.
        opened("{\"id\":\"P3\",\"type\":\"3\"}");
        assertEquals(MsgMineActivity.class.getName(), top().getComponent().getClassName());

        opened(n21);
        ActivityController<WebViewHFActivity2> page = Robolectric.buildActivity(WebViewHFActivity2.class, top()).setup();
        WebView web = page.get().findViewById(R.id.webview);
        // The URL comes from link(), so it ends with the news query followed by the fixed type and
        // comefrom parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("id=104&type=100&comefrom=1"));
        // A link opened while the page is in front is shown there.
        opened(n20);
        // Empty brackets mean no screen was started for the second link.
        assertEquals("[]", started());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("id=101&type=100&comefrom=1"));
        // read() serializes the whole read list to JSON, so searching for each id with its quotes
        // keeps one id from matching as part of another.
        until(() -> read().contains("\"N19\"") && read().contains("\"N21\"") && read().contains("\"N20\""));

        // The connection is lost: the page shows so.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        // The broadcast reports the connection as down, and the shadow's networks were cleared
        // just before, so the app sees no network either.
        Intent lost = jpush(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        deliver(lost);
        // The receiver writes this app-wide flag.
        assertFalse(MyApplication.NETWORK_CONNECTED);
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.rl_noweb).getVisibility());
        assertEquals("当前网络不可用，请检查网络设置", ((TextView) page.get().findViewById(R.id.tv_noweb)).getText().toString());
        page.pause().stop().destroy();
    }

    @Test
    public void aLoginOnAnotherDeviceSignsThisOneOut() throws Exception {
        signIn(ZHANG, "abc12345");
        // The dialog and the login screen checked later both come from this tabs instance.
        ActivityController<TabsActivity> tabs = Robolectric.buildActivity(TabsActivity.class,
                new Intent().putExtra("value", TabsActivity.TAB_SERVICE)).setup();
        started();
        // A message naming this device's own alias must leave the session as it is.
        deliver(custom(UserInfo.getInstance().getPush_alias()));
        assertTrue(UserInfo.getInstance().isLogin());

        String alias = server.openSession(server.citizen(ZHANG)); // the other device's login
        // Clears earlier dialogs so that getLatestDialog can only return one raised by the next
        // broadcast.
        ShadowDialog.reset();
        deliver(custom(alias));
        assertFalse(UserInfo.getInstance().isLogin());
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString().startsWith("你的账号已在其他设备登录"));
        // Confirming the dialog leads from the tabs to the login screen.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(LoginPFActivity.class.getName(), next(tabs.get()).getComponent().getClassName());
        tabs.pause().stop().destroy();
    }

    /** A link notice as the server pushes it. */
    private String link(String id, String news) {
        // For example, link("N21", "id=104") gives a type 1 notice whose url is the server's
        // news_detail.html?id=104&type=100&comefrom=1.
        return "{\"id\":\"" + id + "\",\"type\":\"1\",\"url\":\"http://localhost:" + server.port()
                + "/ywresources/h5/news_detail.html?" + news + "&type=100&comefrom=1\"}";
    }

    private String read() {
        // The read element is returned as JSON text, quotes included.
        return server.data.getAsJsonObject("pushNewsState").getAsJsonObject(ZHANG).get("read").toString();
    }

    private Intent jpush(String action) {
        // The app's package is used as both the category and the target package, matching how
        // JPush addresses its broadcasts to an app.
        return new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
    }

    /** The user taps a notification that carries this extra. */
    private void opened(String extra) {
        // The title is fixed; only the extra differs between notifications.
        deliver(jpush(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_TITLE, "义乌市民服务").putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    /** The single-login custom message for the given alias. */
    private Intent custom(String alias) {
        // Content type 1 with the alias as title; the second test shows the receiver signing out
        // when the alias is not the current session's.
        return jpush(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "1").putExtra(JPushInterface.EXTRA_TITLE, alias);
    }

    private void deliver(Intent intent) {
        // Robolectric queues the broadcast on the main looper; idling runs the receiver and
        // whatever it posted before the caller asserts.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens started since the last call, by simple name, in the order they were started. */
    private String started() {
        StringBuilder names = new StringBuilder();
        // Robolectric returns the most recently started intent first and removes it, so the loop
        // empties the record.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            String name = i.getComponent().getClassName();
            // Inserting at the front restores start order: if LoginPFActivity comes out first and
            // TabsActivity second, the text grows from "LoginPFActivity" to "TabsActivity,
            // LoginPFActivity". The separator is added only once names already holds something.
            names.insert(0, name.substring(name.lastIndexOf('.') + 1) + (names.length() == 0 ? "" : ", "));
        }
        return "[" + names + "]";
    }

    /** The screen the receiver started over the tabs. */
    private Intent top() {
        // Because the newest comes first, this is the screen started last, over the tabs.
        Intent top = shadowOf(app).getNextStartedActivity();
        // Consumes the tabs intent as well, so when the receiver started only these two screens
        // the record is empty for the next check.
        assertEquals(TabsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return top;
    }
}
