package com.norronix.ywcard.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框工具类
 */
public class DialogUtils {

    /**
     * A dialog with one button; the listener may be null, in which case the button only closes it.
     */
    public static AlertDialog.Builder buildOneButtonDialog(Activity activity, String title, String msg,
                                                           String buttonText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(buttonText, listener);
    }
}
