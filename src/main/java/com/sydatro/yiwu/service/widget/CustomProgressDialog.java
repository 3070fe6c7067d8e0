/*
 * Wraps a dialog with its own style and layout behind a static factory; callers set an optional
 * message after creation and show the dialog themselves.
 */
package com.sydatro.yiwu.service.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;

/**
 * The busy indicator: a spinner with an optional message.
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        // The layout is set in the constructor, so setMessage can find its text view right after
        // createDialog.
        setContentView(R.layout.dialog_custom_progress);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /** An empty message hides the text. */
    public void setMessage(String message) {
        TextView tv = (TextView) findViewById(R.id.tv_progress_message);
        tv.setText(message);
        tv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
