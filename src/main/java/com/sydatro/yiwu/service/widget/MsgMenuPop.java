/*
 * Inflates the menu layout into a focusable PopupWindow and wires its two entries once, in the
 * constructor. Each entry reads the current clickListener when tapped, so setClickListener can be
 * called before or after the pop-up is shown. show() places the menu under the anchor given at
 * construction.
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
 * The message list's menu, dropped below its menu button: "全部已读" (onClick1) and "编辑"
 * (onClick2). The listener dismisses the menu.
 */
public class MsgMenuPop extends PopupWindow {

    public interface ClickListener {
        void onClick1();

        void onClick2();
    }

    private final View anchor;
    /**
     * Null until setClickListener is called. While it is null a tap does nothing and the menu
     * stays open.
     */
    private ClickListener clickListener;

    public MsgMenuPop(Activity activity, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_msg_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        setOutsideTouchable(true);
        // A transparent background, so a touch outside closes the menu.
        setBackgroundDrawable(new ColorDrawable(0));
        getContentView().findViewById(R.id.tv_menu_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick1();
                }
            }
        });
        getContentView().findViewById(R.id.tv_menu_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick2();
                }
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        // With no offset, the menu's top-left corner sits at the anchor's bottom-left corner.
        showAsDropDown(anchor);
    }
}
