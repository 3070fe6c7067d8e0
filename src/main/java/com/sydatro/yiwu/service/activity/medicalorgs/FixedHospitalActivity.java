/*
 * Shows a searchable, paged list of designated hospitals and opens FixedHospitalDetailActivity for
 * a tapped row. Each request sends the keyword, the app's stored longitude and latitude, and the
 * page to RequestApi.shebaoQuery. The adapter is created once in initAdapter over dataList, and
 * each response only changes that list and calls notifyDataSetChanged. requestData checks the
 * network itself and undoes a pull-up's page increment when offline. Each row shows a distance
 * formatted from the item's jl value.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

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
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.FixedPharmacyInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 定点医院
 */
public class FixedHospitalActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener{
    private EditText et_search;
    private Button btn_search;
    private Button btn_sb;
    private ImageView iv_delete;
    private ListView mListView;
    private PullToRefreshListView pl_drug_list;
    private SmartAdapter<FixedPharmacyInfo.ResultlistBean> adapter;
    /**
     * Page sent as pageNo. A pull-up increments it before calling requestData, and requestData
     * steps it back when offline so the next pull-up asks for the same page. For example, pulling
     * up from page 2 while offline goes to 3 and then back to 2.
     */
    private int currentPageNo;
    /**
     * Keyword sent as ddyljgmc. It changes only when the search button is pressed, so paging
     * reuses the last submitted keyword.
     */
    private String keyWord = "";
    /**
     * initAdapter creates this list and the adapter keeps it, so it is only cleared and refilled,
     * never replaced.
     */
    private List<FixedPharmacyInfo.ResultlistBean> dataList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_catalog_layout);
        currentPageNo = 1;
        initView();
        // fresh does not read the View passed here.
        fresh(new View(context));
    }

    private void initView() {
        setBarTittle("定点医院");
        pl_drug_list = (PullToRefreshListView) this.findViewById(R.id.pl_drug_list);
        mListView = pl_drug_list.getRefreshableView();
        pl_drug_list.setMode(PullToRefreshBase.Mode.BOTH);
        pl_drug_list.setOnRefreshListener(this);

        et_search = (EditText) this.findViewById(R.id.et_search);
        et_search.setHint("搜索定点医院");
        iv_delete = (ImageView) this.findViewById(R.id.iv_delete);
        btn_search = (Button) this.findViewById(R.id.btn_search);
        btn_sb = (Button) this.findViewById(R.id.btn_sb);

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_sb.getVisibility() != View.VISIBLE) {
                        btn_sb.setVisibility(View.VISIBLE);
                }
            }
        });

        // Gaining focus shows btn_sb as well, not only a tap. Losing focus leaves btn_sb
        // unchanged.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (btn_sb.getVisibility() != View.VISIBLE) {
                        btn_sb.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setText("");
            }
        });

        btn_sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_sb.setVisibility(View.GONE);
                //隐藏输入键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏输入键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Resetting to page 1 makes the callback replace the previous keyword's rows.
                currentPageNo = 1;
                keyWord = et_search.getText().toString();
                setVisible();
                requestData();
                if (btn_sb.getVisibility() == View.VISIBLE) {
                    btn_sb.setVisibility(View.GONE);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    if (iv_delete.getVisibility() != View.VISIBLE) {
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // initAdapter creates dataList, so it must run before any request callback touches the
        // list. onCreate calls fresh only after initView returns.
        initAdapter();
    }

    public void requestData() {
        // When offline, stops the pull indicator and steps a page greater than 1 back by one, so
        // the failed pull-up's increment is undone. No request is sent.
        if (!isNetwork()) {//当前网络不可用，则不进行请求引导用户检查网络
            ToastHelper.showToast(context,"当前网络不可用，请检查网络设置");
            pl_drug_list.onRefreshComplete();
            if (currentPageNo > 1) currentPageNo--;
            return;
        }
        String[] keys = {"ddyljgmc", "type", "injd", "inwd", "pageNo", "pageSize", "TradeCode"};
        // Coordinates are read from MyApplication's static fields when the request is built. The
        // page size is fixed at 15.
        String[] values = {keyWord, "1", "" + MyApplication.longitude, "" + MyApplication.latitude, "" + currentPageNo, "15", "30014"};
        String encodeString = Util.buildJson(keys, values);
        RequestApi.shebaoQuery("", encodeString, "1", new ResultListener() {
            @Override
            public void onFailure(String errorCode, String msg) {
                pl_drug_list.onRefreshComplete();
                stopProgressDialog();
                setVisible(R.id.rl_busy);
            }

            @Override
            public void onSuccess(String result, String originalString) {
                try {
                    FixedPharmacyInfo fixedHospitalInfo = Util.decodeJSON(originalString, FixedPharmacyInfo.class);
                    if (fixedHospitalInfo.getSuccess().equals("true")) {
                        // Page 1 clears the list and later pages append. For example, page 3's
                        // rows follow the 30 from pages 1 and 2.
                        if (currentPageNo == 1) {
                            dataList.clear();
                        }
                        if (fixedHospitalInfo.getResultlist() != null) {
                            dataList.addAll(fixedHospitalInfo.getResultlist());
                        }
                        if (dataList != null) {
                            // The adapter already holds this same list, so notifying is enough to
                            // show the new rows.
                            adapter.notifyDataSetChanged();
                        }
                        if (dataList.size() == 0) {
                            setVisible(R.id.rl_nodata);
                            TextView textView = (TextView) FixedHospitalActivity.this.findViewById(R.id.tv_nodata);
                            textView.setText("没有搜索到相关数据，换个条件试试吧");
                            Button button = (Button) FixedHospitalActivity.this.findViewById(R.id.btn_nodata);
                            button.setVisibility(View.GONE);
                        }
                    } else {
                        // Result codes 5001 and 5002 show the server's message through setBusyMsg.
                        // Other unsuccessful results show the generic busy view.
                        if ("5001".equals(fixedHospitalInfo.getResultCode()) ||
                                "5002".equals(fixedHospitalInfo.getResultCode())) {
                            setBusyMsg(fixedHospitalInfo.getMessage());
                        } else {
                            setVisible(R.id.rl_busy);
                        }
                    }
                } catch (Exception e) {
                    setVisible(R.id.rl_busy);
                } finally {
                    // Runs on every success path, including a parse error handled above.
                    pl_drug_list.onRefreshComplete();
                    stopProgressDialog();
                }
            }
        }, this);
    }

    private void initAdapter() {
        //定点医院
        dataList = new ArrayList<>();
        adapter = new SmartAdapter<FixedPharmacyInfo.ResultlistBean>(context, dataList, R.layout.item_fixed_institution) {
            @Override
            public void makeItemView(int position, int customPosition, ViewHolder holder, FixedPharmacyInfo.ResultlistBean item) {
                View ll_distance = holder.getView(R.id.ll_distance);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                TextView tv_distance = (TextView) holder.getView(R.id.tv_distance);
                tv_name.setText(item.getDdyljgmc());
                tv_address.setText(item.getDz());
                try {
                    // A null or non-numeric jl makes parseFloat throw, and the catch then hides
                    // tv_distance.
                    float distance = Float.parseFloat(item.getJl());
                    tv_distance.setVisibility(View.VISIBLE);
                    // For example, 0.05 gives "<0.1km", 1500 gives ">999km", and 12.34 is rounded
                    // to one decimal as "距离12.3km".
                    if (distance < 0.1f) {
                        tv_distance.setText("<0.1km");
                    } else if (distance > 999) {
                        tv_distance.setText(">999km");
                    } else {
                        tv_distance.setText("距离" + String.format("%.1f",distance) + "km");
                    }
                    // The distance block is made invisible, keeping its space, when either app
                    // coordinate is 0 or the item lacks jd or wd. This check runs only when jl
                    // parsed.
                    if (MyApplication.longitude == 0 || MyApplication.latitude == 0 ||
                            TextUtils.isEmpty(item.getJd()) || TextUtils.isEmpty(item.getWd())) {
                        ll_distance.setVisibility(View.INVISIBLE);
                    } else {
                        ll_distance.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    tv_distance.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Runs once, during initView, with currentPageNo at 1, so the selection below is row 0.
        mListView.setAdapter(adapter);
        //设置选择项，第一页的时候，设置选择第一项
        mListView.setSelection((currentPageNo - 1) * 15);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPageNo = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the next page. If offline, requestData undoes this increment.
        currentPageNo++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one to skip the list header. Position 0 becomes -1 and is
        // ignored.
        position = position - 1;//去掉列表头部占用的位置
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(this, FixedHospitalDetailActivity.class);
        intent.putExtra("data", dataList.get(position));
        startActivity(intent);
    }

    /**
     * Shows the no-network panel and stops when offline. Otherwise shows the progress dialog and
     * calls requestData, which checks the network again.
     */
    public void fresh(View view) {
        setVisible();
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            return;
        }
        startProgressDialog();
        requestData();
    }

    /**
     * Behaves like fresh but without the progress dialog.
     */
    public void freshTwo(View view) {
        setVisible();
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            return;
        }
        requestData();
    }
}
