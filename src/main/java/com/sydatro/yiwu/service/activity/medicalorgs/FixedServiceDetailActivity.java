/*
 * Shows one service outlet passed in the intent and can start navigation to it from the user's
 * last known position. onCreate fills the name and address, shows or hides the two service labels
 * from flags on the bean, and formats the distance. navigate parses the outlet's string
 * coordinates, reads the position held on MyApplication and hands both points to NaviActivity.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.ServiceInfo;

/**
 * 网点详情: one service outlet (extra "data", a ServiceInfo.DataBean): name, address, what it
 * offers, distance, and navigation to it.
 */
public class FixedServiceDetailActivity extends BaseActivity {

    /**
     * Set once in onCreate; the navigation button is wired only after the null check, so navigate
     * always sees a bean.
     */
    private ServiceInfo.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_service_detail);
        setBarTittle("网点详情");
        data = (ServiceInfo.DataBean) getIntent().getSerializableExtra("data");
        // A missing extra closes the screen before any view is filled.
        if (data == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(data.getBranchnmae());
        ((TextView) findViewById(R.id.tv_address)).setText(data.getAddress());
        // Each label shows only when its flag is exactly "1"; null or any other value hides it.
        findViewById(R.id.tv_zhika).setVisibility("1".equals(data.getIsmaked()) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_mimacz).setVisibility("1".equals(data.getIsResetPassword()) ? View.VISIBLE : View.GONE);
        TextView tv_distance = (TextView) findViewById(R.id.tv_distance);
        try {
            // Same wording as the outlet list.
            float distance = Float.parseFloat(data.getDistance());
            // Three bands, for example 0.05 gives <0.1km, 1000 gives >999km, and 3.456 gives
            // 距离3.5km.
            if (distance < 0.1F) {
                tv_distance.setText("<0.1km");
            } else if (distance > 999F) {
                tv_distance.setText(">999km");
            } else {
                tv_distance.setText("距离" + String.format("%.1f", distance) + "km");
            }
        } catch (Exception e) {
            // A null or non-numeric distance hides the view instead of showing a wrong figure.
            tv_distance.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_start_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate();
            }
        });
    }

    /**
     * jingdu is the outlet's longitude, weidu its latitude.
     */
    private void navigate() {
        double latitude, longitude;
        try {
            // A parse failure, null included, stops here with a toast, before the position check.
            latitude = Double.parseDouble(data.getWeidu());
            longitude = Double.parseDouble(data.getJingdu());
        } catch (Exception e) {
            Util.showToast(context, R.string.loc_no_data);
            return;
        }
        // A 0 on either axis is taken as no position fix, so no route is started from 0,0.
        if (MyApplication.latitude == 0 || MyApplication.longitude == 0) {
            Util.showToast(context, R.string.loc_error);
            return;
        }
        Intent intent = new Intent(context, NaviActivity.class);
        // The keys, including the tager spelling, are the ones NaviActivity reads.
        intent.putExtra("userLatitude", MyApplication.latitude);
        intent.putExtra("userLongitude", MyApplication.longitude);
        intent.putExtra("tagerLatitude", latitude);
        intent.putExtra("tagerLongitude", longitude);
        startActivity(intent);
    }
}
