/*
 * Shows a paged list of records fetched through RequestApi.getFieldRecord inside a pull-to-refresh
 * list. The first display, a pull-down and an InputFresh event all reload page 1, which replaces
 * recordList; a pull-up asks for the next page and appends to it. pageNumber holds the last page
 * requested and is shared by the pull handlers and the request callback, which rolls it back when
 * a later page fails. The adapter reads the same recordList instance, so every change is followed
 * by notifyDataSetChanged. Tapping a row opens RecordWaiPaiDetailsActivity for that record.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan;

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

public class RecordWaiPaiActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.refreshView)
    PullToRefreshListView refreshView;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;
    ListView listView;
    MyAdapter myAdapter;
    int pageNumber = 0;//加载的页码
    Context context = this;
    /**
     * Shared by reference with myAdapter and never reassigned, so the adapter always sees its
     * current contents. Only load's callback changes it.
     */
    ArrayList<Fieldrecord.DataBean.RecordListBean> recordList = new ArrayList<>();

    // Called when an InputFresh event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputFresh inputFresh) {
        // Resets to the first page, so a following pull-up asks for page 2. The progress dialog
        // stays up until the callback stops it.
        pageNumber = 1;
        load(1);
        startProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordyidi);
        // Binding must follow setContentView so refreshView and rlNodata exist before initview
        // uses them.
        ButterKnife.bind(this);
        setBarTittle("外派人员登记记录");
        initview();
    }

    private void initview() {
        listView = refreshView.getRefreshableView();
        myAdapter = new MyAdapter(recordList);
        listView.setAdapter(myAdapter);
        pageNumber = 1;
        load(1);
        startProgressDialog();
        // BOTH enables pulling down and pulling up, which this listener routes to
        // onPullDownToRefresh and onPullUpToRefresh.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(this);
    }

    /**
     * pageNomber is the page this request is for, captured by the callback. pageNumber may have
     * moved on by the time the answer arrives, so the two are compared before any rollback.
     */
    private void load(final int pageNomber) {
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onFailure(String ret, String msg) {
                stopProgressDialog();
                // Undoes the increment made by onPullUpToRefresh, but only if no newer request has
                // changed pageNumber since. For example, pulling up from 2 asks for 3; on failure
                // pageNumber returns to 2, so the next pull-up asks for 3 again. Page 1 is never
                // rolled back.
                if (pageNomber > 1 && pageNumber == pageNomber) {
                    pageNumber--;
                }
                refreshView.onRefreshComplete();
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String respObj, String content) {
                stopProgressDialog();
                refreshView.onRefreshComplete();
                // The body is parsed twice: first as Base to read the result code and message,
                // then, on 200 only, as Fieldrecord for the records.
                Base base = Util.decodeJSON(content, Base.class);
                if (base.getResultCode() == 200) {
                    Fieldrecord fieldrecord = Util.decodeJSON(content, Fieldrecord.class);
                    // Page 1 replaces the whole list and decides the empty view from this response
                    // alone; later pages only append.
                    if (pageNomber == 1) {
                        recordList.clear();
                        if (fieldrecord.getData().getRecordList() != null&&fieldrecord.getData().getRecordList().size()>0) {
                            rlNodata.setVisibility(View.GONE);
                         } else {
                            rlNodata.setVisibility(View.VISIBLE);
                         }
                    } 
                    if (fieldrecord.getData().getRecordList() != null) {
                        recordList.addAll(fieldrecord.getData().getRecordList());
                    }
                    myAdapter.notifyDataSetChanged();
                } else if (base.getResultCode() == 201) {
                    // On 201, page 1 empties the list and shows the empty view. For a later page
                    // only a toast is shown, and pageNumber keeps its increment.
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
                    // Any other code gets the same rollback rule as a failure, and the server's
                    // message is shown.
                    if (pageNomber > 1 && pageNumber == pageNomber) {
                        pageNumber--;
                    }
                    ToastHelper.showToast(context, base.getMessage());
                }
            }
        };
        // The page number is sent as a string; the other literal arguments are the same on every
        // call.
        RequestApi.getFieldRecord(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context), "03", pageNomber + "", "10", resultListener, context);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        load(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The increment comes before the request so pageNumber names the page in flight, and the
        // callback undoes it if that page fails.
        ++pageNumber;
        load(pageNumber);
    }

    private class MyAdapter extends BaseAdapter {

        /**
         * This is recordList itself, not a copy, so getCount follows its size after each
         * notifyDataSetChanged.
         */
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Fieldrecord.DataBean.RecordListBean recordListBean = (Fieldrecord.DataBean.RecordListBean) getItem(position);
            ViewHolder mHolder;
            // Row views are inflated once and then recycled. The ViewHolder stored in the tag
            // avoids repeated findViewById calls on reused rows.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fieldrecord_yidianzhi_item, null);

                mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                mHolder.tv_reMark = (TextView) convertView.findViewById(R.id.tv_reMark);
                mHolder.tv_didian = (TextView) convertView.findViewById(R.id.tv_didian);
                mHolder.tv_yiyuan = (TextView) convertView.findViewById(R.id.tv_yiyuan);
                mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(mHolder);

            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.tv_date.setText(recordListBean.getJbsj());
            mHolder.tv_didian.setText("外派地点：" + recordListBean.getAzdd());
            mHolder.tv_yiyuan.setText("安置医院：" + recordListBean.getAzyy());
            mHolder.tv_time.setText("外派时间：" + recordListBean.getStartTime() + " - " + recordListBean.getEndTime());
            mHolder.tv_reMark.setText(recordListBean.getRemark());
            // Visibility is set on every bind, so a recycled row that showed a remark hides it
            // when the new record's remark is null or empty.
            mHolder.tv_reMark.setVisibility( TextUtils.isEmpty( recordListBean.getRemark())?View.GONE:View.VISIBLE);
            // A fresh listener is set on every bind, so a recycled row opens the record it now
            // shows rather than the one it first held.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, RecordWaiPaiDetailsActivity.class);
                    it.putExtra("applyId", recordListBean.getApplyId());
                    it.putExtra("shtz", recordListBean.getShzt());
                    startActivity(it);

                }
            });

            return convertView;
        }

        private class ViewHolder {
            private TextView tv_date;
            private TextView tv_yiyuan;
            private TextView tv_time;
            private TextView tv_didian;
            private TextView tv_reMark;
        }
    }
}
