/*
 * Shows six bordered boxes and keeps the typed password in a StringBuilder. add fills the next box
 * with a dot and fires the listener once the sixth character arrives, and remove clears the last
 * filled box.
 */
package com.cydara.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位支付密码输入框：每输入一位显示一个圆点，输满六位时回调
 */
public class PayEditText extends LinearLayout {

    private static final int LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputFinishedListener listener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(2, Color.parseColor("#999999"));
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setBackgroundDrawable(border);
            addView(box, new LayoutParams(0, size, 1));
            boxes[i] = box;
        }
    }

    public void add(String value) {
        // Input beyond six characters is ignored, so a seventh add changes nothing and does not
        // fire the listener again.
        if (password.length() >= LENGTH) {
            return;
        }
        password.append(value);
        // The dot goes in the box at the new length minus one, e.g. the third add fills boxes[2].
        boxes[password.length() - 1].setText("●");
        if (password.length() == LENGTH && listener != null) {
            listener.onInputFinished(password.toString());
        }
    }

    public void remove() {
        if (password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        // After the delete, the length is the index of the box just emptied, e.g. going from 6 to
        // 5 clears boxes[5]; a later add that reaches six fires the listener again.
        boxes[password.length()].setText("");
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }
}
