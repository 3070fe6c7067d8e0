/*
 * Shows one medical facility's details, taken from the intent's "data" extra, and places markers
 * for the facility and the user on a map, with a hand-off to NaviActivity for routing. onCreate
 * sets up the location client, binds views, fills the text fields and reads the record in
 * initView, then parses the facility's coordinates and builds the map. The user's position lives
 * in MyApplication's static latitude and longitude, which other screens share. onResume asks for a
 * single fix only while either value is zero, and the listener writes the fix back to those
 * statics and moves the user marker. The MapView gets each lifecycle call forwarded, and onDestroy
 * releases the location client.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.sydatro.utils.DisplayUtil;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.FixedPharmacyInfo;

/**
 * 定点医院详情
 */

public class FixedHospitalDetailActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zhika)
    TextView tvZhika;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.btn_loc)
    Button btnLoc;
    @BindView(R.id.btn_start_navi)
    Button btnStartNavi;
    @BindView(R.id.rl_navi)
    RelativeLayout rlNavi;
    /**
     * Stays null until onCreate takes it from the MapView, so the guard below builds markers and
     * camera settings only once.
     */
    private AMap mAMap;
    /**
     * my is the user's position; tar is the facility's, left null when the record has no usable
     * coordinates, and both button handlers check for that.
     */
    private LatLng my, tar;
    /**
     * Kept so the location listener can move the user marker when a fix arrives.
     */
    private Marker myMarker;
    /**
     * Assigned in initView from the intent extra; onCreate reads it again right after initView
     * returns.
     */
    private FixedPharmacyInfo.ResultlistBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_pharmacy_detail);
        initLocation();
        // Binding has to come before map.onCreate and initView, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        map.onCreate(savedInstanceState);
        // Must run before the coordinate parsing below, since this is where data is assigned.
        initView();

        // The shared coordinates are read here first; a fix that arrives later through the
        // listener moves this marker.
        my = new LatLng(MyApplication.latitude, MyApplication.longitude);
        // getWd goes in as latitude and getJd as longitude, following LatLng's argument order:
        // "30.3" and "120.1" give LatLng(30.3, 120.1). A non-numeric string throws
        // NumberFormatException, which is caught and leaves tar null.
        if (!TextUtils.isEmpty(data.getWd()) && !TextUtils.isEmpty(data.getJd())) {
            try {
                tar = new LatLng(Double.parseDouble(data.getWd()), Double.parseDouble(data.getJd()));
            } catch (Exception e) {
                tar = null;
            }
        } else {
            tar = null;
        }
        if (mAMap == null) {
            mAMap = map.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            // The zoom is set first so that the later changeLatLng calls only move the centre and
            // keep level 17.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));// 设置地图缩放比例
            if (tar != null) {
                MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_icon))).position(tar).draggable(
                        false); // 不可拖拽
                mAMap.addMarker(markerOption);
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(tar));
            } else {
                // With no facility position there is nothing to navigate to, so both the
                // navigation area and its button are hidden.
                rlNavi.setVisibility(View.GONE);
                btnStartNavi.setVisibility(View.GONE);
            }

            // The user marker uses the same icon and is added even when the statics are still
            // zero, so it starts at (0, 0) until the listener moves it.
            MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_icon))).position(my).draggable(false); // 不可拖拽
            myMarker = mAMap.addMarker(markerOption);
            UiSettings settings = mAMap.getUiSettings(); // 获取地图UI管理器
            settings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
            settings.setZoomControlsEnabled(false); // 设置是否显示缩放按钮
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // A zero on either axis counts as "no fix yet"; only then is a one-shot location started,
        // and otherwise the shared values already read in onCreate stay in use.
        if (MyApplication.latitude == 0d || MyApplication.longitude == 0d) {
            startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // The map is torn down first, then the location client is released.
        destroyLocation();
    }

    private void initView() {
        setBarTittle("医院详情");
        data = (FixedPharmacyInfo.ResultlistBean) getIntent().getSerializableExtra("data");

        tvName.setText(data.getDdyljgmc());
        tvAddress.setText(data.getDz());
        tvTel.setText(data.getLxdh());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCom.getLayoutParams();
        // Empty, "暂无", "无" or the literal "null" (in any case) is treated as no description and
        // gets a 50dp box with "暂无". Real text gets a 100dp box, and the scrolling movement method
        // lets it scroll inside that fixed height.
        if (TextUtils.isEmpty(data.getJj()) || "暂无".equalsIgnoreCase(data.getJj()) || "无".equalsIgnoreCase(data.getJj()) || "null".equalsIgnoreCase(data.getJj())) {
            layoutParams.height = DisplayUtil.dp2px(this,50);
            tvCom.setLayoutParams(layoutParams);
            tvCom.setText("暂无");
        } else {
            layoutParams.height = DisplayUtil.dp2px(this,100);
            tvCom.setLayoutParams(layoutParams);
            tvCom.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvCom.setText(data.getJj());
        }

        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be non-empty and not the placeholder "暂无". On Android M and
                // later without CALL_PHONE, the permission is requested with request code 1 and
                // this tap returns without dialing.
                if (!TextUtils.isEmpty(data.getLxdh()) && !data.getLxdh().equals("") && !data.getLxdh().equals("暂无")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                    }
                    // ACTION_DIAL opens the dialer with the number filled in from a "tel:" URI.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + data.getLxdh()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * One handler serves both buttons; both branches show loc_no_data when the facility has no
     * coordinates.
     */
    @OnClick({R.id.btn_loc, R.id.btn_start_navi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_loc:
                if (tar == null) {
                    Util.showToast(context, R.string.loc_no_data);
                    break;
                }
                // Recentres on the facility at the current zoom.
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(tar));
                break;
            case R.id.btn_start_navi:
                if (tar == null) {
                    Util.showToast(context, R.string.loc_no_data);
                    break;
                }
                // Navigation needs a user fix as well; either static still at zero shows loc_error
                // instead.
                if (MyApplication.latitude == 0d || MyApplication.longitude == 0d) {
                    Util.showToast(context, R.string.loc_error);
                    break;
                }
                // The user's position is taken from the statics, not from my, and the extras are
                // passed under the keys exactly as spelled here, including "tager".
                Intent intent2 = new Intent(context, NaviActivity.class);
                intent2.putExtra("userLatitude", MyApplication.latitude);
                intent2.putExtra("userLongitude", MyApplication.longitude);
                intent2.putExtra("tagerLatitude", tar.latitude);
                intent2.putExtra("tagerLongitude", tar.longitude);
                startActivity(intent2);
                break;
        }
    }

    //定位
    private AMapLocationClient locationClient = null;
    /**
     * Both location fields are set to null by destroyLocation.
     */
    private AMapLocationClientOption locationOption = null;

    private void initLocation() {
        // The client is built on the application context rather than on the activity.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Initialised when the instance is constructed, so it already exists when initLocation
     * registers it in onCreate.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Any non-null result overwrites the shared statics that other screens read. The
            // marker null check covers a fix that arrives before onCreate has added the marker.
            if (null != loc) {
                MyApplication.longitude = loc.getLongitude();
                MyApplication.latitude = loc.getLatitude();
                my = new LatLng(MyApplication.latitude, MyApplication.longitude);
                if (myMarker != null) {
                    myMarker.setPosition(my);
                }
            } else {
                Util.showToast(FixedHospitalDetailActivity.this, "获取位置信息失败！");
            }
        }
    };

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // Battery-saving, single-shot, no reverse-geocoded address, with cached fixes allowed, so
        // each startLocation yields at most one callback.
        AMapLocationClientOption.AMapLocationMode mLocationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving;
        mOption.setLocationMode(mLocationMode);
        mOption.setNeedAddress(false);// 设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);// 设置是否单次定位
        mOption.setOnceLocationLatest(false);// 设置是否等待wifi刷新
        // This is a static call on the option class, not a setting on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议
        mOption.setWifiScan(true);// 设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true);// 设置是否使用缓存定位
        return mOption;
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // The stored option is applied again before every start.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // After the first call clears the fields, later calls do nothing.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
