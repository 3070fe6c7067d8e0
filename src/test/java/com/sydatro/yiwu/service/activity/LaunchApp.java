package com.sydatro.yiwu.service.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as its users do (README: "Run the app"): the server stand-in is started and
 * the app pointed at it, Android's launcher intent opens the splash, the guide is passed on first
 * run, and each screen's visible text is printed up to the main screen, once the home page has
 * its answers from the server. Not part of the test suite (its name has no "Test").
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            Class<? extends Activity> screenClass =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (screen instanceof TabsActivity) {
                AppServer.until(() -> screen.findViewById(R.id.listview) != null
                        && ((android.widget.ListView) screen.findViewById(R.id.listview)).getCount() > 0);
            }
            System.out.println("== " + screenClass.getSimpleName());
            print(screen.getWindow().getDecorView());
            if (screen instanceof TabsActivity) {
                return;
            }
            if (screen instanceof GuidanceActivity) {
                ViewPager pager = screen.findViewById(R.id.guide_view_group);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.Btn_ToMain).performClick();
            }
            intent = StartTest.nextStarted(screen);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
