/*
 * Shows public bike stations on an AMap map around the camera center and lets the user pick one to
 * see its details or navigate to it. Each finished camera move, the refresh button and fresh()
 * send the camera target to RequestApi.getPublicMobileList, guarded by the REFRESHING flag.
 * resultListener then rebuilds all markers, keys each station by its formatted coordinates in
 * dataMap, and redraws the pin fixed at the screen center. A marker click looks its station up by
 * that key, fills the detail panel and swaps icons, while any map touch hides the panel and
 * reverts the icon. The activity is also the map's location source and stores each successful fix
 * in MyApplication.latitude and longitude for later recentering.
 */
package com.sydatro.yiwu.service.activity.bike;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.sydatro.utils.DisplayUtil;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.BikeStopInfo;
import com.sydatro.yiwu.service.util.Constant;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公共自行车主页
 */
public class BikeHomePageActivity extends BaseActivity implements LocationSource, AMap.InfoWindowAdapter, AMapLocationListener, AMap.OnMarkerClickListener,
        AMap.OnMapTouchListener {

    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_go)
    RelativeLayout rlGo;
    @BindView(R.id.ll_go)
    RelativeLayout llGo;
    @BindView(R.id.btn_loc)
    Button btnLoc;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * Obtained once from the MapView in onCreate; every other method assumes it is non-null.
     */
    private AMap mAMap;
    /**
     * Position of the last clicked marker, used as the navigation destination by rl_go; null until
     * a marker is clicked.
     */
    private LatLng target;

    //定位需要的声明
    private AMapLocationClient mlocationClient;//定位发起端
    private AMapLocationClientOption mLocationOption;//定位参数
    /**
     * Set by activate and cleared by deactivate; onLocationChanged drops fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;//定位监听
    private static final int ZOOM_LEVEL = 16;//地图缩放级别数
    /**
     * bike1 marks unselected stations; bike2 is used only for the marker picked in onMarkerClick.
     */
    private BitmapDescriptor bike1;
    private BitmapDescriptor bike2;
    /**
     * True from sending a request until either resultListener callback runs; while true,
     * requestGetPublicMobileList drops new requests.
     */
    private boolean REFRESHING = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bike_home_page);
        ButterKnife.bind(this);
        setBarTittle("公共自行车");

        // The MapView lifecycle starts here before getMap is called, matching the forwarding in
        // onResume, onPause and onDestroy.
        map.onCreate(savedInstanceState);// 此方法必须重写
        // These collections must exist before any map callback, because addMarkerInScreenCenter
        // reads options.size().
        options = new ArrayList<>();
        dataMap = new HashMap<>();
        // Both descriptors are created once and shared by every marker built later.
        bike1 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bike1);
        bike2 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bike2);
        //初始化地图控制器对象
        if (mAMap == null) {
            mAMap = map.getMap();
            // Rotation is off, so the bearing stays 0, consistent with the CameraPosition(..., 0,
            // 0) used everywhere.
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
            setUpMap();
        }

        // The center pin is first placed once the map reports it has loaded; resultListener places
        // it again after every rebuild because mAMap.clear removes it.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter();
            }
        });
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // While offline, camera moves send no request.
                if (!isNetwork()) {
                    return;
                }
                LatLng latlng = mAMap.getCameraPosition().target;
                // Coordinates go out as strings, longitude first, and always with page "1".
                requestGetPublicMobileList(latlng.longitude + "", latlng.latitude + "", "1", YiUtil.getVersion(BikeHomePageActivity.this));
            }
        });
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnMapTouchListener(this);
        mAMap.setInfoWindowAdapter(this);
        // A zero in either coordinate counts as no fix yet, so the camera falls back to
        // Constant.YIWU_SI_BUREAU; btn_loc uses the same rule.
        if (MyApplication.latitude != 0d && MyApplication.longitude != 0d)
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MyApplication.latitude, MyApplication.longitude), ZOOM_LEVEL, 0, 0)));
        else
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(Constant.YIWU_SI_BUREAU, ZOOM_LEVEL, 0, 0)));

        // An offline start shows rl_noweb and hides both buttons; fresh() can restore them later.
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            btnRefresh.setVisibility(View.GONE);
            btnLoc.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Retry from the offline screen: calls setVisible() with no id and shows both buttons again.
     * If still offline, it puts the offline state back; otherwise it loads stations around the
     * current camera target.
     */
    public void fresh(View v) {
        setVisible();
        btnRefresh.setVisibility(View.VISIBLE);
        btnLoc.setVisibility(View.VISIBLE);
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            btnRefresh.setVisibility(View.GONE);
            btnLoc.setVisibility(View.GONE);
            return;
        }
        LatLng latlng = mAMap.getCameraPosition().target;
        requestGetPublicMobileList(latlng.longitude + "", latlng.latitude + "", "1", YiUtil.getVersion(BikeHomePageActivity.this));
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    /**
     * 设置地图属性控件
     */
    private void setUpMap() {
        //设置定位资源
        mAMap.setLocationSource(this);

        //设置是否显示定位按钮
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        //不显示缩放按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        //定位图标样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定义图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location)));
        // The transparent stroke and fill hide the accuracy circle, so only icon_location is
        // drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.myLocationType(5);
        mAMap.setMyLocationStyle(myLocationStyle);

        //设置可以点击定位按钮
        mAMap.setMyLocationEnabled(true);
    }

    //激活定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is created only once; a repeated activate only replaces the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //开始定位
            mlocationClient.startLocation();
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            // Stopping and then destroying the client and nulling it lets the next activate build
            // a fresh one.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Callbacks for requestGetPublicMobileList; both clear REFRESHING so the next request can go
     * out.
     */
    ResultListener resultListener = new ResultListener() {

        @Override
        public void onFailure(String errorNo, String strMsg) {
            REFRESHING = false;
            stopProgressDialog();
            Util.showToast(context, R.string.http_call_fail);
        }

        @Override
        public void onSuccess(String response, String back) {
            stopProgressDialog();
            REFRESHING = false;
            stopProgressDialog();
            // An empty body shows a toast and leaves the current markers untouched.
            if (TextUtils.isEmpty(back)) {
                Util.showToast(BikeHomePageActivity.this, R.string.http_data_empty);
                return;
            }
            try {
                BikeStopInfo.BikeStopInfoRes info = Util.decodeJSON(back,
                        BikeStopInfo.BikeStopInfoRes.class);
                // Any other result code leaves the existing markers as they are, with no message.
                if (info.getResultCode() == 200) {
                    options.clear();
                    dataMap.clear();
                    for (BikeStopInfo bikeStopInfo : info.getData()) {
                        double longitude = 0;
                        double latitude = 0;
                        try {
                            longitude = Double.parseDouble(bikeStopInfo.getLng());
                            latitude = Double.parseDouble(bikeStopInfo.getLat());
                            // Key format example: lat 29.3 and lng 120.07 give
                            // "29.300000;120.070000", the same form onMarkerClick builds.
                            String code = df.format(latitude) + ";" + df.format(longitude);
                            dataMap.put(code, bikeStopInfo);
                        } catch (Exception e) {
                            continue;
                        }
                        LatLng latlng = new LatLng(latitude, longitude);
                        MarkerOptions markerOption = new MarkerOptions()
                                .icon(bike1)
                                .position(latlng);
                        options.add(markerOption);
                    }
                    // clear removes every marker, including the center pin and the highlighted
                    // one, hence lastMarker = null and the pin being re-added below.
                    mAMap.clear();
                    lastMarker = null;
                    if (options.size() > 0) {
                        // The first station in response order gets the label, and its info window
                        // is opened; false keeps the camera where it is.
                        options.get(0).title("离我最近");
                        ArrayList<Marker> markers = mAMap.addMarkers(options, false);
                        markers.get(0).showInfoWindow();
                    }
                    addMarkerInScreenCenter();
                }
            } catch (Exception e) {
                // Any exception while decoding or rebuilding, such as null data, ends in the
                // format-error toast.
                Util.showToast(context, R.string.http_data_format_error);
            }

        }
    };
    /**
     * Marker options from the last successful response; a size of zero makes the center pin show
     * its no-station message.
     */
    private ArrayList<MarkerOptions> options;
    /**
     * Station lookup keyed by "lat;lng" at six decimals; stations whose rounded coordinates match
     * overwrite each other here, though each still gets a marker.
     */
    private HashMap<String, BikeStopInfo> dataMap;
    /**
     * Shared by onSuccess and onMarkerClick so a marker's position formats to the same key as its
     * station.
     */
    DecimalFormat df = new DecimalFormat("#.000000");

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored while deactivated; error code 0 marks a successful fix.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Stored globally so onCreate and btn_loc can recenter on the last known position.
                MyApplication.latitude = aMapLocation.getLatitude();
                MyApplication.longitude = aMapLocation.getLongitude();
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @OnClick({R.id.rl_search, R.id.rl_go, R.id.btn_loc, R.id.btn_refresh})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_search:
                intent = new Intent();
                // The search screen receives the current camera center, not the device location.
                intent.putExtra("longitude", mAMap.getCameraPosition().target.longitude);
                intent.putExtra("latitude", mAMap.getCameraPosition().target.latitude);
                intent.setClass(BikeHomePageActivity.this, BikeStopSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_go:
                intent = new Intent();
                // The camera center is passed as the user's position and target, set in
                // onMarkerClick, as the destination.
                intent.putExtra("userLongitude", mAMap.getCameraPosition().target.longitude);
                intent.putExtra("userLatitude", mAMap.getCameraPosition().target.latitude);
                intent.putExtra("tagerLongitude", target.longitude);
                intent.putExtra("tagerLatitude", target.latitude);
                intent.setClass(BikeHomePageActivity.this, BikeNaviActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_loc:
                if (MyApplication.latitude != 0d && MyApplication.longitude != 0d) {
                    mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MyApplication.latitude, MyApplication.longitude), ZOOM_LEVEL, 0, 0)));
                } else {
                    mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(Constant.YIWU_SI_BUREAU, ZOOM_LEVEL, 0, 0)));
                }
                break;
            case R.id.btn_refresh:
                // Hides the panel, resets the zoom to ZOOM_LEVEL around the same center, and
                // reloads; the reload is still subject to the REFRESHING guard.
                if (llGo.getVisibility() == View.VISIBLE) {
                    llGo.setVisibility(View.GONE);
                }
                mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mAMap.getCameraPosition().target, ZOOM_LEVEL, 0, 0)));
                requestGetPublicMobileList(mAMap.getCameraPosition().target.longitude + "", mAMap.getCameraPosition().target.latitude + "", "1", YiUtil.getVersion(BikeHomePageActivity.this));
                break;
            default:
                break;
        }
    }

    /**
     * Scratch lists that onMarkerClick clears and refills on each click.
     */
    ArrayList<MarkerOptions> ops = new ArrayList<>();
    ArrayList<Marker> markers = new ArrayList<>();

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e("", "");
        // Builds the key with the same formatting as dataMap so the clicked marker maps back to
        // its station.
        String code = df.format(marker.getPosition().latitude) + ";" + df.format(marker.getPosition().longitude);
        // Clicking the already highlighted marker does nothing further.
        if (lastMarker != null) {
            if (code.equals(df.format(lastMarker.getPosition().latitude) + ";" + df.format(lastMarker.getPosition().longitude))) {
                return true;
            }
        }
        // target changes before the lookup, so it updates even when no station matches.
        target = marker.getPosition();
        BikeStopInfo stopInfo = dataMap.get(code);
        // A marker with no station in dataMap leaves the panel and icons unchanged.
        if (stopInfo == null) {
            return true;
        }
        tvName.setText(stopInfo.getName());
        tvAll.setText(stopInfo.getCapacity());
        tvA.setText(stopInfo.getAvailBike());
        tvAddress.setText(stopInfo.getAddress());
        // The distance value is shown as given, with "KM" appended.
        tvDistance.setText(stopInfo.getDistanceKm() + "KM");
        if (llGo.getVisibility() != View.VISIBLE) {
            llGo.setVisibility(View.VISIBLE);
        }
        LatLng latlng;
        ops.clear();
        // The previous highlight is re-created with bike1, keeping the "离我最近" title only if its
        // info window was open, and the old marker is removed.
        if (lastMarker != null) {
            latlng = lastMarker.getPosition();
            boolean needMakeShow = lastMarker.isInfoWindowShown();
            if (needMakeShow) {
                ops.add(new MarkerOptions().icon(bike1).position(latlng).title("离我最近"));
            } else {
                ops.add(new MarkerOptions().icon(bike1).position(latlng));
            }
            lastMarker.remove();
        }
        // The clicked marker is re-created with bike2 and added last, so it ends up at the end of
        // the list.
        latlng = marker.getPosition();
        boolean needMakeShow = marker.isInfoWindowShown();
        if (needMakeShow) {
            ops.add(new MarkerOptions().icon(bike2).position(latlng).title("离我最近"));
        } else {
            ops.add(new MarkerOptions().icon(bike2).position(latlng));
        }
        marker.remove();
        markers.clear();
        markers.addAll(mAMap.addMarkers(ops, false));
        // Re-opens the info window on any re-created marker that kept its title.
        for (Marker m : markers) {
            if (!TextUtils.isEmpty(m.getTitle())) {
                m.showInfoWindow();
            }
        }
        // The last added marker is the new highlighted one; for example, with a previous
        // highlight, markers holds [old, clicked].
        lastMarker = markers.get(markers.size() - 1);
        // Returning true consumes the click.
        return true;
    }

    /**
     * The currently highlighted (bike2) marker, or null when there is none; reset by each rebuild
     * and each map touch.
     */
    private Marker lastMarker;

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any map touch closes the panel and turns the highlighted marker back to bike1, keeping
        // its label if it was showing.
        llGo.setVisibility(View.GONE);
        if (lastMarker != null) {
            LatLng latlng = lastMarker.getPosition();
            boolean needMakeShow = lastMarker.isInfoWindowShown();
            lastMarker.remove();
            if (needMakeShow) {
                mAMap.addMarker(new MarkerOptions().icon(bike1).position(latlng).title("离我最近")).showInfoWindow();
            } else {
                mAMap.addMarker(new MarkerOptions().icon(bike1).position(latlng));
            }
        }
        lastMarker = null;
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private Marker centerMarker;

    /**
     * Pins the marker at the camera target's screen pixel, so it stays at the same spot on screen
     * while the map pans. setToTop draws it above the bikes. Its "附近无自行车站点" window shows only when
     * the last response produced no stations.
     */
    private void addMarkerInScreenCenter() {
        LatLng markerPosition = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(markerPosition);
        centerMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5F, 0.5F).title("附近无自行车站点").icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mappin)));
        //设置Marker在屏幕上,不跟随地图移动
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        centerMarker.setToTop();
        if (options.size() == 0) {
            centerMarker.showInfoWindow();
        } else {
            centerMarker.hideInfoWindow();
        }
    }

    /**
     * Allows one request in flight: calls are dropped while REFRESHING is set, and the progress
     * dialog stays up until a callback closes it.
     */
    private void requestGetPublicMobileList(String userLng, String userLat, String page, String version) {
        if (REFRESHING) {
            return;
        }
        REFRESHING = true;
        startProgressDialog();
        RequestApi.getPublicMobileList(userLng, userLat, page, version, resultListener, context);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // One custom window layout for every titled marker, 28dp high. It is 78dp wide for "离我最近"
        // and 130dp for any other title, such as the center pin's longer message.
        View inflate = getLayoutInflater().inflate(R.layout.nearest_to_me, null);
        String title = marker.getTitle();
        TextView tvDesp = (TextView) inflate.findViewById(R.id.tv_desp);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDesp.getLayoutParams();
        layoutParams.height = DisplayUtil.dp2px(this, 28);
        if ("离我最近".equals(title)) {
            layoutParams.width = DisplayUtil.dp2px(this, 78);
        } else {
            layoutParams.width = DisplayUtil.dp2px(this, 130);
        }
        layoutParams.gravity = Gravity.CENTER;
        tvDesp.setLayoutParams(layoutParams);
        // A marker with an empty title gets blank text.
        if (!TextUtils.isEmpty(title)) {
            tvDesp.setTextSize(12.0f);
            tvDesp.setText(title);
        } else {
            tvDesp.setText("");
        }
        return inflate;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflates the same layout without setting any text.
        return getLayoutInflater().inflate(R.layout.nearest_to_me, null);
    }
}
