package com.sydatro.yiwu.service.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.sydatro.yiwu.service.R;

/**
 * The car-park type choice dropped below its selector: rb_all (0), rb_park (1), rb_road_park (2).
 * The click listener gets the tapped button and dismisses the pop-up.
 */
public class ParkingTypePop extends PopupWindow {

    private static final int[] IDS = {R.id.rb_all, R.id.rb_park, R.id.rb_road_park};

    private final View anchor;

    public ParkingTypePop(Activity activity, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_parking_type, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Checks the button of the given index (0 all, 1 car parks, 2 road parking). */
    public void setChecked(int index) {
        if (index >= 0 && index < IDS.length) {
            ((RadioButton) getContentView().findViewById(IDS[index])).setChecked(true);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : IDS) {
            getContentView().findViewById(id).setOnClickListener(listener);
        }
    }

    public void show() {
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
    }
}
