/*
 * Shows a searchable, paged list of drug catalog entries and opens DragsDetailActivity for a
 * tapped row. Entries are fetched 15 at a time through RequestApi.shebaoQuery. onCreate calls
 * fresh, which checks the network, shows a progress dialog and calls requestData. The search
 * button, pull-down and pull-up each set currentPageNo and then call requestData. Its callback
 * clears dataList on page 1 or appends to it otherwise, rebuilds the adapter over that list, and
 * stops the refresh indicator and the dialog.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.sydatro.yiwu.service.model.DragsCatalogInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品目录
 */
public class DragsCatalogActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private EditText et_search;
    private ImageView iv_delete;
    private Button btn_search;
    private Button btn_sb;
    private PullToRefreshListView pl_drug_list;
    private ListView mListView;
    private SmartAdapter<DragsCatalogInfo.ResultlistBean> adapter;
    private Handler mHandler;
    /**
     * Page number sent as pageNo. A new search or a pull-down resets it to 1, and a pull-up
     * increments it. The callback reads it to choose between replacing and appending rows.
     */
    private int currentPageNo;
    /**
     * Keyword sent as mlmc. It is read from the search box only when the search button is pressed,
     * so pulls keep using the last submitted keyword even if the box has been edited since.
     */
    private String keyWord = "";
    /**
     * Rows from every page loaded for the current keyword. The adapter and onItemClick both read
     * this same list.
     */
    private List<DragsCatalogInfo.ResultlistBean> dataList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_catalog_layout);
        currentPageNo = 1;
        initView();
        // fresh does not read the View passed here; it only fills the parameter.
        fresh(new View(context));
    }

    private void initView() {
        setBarTittle("药品目录");
        mHandler = new Handler();
        dataList = new ArrayList<>();
        pl_drug_list = (PullToRefreshListView) this.findViewById(R.id.pl_drug_list);
        mListView = pl_drug_list.getRefreshableView();
        pl_drug_list.setMode(PullToRefreshBase.Mode.BOTH);
        pl_drug_list.setOnRefreshListener(this);
        et_search = (EditText) this.findViewById(R.id.et_search);
        et_search.setHint("请输入药品关键字");
        iv_delete = (ImageView) this.findViewById(R.id.iv_delete);
        btn_search = (Button) this.findViewById(R.id.btn_search);
        btn_sb = (Button) this.findViewById(R.id.btn_sb);

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search box shows the secondary button. Its own click or a search
                // hides it again.
                if (btn_sb.getVisibility() != View.VISIBLE) {
                        btn_sb.setVisibility(View.VISIBLE);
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
                //隐藏输入键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method reports itself active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏输入键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A new search starts from page 1, so the callback replaces the old keyword's rows
                // instead of appending to them.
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
                // The clear icon stays visible only while the box holds text. Clearing through
                // iv_delete fires this watcher with length 0, which hides the icon again.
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
    }

    public void requestData() {
        String[] keys = {"mlmc", "pageNo", "pageSize", "TradeCode"};
        // The page size is fixed at 15, and initAdapter's scroll offset relies on that size.
        String[] values = {keyWord, "" + currentPageNo, "15", "30012"};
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
                    // A parse failure or a missing success flag throws into the catch, which shows
                    // the busy view. The finally block still stops the refresh indicator and the dialog.
                    DragsCatalogInfo dragsCatalogInfo = Util.decodeJSON(originalString, DragsCatalogInfo.class);
                    if (dragsCatalogInfo.getSuccess().equals("true")) {
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // pull-up from page 2 requests page 3, whose rows follow the 30 already
                        // held.
                        if (currentPageNo == 1) {
                            dataList.clear();
                        }
                        if (dragsCatalogInfo.getResultlist() != null) {
                            dataList.addAll(dragsCatalogInfo.getResultlist());
                        }
                        if (dataList != null) {
                            // Each successful response builds a new adapter that wraps the same
                            // dataList.
                            initAdapter(dataList);
                        }
                        // When no rows are held, the no-data panel appears with a "try other
                        // conditions" message, and its button is hidden.
                        if (dataList.size() == 0) {
                            setVisible(R.id.rl_nodata);
                            TextView textView = (TextView) DragsCatalogActivity.this.findViewById(R.id.tv_nodata);
                            textView.setText("没有搜索到相关数据，换个条件试试吧");
                            Button button = (Button) DragsCatalogActivity.this.findViewById(R.id.btn_nodata);
                            button.setVisibility(View.GONE);
                        }
                    } else {
                        // Result codes 5001 and 5002 show the server's own message through
                        // setBusyMsg. Any other unsuccessful result shows the generic busy view.
                        if ("5001".equals(dragsCatalogInfo.getResultCode()) ||
                                "5002".equals(dragsCatalogInfo.getResultCode())) {
                            setBusyMsg(dragsCatalogInfo.getMessage());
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

    private void initAdapter(List<DragsCatalogInfo.ResultlistBean> dataList) {
        adapter = new SmartAdapter<DragsCatalogInfo.ResultlistBean>(context, dataList, R.layout.item_diagnosis) {
            @Override
            public void makeItemView(int position, int customPosition, ViewHolder holder, DragsCatalogInfo.ResultlistBean item) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(item.getYpmc());
            }
        };
        // setAdapter resets the scroll position, so the selection below moves to the first row of
        // the page just loaded. For page 3 that is row (3 - 1) * 15 = 30.
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //设置选择项，第一页的时候，设置选择第一项
        mListView.setSelection((currentPageNo - 1) * 15);
        mListView.setOnItemClickListener(this);
    }
    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPageNo = 1;
        requestData();
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the next page, and the callback appends its rows to dataList.
        currentPageNo++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DragsDetailActivity.class);
        // The row is looked up by the id the adapter reports, not by position. The entry goes out
        // as a Serializable extra under "data", which DragsDetailActivity casts back.
        intent.putExtra("data", dataList.get((int)id));
        startActivity(intent);
    }

    /**
     * When isNetwork reports no connection, shows the no-network panel and sends nothing.
     * Otherwise shows the progress dialog and requests the current page and keyword. The view
     * argument is not read.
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
