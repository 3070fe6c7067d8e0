/*
 * Loads and shows the current user's payment records for one year, grouped into months with the
 * latest month first. The flow runs fresh, then getYear, then requestData, then initDataList, then
 * initAdapter. fresh checks the network, getYear fetches the selectable year range and wires the
 * year dropdown, and requestData queries the records and sorts each entry into one of twelve month
 * lists. initDataList stacks the non-empty months into dataList, and initAdapter binds it with a
 * nested adapter per month. A failed request, or a 40001 response, restarts the chain through
 * fresh once; later failures show the busy panel. Picking a year in the dropdown repeats only
 * requestData.
 */
package com.sydatro.yiwu.service.activity.pymentrecords;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.utils.DisplayUtil;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.GetYear;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.paymentRecordsInfoRes;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.LinearLayoutForListView;
import com.sydatro.yiwu.service.widget.SpinerPopWindow;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PymentRecordsActivity extends BaseActivity {

    /**
     * Outer list adapter: each item is one month's list of payment entries, rendered with a nested
     * AdapterForListView.
     */
    private SmartAdapter<List<paymentRecordsInfoRes.ResultlistBean>> adapter;

    private ListView listview;

    /**
     * Failure counter shared by getYear and requestData, including 40001 responses. The first
     * failure re-runs fresh; any later one shows rl_busy. Nothing shown resets it, so the
     * automatic retry happens at most once per activity instance.
     */
    private int requestTime = 0;
    private TextView tv_year;
    private LinearLayout ll_year;
    /**
     * Years from nowYear down to earliestYear, newest first. A dropdown click position indexes
     * straight into this list.
     */
    private List<String> yearlist = new ArrayList<>();
    private SpinerPopWindow<String> mSpinerPopWindow;
    /**
     * Status bar height in pixels, read from the system dimen; it stays 0 if that resource is not
     * found. It is subtracted when sizing the year popup.
     */
    private int statusBarHeight1 = 0;
    /**
     * The twelve month buckets. initList replaces them before every fill, and requestData routes
     * each entry by the last two characters of jfsj.
     */
    private List<paymentRecordsInfoRes.ResultlistBean> OneList;//一月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> TwoList;//二月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> ThreeList;//三月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> FourList;//四月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> FiveList;//五月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> SixList;//六月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> SevenList;//七月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> EightList;//八月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> NineList;//九月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> OctList;//十月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> NovList;//十一月缴费列表
    private List<paymentRecordsInfoRes.ResultlistBean> DecList;//十二月缴费列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because fresh and the requests use listview, tv_year
        // and context.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pyment_records);
        initView();
        initData();
    }

    private void initView() {
        // context is assigned here and reused by every later request, adapter and popup.
        context = this;
        setBarTittle("缴费记录");
        listview = findViewById(R.id.listview);
        tv_year = findViewById(R.id.tv_year);
        ll_year = findViewById(R.id.ll_year);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(UserInfo.getInstance().getName());
        // The card number line is shown only when the card type is "1"; otherwise it is hidden
        // entirely.
        if (UserInfo.getInstance().getCardType().equals("1")) {
            TextView card_no = findViewById(R.id.card_no);
            card_no.setText("卡号:" + UserInfo.getInstance().getCardnoFront());
        } else {
            View card_num = findViewById(R.id.card_no);
            card_num.setVisibility(View.GONE);
        }
        // The avatar is set only when the stored image string is non-empty and not the literal
        // text "null"; otherwise the layout default stays.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUserPng())
                && !(UserInfo.getInstance().getUserPng().equals("null"))) {
            CircleImageView iv = (CircleImageView) findViewById(R.id.iv_head);
            //将字符串转成Bitmap并设置为头像
            iv.setImageBitmap(DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng()));
        }
    }

    private void initData() {
        // fresh ignores its View argument, so a blank View is enough to start the first load.
        fresh(new View(context));
    }

    /**
     * Months for the current year, latest first. It is cleared and refilled on every successful
     * query, and the adapter receives this same list object.
     */
    private List<List<paymentRecordsInfoRes.ResultlistBean>> dataList = new ArrayList<>();

    private void initAdapter(List<List<paymentRecordsInfoRes.ResultlistBean>> list) {

        // A new SmartAdapter is built on each successful query rather than reusing the old one.
        adapter = new SmartAdapter<List<paymentRecordsInfoRes.ResultlistBean>>(context, list, R.layout.item_payment_records) {

            @Override
            public void makeItemView(int position, int itemType, com.sydatro.yiwu.service.widget.ViewHolder holder, List<paymentRecordsInfoRes.ResultlistBean> infoList) {

                TextView tv_year = (TextView) holder.getView(R.id.tv_year);
                // The month heading comes from the first entry. get(0) always finds one, because
                // initDataList adds only non-empty month lists.
                tv_year.setText(toYearMonth(infoList.get(0).getJfsj()));

                LinearLayoutForListView linearLayoutForListView = (LinearLayoutForListView) holder.getView(R.id.item_linearlayout);
                // Each bound row gets its own inner adapter over that month's entries.
                AdapterForListView adapter = new AdapterForListView(context, infoList);
                linearLayoutForListView.setAdapter(adapter);

            }
        };
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getYear() {
        // The year picker stays hidden until the year range arrives. The progress dialog started
        // here is stopped by requestData's finally block or by a failure branch.
        ll_year.setVisibility(View.GONE);
        startProgressDialog();
        RequestApi.getYear("1", YiUtil.getVersion(context), "1000", new ResultListener() {
            @Override
            public void onFailure(String msg, String data) {
                requestTime++;
                // A first failure (requestTime becomes 1) retries through fresh; a second one
                // gives up and shows the busy panel.
                if (requestTime <= 1) {
                    fresh(new View(context));
                } else {
                    stopProgressDialog();
                    listview.setVisibility(View.GONE);
                    setVisible(R.id.rl_busy);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                GetYear info = Util.decodeJSON(data, GetYear.class);
                // Only resultCode 200 is accepted; any other code shows the busy panel without
                // querying records.
                if (info.getResultCode() == 200) {
                    ll_year.setVisibility(View.VISIBLE);
                    int nowYear = info.getData().getNowYear();
                    int earliestYear = info.getData().getEarliestYear();
                    yearlist.clear();
                    // Example: with nowYear N and earliestYear N-2, yearlist becomes N, N-1, N-2.
                    // If earliestYear is greater than nowYear, the list stays empty.
                    for (int i = nowYear; i >= earliestYear; i--) {
                        yearlist.add(i + "");
                    }
                    //状态栏的高度
                    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    // getIdentifier returns 0 when the dimen does not exist; in that case the
                    // previous height, initially 0, is kept.
                    if (resourceId > 0) {
                        statusBarHeight1 = context.getResources().getDimensionPixelSize(resourceId);
                    }
                    ll_year.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is rebuilt on every click and receives the year currently
                            // shown, plus the shared itemClickListener.
                            mSpinerPopWindow = new SpinerPopWindow<String>(context, yearlist, itemClickListener, tv_year.getText().toString());
                            // Converting the screen width to dp and back gives roughly the full
                            // screen width, subject to rounding in the two conversions.
                            mSpinerPopWindow.setWidth(DisplayUtil.dp2px(context, DisplayUtil.px2dp(context, DisplayUtil.getScreenWidth(context))));
                            // The popup height runs from ll_year's getBottom value to the screen
                            // height, less the status bar.
                            mSpinerPopWindow.setHeight(DisplayUtil.getScreenHeight(context) - ll_year.getBottom() - statusBarHeight1);
                            mSpinerPopWindow.showAsDropDown(ll_year);
                        }
                    });
                    // Records are queried only after the year range loads. The year sent is
                    // tv_year's current text, which this method does not set.
                    requestData();
                } else {
                    stopProgressDialog();
                    listview.setVisibility(View.GONE);
                    setVisible(R.id.rl_busy);
                }
            }
        }, context);
    }


    /**
     * Runs when a year is picked: it shows the year, rechecks the network, and re-queries records
     * for that year. requestTime is left unchanged.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            // Setting tv_year before requestData matters, because requestData reads the year from
            // this view.
            tv_year.setText(yearlist.get(position));
            listview.setVisibility(View.GONE);
            setVisible();
            if (!isNetwork()) {
                listview.setVisibility(View.GONE);
                setVisible(R.id.rl_noweb);
                return;
            }
            listview.setVisibility(View.VISIBLE);
            startProgressDialog();
            requestData();
        }
    };


    /**
     * 请求网络
     */
    private void requestData() {

        // Keys and values line up by index: shbzh, TradeCode with the fixed code 30002, and year
        // with tv_year's text.
        String[] name = {"shbzh", "TradeCode", "year"};
        String[] valur = {UserInfo.getInstance().getShbzhAfter(), "30002", tv_year.getText().toString()};
        RequestApi.shebaoQuery(UserInfo.getInstance().getAccess_token(), Util.buildJson(name, valur), "1", new ResultListener() {
            @Override
            public void onFailure(String msg, String data) {
                requestTime++;
                if (requestTime <= 1) {
                    fresh(new View(context));
                } else {
                    stopProgressDialog();
                    listview.setVisibility(View.GONE);
                    setVisible(R.id.rl_busy);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {

                try {
                    JSONObject object = new JSONObject(data);
                    //返回码40001时重新加载一次
                    if (object.getString("resultCode").equals("40001")) {
                        // A 40001 result counts as a failure and shares the single retry with the
                        // other failure paths. The finally block still runs after this return.
                        requestTime++;
                        if (requestTime <= 1) {
                            fresh(new View(context));
                        } else {
                            listview.setVisibility(View.GONE);
                            setVisible(R.id.rl_busy);
                        }
                        return;
                    }

                    paymentRecordsInfoRes res = Util.decodeJSON(data, paymentRecordsInfoRes.class);
                    // Success is judged by the string "true" in the decoded response, not by
                    // resultCode.
                    if (res.getSuccess().equals("true")) {
                        initList();
                        dataList.clear();
                        List<paymentRecordsInfoRes.ResultlistBean> list = res.getResultlist();
                        for (paymentRecordsInfoRes.ResultlistBean bean : list) {
                            // The month is taken from the last two characters of jfsj. For
                            // example, an entry whose jfsj ends in "07" goes to SevenList. Entries
                            // with any other ending match no branch and are dropped.
                            if (bean.getJfsj().endsWith("01")) {
                                OneList.add(bean);
                            } else if (bean.getJfsj().endsWith("02")) {
                                TwoList.add(bean);
                            } else if (bean.getJfsj().endsWith("03")) {
                                ThreeList.add(bean);
                            } else if (bean.getJfsj().endsWith("04")) {
                                FourList.add(bean);
                            } else if (bean.getJfsj().endsWith("05")) {
                                FiveList.add(bean);
                            } else if (bean.getJfsj().endsWith("06")) {
                                SixList.add(bean);
                            } else if (bean.getJfsj().endsWith("07")) {
                                SevenList.add(bean);
                            } else if (bean.getJfsj().endsWith("08")) {
                                EightList.add(bean);
                            } else if (bean.getJfsj().endsWith("09")) {
                                NineList.add(bean);
                            } else if (bean.getJfsj().endsWith("10")) {
                                OctList.add(bean);
                            } else if (bean.getJfsj().endsWith("11")) {
                                NovList.add(bean);
                            } else if (bean.getJfsj().endsWith("12")) {
                                DecList.add(bean);
                            }
                        }
                        // dataList was cleared just above, so it holds only this year's months,
                        // ordered December to January.
                        initDataList();
                        initAdapter(dataList);
                        // With no entries at all, the no-data panel is shown with its own button
                        // hidden.
                        if (dataList.size() == 0) {
                            listview.setVisibility(View.GONE);
                            setVisible(R.id.rl_nodata);
                            TextView mTv_Nodata = findViewById(R.id.tv_nodata);
                            mTv_Nodata.setText("没有数据,请重新选择");
                            Button mBtn_NoData = findViewById(R.id.btn_nodata);
                            mBtn_NoData.setVisibility(View.GONE);
                        }
                    } else {
                        listview.setVisibility(View.GONE);
                        // Codes 5001 and 5002 show the server's message through setBusyMsg; any
                        // other code shows the generic busy panel.
                        if ("5001".equals(res.getResultCode()) || "5002".equals(res.getResultCode())) {
                            setBusyMsg(res.getMessage());
                        } else {
                            setVisible(R.id.rl_busy);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here falls back to the busy panel. This includes a missing
                    // resultCode key, bad JSON, or null fields during grouping.
                    listview.setVisibility(View.GONE);
                    setVisible(R.id.rl_busy);
                } finally {
                    stopProgressDialog();
                }
            }
        }, this);
    }


    /**
     * Renders the payment entries of a single month, one row per ResultlistBean.
     */
    public class AdapterForListView extends BaseAdapter {
        private LayoutInflater inflater;
        private List<paymentRecordsInfoRes.ResultlistBean> info;

        public AdapterForListView(Context context, List<paymentRecordsInfoRes.ResultlistBean> info) {
            inflater = LayoutInflater.from(context);
            this.info = info;
        }

        @Override
        public int getCount() {
            return info.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns the position itself, not the bean; getView reads beans from info
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflated rows are reused through the tag, so the view lookups happen only once per
            // row view.
            if (view == null) {
                view = inflater.inflate(R.layout.item_payment_records_detail, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_medical_number = (TextView) view.findViewById(R.id.tv_medical_number);
                viewHolder.tv_medical_status = (TextView) view.findViewById(R.id.tv_medical_status);
                viewHolder.tv_basic_payment_one = (TextView) view.findViewById(R.id.tv_basic_payment_one);
                viewHolder.tv_basic_payment_detail_one = (TextView) view.findViewById(R.id.tv_basic_payment_detail_one);
                viewHolder.tv_medical_insurance = (TextView) view.findViewById(R.id.tv_medical_insurance);
                viewHolder.view = view.findViewById(R.id.view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            if (i == info.size() - 1) {
                // The divider view is hidden for the month's last entry.
                viewHolder.view.setVisibility(View.GONE);
            }
            DecimalFormat df = new DecimalFormat("######0.00");
            // The total adds employer and personal amounts through add and formats them to two
            // decimals. The text "0.00" is then replaced, so 0 + 0 is shown as "0" instead of
            // "0.00".
            viewHolder.tv_medical_number.setText(info.get(i).getXzmc() + "     " + (df.format(add(Double.valueOf(info.get(i).getDwjf()), Double.valueOf(info.get(i).getGrjf())))).replace("0.00", "0"));
            //判断缴费是否到账
            if (!(TextUtils.isEmpty(info.get(i).getJfStatus())) && info.get(i).getJfStatus().equals("0")) {
                // The status text and red background are applied only when jfStatus is exactly
                // "0"; other values keep the layout's default status.
                viewHolder.tv_medical_status.setText("未到账");
                viewHolder.tv_medical_status.setBackgroundResource(R.drawable.shape_red);
            }

            viewHolder.tv_basic_payment_one.setText("缴费基数" + info.get(i).getJfjs());
            // The employer and personal amounts are shown as the raw strings from the response,
            // unlike the formatted total above.
            viewHolder.tv_basic_payment_detail_one.setText("其中单位缴费" + info.get(i).getDwjf() + "         个人缴费" + info.get(i).getGrjf());
            viewHolder.tv_medical_insurance.setText(info.get(i).getJfdw());
            return view;
        }

        class ViewHolder {
            TextView tv_medical_number;
            TextView tv_medical_status;
            TextView tv_basic_payment_one;
            TextView tv_basic_payment_detail_one;
            TextView tv_medical_insurance;
            View view;
        }
    }

    /**
     * 力求精准的确定浮点数的运算，我们需要使用BigDecimal类来表示
     * 加
     */
    public Double add(Double d1, Double d2) {
        // Building each BigDecimal from toString uses the double's shortest decimal form, so 0.1 +
        // 0.2 gives 0.3 rather than 0.30000000000000004. The sum is then converted back to a
        // double.
        BigDecimal b1 = new BigDecimal(d1.toString());
        BigDecimal b2 = new BigDecimal(d2.toString());
        return b1.add(b2).doubleValue();

    }

    private void initList() {
        // New lists on every successful query keep entries from a previous year or query from
        // piling up in the buckets.
        OneList = new ArrayList<>();
        TwoList = new ArrayList<>();
        ThreeList = new ArrayList<>();
        FourList = new ArrayList<>();
        FiveList = new ArrayList<>();
        SixList = new ArrayList<>();
        SevenList = new ArrayList<>();
        EightList = new ArrayList<>();
        NineList = new ArrayList<>();
        OctList = new ArrayList<>();
        NovList = new ArrayList<>();
        DecList = new ArrayList<>();
    }

    private void initDataList() {
        // Months are appended from December down to January, so the latest month appears first,
        // and empty months are skipped.
        if (DecList.size() != 0) {
            dataList.add(DecList);
        }
        if (NovList.size() != 0) {
            dataList.add(NovList);
        }
        if (OctList.size() != 0) {
            dataList.add(OctList);
        }
        if (NineList.size() != 0) {
            dataList.add(NineList);
        }
        if (EightList.size() != 0) {
            dataList.add(EightList);
        }
        if (SevenList.size() != 0) {
            dataList.add(SevenList);
        }
        if (SixList.size() != 0) {
            dataList.add(SixList);
        }
        if (FiveList.size() != 0) {
            dataList.add(FiveList);
        }
        if (FourList.size() != 0) {
            dataList.add(FourList);
        }
        if (ThreeList.size() != 0) {
            dataList.add(ThreeList);
        }
        if (TwoList.size() != 0) {
            dataList.add(TwoList);
        }
        if (OneList.size() != 0) {
            dataList.add(OneList);
        }
    }


    /**
     * 点击刷新按钮
     */
    public void fresh(View v) {
        // Entry point for the first load, for automatic retries and for the refresh button.
        // Without a network it shows rl_noweb and stops; otherwise it starts getYear, which leads
        // on to requestData.
        listview.setVisibility(View.GONE);
        setVisible();
        if (!isNetwork()) {
            listview.setVisibility(View.GONE);
            setVisible(R.id.rl_noweb);
            return;
        }
        listview.setVisibility(View.VISIBLE);
        getYear();
    }


}
