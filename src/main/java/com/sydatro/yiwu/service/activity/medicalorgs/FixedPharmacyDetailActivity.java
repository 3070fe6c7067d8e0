/*
 * Shows one pharmacy record passed in the launching Intent under "data": its text fields fill the
 * views, its wd/jd strings become a target map marker, and a second marker tracks the user's own
 * position. onCreate builds the location client, binds views, reads the record in initView, then
 * parses the coordinates and sets up the map. Own position is shared through MyApplication's
 * static latitude and longitude. onResume starts a single location fix only while either of them
 * is 0, and the listener writes the result back there and moves the own marker. The two buttons
 * recentre on the target or open NaviActivity with both coordinate pairs.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.Manifest;
import android.content.Intent;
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

public class FixedPharmacyDetailActivity extends BaseActivity {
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
     * Record from the Intent. It is set in initView and read by onCreate and the phone click
     * handler, so initView must run before the coordinate parsing in onCreate.
     */
    private FixedPharmacyInfo.ResultlistBean data;
    /**
     * my is the user's position and tar is the pharmacy's. tar stays null when the record's
     * coordinates are missing or unparsable, and each later use checks for that.
     */
    private LatLng my;
    private LatLng tar;
    private AMap mAMap;
    /**
     * Marker for the user's own position, kept so locationListener can move it when a fix arrives.
     * It is null until the map block in onCreate has run.
     */
    private Marker myMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_pharmacy_detail);
        // The location client is built before the map, but no fix is requested until onResume
        // finds no stored position.
        initLocation();
        // Binding must come before initView and map.onCreate, since both dereference the bound
        // views.
        ButterKnife.bind(this);

        // MapView must receive onCreate before getMap is called below. onResume, onPause and
        // onDestroy forward the other lifecycle calls.
        map.onCreate(savedInstanceState);
        initView();

        // Own position is read here first. Later location updates change MyApplication's
        // fields and move this marker.
        my = new LatLng(MyApplication.latitude, MyApplication.longitude);
        // wd becomes the latitude and jd the longitude. Example: wd "29.3" and jd "120.07" give
        // LatLng(29.3, 120.07), while an empty or non-numeric value leaves tar null.
        if (TextUtils.isEmpty(data.getWd()) || TextUtils.isEmpty(data.getJd())) {
            tar = null;
        } else {
            try {
                Double wd = Double.parseDouble(data.getWd());
                Double jd = Double.parseDouble(data.getJd());
                tar = new LatLng(wd, jd);
            } catch (Exception e) {
                tar = null;
            }
        }

        // mAMap is null on each fresh instance, so this setup runs once per creation.
        if (mAMap == null) {
            mAMap = map.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            // Zoom is fixed at 17 first. The camera is then centred on the target only when one
            // exists; otherwise it stays where the map starts.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));

            if (tar != null) {
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.map_icon)))
                        .position(tar)
                        .draggable(false);
                mAMap.addMarker(markerOption);
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(tar));
            } else {
                // Without a target there is nothing to navigate to, so the navigation row and its
                // button are hidden. btn_loc stays visible and shows a toast instead.
                rlNavi.setVisibility(View.GONE);
                btnStartNavi.setVisibility(View.GONE);
            }

            // The own marker uses the same icon as the target marker. Its starting position is (0,
            // 0) when no fix has been stored yet.
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.map_icon)))
                    .position(my)
                    .draggable(false);
            myMarker = mAMap.addMarker(markerOption);

            mAMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏高德自带的定位按钮
            mAMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();

        // A coordinate of exactly 0 is taken as "no fix yet". The option is single-shot, so each
        // startLocation produces one callback.
        if (MyApplication.latitude == 0 || MyApplication.longitude == 0) {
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
        destroyLocation();
    }

    private void initView() {
        setBarTittle("药店详情");

        //获取数据
        data = (FixedPharmacyInfo.ResultlistBean) getIntent().getSerializableExtra("data");
        tvName.setText(data.getDdyljgmc());
        tvAddress.setText(data.getDz());
        tvTel.setText(data.getLxdh());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCom.getLayoutParams();
        // Empty text, or the placeholders "暂无", "无" or "null" (case-insensitive), collapse the
        // field to 50dp with fixed text. A real description gets 100dp and scrolls inside the
        // TextView.
        if (TextUtils.isEmpty(data.getJj()) || "暂无".equalsIgnoreCase(data.getJj()) ||
                "无".equalsIgnoreCase(data.getJj()) || "null".equalsIgnoreCase(data.getJj())) {
            layoutParams.height = DisplayUtil.dp2px(FixedPharmacyDetailActivity.this, 50);
            tvCom.setLayoutParams(layoutParams);
            tvCom.setText("暂无");
        } else {
            layoutParams.height = DisplayUtil.dp2px(FixedPharmacyDetailActivity.this, 100);
            tvCom.setLayoutParams(layoutParams);
            tvCom.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvCom.setText(data.getJj());
        }

        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行拨打电话的操作
                if (!TextUtils.isEmpty(data.getLxdh()) && !data.getLxdh().equals("") && !data.getLxdh().equals("暂无")) {
                    // From API 23 on, CALL_PHONE is checked at run time, and 0 is
                    // PERMISSION_GRANTED. When it is not granted, permission is requested with
                    // code 1 and this tap ends without dialling, so the user must tap again.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                        if (checkCallPhonePermission != 0) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                    }

                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call directly.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getLxdh()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.btn_loc, R.id.btn_start_navi})
    public void onViewClicked(View view) {
        // btn_loc only recentres on the target. btn_start_navi also needs a stored own position,
        // which is checked the same way as in onResume.
        switch (view.getId()) {
            case R.id.btn_loc:
                if (tar != null) {
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(tar));
                } else {
                    Util.showToast(context, R.string.loc_no_data);
                }
                break;
            case R.id.btn_start_navi:
                if (tar == null) {
                    Util.showToast(context,R.string.loc_no_data);
                } else if (MyApplication.latitude == 0 || MyApplication.longitude == 0) {
                    Util.showToast(context,R.string.loc_error);
                } else {
                    // Navigation takes the shared MyApplication position rather than my; the
                    // listener keeps the two equal.
                    Intent intent = new Intent(context, NaviActivity.class);
                    intent.putExtra("userLatitude", MyApplication.latitude);
                    intent.putExtra("userLongitude", MyApplication.longitude);
                    intent.putExtra("tagerLatitude", tar.latitude);
                    intent.putExtra("tagerLongitude", tar.longitude);
                    startActivity(intent);
                }
                break;
        }
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * A null location shows a failure toast. Otherwise the fix is stored globally first, so the
     * navigation button sees it, and then the own marker follows if the map is ready.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                MyApplication.longitude = location.getLongitude();
                MyApplication.latitude = location.getLatitude();
                my = new LatLng(MyApplication.latitude, MyApplication.longitude);
                if (myMarker != null) {
                    myMarker.setPosition(my);
                }
            } else {
                Util.showToast(FixedPharmacyDetailActivity.this, "获取位置信息失败！");
            }
        }
    };

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Battery-saving mode with single-shot location and the cache enabled means each startLocation
     * yields one fix, which may come from the cache. setLocationProtocol is static, so it applies
     * to every client in the process.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mOption.setNeedAddress(false);//可选，设置是否返回逆地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //可选，设置网络请求的协议
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    private void startLocation() {
        // The option is set again before each start, so every start uses the single-shot settings.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Called from onDestroy. Nulling the fields makes a second call do nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
