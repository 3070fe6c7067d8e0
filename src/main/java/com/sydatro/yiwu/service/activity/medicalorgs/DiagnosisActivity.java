/*
 * Lists treatment-catalogue entries in 15-row pages from a keyword search and opens a detail
 * screen for a tapped entry. onCreate builds the views and calls fresh, which checks the network,
 * shows the progress dialog and calls requestData. The search button, pull-down and pull-up each
 * set currentPageNo before calling requestData. The response callback clears dataList for page 1
 * and appends to it for later pages, then rebuilds the adapter from that list. currentPageNo,
 * keyWord and dataList are shared by all of these paths, so each caller must set them before it
 * requests.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.DiagnosisInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    private Button btn_sb, btn_search;
    private ImageView iv_delete;
    private EditText et_search;
    private PullToRefreshListView pl_drug_list;
    private ListView mListView;
    private Handler mHandler;
    /**
     * The page number is 1-based and pairs with the page size of 15 sent in requestData.
     */
    private int currentPageNo = 1;
    private SmartAdapter<DiagnosisInfo.ResultlistBean> adapter;
    private List<DiagnosisInfo.ResultlistBean> dataList;
    /**
     * This is updated only when the search button is pressed, so text typed but not submitted is
     * not used by the refresh gestures.
     */
    private String keyWord = "";
    /**
     * 网络访问失败
     */
    private static final int URL_SHEBAO_FAIL = 1;
    /**
     * 网络访问成功
     */
    private static final int URL_SHEBAO_SUCCESS = 0;
    private String result;
    /**
     * For the success message, this handler parses the result field with the same branches as
     * requestData's onSuccess. For the failure message it ends the refresh and shows the busy
     * view. onStop drops any messages still queued for it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case URL_SHEBAO_SUCCESS:
                    try {
                        DiagnosisInfo json = Util.decodeJSON(result, DiagnosisInfo.class);
                        if (json.getSuccess().equals("true")) {
                            // Page 1 replaces the list and later pages append to it, so a pull-up
                            // keeps the rows already loaded.
                            if (currentPageNo == 1) {
                                dataList.clear();
                            }
                            if (json.getResultlist() != null) {
                                dataList.addAll(json.getResultlist());
                            }
                            if (dataList != null) {
                                initAdapter(dataList);
                            }
                            // The no-data view appears only when the accumulated list is empty. An
                            // empty later page therefore leaves the earlier rows on screen.
                            if (dataList.size() == 0) {
                                setVisible(R.id.rl_nodata);
                                ((TextView) findViewById(R.id.tv_nodata)).setText("没有搜索到相关数据，换个条件试试吧");
                                ((Button) (findViewById(R.id.btn_nodata))).setVisibility(View.GONE);
                            }
                        } else if ("5001".equals(json.getResultCode())) {
                            setBusyMsg(json.getMessage());
                        } else if ("5002".equals(json.getResultCode())) {
                            setBusyMsg(json.getMessage());
                        } else {
                            setVisible(R.id.rl_busy);
                        }
                    } catch (Exception e) {

                    } finally {
                        pl_drug_list.onRefreshComplete();
                        stopProgressDialog();
                    }
                    break;
                case URL_SHEBAO_FAIL:
                    pl_drug_list.onRefreshComplete();
                    stopProgressDialog();
                    setVisible(R.id.rl_busy);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_catalog_layout);
        currentPageNo = 1;
        initView();
        // The View argument is never read; a throwaway View satisfies the signature.
        fresh(new View(context));
    }

    private void initView() {
        setBarTittle("诊疗目录");
        mHandler = new Handler();
        dataList = new ArrayList<>();
        pl_drug_list = (PullToRefreshListView) findViewById(R.id.pl_drug_list);
        mListView = pl_drug_list.getRefreshableView();
        // BOTH turns on pull-down (reload page 1) and pull-up (next page), and both are routed to
        // this activity.
        pl_drug_list.setMode(PullToRefreshBase.Mode.BOTH);
        pl_drug_list.setOnRefreshListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入诊疗关键字");
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_sb = (Button) findViewById(R.id.btn_sb);
        // btn_sb is shown when the search field is clicked or gains focus.
        et_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (btn_sb.getVisibility() != View.VISIBLE) {
                    btn_sb.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                if (arg1) {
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
            public void onClick(View arg0) {
                // Pressing btn_sb hides the button itself and then the soft keyboard.
                btn_sb.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                if (imm.isActive()) {
                    // 如果开启
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                if (imm.isActive()) {
                    // 如果开启
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A new search always restarts from page 1 and takes the keyword from the field at
                // this moment.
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

            /*
             * 当edittext内容改变时调用的方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The clear icon is visible only while the field holds text.
                if (s.length() > 0) {
                    if (iv_delete.getVisibility() != View.VISIBLE) {
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void requestData() {
        if (!isNetwork()) {
            // The refresh must be completed here, or the pull animation would keep spinning after
            // an offline gesture.
            pl_drug_list.onRefreshComplete();
            setVisible(R.id.rl_noweb);
            return;
        }
        // The keyword, page number, page size and TradeCode "30013" are paired by index with the
        // values array.
        String[] keys = {"zlmlmc", "pageNo", "pageSize",
                "TradeCode"};
        String[] values = {keyWord,
                "" + currentPageNo, "15", "30013"};
        RequestApi.shebaoQuery("", Util.buildJson(keys, values), "1", new ResultListener() {

            @Override
            public void onFailure(String data, String url) {
                pl_drug_list.onRefreshComplete();
                stopProgressDialog();
                setVisible(R.id.rl_busy);
            }

            @Override
            public void onSuccess(String url, String data) {
                try {
                    DiagnosisInfo json = Util.decodeJSON(data, DiagnosisInfo.class);
                    // Success is the string "true". The codes "5001" and "5002" show the server's
                    // message through setBusyMsg, and any other failure shows the generic busy
                    // view.
                    if (json.getSuccess().equals("true")) {
                        if (currentPageNo == 1) {
                            dataList.clear();
                        }
                        if (json.getResultlist() != null) {
                            dataList.addAll(json.getResultlist());
                        }
                        if (dataList != null) {
                            initAdapter(dataList);
                        }
                        if (dataList.size() == 0) {
                            setVisible(R.id.rl_nodata);
                            ((TextView) findViewById(R.id.tv_nodata)).setText("没有搜索到相关数据，换个条件试试吧");
                            ((Button) (findViewById(R.id.btn_nodata))).setVisibility(View.GONE);
                        }
                    } else if ("5001".equals(json.getResultCode())) {
                        setBusyMsg(json.getMessage());
                    } else if ("5002".equals(json.getResultCode())) {
                        setBusyMsg(json.getMessage());
                    } else {
                        setVisible(R.id.rl_busy);
                    }
                } catch (Exception e) {
                    // A parse or view error also shows the busy view.
                    setVisible(R.id.rl_busy);
                } finally {
                    // The pull animation and progress dialog end on every outcome, including the
                    // first load that fresh started.
                    pl_drug_list.onRefreshComplete();
                    stopProgressDialog();
                }
            }
        }, this);
    }

    private void initAdapter(List<DiagnosisInfo.ResultlistBean> list) {
        // A new adapter is built on every load, which puts the list back at the top.
        adapter = new SmartAdapter<DiagnosisInfo.ResultlistBean>(context, list, R.layout.item_diagnosis) {

            @Override
            public void makeItemView(int position, int layoutId,
                                     ViewHolder viewHolder, DiagnosisInfo.ResultlistBean parent) {
                ((TextView) (viewHolder.getView(R.id.tv_name))).setText(parent.getZlxmmc());
            }
        };
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This scrolls to the first row of the newest page. For example, after page 3 loads, the
        // selection is (3 - 1) * 15 = row 30, the first row of that page.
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
        // The page number is raised before the request, so the callback sees page 2 or higher and
        // appends rows.
        currentPageNo++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(DiagnosisActivity.this, DiagnosisDetailActivity.class);
        // The row id is used as the index into dataList, and the chosen entry is passed on as the
        // serializable extra "data".
        intent.putExtra("data", dataList.get((int) id));
        startActivity(intent);
    }

    public void fresh(View view) {
        setVisible();
        // The network is checked before the dialog opens, so no dialog appears when offline.
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            return;
        }
        startProgressDialog();
        requestData();
    }

    /**
     * Unlike fresh, this opens no progress dialog and leaves the offline case to requestData.
     */
    public void freshTwo(View view) {
        setVisible();
        requestData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
