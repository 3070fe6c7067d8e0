package com.sydatro.yiwu.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A value row of a form (read-only; filled by a choice).
 */
public class FormText extends TextView {

    public FormText(Context context) {
        super(context);
    }

    public FormText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
