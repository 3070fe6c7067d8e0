/*
 * Prepares a support AlertDialog builder with a message and two buttons and returns it without
 * showing it, so the caller still calls show or adds more settings.
 */
package com.cydara.sdk.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 弹窗工具
 */
public class DialogUtils {

    /**
     * 两个按钮的提示框
     */
    public static AlertDialog.Builder buildDialog(Activity activity, String title, String message,
                                                  String negativeText, DialogInterface.OnClickListener negativeListener,
                                                  String positiveText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null or empty title is skipped, leaving the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener);
    }
}
