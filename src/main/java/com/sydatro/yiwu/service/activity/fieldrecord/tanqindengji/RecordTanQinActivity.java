/*
 * Shows a paged, pull-to-refresh list of records fetched through RequestApi.getFieldRecord, with a
 * no-data panel when page one is empty. initview loads page one. Pulling down resets the page to
 * 1, pulling up advances it, and an InputFresh event also reloads page one. Each load callback
 * replaces the list on page one and appends on later pages. The shared pageNumber is rolled back
 * when a later page fails, so the next pull retries that page. The adapter reads the same
 * recordList, so changes appear after notifyDataSetChanged, and tapping a row opens the detail
 * screen for that record.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.Fieldrecord;
import com.sydatro.yiwu.service.model.InputFresh;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as its own refresh listener, receiving both pull-down and pull-up callbacks.
 */
public class RecordTanQinActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.refreshView)
    PullToRefreshListView refreshView;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;

    ListView listView;
    /**
     * The page most recently requested, counted from 1 once initview runs; the pull callbacks and
     * failure rollbacks change it.
     */
    int pageNumber = 0;
    MyAdapter myAdapter;
    Context context = this;
    /**
     * The same instance is handed to the adapter, so it must be changed in place, never
     * reassigned.
     */
    ArrayList<Fieldrecord.DataBean.RecordListBean> recordList = new ArrayList<>();

    /**
     * Runs on the main thread, so it can touch the list and the dialog directly; it restarts from
     * page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputFresh event) {
        pageNumber = 1;
        load(pageNumber);
        startProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordyidi);
        ButterKnife.bind(this);
        setBarTittle("探亲登记记录");
        initview();
    }

    private void initview() {
        listView = refreshView.getRefreshableView();
        myAdapter = new MyAdapter(recordList);
        listView.setAdapter(myAdapter);
        pageNumber = 1;
        load(pageNumber);
        startProgressDialog();
        // BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(this);
    }

    /**
     * pageNomber is the page this request asked for; the callbacks compare it with the current
     * pageNumber to tell whether a newer request has replaced it.
     */
    private void load(final int pageNomber) {
        ResultListener listener = new ResultListener() {
            @Override
            public void onFailure(String tag, String err) {
                stopProgressDialog();
                refreshView.onRefreshComplete();
                // Undoes a pull-up only if no other request moved the page meanwhile. For example,
                // a failure for page 3 with pageNumber still 3 sets it to 2, so the next pull-up
                // asks for 3 again.
                if (pageNomber > 1 && pageNumber == pageNomber) {
                    pageNumber--;
                }
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String tag, String ret) {
                stopProgressDialog();
                refreshView.onRefreshComplete();
                Base base = Util.decodeJSON(ret, Base.class);
                // The reply is decoded first as Base to read the result code, and is decoded in
                // full only on 200.
                if (base.getResultCode() == 200) {
                    Fieldrecord fieldrecord = Util.decodeJSON(ret, Fieldrecord.class);
                    // Page one replaces the current rows; the no-data panel depends on whether the
                    // reply held any records.
                    if (pageNomber == 1) {//刷新
                        recordList.clear();
                        if (fieldrecord.getData().getRecordList() == null || fieldrecord.getData().getRecordList().size() <= 0) {
                            rlNodata.setVisibility(View.VISIBLE);
                        } else {
                            rlNodata.setVisibility(View.GONE);
                        }
                    }
                    // Later pages append, and a null record list adds nothing.
                    if (fieldrecord.getData().getRecordList() != null) {
                        recordList.addAll(fieldrecord.getData().getRecordList());
                    }
                    myAdapter.notifyDataSetChanged();
                } else if (base.getResultCode() == 201) {
                    if (pageNomber == 1) {
                        recordList.clear();
                        myAdapter.notifyDataSetChanged();
                        if (recordList == null || recordList.size() <= 0) {
                            rlNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastHelper.showToast(context, "已经是最后一页了");
                    }
                } else {
                    // Any other code is treated like a failure: the page is rolled back under the
                    // same rule and the server's message is shown.
                    if (pageNomber > 1 && pageNumber == pageNomber) {
                        pageNumber--;
                    }
                    ToastHelper.showToast(context, base.getMessage());
                }
            }
        };
        // The page number is sent as a string, and the reply arrives in the listener above.
        RequestApi.getFieldRecord(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context), "02", pageNomber + "", "10", listener, context);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        load(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, and the failure paths undo this if the load
        // fails.
        pageNumber++;
        load(pageNumber);
    }

    /**
     * A view over the activity's recordList; it holds no copy, so counts and items always match
     * the current list.
     */
    private class MyAdapter extends BaseAdapter {
        ArrayList<Fieldrecord.DataBean.RecordListBean> list;

        public MyAdapter(ArrayList<Fieldrecord.DataBean.RecordListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever rows are added or cleared.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Fieldrecord.DataBean.RecordListBean bean = (Fieldrecord.DataBean.RecordListBean) getItem(position);
            ViewHolder vh;
            // New rows are inflated once and their text views cached in a ViewHolder tag; recycled
            // rows reuse that cache.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fieldrecord_yidianzhi_item, null);
                vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                vh.tv_reMark = (TextView) convertView.findViewById(R.id.tv_reMark);
                vh.tv_didian = (TextView) convertView.findViewById(R.id.tv_didian);
                vh.tv_yiyuan = (TextView) convertView.findViewById(R.id.tv_yiyuan);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_date.setText(bean.getJbsj());
            vh.tv_didian.setText("探亲地点：" + bean.getAzdd());
            vh.tv_yiyuan.setText("安置医院：" + bean.getAzyy());
            vh.tv_time.setText("探亲时间：" + bean.getStartTime() + " - " + bean.getEndTime());
            vh.tv_reMark.setText(bean.getRemark());
            // TextUtils.isEmpty treats null as empty, so rows with no remark hide the remark line.
            vh.tv_reMark.setVisibility(TextUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
            // The click handler is set again on every bind, so a recycled row always opens the
            // record it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecordTanQinDetailsActivity.class);
                    intent.putExtra("applyId", bean.getApplyId());
                    // The status from getShzt is passed under the key "shtz", so the detail screen
                    // must read that exact key.
                    intent.putExtra("shtz", bean.getShzt());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_date, tv_reMark, tv_didian, tv_yiyuan, tv_time;
        }
    }
}
