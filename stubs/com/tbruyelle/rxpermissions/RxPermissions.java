/*
 * A small replacement written for this project for the RxPermissions library (RxJava 1), which no
 * registry serves. It asks Android's runtime-permission API and emits whether every requested
 * permission was granted.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String TAG = "RxPermissionsRequests";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true when all the permissions are granted (at once if they already are), else false
     * after the user has answered; then completes. Delivered on the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    deliver(subscriber, missing.isEmpty());
                    return;
                }
                Runnable ask = new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            deliver(subscriber, false);
                            return;
                        }
                        requestFragment().ask(missing.toArray(new String[0]), subscriber);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ask.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(ask);
                }
            }
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    private static void deliver(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    /**
     * Headless fragment that asks for one set of permissions at a time (the system shows one
     * dialog at a time) and reports each answer to its subscriber.
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private final LinkedList<String[]> queuedPermissions = new LinkedList<>();
        private final LinkedList<Subscriber<? super Boolean>> queuedSubscribers = new LinkedList<>();
        private boolean asking;

        public RequestFragment() {
            setRetainInstance(true);
        }

        void ask(String[] permissions, Subscriber<? super Boolean> subscriber) {
            queuedPermissions.add(permissions);
            queuedSubscribers.add(subscriber);
            askNext();
        }

        private void askNext() {
            if (asking || queuedPermissions.isEmpty()) {
                return;
            }
            asking = true;
            requestPermissions(queuedPermissions.peek(), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || queuedSubscribers.isEmpty()) {
                return;
            }
            queuedPermissions.poll();
            Subscriber<? super Boolean> subscriber = queuedSubscribers.poll();
            // An empty answer means the request was cancelled: not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            asking = false;
            deliver(subscriber, granted);
            askNext();
        }
    }
}
