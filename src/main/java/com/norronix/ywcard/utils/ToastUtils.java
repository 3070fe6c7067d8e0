/*
 * Shows a short toast and does nothing when the activity is null.
 */
package com.norronix.ywcard.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtils {

    public static void showToast(Activity activity, String msg) {
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
