package com.sydatro.yiwu.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity2;
import com.sydatro.yiwu.service.activity.msg.NewsDetail;
import com.sydatro.yiwu.service.model.ServiceItem;
import com.sydatro.yiwu.service.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.Server;

/**
 * The tests' one helper for the server stand-in (stubs/server/): starts it once in this JVM on the
 * free port of the setting "server" (or a free port it then sets), before the app's classes read it;
 * each test then starts from its data file again, as a new process of the app. Also runs the main
 * looper until an answer has arrived, as the app's screens wait for it.
 */
public final class AppServer {

    private static Server server;

    public static Server start() throws Exception {
        if (server == null) {
            // The build gives every test JVM the setting with a free port (pom.xml), so that the
            // app's addresses point here whichever test class loads them first.
            String setting = System.getProperty("server");
            server = Server.start(setting == null ? 0 : Integer.parseInt(setting.replaceAll(".*:(\\d+)/?$", "$1")));
            System.setProperty("server", "http://localhost:" + server.port() + "/");
        } else {
            server.reset();
        }
        // Each test starts as a new process of the app would: signed out, no event subscribers,
        // no screen in front (Robolectric keeps static state between tests).
        UserInfo.instance = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        WebViewHFActivity2.FRONT = false;
        NewsDetail.FRONT = false;
        return server;
    }

    /**
     * Lets the answers still on their way arrive while the test's screens live (the server quiet
     * for 100 ms, 3 s at most), so that none lands in the next test's start.
     */
    static void settle() throws Exception {
        for (int quiet = 0, i = 0; server != null && quiet < 5 && i < 150; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = server.active() == 0 ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Runs the main looper until the activity starts another screen, and returns its intent. */
    public static Intent next(Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the screen that the intent names, as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Opens the main screen's services tab and taps the tile with this title; the screen it starts. */
    public static Intent serviceTile(String title) throws Exception {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // screens started before this one (a sign-in's main screen) are passed over
        }
        tap(tabs, R.id.tv_tab_service);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.gview_insurance, R.id.ser_grdv}) {
            GridView grid = tabs.findViewById(id);
            for (int i = 0; i < grid.getCount(); i++) {
                if (title.equals(((ServiceItem) grid.getItemAtPosition(i)).getTitle())) {
                    grid.performItemClick(null, i, grid.getItemIdAtPosition(i));
                    return next(tabs);
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * Fills the registration screen (password chen2027) and has the code sent to the mobile; the
     * screen, for the code to be typed and 下一步 tapped.
     */
    public static Activity fillRegistration(String name, String idNo, String mobile) throws Exception {
        Activity reg = Robolectric.buildActivity(
                com.sydatro.yiwu.service.activity.usercenter.Reg1Activity.class).setup().get();
        type(reg, R.id.et_name, name);
        type(reg, R.id.et_IDcard, idNo);
        type(reg, R.id.et_password1, "chen2027");
        type(reg, R.id.et_password2, "chen2027");
        type(reg, R.id.et_mobile, mobile);
        tap(reg, R.id.bt_getCode);
        until(() -> server.codes.containsKey(mobile));
        return reg;
    }

    /** Signs in through the login screen with ID number and password, as a user does. */
    public static void signIn(String idNo, String password) throws Exception {
        Activity login = Robolectric.buildActivity(
                com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity.class).setup().get();
        type(login, R.id.et_IDcard, idNo);
        type(login, R.id.et_password, password);
        tap(login, R.id.bt_doit);
        next(login); // the main screen it opens
        assertTrue(UserInfo.getInstance().isLogin());
    }
}
