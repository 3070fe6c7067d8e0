/*
 * Shows one car park's details from a CarStop passed in the Intent under the key "CarStop": its
 * name, address, free and total spaces, a header image chosen by type, and an AMap map with a
 * marker at its coordinates. onCreate fills the views from the extra and sets up the map only when
 * coordinates are present. It then asks the server for fresh figures that overwrite the four text
 * fields. The marker is placed in the map-loaded callback, and the locate and navigate buttons
 * depend on targetLatLng or on the same coordinate strings.
 */
package com.sydatro.yiwu.service.activity.car;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.medicalorgs.NaviActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.CarStop;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

public class ParkDetailActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.map)
    MapView map;

    /**
     * Zoom used both for the first camera move and when centring on the car park in the map-loaded
     * callback.
     */
    private static final int ZOOM_LEVEL = 16;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.imageView10)
    ImageView imageView10;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.imageView12)
    ImageView imageView12;

    /**
     * Car park from the Intent extra; stays null when no extra was passed, which hides the map and
     * navigation controls.
     */
    private CarStop carStop;
    /**
     * Parsed coordinates; null when absent or unparsable, which suppresses the marker and makes
     * the locate button show a toast instead of moving.
     */
    private LatLng targetLatLng;
    /**
     * Obtained once from the MapView, and only in the coordinates branch of onCreate.
     */
    private AMap mAMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_detail);
        ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state before its map is used; the other
        // lifecycle calls are forwarded further down.
        map.onCreate(savedInstanceState);
        setBarTittle("停车场详情");

        carStop = (CarStop) getIntent().getSerializableExtra("CarStop");
        if (carStop != null) {

            // Each text field falls back to "--" when the value is empty or the literal string
            // "null", so a park name of "null" shows "--".
            if (!TextUtils.isEmpty(carStop.getParkname()) && !"null".equals(carStop.getParkname())) {
                tvName.setText(carStop.getParkname());
            } else {
                tvName.setText("--");
            }

            if (!TextUtils.isEmpty(carStop.getAddress()) && !"null".equals(carStop.getAddress())) {
                tvAddress.setText(carStop.getAddress());
            } else {
                tvAddress.setText("--");
            }

            if (!TextUtils.isEmpty(carStop.getSurplusnum()) && !"null".equals(carStop.getSurplusnum())) {
                // Counts get the Chinese measure word appended, so "12" shows as "12个".
                tvAvailable.setText(carStop.getSurplusnum() + "个");
            } else {
                tvAvailable.setText("--");
            }

            if (!TextUtils.isEmpty(carStop.getCount()) && !"null".equals(carStop.getCount())) {
                tvTotal.setText(carStop.getCount() + "个");
            } else {
                tvTotal.setText("--");
            }

            // Only type "A" gets the first header image; any other type, including null, gets the
            // second.
            if ("A".equals(carStop.getType())) {
                ivHead.setImageResource(R.mipmap.img_parking1);
            } else {
                ivHead.setImageResource(R.mipmap.img_parking2);
            }
        }

        // The span from 0 to 2 colours only the two-character label before the colon with black_6;
        // the rest keeps the TextView's default colour.
        SpannableString spannableString = new SpannableString("备注：如停车场数据异常，可致电示例停车运营方      客服热线：12345678。");
        //设置前景色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_6)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvDescription.setText(spannableString);

        //显示地图
        if (carStop != null && !TextUtils.isEmpty(carStop.getLatitude()) && !TextUtils.isEmpty(carStop.getLongitude()) &&
                !"null".equals(carStop.getLatitude()) && !"null".equals(carStop.getLongitude())) {
            // A malformed number leaves targetLatLng null; the map is still configured, but no
            // marker is drawn.
            try {
                targetLatLng = new LatLng(Double.parseDouble(carStop.getLatitude()), Double.parseDouble(carStop.getLongitude()));
            } catch (Exception e) {
                targetLatLng = null;
            }
            // Rotation is turned off and zoom 16 is set before the map has loaded, while the
            // marker waits for onMapLoaded.
            if (mAMap == null) {
                mAMap = map.getMap();
                mAMap.getUiSettings().setRotateGesturesEnabled(false);//取消旋转手势
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));//缩放级别
                setUpMap();
            }
            mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (targetLatLng != null) {
                        MarkerOptions mo = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_icon)))
                                .position(targetLatLng);
                        mAMap.addMarker(mo);
                        // Centres on the car park at zoom 16 with zero tilt and bearing, replacing
                        // the earlier zoom-only camera state.
                        mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition
                                (targetLatLng, ZOOM_LEVEL, 0, 0)));
                    }
                }
            });

            // The refresh is skipped when the id is empty or "null" in any letter case; type "1"
            // and the app version are passed through as they are.
            if (!TextUtils.isEmpty(carStop.getId()) && !"null".equalsIgnoreCase(carStop.getId())) {
                requestGetPublicCarInfo(carStop.getLongitude(), carStop.getLatitude(), carStop.getId(), "1", YiUtil.getVersion(this));
            }

        } else {
            // Without usable coordinates, the map and the locate and navigate buttons are hidden,
            // and imageView12 is removed from the layout.
            map.setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_loc).setVisibility(View.INVISIBLE);
            btnGo.setVisibility(View.INVISIBLE);
            imageView12.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_loc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the hidden-map branch targetLatLng is never set, so this returns before
                // touching mAMap, which is null there.
                if (targetLatLng == null) {
                    Util.showToast(context, R.string.loc_no_data);
                    return;
                }

                // changeLatLng recentres the map without changing the current zoom.
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(targetLatLng));
            }
        });

    }

    /**
     * Hides AMap's own locate and zoom controls; recentring is done through btn_loc instead.
     */
    private void setUpMap() {
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each activity lifecycle callback is forwarded to the MapView after the super call.
        map.onResume();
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
    }

    @OnClick(R.id.btn_go)
    public void onViewClicked() {
        // Repeats onCreate's coordinate checks on the raw strings rather than reusing
        // targetLatLng.
        if (carStop != null && !TextUtils.isEmpty(carStop.getLatitude()) && !TextUtils.isEmpty(carStop.getLongitude()) &&
                !"null".equals(carStop.getLatitude()) && !"null".equals(carStop.getLongitude()) ) {
            // A latitude or longitude of exactly 0 in MyApplication counts as no location fix and
            // gives the loc_error toast.
            if (MyApplication.latitude != 0 && MyApplication.longitude != 0) {
                Intent i = new Intent(context, NaviActivity.class);
                i.putExtra("userLatitude", MyApplication.latitude);
                i.putExtra("userLongitude", MyApplication.longitude);
                try {
                    // If parsing fails, the no-location toast is shown and navigation is not
                    // started.
                    i.putExtra("tagerLatitude", Double.parseDouble(carStop.getLatitude()));
                    i.putExtra("tagerLongitude", Double.parseDouble(carStop.getLongitude()));
                } catch (NumberFormatException e) {
                    Util.showToast(context, "此车位没有位置信息！");
                    return;
                }
                startActivity(i);
            } else {
                Util.showToast(context, R.string.loc_error);
            }
        } else {
            Util.showToast(context, "此车位没有位置信息！");
        }

    }

    private void requestGetPublicCarInfo(String longitude, String latitude, String Id, String type, String version) {
        // The progress dialog started here is stopped first in both callbacks.
        startProgressDialog();
        RequestApi.getPublicCarInfo(longitude, latitude, Id, type, version,
                new ResultListener() {
                    @Override
                    public void onFailure(String strErrorType, String strError) {
                        stopProgressDialog();
                        Util.showToast(context, R.string.http_call_fail);
                    }

                    @Override
                    public void onSuccess(String strMsg, String mData) {
                        stopProgressDialog();
                        if (TextUtils.isEmpty(mData)) {
                            Util.showToast(ParkDetailActivity.this, R.string.http_data_empty);
                            return;
                        }
                        try {
                            // Only result code 200 updates the views, and other codes are ignored.
                            // Any exception, including one from a null data object, shows the
                            // format-error toast.
                            CarStop.CarStopInfo2 carStopInfo2 = Util.decodeJSON(mData, CarStop.CarStopInfo2.class);
                            if (carStopInfo2.getResultCode() == 200) {
                                // The same "--" rules as in onCreate apply; the header image and
                                // the map are not refreshed from the response.
                                if (!TextUtils.isEmpty(carStopInfo2.getData().getParkname()) && !"null".equals(carStopInfo2.getData().getParkname())) {
                                    tvName.setText(carStopInfo2.getData().getParkname());
                                } else {
                                    tvName.setText("--");
                                }

                                if (!TextUtils.isEmpty(carStopInfo2.getData().getAddress()) && !"null".equals(carStopInfo2.getData().getAddress())) {
                                    tvAddress.setText(carStopInfo2.getData().getAddress());
                                } else {
                                    tvAddress.setText("--");
                                }

                                if (!TextUtils.isEmpty(carStopInfo2.getData().getSurplusnum()) && !"null".equals(carStopInfo2.getData().getSurplusnum())) {
                                    tvAvailable.setText(carStopInfo2.getData().getSurplusnum() + "个");
                                } else {
                                    tvAvailable.setText("--");
                                }

                                if (!TextUtils.isEmpty(carStopInfo2.getData().getCount()) && !"null".equals(carStopInfo2.getData().getCount())) {
                                    tvTotal.setText(carStopInfo2.getData().getCount() + "个");
                                } else {
                                    tvTotal.setText("--");
                                }

                            }
                        } catch (Exception e) {
                            Util.showToast(context, R.string.http_data_format_error);
                        }
                    }
                }, context);
    }

}
