/*
 * Inflates the delete layout into a focusable PopupWindow tied to one anchor view; show() centres
 * it on that anchor.
 */
package com.sydatro.yiwu.service.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sydatro.yiwu.service.R;

/**
 * A "删除" button shown over the middle of a long-pressed row; the click listener does the
 * deleting and dismisses the pop-up.
 */
public class DeletePop extends PopupWindow {

    private final View anchor;

    public DeletePop(Activity activity, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_delete, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        setOutsideTouchable(true);
        // A transparent background lets a touch outside the pop-up dismiss it, and nothing is
        // drawn behind the content.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnClickListener(View.OnClickListener listener) {
        getContentView().findViewById(R.id.tv_pop_delete).setOnClickListener(listener);
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void show() {
        View content = getContentView();
        // Measured here because the content has not been laid out yet, so its size is otherwise
        // unknown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown offsets from the anchor's bottom-left corner. Example: an anchor of
        // 300×100 and content of 80×40 give x = 110 and y = -70, which puts the content's centre
        // at (150, 50), the anchor's centre.
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = -(anchor.getHeight() + content.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, x, y);
    }
}
