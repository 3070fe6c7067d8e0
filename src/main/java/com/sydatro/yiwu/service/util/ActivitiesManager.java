package com.sydatro.yiwu.service.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities in the order they were created (MyApplication registers it for
 * the activity lifecycle), so a flow can close the screens it came through.
 */
public class ActivitiesManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivitiesManager INSTANCE = new ActivitiesManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivitiesManager() {
    }

    public static ActivitiesManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes the most recently created activity that is still open; each call closes the next
     * one down. Does nothing when none is open.
     */
    public void finishActivity() {
        if (activities.isEmpty()) {
            return;
        }
        Activity activity = activities.remove(activities.size() - 1);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
