package com.sydatro.yiwu.service;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application as Robolectric runs it in the tests (it takes this class by its name): after
 * each test, the answers still on their way arrive while that test's screens live.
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
    }
}
