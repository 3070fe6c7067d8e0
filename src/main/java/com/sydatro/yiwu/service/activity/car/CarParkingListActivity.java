/*
 * Shows a paged list of public parking lots around the coordinates held in MyApplication, filtered
 * by an optional name search and a lot type, and opens ParkDetailActivity for a tapped lot.
 * Startup, retry, pull-down, pull-up, a type choice and the search button all end in
 * requestGetPublicCarList, which sends the current page_no with a page size of 10 and applies the
 * reply to the shared data list. Callers set page_no to 1 before a fresh load so the reply
 * replaces the list. A successful reply then advances page_no, so a later pull-up fetches the
 * following page and appends it.
 */
package com.sydatro.yiwu.service.activity.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.CarStop;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.ParkingTypePop;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共停车场
 */

public class CarParkingListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.rl_type_select)
    RelativeLayout rlTypeSelect;
    @BindView(R.id.btn_sb)
    Button btnSb;
    @BindView(R.id.btn_search)
    Button btnSearch;

    private SmartAdapter<CarStop> adapter;
    private List<CarStop> data;
    /**
     * Type filter sent with each request: empty for all lots, or "A" or "B" as set by the type
     * popup.
     */
    private String type = "";
    /**
     * Next page to request; reset to 1 for a fresh load and incremented after each accepted reply.
     */
    private int page_no = 1;
    /**
     * Rows asked for per page; a reply with fewer rows than this marks the end of the list.
     */
    private int page_size = 10;
    /**
     * Counts the list requests sent, so that only the reply to the latest one is applied.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_parking_list);
        ButterKnife.bind(this);
        setBarTittle("公共停车场");
        listview.setOnRefreshListener(this);
        // Shows the clear icon only while the box has text, and hides it again once the text is
        // emptied, for example after the clear icon sets it to empty.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (ivDelete.getVisibility() != View.VISIBLE) {
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Gaining focus reveals btn_sb, whose click hides both the soft keyboard and the button
        // itself.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (btnSb.getVisibility() != View.VISIBLE) {
                        btnSb.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        initAdapter();
        // Passes the tapped CarStop to the detail screen as a Serializable extra under the key
        // "CarStop", reading it through the parent's adapter.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarStop carStop = (CarStop) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CarStop", carStop);
                intent.putExtras(bundle);
                intent.setClass(CarParkingListActivity.this,ParkDetailActivity.class);
                startActivity(intent);
            }
        });
        // The first load sends an empty name and type, so it uses the plain list endpoint for all
        // lots; when isNetwork() is false it shows the rl_noweb layout instead.
        if (this.isNetwork()) {
            page_no = 1;
            startProgressDialog();
            requestGetPublicCarList("" + MyApplication.longitude, "" + MyApplication.latitude, "", "", "1", YiUtil.getVersion(this));
        } else {
            setVisible(R.id.rl_noweb);
        }
    }

    /**
     * Retries a load with the current search text and type after calling setVisible(), and shows
     * rl_noweb again if isNetwork() still returns false.
     */
    public void fresh(View v) {
        setVisible();
        if (!this.isNetwork()) {
            setVisible(R.id.rl_noweb);
            return;
        }
        page_no = 1;
        startProgressDialog();
        requestGetPublicCarList("" + MyApplication.longitude, "" + MyApplication.latitude, etSearch.getText().toString(), type, "1", YiUtil.getVersion(context));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1 so the reply clears the list before adding rows; no
        // progress dialog is started here.
        page_no = 1;
        requestGetPublicCarList("" + MyApplication.longitude, "" + MyApplication.latitude, etSearch.getText().toString(), type, "1", YiUtil.getVersion(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps page_no as advanced by the last accepted reply, e.g. 2 after the first
        // page, so this fetches the next ten rows and appends them; it is reachable only while the
        // list mode is BOTH.
        requestGetPublicCarList("" + MyApplication.longitude, "" + MyApplication.latitude, etSearch.getText().toString(), type, "1", YiUtil.getVersion(this));
    }

    private void initAdapter(){
        data = new ArrayList<>();
        adapter = new SmartAdapter<CarStop>(this,data,R.layout.car_parking_item) {
            @Override
            public void makeItemView(int type, int pos, ViewHolder holder, CarStop carStop) {
                TextView title = (TextView) holder.getView(R.id.tv_name);
                TextView address = (TextView) holder.getView(R.id.tv_address);
                TextView distance = (TextView) holder.getView(R.id.tv_distance);
                TextView nodata = (TextView) holder.getView(R.id.tv_nodata);
                ImageView imgType = (ImageView) holder.getView(R.id.imageView);
                ImageView imageView3 = (ImageView) holder.getView(R.id.imageView3);
                title.setText(carStop.getParkname());
                address.setText(carStop.getAddress());
                distance.setText(carStop.getDistanceKm() + "KM");
                // Type "A" gets one icon and every other value gets the other, matching the
                // popup's "A" and "B" filter codes.
                if ("A".equals(carStop.getType())) {
                    imgType.setImageResource(R.mipmap.icon_parking2);
                } else {
                    imgType.setImageResource(R.mipmap.icon_parking3);
                }
                // Distance and its icon show only when both coordinates are non-zero and the
                // distance text is neither empty nor the literal "null"; INVISIBLE keeps the row
                // layout steady.
                if (MyApplication.longitude != 0 && MyApplication.latitude != 0 && !TextUtils.isEmpty(carStop.getDistanceKm()) && !"null".equalsIgnoreCase(carStop.getDistanceKm())) {
                    imageView3.setVisibility(View.VISIBLE);
                    distance.setVisibility(View.VISIBLE);
                } else {
                    imageView3.setVisibility(View.INVISIBLE);
                    distance.setVisibility(View.INVISIBLE);
                }
                // The end-of-list text appears only on the final row and only when onSuccess has
                // flagged that row.
                if (pos == getCount() - 1 && carStop.isNodata()) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            }
        };
        listview.setAdapter(adapter);
    }

    @OnClick({R.id.et_search, R.id.iv_delete, R.id.rl_type_select, R.id.btn_sb, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                if (btnSb.getVisibility() != View.VISIBLE) {
                    btnSb.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.rl_type_select:
                final ParkingTypePop parkingTypePop = new ParkingTypePop(CarParkingListActivity.this, rlTypeSelect);
                // Preselects the popup option by comparing the label text, so these strings must
                // match the ones the listener below writes.
                if(tvTypeName.getText().toString().equals("全部停车场")){
                    parkingTypePop.setChecked(0);
                }else if(tvTypeName.getText().toString().equals("停车场")){
                    parkingTypePop.setChecked(1);
                }else if(tvTypeName.getText().toString().equals("道路停车")){
                    parkingTypePop.setChecked(2);
                }
                parkingTypePop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An unmatched id leaves type and label unchanged, but the list still
                        // reloads.
                        switch (view.getId()) {
                            case R.id.rb_all:
                                type = "";
                                tvTypeName.setText("全部停车场");
                                break;
                            case R.id.rb_park:
                                type = "A";
                                tvTypeName.setText("停车场");
                                break;
                            case R.id.rb_road_park:
                                type = "B";
                                tvTypeName.setText("道路停车");
                                break;
                        }
                        parkingTypePop.dismiss();
                        // A new filter restarts at page 1 so the reply replaces the list rather
                        // than appending to it.
                        page_no = 1;
                        startProgressDialog();
                        requestGetPublicCarList("" + MyApplication.longitude, "" + MyApplication.latitude, etSearch.getText().toString(), type, "1", YiUtil.getVersion(CarParkingListActivity.this));
                    }
                });
                parkingTypePop.show();
                break;
            case R.id.btn_sb:
                // Hides the keyboard only when the input method is active; the search box keeps
                // its text.
                btnSb.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.btn_search:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm1.isActive()) {
                    imm1.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (btnSb.getVisibility() == View.VISIBLE) {
                    btnSb.setVisibility(View.GONE);
                }
                // Search resets to page 1; requestGetPublicCarList switches to the search endpoint
                // when the text is non-empty.
                page_no = 1;
                startProgressDialog();
                requestGetPublicCarList("" + MyApplication.longitude, "" + MyApplication.latitude, etSearch.getText().toString(), type, "1", YiUtil.getVersion(this));
                break;
        }
    }

    private void requestGetPublicCarList(String lng, String lat, String name, String type, String isList, String version){
        // Captures this request's number. For example, if a type change sends request 3 while
        // pull-up request 2 is pending, reply 2 sees 2 != 3 and is dropped before touching data or
        // page_no.
        final int seq = ++requestSeq;
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onFailure(String tag, String message) {
                // Stops both loading indicators and picks the toast by current connectivity; the
                // rows and page_no stay as they were, so a retry asks for the same page.
                stopProgressDialog();
                listview.onRefreshComplete();
                if (CarParkingListActivity.this.isNetwork()) {
                    Util.showToast(CarParkingListActivity.this.context, R.string.http_call_fail);
                } else {
                    Util.showToast(CarParkingListActivity.this.context, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String tag, String result) {
                if (seq != requestSeq) {
                    return;
                }
                stopProgressDialog();
                listview.onRefreshComplete();
                // An empty body keeps the current rows and page_no.
                if (TextUtils.isEmpty(result)) {
                    Util.showToast(CarParkingListActivity.this, R.string.http_data_empty);
                    return;
                }
                try {
                    CarStop.CarStopInfo carStopInfo = Util.decodeJSON(result, CarStop.CarStopInfo.class);
                    // Only codes 200 and 201 update the list; any other code leaves it and page_no
                    // unchanged, with no message.
                    if (carStopInfo.getResultCode() == 200 || carStopInfo.getResultCode() == 201) {
                        if (page_no == 1) {
                            data.clear();
                        }
                        boolean nodata = false;
                        if(carStopInfo.getData()!=null&&carStopInfo.getData().size() > 0){
                            data.addAll(carStopInfo.getData());
                            // A full page (10 or more rows) enables pull-up for the next page; a
                            // short one, e.g. 7 rows, or none at all allows only pull-down and
                            // marks the end.
                            if(carStopInfo.getData().size() >= page_size){
                                listview.setMode(PullToRefreshBase.Mode.BOTH);
                            }else{
                                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                nodata = true;
                            }
                        }else{
                            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            nodata = true;
                        }
                        // Clears every row's flag and sets the last row's flag from nodata, so at
                        // most one row shows the end-of-list text.
                        for(int i=0;i<data.size();i++){
                            CarStop carStop = data.get(i);
                            if(i==data.size()-1){
                                if(nodata){
                                    carStop.setNodata(true);
                                }else{
                                    carStop.setNodata(false);
                                }
                            }else{
                                carStop.setNodata(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Shows the empty-state layout when no rows remain after the update.
                        if(data!=null && data.size()>0){
                            rlNodata.setVisibility(View.GONE);
                        }else{
                            rlNodata.setVisibility(View.VISIBLE);
                        }
                        // Advancing only here means failed, dropped, empty or rejected replies
                        // leave page_no unchanged.
                        page_no++;
                    }
                } catch (Exception e) {
                    // Any exception while decoding or applying the reply ends here; the dialog and
                    // the refresh indicator were already stopped above.
                    Util.showToast(CarParkingListActivity.this.context, R.string.http_data_format_error);
                }
            }
        };
        // An empty name selects the plain list endpoint, otherwise the search endpoint; both
        // receive page_no and page_size as strings, e.g. "1" and "10".
        if(TextUtils.isEmpty(name)){
            RequestApi.getPublicCarList(lng, lat, type, isList, version, page_no+"", page_size+"", resultListener, context);
        }else{
            RequestApi.getPublicCarSearchList(lng, lat, name, type, isList, version, page_no+"", page_size+"", resultListener, context);
        }
    }
}
