/*
 * Shows a paged, pull-to-refresh list of records from RequestApi.getFieldRecord, 10 per page, and
 * opens RecordYidiDetailsActivity when a row is tapped. pageNumber is the shared page cursor.
 * initview, pull-down and an InputFresh event reset it to 1, pull-up advances it, and load's
 * callbacks step it back when a later page fails or returns code 201. A page-1 response replaces
 * recordList and switches the rlNodata view; later pages append. MyAdapter reads recordList
 * directly, so each change to the list is followed by notifyDataSetChanged.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.yidianzhi;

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
 * OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
 */
public class RecordYidiActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.refreshView)
    PullToRefreshListView refreshView;

    /**
     * Starts at 0 but is set to 1 before the first request; afterwards it always holds the page
     * most recently requested.
     */
    int pageNumber = 0;
    Context context = this;

    /**
     * The same list instance is handed to MyAdapter, so the load callbacks change the adapter's
     * data by mutating this list.
     */
    ArrayList<Fieldrecord.DataBean.RecordListBean> recordList = new ArrayList<>();
    MyAdapter myAdapter;
    ListView listView;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;

    /**
     * Runs on the main thread, so it can reload page 1 and touch views directly.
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
        // Binding must follow setContentView so that refreshView and rlNodata exist before
        // initview uses them.
        ButterKnife.bind(this);
        setBarTittle("异地安置登记记录");
        initview();
    }

    private void initview() {
        listView = refreshView.getRefreshableView();
        myAdapter = new MyAdapter(recordList);
        // The adapter is attached before the first load, so the first response only needs to fill
        // recordList and notify.
        listView.setAdapter(myAdapter);
        pageNumber = 1;
        load(pageNumber);
        startProgressDialog();

        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(this);
    }

    /**
     * 按页加载异地安置登记记录，每页10条
     */
    private void load(final int pageNomber) {

        // The listener captures pageNomber, the page this request asked for, which can differ from
        // the field pageNumber by the time the response arrives.
        ResultListener listener = new ResultListener() {
            @Override
            public void onFailure(String failure, String s) {

                stopProgressDialog();
                // The pull indicator is ended on both outcomes, or the list would stay in its
                // refreshing state.
                refreshView.onRefreshComplete();
                // Rolls back only a later page whose request is still the latest. Example: a
                // pull-up moves pageNumber to 3, the request fails, pageNumber returns to 2, and
                // the next pull-up retries page 3. If a pull-down has reset it to 1 in the
                // meantime, the late failure leaves it alone.
                if (pageNomber > 1 && pageNomber == pageNumber) pageNumber--;
                // The toast depends on whether isNetwork() reports a connection.
                if (isNetwork()){
                    ToastHelper.showToast(context, R.string.http_call_fail);
                }else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String s, String data) {

                stopProgressDialog();
                refreshView.onRefreshComplete();
                // The response is decoded as Base to read resultCode, then decoded again as
                // Fieldrecord for the payload on 200.
                Base base = Util.decodeJSON(data, Base.class);
                if (base.getResultCode() == 200) {
                    Fieldrecord fieldrecord = Util.decodeJSON(data, Fieldrecord.class);
                    if (pageNomber == 1) {
                        recordList.clear();
                        // For page 1, the empty view shows when the list is null or has no items.
                        if (fieldrecord.getData().getRecordList()!=null&&fieldrecord.getData().getRecordList().size()>0){
                            rlNodata.setVisibility(View.GONE);
                        }else {
                            rlNodata.setVisibility(View.VISIBLE);
                        }

                    }

                    // A null list on a later page appends nothing, but the adapter is still
                    // notified.
                    if (fieldrecord.getData().getRecordList() != null) {
                        recordList.addAll(fieldrecord.getData().getRecordList());
                    }
                    myAdapter.notifyDataSetChanged();
                } else if (base.getResultCode() == 201) {
                    if (pageNomber == 1) {
                        // On 201 for page 1 the list is cleared and the empty view is shown.
                        recordList.clear();
                        myAdapter.notifyDataSetChanged();
                        rlNodata.setVisibility(View.VISIBLE);
                    } else {
                        // A 201 on a later page is treated as the end of the data. Example: page 4
                        // returns 201, pageNumber goes back to 3, and the next pull-up asks for
                        // page 4 again.
                        if (pageNomber == pageNumber) pageNumber--;
                        ToastHelper.showToast(context, "已经是最后一页了");
                    }
                } else {
                    // Any other result code only shows the server's message; the list and
                    // pageNumber are left as they are.
                    ToastHelper.showToast(context, base.getMessage());
                }

            }
        };
        // The page number and the page size of 10 are sent as strings, together with the stored
        // access token and the app version.
        RequestApi.getFieldRecord(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context), "01", pageNomber + "", "10", listener, context);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        load(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter moves before the request, so pageNumber names the page in flight and the
        // callbacks can compare against it.
        ++pageNumber;
        load(pageNumber);
    }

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
            // Row ids are just positions, so they change when page 1 is reloaded.
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final Fieldrecord.DataBean.RecordListBean bean = (Fieldrecord.DataBean.RecordListBean) getItem(i);
            ViewHolder holder;
            View view = convertView;
            // A new row is inflated only when there is no view to recycle; its child views are
            // cached in a ViewHolder stored as the tag.
            if (null == view) {
                holder = new ViewHolder();
                // Inflating with a null parent means the item root's layout_* attributes are not
                // applied.
                view = LayoutInflater.from(context).inflate(R.layout.fieldrecord_yidianzhi_item, null);
                holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                holder.tv_reMark = (TextView) view.findViewById(R.id.tv_reMark);
                holder.tv_didian = (TextView) view.findViewById(R.id.tv_didian);
                holder.tv_yiyuan = (TextView) view.findViewById(R.id.tv_yiyuan);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_date.setText(bean.getJbsj());
            holder.tv_didian.setText("安置地点：" + bean.getAzdd());
            holder.tv_yiyuan.setText("安置医院：" + bean.getAzyy());
            holder.tv_time.setText("安置时间：" + bean.getStartTime() + " - " + bean.getEndTime());
            holder.tv_reMark.setText(bean.getRemark());

            // TextUtils.isEmpty covers both null and "", so a missing remark hides its line
            // instead of leaving a blank gap.
            holder.tv_reMark.setVisibility(TextUtils.isEmpty(bean.getRemark())? View.GONE : View.VISIBLE);

            // A new listener is set on every call, which replaces the old one on a recycled row so
            // the tap opens the bean now shown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RecordYidiDetailsActivity.class);
                    // The apply id and the getShzt value go to the details screen under the keys
                    // "applyId" and "shtz".
                    intent.putExtra("applyId",bean.getApplyId());
                    intent.putExtra("shtz",bean.getShzt());
                    startActivity(intent);
                }
            });

            return view;
        }

        private class ViewHolder {
            private TextView tv_date, tv_didian, tv_yiyuan, tv_reMark, tv_time;
        }
    }
}
