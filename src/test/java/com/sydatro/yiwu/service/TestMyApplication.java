package com.sydatro.yiwu.service;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The application as Robolectric runs it in the tests (it takes this class by its name): after
 * each test, the answers still on their way arrive while that test's screens live, then its
 * windows close, as they do when an app's process ends, so that the timers its screens leave
 * running (SMS countdowns) update nothing on screen during the next test.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            AppServer.settle();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(root, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
