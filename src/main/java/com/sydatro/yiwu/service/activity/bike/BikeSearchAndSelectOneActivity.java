/*
 * Shows one bicycle stop passed in the intent and starts cycling navigation from the search point
 * to it. onCreate reads the stop and the origin coordinates, fills the text views and wires the
 * button to goThere. goThere parses the stop's string coordinates and forwards all four values as
 * doubles to BikeNaviActivity.
 */
package com.sydatro.yiwu.service.activity.bike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.BikeStopInfo;

/**
 * The bicycle stop picked from a search: its name, address, bikes available and distance, with
 * "去这里" to BikeNaviActivity. Extras: "BikeStopInfo", and "longitude"/"latitude" (double), the
 * point the search was made from, which is the start of the route.
 */
public class BikeSearchAndSelectOneActivity extends BaseActivity {

    private BikeStopInfo stop;
    /**
     * Both are 0 when the extras are missing, and they are passed on unchecked as the start of the
     * route.
     */
    private double longitude, latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_select_one);
        setBarTittle("站点详情");
        stop = (BikeStopInfo) getIntent().getSerializableExtra("BikeStopInfo");
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        // Without a stop there is nothing to show; the return keeps the view setup below from
        // dereferencing null.
        if (stop == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(stop.getName());
        ((TextView) findViewById(R.id.tv_address)).setText(stop.getAddress());
        ((TextView) findViewById(R.id.tv_available)).setText("可借车辆：" + stop.getAvailBike() + "/" + stop.getCapacity());
        ((TextView) findViewById(R.id.tv_distance)).setText("距离" + stop.getDistanceKm() + "km");
        findViewById(R.id.btn_bike_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goThere();
            }
        });
    }

    private void goThere() {
        double targetLongitude, targetLatitude;
        try {
            // The stop holds its coordinates as strings; a null or non-numeric value throws and
            // shows the no-location toast instead of navigating to a wrong point.
            targetLongitude = Double.parseDouble(stop.getLng());
            targetLatitude = Double.parseDouble(stop.getLat());
        } catch (Exception e) {
            Util.showToast(context, R.string.loc_no_data);
            return;
        }
        Intent intent = new Intent(context, BikeNaviActivity.class);
        // The keys must match what NaviActivity reads, including the tager spelling; for example,
        // a stop at "120.07","29.30" becomes tagerLongitude 120.07 and tagerLatitude 29.30.
        intent.putExtra("userLongitude", longitude);
        intent.putExtra("userLatitude", latitude);
        intent.putExtra("tagerLongitude", targetLongitude);
        intent.putExtra("tagerLatitude", targetLatitude);
        startActivity(intent);
    }
}
