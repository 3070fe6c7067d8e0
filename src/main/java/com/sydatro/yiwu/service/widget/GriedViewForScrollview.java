package com.sydatro.yiwu.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its cells (no scrolling of its own), for use inside a ScrollView.
 */
public class GriedViewForScrollview extends GridView {

    public GriedViewForScrollview(Context context) {
        super(context);
    }

    public GriedViewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GriedViewForScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As tall as all the content needs.
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
