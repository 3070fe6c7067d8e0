/*
 * Shows a paged, searchable list of designated pharmacies from a remote query, each row with its
 * distance from the user. requestData sends the current keyword, the user's coordinates from
 * MyApplication's statics and the page number with a page size of 15. On success, page 1 replaces
 * dataList and later pages add to it, and then a new adapter is built. Pull-down resets to page 1,
 * pull-up moves to the next page, and the search button stores a new keyword and starts again at
 * page 1. Tapping a row opens FixedPharmacyDetailActivity with that record.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
 * 定点药店
 */
public class FixedPharmacyActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private PullToRefreshListView pl_drug_list;
    private ListView mListView;
    private SmartAdapter<FixedPharmacyInfo.ResultlistBean> adapter;
    private List<FixedPharmacyInfo.ResultlistBean> dataList;
    private Handler mHandler;
    /**
     * One-based page number sent with the next request; it also sets where the list scrolls after
     * a load.
     */
    private int currentPageNo;
    private EditText et_search;
    private ImageView iv_delete;
    private Button btn_sb;
    private Button btn_search;
    /**
     * Sent with every request but changed only by the search button, so typing alone does not
     * change the results.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_catalog_layout);
        currentPageNo = 1;
        initView();
        // fresh never reads its argument, so a throwaway View is enough for the first load.
        fresh(new View(context));
    }

    private void initView() {
        setBarTittle("定点药店");
        mHandler = new Handler();
        dataList = new ArrayList<>();
        pl_drug_list = (PullToRefreshListView) findViewById(R.id.pl_drug_list);
        mListView = pl_drug_list.getRefreshableView();
        // BOTH turns on pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        pl_drug_list.setMode(PullToRefreshBase.Mode.BOTH);
        pl_drug_list.setOnRefreshListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("搜索定点药店");
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_sb = (Button) findViewById(R.id.btn_sb);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping or focusing the field reveals btn_sb, which hides it again and dismisses
                // the keyboard.
                if (btn_sb.getVisibility() != View.VISIBLE) {
                    btn_sb.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (btn_sb.getVisibility() != View.VISIBLE) {
                        btn_sb.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });
        btn_sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_sb.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A new search goes back to page 1 so that the success path clears the old rows.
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
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear icon is shown only while the field has text.
                if (s.length() > 0) {
                    if (iv_delete.getVisibility() != View.VISIBLE) {
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void requestData() {
        // The key and value arrays pair up by position, so they must stay the same length and
        // order. injd takes longitude and inwd takes latitude, which are "0.0" before any fix. The
        // page size "15" must match the 15 used in setSelection.
        String jsondata = Util.buildJson(
                new String[]{"ddyljgmc", "type", "injd", "inwd", "pageNo", "pageSize", "TradeCode"},
                new String[]{keyWord, "2", MyApplication.longitude + "", MyApplication.latitude + "", currentPageNo + "", "15", "30014"});
        // Every path ends by closing the pull-to-refresh indicator and the progress dialog; on
        // success that happens in finally.
        RequestApi.shebaoQuery("", jsondata, "1", new ResultListener() {
            @Override
            public void onFailure(String resultCode, String msg) { // 失败
                // 强制closeRefresh
                pl_drug_list.onRefreshComplete();
                stopProgressDialog();
                setVisible(R.id.rl_busy);
            }

            @Override
            public void onSuccess(String msgID, String responds) {
                FixedPharmacyInfo response;
                try {
                    // 处理获取到的服务器数据
                    response = Util.decodeJSON(responds,
                            FixedPharmacyInfo.class);
                    // A null or non-"true" success field leads to the error branch, and a null
                    // field throws into the catch; both end in a status panel.
                    if (response.getSuccess().equals("true")) {
                        // Page 1 replaces the rows and later pages append: page 3 returning 15
                        // rows grows dataList from 30 to 45.
                        if (currentPageNo == 1) {
                            dataList.clear();
                        }
                        if (response.getResultlist() != null) {
                            dataList.addAll(response.getResultlist());
                        }
                        if (dataList != null) {
                            initAdapter(dataList);
                        }
                        // An empty result shows the no-data panel with a search hint and hides its
                        // button.
                        if (dataList.size() == 0) {
                            setVisible(R.id.rl_nodata);
                            ((TextView) findViewById(R.id.tv_nodata)).setText("没有搜索到相关数据，换个条件试试吧");
                            (findViewById(R.id.btn_nodata)).setVisibility(View.GONE);
                        }
                    } else {
                        // For these two result codes the server's own message is shown; any other
                        // failure gets the generic busy panel.
                        if ("5001".equals(response.getResultCode()) || "5002".equals(response.getResultCode())) {
                            setBusyMsg(response.getMessage());
                        } else {
                            setVisible(R.id.rl_busy);
                        }
                    }
                } catch (Exception e) {
                    setVisible(R.id.rl_busy);
                } finally {
                    pl_drug_list.onRefreshComplete();
                    stopProgressDialog();
                }
            }
        }, this);
    }

    private void initAdapter(List<FixedPharmacyInfo.ResultlistBean> list) {
        // A new adapter over the same list is built for each response, which resets the list's
        // scroll position.
        adapter = new SmartAdapter<FixedPharmacyInfo.ResultlistBean>(context, list, R.layout.item_fixed_institution) {

            @Override
            public void makeItemView(int position, int viewType, ViewHolder convertView, FixedPharmacyInfo.ResultlistBean data) {
                View llDistance = convertView.getView(R.id.ll_distance);
                TextView tvName = (TextView) convertView.getView(R.id.tv_name);
                TextView tvAddress = (TextView) convertView.getView(R.id.tv_address);
                TextView tvDistance = (TextView) convertView.getView(R.id.tv_distance);
                tvName.setText(data.getDdyljgmc());
                tvAddress.setText(data.getDz());

                try {
                    // jl is a distance in km. "0.05" shows "<0.1km", "12.345" shows "距离12.3km" and
                    // "1200" shows ">999km". A null or non-numeric value throws, and the catch
                    // hides the text.
                    float jl = Float.parseFloat(data.getJl());
                    tvDistance.setVisibility(View.VISIBLE);
                    if (jl < 0.1f) {
                        tvDistance.setText("<0.1km");
                    } else if (jl > 999f) {
                        tvDistance.setText(">999km");
                    } else {
                        tvDistance.setText("距离" + String.format("%.1f", jl) + "km");
                    }

                    // The distance row stays in the layout but is hidden when the user has no fix
                    // or the record has no coordinates, even if jl parsed.
                    if (MyApplication.longitude == 0d || MyApplication.latitude == 0d || TextUtils.isEmpty(data.getJd()) || TextUtils.isEmpty(data.getWd())) {
                        llDistance.setVisibility(View.INVISIBLE);
                    }else{
                        llDistance.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    tvDistance.setVisibility(View.INVISIBLE);
                }
            }
        };

        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Scrolls to the first row of the newest page: page 3 lands on position (3 − 1) × 15 = 30.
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
        currentPageNo += 1;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions reported by the list are one ahead of dataList indexes, so position 1 maps to
        // index 0 and anything lower is ignored.
        position -= 1;
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(this, FixedPharmacyDetailActivity.class);
        intent.putExtra("data", dataList.get(position));
        startActivity(intent);
    }

    /**
     * 重新加载
     */
    public void fresh(View v) {
        // 重置页面
        setVisible();
        // 判断网络
        if (!isNetwork()) {
            // Without a network, only the no-network panel is shown and no request is sent.
            setVisible(R.id.rl_noweb);
            return;
        }
        // 开启菊花
        startProgressDialog();
        requestData();
    }

    /**
     * 二次加载
     */
    public void freshTwo(View v) {
        // 重置页面
        setVisible();
        // 判断网络
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            return;
        }
        // Same as fresh, but without the progress dialog; the request callbacks still call
        // stopProgressDialog.
        requestData();
    }
}
