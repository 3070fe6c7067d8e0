/*
 * Shows a start and an end point taken from the intent, with the straight-line distance between
 * them, and hands the destination to an outside map app. onCreate reads the four coordinates into
 * fields that openMapApp uses later. BikeNaviActivity reuses the whole screen and changes only the
 * title.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

import java.util.Locale;

/**
 * 导航: from the user's position to a place. Extras (double): "userLatitude", "userLongitude",
 * "tagerLatitude", "tagerLongitude". Shows both points and the straight-line distance; the
 * route itself is handed to the device's map app (a geo: link to the target).
 */
public class NaviActivity extends BaseActivity {

    /**
     * Protected so subclasses can read them; a missing extra leaves 0.
     */
    protected double userLatitude, userLongitude, tagerLatitude, tagerLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        setBarTittle("导航");
        userLatitude = getIntent().getDoubleExtra("userLatitude", 0);
        userLongitude = getIntent().getDoubleExtra("userLongitude", 0);
        tagerLatitude = getIntent().getDoubleExtra("tagerLatitude", 0);
        tagerLongitude = getIntent().getDoubleExtra("tagerLongitude", 0);

        ((TextView) findViewById(R.id.tv_navi_start)).setText("起点：" + point(userLatitude, userLongitude));
        ((TextView) findViewById(R.id.tv_navi_end)).setText("终点：" + point(tagerLatitude, tagerLongitude));
        // For example, 0,0 to 0,1 gives about 111.2 km, one degree of longitude at the equator.
        double km = distanceKm(userLatitude, userLongitude, tagerLatitude, tagerLongitude);
        ((TextView) findViewById(R.id.tv_navi_distance)).setText(
                String.format(Locale.CHINA, "直线距离约%.1fkm", km));
        findViewById(R.id.btn_navi_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMapApp();
            }
        });
    }

    private static String point(double latitude, double longitude) {
        // Six decimals, with Locale.CHINA so the decimal separator is always a dot.
        return String.format(Locale.CHINA, "%.6f, %.6f", latitude, longitude);
    }

    /**
     * Great-circle distance (haversine, earth radius 6371 km).
     */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        // a is the squared half-chord and lies between 0 and 1; atan2 of its root against the root
        // of 1 - a gives half the central angle, which times 2 and the radius gives km.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void openMapApp() {
        // Doubles joined with a comma, for example 29.3,120.07; the same pair serves as the geo
        // coordinates and as the query text.
        String target = tagerLatitude + "," + tagerLongitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + target + "?q=" + target));
        // resolveActivity is null when no installed app handles geo:, a case in which
        // startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("未找到可用的地图应用");
            return;
        }
        startActivity(intent);
    }
}
