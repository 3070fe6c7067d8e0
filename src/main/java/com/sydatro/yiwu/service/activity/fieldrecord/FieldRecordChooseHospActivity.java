/*
 * Lets the user build a list of placement hospitals, either by picking rows from a paged server
 * search or by typing a name, and returns that list to the caller. The chosen list,
 * dataListResult, arrives in the "chooseHosp" extra, is shown in the grid through adapterResult,
 * and is returned under the same key by onBackPressed. Search rows live in dataList behind
 * adapter, and each row's select flag mirrors whether a chosen entry has the same yljgbm. Every
 * add or remove path updates both lists and notifies both adapters, and searchData keeps pageNo
 * and lastestSearch so pull-up loads continue the last query.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.ChooseHospital;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Both adapters hold the same bean type, and a search row tapped in the list is added to the
 * chosen list as the same object, so a flag set on it is seen through both lists.
 */
public class FieldRecordChooseHospActivity extends BaseActivity {

    @BindView(R.id.tv_opera)
    TextView tvOpera;
    @BindView(R.id.iv_opera)
    ImageView ivOpera;
    @BindView(R.id.line_opera)
    View lineOpera;
    @BindView(R.id.ll_opera)
    LinearLayout llOpera;
    @BindView(R.id.line_search)
    View lineSearch;
    @BindView(R.id.tv_opera2)
    TextView tvOpera2;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.et_search_clear)
    ImageView etSearchClear;
    @BindView(R.id.rl_inupt_search)
    RelativeLayout rlInuptSearch;
    @BindView(R.id.ll_search_result_tip)
    LinearLayout llSearchResultTip;
    @BindView(R.id.searchListView)
    PullToRefreshListView searchListView;
    @BindView(R.id.btn_input_edit)
    Button btnInputEdit;
    @BindView(R.id.et_input_edit)
    EditText etInputEdit;
    @BindView(R.id.et_input_edit_clear)
    ImageView etInputEditClear;
    @BindView(R.id.ll_input_edit)
    LinearLayout llInputEdit;
    @BindView(R.id.fl_input_edit)
    FrameLayout flInputEdit;
    @BindView(R.id.gridview)
    GriedViewForScrollview gridview;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;

    /**
     * Mode switched by tv_opera2: 1 shows the search box and result list, 2 shows the free-text
     * input; no other value is ever assigned.
     */
    private int type      = 1;               //1是搜索，2是输入
    /**
     * Page to request next; reset to 1 by a new search and advanced only after a page that
     * returned rows, so an empty or failed page is asked for again on the next pull-up.
     */
    private int pageNo    = 1;               //查询第一页需传入1
    /**
     * Sent as the page size string with each request.
     */
    private int pageSize  = 15;              //每页返回条数
    private SmartAdapter<ChooseHospital.DataBean.HospitalListBean> adapter; //数据适配器
    /**
     * Rows of the search pages loaded so far; cleared when page 1 gets code 200 or 201, and by the
     * search clear icon.
     */
    private List<ChooseHospital.DataBean.HospitalListBean> dataList = new ArrayList<>();
    //最后点击搜索的关键字，用于上拉分页时的请求
    private String lastestSearch;
    /**
     * Read from the "yyszs" extra and only forwarded as a query argument in searchData.
     */
    private String yyszs;

    private SmartAdapter<ChooseHospital.DataBean.HospitalListBean> adapterResult; //数据适配器
    /**
     * Chosen hospitals shown in the grid and returned to the caller; every add path refuses once
     * the size has reached 4.
     */
    private ArrayList<ChooseHospital.DataBean.HospitalListBean> dataListResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before any adapter or listener uses them, and the chosen list is filled
        // before adapterResult is attached, so the grid shows the earlier choices on its first
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_record_choosehosp);
        ButterKnife.bind(this);
        setBarTittle("选择安置医院");

        yyszs = getIntent().getStringExtra("yyszs");

        // Entries the caller already chose; the cast expects an ArrayList of this bean, and a
        // missing extra leaves the chosen list empty.
        ArrayList<ChooseHospital.DataBean.HospitalListBean> chooseHosp = (ArrayList<ChooseHospital.DataBean.HospitalListBean>)getIntent().getSerializableExtra("chooseHosp");
        if (chooseHosp != null && chooseHosp.size() > 0) {
            dataListResult.addAll(chooseHosp);
        }

        // Renders each chosen entry with a close icon; the click listener captures this row's
        // bean, so removal works on that object rather than on a position.
        adapterResult = new SmartAdapter<ChooseHospital.DataBean.HospitalListBean>(this, dataListResult, R.layout.item_choose_hosp_result) {
            @Override
            public void makeItemView(int pos, int type, ViewHolder holder, final ChooseHospital.DataBean.HospitalListBean itemData) {
                TextView tvHosp = (TextView)holder.getView(R.id.tv_hosp);
                ImageView iconClose2 = (ImageView)holder.getView(R.id.icon_close2);

                tvHosp.setText(itemData.getYljgmc());

                iconClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes this bean from the chosen list, then clears the select flag on
                        // the search row with the same yljgbm so the result list stops
                        // highlighting it.
                        dataListResult.remove(itemData);
                        adapterResult.notifyDataSetChanged();

                        // Only the first row with an equal yljgbm is cleared, because the loop
                        // breaks on the first match.
                        for(ChooseHospital.DataBean.HospitalListBean listitemData : dataList) {
                            if (listitemData.getYljgbm().equals(itemData.getYljgbm())) {
                                listitemData.setSelect(false);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

                // Runs for every rendered chosen item, so the add button takes the full style when
                // the grid draws with four or more entries and the normal style below that.
                if (dataListResult.size() >= 4) {
                    btnInputEdit.setBackgroundResource(R.drawable.shape_btn4);
                }else{
                    btnInputEdit.setBackgroundResource(R.drawable.shape_btn3);
                }

            }
        };
        gridview.setAdapter(adapterResult);


        // Search row view: a selected row gets a yellow background, white text and a visible check
        // icon; otherwise a white background, dark text and the icon hidden but still taking its
        // space.
        adapter = new SmartAdapter<ChooseHospital.DataBean.HospitalListBean>(this, dataList, R.layout.item_choose_hosp) {
            @Override
            public void makeItemView(int pos, int type, ViewHolder holder, final ChooseHospital.DataBean.HospitalListBean itemData) {
                RelativeLayout rlHosp = (RelativeLayout)holder.getView(R.id.rl_hosp);
                TextView tvHosp = (TextView)holder.getView(R.id.tv_hosp);

                if (itemData.isSelect()) {
                    rlHosp.setBackgroundColor(getResources().getColor(R.color.bg_yellow));
                    tvHosp.setTextColor(getResources().getColor(R.color.white));
                    holder.setVisibility(R.id.icon_select2, View.VISIBLE);
                }else{
                    rlHosp.setBackgroundColor(getResources().getColor(R.color.white));
                    tvHosp.setTextColor(getResources().getColor(R.color.black_3));
                    holder.setVisibility(R.id.icon_select2, View.INVISIBLE);
                }
                tvHosp.setText(itemData.getYljgmc());

            }
        };
        this.searchListView.setAdapter(adapter);

        // Only pull-up does anything; pull-down is left empty, so the list grows page by page but
        // is not reloaded from the top by a gesture.
        this.searchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            // Pages with lastestSearch rather than the box text, so editing the box after a search
            // does not change which query is paged; pageNo already points at the next page.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载下一页的数据
                searchData(lastestSearch);
            }
        });

        this.searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                // A tap toggles: an unselected row must pass the four-entry limit and the name
                // check before it is selected, while a selected row is always deselected.
                final ChooseHospital.DataBean.HospitalListBean itemData = (ChooseHospital.DataBean.HospitalListBean)parent.getItemAtPosition(position);

                //先判断是选择还是取消
                if (!itemData.isSelect()) {
                    // Example: with three chosen, an unselected tap is allowed and makes four; the
                    // next unselected tap stops here with a toast.
                    if (dataListResult.size() >= 4) {
                        ToastHelper.showToast(FieldRecordChooseHospActivity.this, "最多添加4家医院，请删除已选择的医院后再进行输入或选择操作");
                        return;
                    }

                    // Name check against every chosen entry also catches a typed entry, which
                    // carries only a name, that has the same name as this row.
                    boolean exist = false;
                    for(ChooseHospital.DataBean.HospitalListBean item : dataListResult) {
                        if (item.getYljgmc().equals(itemData.getYljgmc())) {
                            exist = true;
                            break;
                        }
                    }
                    if (exist) {
                        ToastHelper.showToast(FieldRecordChooseHospActivity.this, "该医院已添加，请重新选择或录入其他安置医院~");
                        return;
                    }
                }

                if (itemData.isSelect()) {
                    itemData.setSelect(false);
                }else{
                    itemData.setSelect(true);
                }
                // The flag flips only after the checks, so a refused tap leaves the row unchanged.
                adapter.notifyDataSetChanged();

                //增加或着减少
                if (itemData.isSelect()) {
                    // Adding and removing match by yljgbm and skip chosen entries whose code is
                    // empty, so an entry with no code is never taken as this row.
                    boolean exist = false;
                    for(ChooseHospital.DataBean.HospitalListBean item : dataListResult) {
                        if (!TextUtils.isEmpty(item.getYljgbm()) && item.getYljgbm().equals(itemData.getYljgbm())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        dataListResult.add(itemData);
                    }
                }else{
                    // The iterator's remove allows deleting while looping; only the first entry
                    // with the same code is removed.
                    Iterator<ChooseHospital.DataBean.HospitalListBean> it = dataListResult.iterator();
                    while (it.hasNext()) {
                        ChooseHospital.DataBean.HospitalListBean item = it.next();
                        if (!TextUtils.isEmpty(item.getYljgbm()) && item.getYljgbm().equals(itemData.getYljgbm())) {
                            it.remove();
                            break;
                        }
                    }
                }
                // The grid is refreshed for both add and remove so its items and the button style
                // follow the list.
                adapterResult.notifyDataSetChanged();

            }
        });

        //监听输入情况，后续有清空按钮
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the search box has text; the input box below
                // uses the same rule.
                if (TextUtils.isEmpty(s)) {
                    etSearchClear.setVisibility(View.INVISIBLE);
                }else{
                    etSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    etInputEditClear.setVisibility(View.INVISIBLE);
                }else{
                    etInputEditClear.setVisibility(View.VISIBLE);
                }
            }
        });

        // Both boxes share one focus listener, so focusing either closes the mode dropdown the
        // same way the click cases do.
        etSearch.setOnFocusChangeListener(focusChangeListener);
        etInputEdit.setOnFocusChangeListener(focusChangeListener);


    }

    /**
     * Collapses the mode dropdown if open; a visible tv_opera2 marks the open state, and closing
     * restores the input background, hides the separator and turns the arrow down.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                //隐藏选择栏
                if (tvOpera2.getVisibility() == View.VISIBLE) {
                    llOpera.setBackgroundResource(R.drawable.bg_input3);
                    lineSearch.setVisibility(View.GONE);
                    tvOpera2.setVisibility(View.GONE);
                    lineOpera.setVisibility(View.VISIBLE);
                    ivOpera.setImageResource(R.mipmap.icon_down);
                }
            }

        }
    };

    /**
     * One handler for the dropdown, search, add and clear actions, dispatched by view id.
     */
    @OnClick({R.id.ll_opera_click, R.id.tv_opera2, R.id.tv_search, R.id.et_input_edit_clear, R.id.btn_input_edit, R.id.et_search_clear, R.id.et_search, R.id.et_input_edit})
    public void onClick(View v) {
        switch(v.getId()) {
            // A tap on a box that already has focus brings no focus change, so the click closes
            // the dropdown too.
            case R.id.et_input_edit:
                //隐藏选择栏
                if (tvOpera2.getVisibility() == View.VISIBLE) {
                    llOpera.setBackgroundResource(R.drawable.bg_input3);
                    lineSearch.setVisibility(View.GONE);
                    tvOpera2.setVisibility(View.GONE);
                    lineOpera.setVisibility(View.VISIBLE);
                    ivOpera.setImageResource(R.mipmap.icon_down);
                }
                break;
            case R.id.et_search:
                //隐藏选择栏
                if (tvOpera2.getVisibility() == View.VISIBLE) {
                    llOpera.setBackgroundResource(R.drawable.bg_input3);
                    lineSearch.setVisibility(View.GONE);
                    tvOpera2.setVisibility(View.GONE);
                    lineOpera.setVisibility(View.VISIBLE);
                    ivOpera.setImageResource(R.mipmap.icon_down);
                }
                break;
            case R.id.tv_search:
                YiUtil.hideSoftInput(this);
                // Minimum query length is four characters: "abc" is refused while "abcd" searches.
                if (TextUtils.isEmpty(etSearch.getText()) || etSearch.getText().toString().length() < 4) {
                    ToastHelper.showToast(this, "请输入4个及以上字符再进行搜索");
                    return;
                }
                // No search is started once four hospitals are chosen, since no result could then
                // be selected.
                if (dataListResult.size() >= 4) {
                    ToastHelper.showToast(this, "最多添加4家医院，请删除已选择的医院后再进行输入或选择操作");
                    return;
                }

                // Resetting pageNo makes the reply count as page 1, so it replaces the old rows
                // instead of appending.
                pageNo = 1;
                searchData(etSearch.getText().toString());
                break;
            case R.id.tv_opera2:
                YiUtil.hideSoftInput(this);

                // Swaps the mode: the label takes the other name, the old mode's panels are hidden
                // and the new one's shown, and the newly shown box is emptied; returning to search
                // mode also shows the result tip while dataList is kept.
                switch(type) {
                    case 1:
                        type = 2;
                        tvOpera.setText("输入");
                        tvOpera2.setText("搜索");

                        rlInuptSearch.setVisibility(View.GONE);
                        llSearchResult.setVisibility(View.GONE);
                        flInputEdit.setVisibility(View.VISIBLE);
                        llInputEdit.setVisibility(View.VISIBLE);
                        etInputEdit.setText("");
                        break;
                    case 2:
                        type = 1;
                        tvOpera.setText("搜索");
                        tvOpera2.setText("输入");

                        rlInuptSearch.setVisibility(View.VISIBLE);
                        llSearchResult.setVisibility(View.VISIBLE);
                        flInputEdit.setVisibility(View.GONE);
                        llInputEdit.setVisibility(View.GONE);

                        etSearch.setText("");
                        llSearchResultTip.setVisibility(View.VISIBLE);
                        break;
                }

                // Picking an option always closes the dropdown.
                llOpera.setBackgroundResource(R.drawable.bg_input3);
                lineSearch.setVisibility(View.GONE);
                tvOpera2.setVisibility(View.GONE);
                lineOpera.setVisibility(View.VISIBLE);
                ivOpera.setImageResource(R.mipmap.icon_down);

                break;
            // Toggles the dropdown; the open state shows tv_opera2 with the dropdown background
            // and an up arrow.
            case R.id.ll_opera_click:
                YiUtil.hideSoftInput(this);

                if (tvOpera2.getVisibility() == View.VISIBLE) {
                    llOpera.setBackgroundResource(R.drawable.bg_input3);
                    lineSearch.setVisibility(View.GONE);
                    tvOpera2.setVisibility(View.GONE);
                    lineOpera.setVisibility(View.VISIBLE);
                    ivOpera.setImageResource(R.mipmap.icon_down);
                }else{
                    llOpera.setBackgroundResource(R.mipmap.input_dropdown);
                    lineSearch.setVisibility(View.VISIBLE);
                    tvOpera2.setVisibility(View.VISIBLE);
                    lineOpera.setVisibility(View.INVISIBLE);
                    ivOpera.setImageResource(R.mipmap.icon_up);
                }
                break;
            case R.id.btn_input_edit:
                // The limit is checked before the keyboard is hidden, so at four entries the
                // keyboard stays up while the toast shows.
                if (dataListResult.size() >= 4) {
                    ToastHelper.showToast(this, "最多添加4家医院，请删除已选择的医院后再进行输入或选择操作");
                    return;
                }

                YiUtil.hideSoftInput(this);
                if (TextUtils.isEmpty(etInputEdit.getText())) {
                    ToastHelper.showToast(this, "输入安置的医院名称");
                    return;
                }

                // Duplicate names are found by exact String comparison against every chosen entry,
                // including ones picked from search.
                boolean exist = false;
                for(ChooseHospital.DataBean.HospitalListBean item : dataListResult) {
                    if (item.getYljgmc().equals(etInputEdit.getText().toString())) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    ToastHelper.showToast(this, "该医院已添加，请重新选择或录入其他安置医院~");
                    return;
                }

                // A typed entry gets only a name and the select flag; no yljgbm is set here.
                ChooseHospital.DataBean.HospitalListBean tt = new ChooseHospital.DataBean.HospitalListBean();
                tt.setYljgmc(etInputEdit.getText().toString());
                tt.setSelect(true);
                dataListResult.add(tt);
                adapterResult.notifyDataSetChanged();
                // Clearing the box lets the next name be typed right away.
                etInputEdit.setText("");
                break;
            case R.id.et_input_edit_clear:
                etInputEdit.setText("");
                etInputEditClear.setVisibility(View.INVISIBLE);
                break;
            case R.id.et_search_clear:
                etSearch.setText("");
                etSearchClear.setVisibility(View.INVISIBLE);
                // Clearing the search also empties the loaded rows and shows the no-result tip
                // again.
                dataList.clear();
                adapter.notifyDataSetChanged();
                llSearchResultTip.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Requests page pageNo for the keyword and merges the reply into dataList; callers set pageNo
     * first (1 for a new query), and the listener advances it after a page with rows.
     */
    private void searchData(String keyword) {
        // An empty keyword falls back to the box text, so a pull-up before any search uses
        // whatever is typed.
        lastestSearch = TextUtils.isEmpty(keyword) ? etSearch.getText().toString() : keyword;

        startProgressDialog("搜索中...");
        // Arguments in order: token, a fixed "1", app version, query, yyszs, then page number and
        // page size as strings.
        RequestApi.chooseHospital(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(this.context), lastestSearch, yyszs, "" + pageNo, "" + pageSize, new ResultListener() {
            @Override
            public void onFailure(String errCode, String errMsg) {
                // Both callbacks stop the progress dialog and end the pull-up state first, so the
                // list can be pulled again after any reply.
                stopProgressDialog();
                searchListView.onRefreshComplete();

                // A failed call is reported as a server fault when the network is up, and as
                // missing network otherwise.
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                }else{
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String resultCode, String resultMsg) {
                stopProgressDialog();
                searchListView.onRefreshComplete();

                // Code 200 with rows appends a page, 201 ends paging, and any other code shows the
                // server message with the tip.
                ChooseHospital item = Util.decodeJSON(resultMsg, ChooseHospital.class);
                int code = item.getResultCode();
                if (code == 200) {
                    // Clearing only on page 1 lets a new search replace old rows while later pages
                    // append.
                    if (pageNo == 1) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }

                    if (item.getData().getHospitalList() != null && item.getData().getHospitalList().size() > 0) {
                        llSearchResultTip.setVisibility(View.GONE);

                        // Each incoming row's flag is recomputed from the chosen list by yljgbm,
                        // so hospitals already chosen show highlighted in fresh results.
                        for(ChooseHospital.DataBean.HospitalListBean temp : item.getData().getHospitalList()) {
                            temp.setSelect(false);
                            for(ChooseHospital.DataBean.HospitalListBean temp2 : dataListResult) {
                                if (temp.getYljgbm().equals(temp2.getYljgbm())) {
                                    temp.setSelect(true);
                                    break;
                                }
                            }

                            dataList.add(temp);
                        }
                        adapter.notifyDataSetChanged();

                        // Example: a first page of 15 rows moves pageNo from 1 to 2, so the next
                        // pull-up asks for page 2.
                        pageNo++;
                    }else{
                        llSearchResultTip.setVisibility(View.VISIBLE);
                        ToastHelper.showToast(FieldRecordChooseHospActivity.this, item.getMessage());
                    }
                }else if(code == 201) {
                    // On page 1 a 201 reply leaves the list empty and shows the server message; on
                    // later pages rows already exist, so the user is told this is the last page.
                    if (pageNo == 1) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // dataList is assigned once and never set to null, so the size test alone
                    // picks the toast.
                    if (dataList != null && dataList.size() > 0) {
                        ToastHelper.showToast(FieldRecordChooseHospActivity.this, "已经是最后一页了");
                    }else{
                        ToastHelper.showToast(FieldRecordChooseHospActivity.this, item.getMessage());
                    }
                }else{
                    // Other codes keep any loaded rows, show the no-result tip and the server
                    // message.
                    llSearchResultTip.setVisibility(View.VISIBLE);
                    ToastHelper.showToast(FieldRecordChooseHospActivity.this, item.getMessage());
                }
            }
        }, this);
    }

    /**
     * 设置返回键为直接返回
     */
    @Override
    public void onBackPressed() {
        // The keyboard is hidden only when some view holds focus, since its window token is needed
        // for the call.
        InputMethodManager close = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (close.isActive()) {
            if(this.context instanceof Activity && ((Activity)(this.context)).getCurrentFocus() != null) {
                close.hideSoftInputFromWindow(((Activity)(this.context)).getCurrentFocus().getWindowToken(), 0);
            }
        }
        // Back always returns RESULT_OK with the current chosen list, even when nothing changed,
        // so the caller gets "chooseHosp" on every exit through this key.
        Intent data = new Intent();
        data.putExtra("chooseHosp", dataListResult);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
