package com.sydatro.yiwu.service.activity.bike;

import android.os.Bundle;

import com.sydatro.yiwu.service.activity.medicalorgs.NaviActivity;

/**
 * 骑行导航 to a bicycle stop: the same extras and screen as NaviActivity.
 */
public class BikeNaviActivity extends NaviActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTittle("骑行导航");
    }
}
