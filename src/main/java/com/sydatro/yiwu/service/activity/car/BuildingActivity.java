/*
 * Shows the public parking screen; it only sets the building layout and the bar title.
 */
package com.sydatro.yiwu.service.activity.car;

import android.os.Bundle;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

/**
 * 公共停车场
 */
public class BuildingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building);

        setBarTittle("公共停车场");
    }
}
