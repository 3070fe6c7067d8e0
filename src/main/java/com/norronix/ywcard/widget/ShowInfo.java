/*
 * Builds a horizontal label and value row in code: the constructor creates and adds two TextViews,
 * and setInfo fills both of them.
 */
package com.norronix.ywcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the opening screen: a label on the left, its value on the right.
 */
public class ShowInfo extends LinearLayout {

    private TextView labelView;
    private TextView valueView;

    public ShowInfo(Context context) {
        // A row made in code goes through the two-argument constructor with null attributes, so
        // both paths build the same children.
        this(context, null);
    }

    public ShowInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A width of 0 with weight 1 lets the value take all the width the label leaves, and END
        // gravity moves its text to the right edge.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setInfo(String label, String value) {
        labelView.setText(label);
        valueView.setText(value);
    }
}
