/*
 * Builds a custom keypad view from a string array: setKeyboardKeys replaces any previous keys with
 * rows of three equal-width TextViews. Every click reports the key's index and value to the
 * listener set with setOnClickKeyboardListener. The listener may be set before or after the keys,
 * since each click reads the field at that moment.
 */
package com.cydara.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 数字键盘：按给定的键值排成三列，空字符串的键为删除键
 */
public class Keyboard extends RelativeLayout {

    private static final int COLUMNS = 3;

    private OnClickKeyboardListener listener;

    public Keyboard(Context context) {
        super(context);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardKeys(String[] keys) {
        // Each call rebuilds the whole keypad, so calling it again replaces the old keys rather
        // than adding to them.
        removeAllViews();
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.parseColor("#D2D5DB"));
        int gap = dp(1);
        int height = dp(52);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at indexes 0, 3, 6 and so on; with 10 keys the fourth row holds one
            // key, which then fills the whole width because every key has weight 1.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.parseColor("#333333"));
            // An empty value shows the label 删除 in smaller text but still reports the empty string
            // as its value.
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.length() == 0 ? 16 : 22);
            key.setText(value.length() == 0 ? "删除" : value);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#A9AEB8")));
            // Keys made only of spaces, such as " ", get the grey background; the empty delete key
            // and all other keys stay white, and pressed keys turn darker.
            background.addState(new int[]{}, new ColorDrawable(value.trim().length() == 0 && value.length() > 0
                    ? Color.parseColor("#E4E6EA") : Color.WHITE));
            key.setBackgroundDrawable(background);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKeyClick(position, value);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The 1 dp margins let the grey row background show as lines between keys.
            lp.setMargins(gap, gap, gap, gap);
            row.addView(key, lp);
        }
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}
