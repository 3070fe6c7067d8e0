package com.sydatro.yiwu.service.widget;

import android.app.Activity;
import android.view.View;

/**
 * The delete pop-up of the news list (the same pop-up as {@link DeletePop}).
 */
public class DeletePop2 extends DeletePop {

    public DeletePop2(Activity activity, View anchor) {
        super(activity, anchor);
    }
}
