/*
 * Shows the details of one medical-insurance expense record passed in by the previous screen.
 * initView reads that record from the intent and sets the screen title, then requestData sends one
 * query built from the record's fields. The asynchronous callback fills the header text views from
 * the first row of the response and the cost list from all rows. The record is kept in the field
 * data, which requestData reads, so initView must set it before the request starts.
 */
package com.sydatro.yiwu.service.activity.medical;

import android.os.Bundle;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.MedicalConTwoInfo;
import com.sydatro.yiwu.service.model.OutPatientDetailInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.NoScrollListView;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.util.List;

public class OutpatientDetailActivity extends BaseActivity {

    private MedicalConTwoInfo.ResultlistBean data;
    private SmartAdapter<OutPatientDetailInfo.ResultlistBean> adapter;
    private NoScrollListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient_detail);
        initView();
    }

    private void initView() {
        listView = (NoScrollListView) findViewById(R.id.listView);
        // The record comes in as the serializable extra "data". A Ybxflx value of "1" selects the
        // outpatient title and any other value selects the inpatient title.
        data = (MedicalConTwoInfo.ResultlistBean) getIntent().getSerializableExtra("data");
        if (data.getYbxflx().equals("1")) {
            setBarTittle("门诊详情");
        } else {
            setBarTittle("住院详情");
        }
        requestData();
    }

    /**
     * The request is skipped with a toast when there is no network, so the screen stays empty
     * until it is reopened.
     */
    public void requestData() {
        if (!isNetwork()) {
            ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
            return;
        }
        String xf = "";
        String lx = "";
        // This is the same test as the title: "1" sends TradeCode "30009" with xfType "1", and any
        // other value sends "30010" with "2".
        if (data.getYbxflx().equals("1")) {
            lx = "30009";
            xf = "1";
        } else {
            lx = "30010";
            xf = "2";
        }
        // Keys and values are paired by index, so both arrays must keep the same order and length.
        String[] keys = {"xfCode", "TradeCode", "xfType"};
        String[] values = {data.getYbxfdh(), lx, xf};
        startProgressDialog();
        RequestApi.shebaoQuery("", Util.buildJson(keys, values), "1", new ResultListener() {

            @Override
            public void onFailure(String message, String url) {
                // The dialog is closed first. The toast then reports a generic call failure if the
                // network is available again, or the no-network tip if it is not.
                stopProgressDialog();
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String url, String data) {
                try {
                    OutPatientDetailInfo info = Util.decodeJSON(data,
                            OutPatientDetailInfo.class);
                    // Only the result code "1000" counts as success. Any other code shows the
                    // server's message instead.
                    if (info != null && "1000".equals(info.getResultCode())) {
                        // This guard covers an empty list or a null first row: the screen is
                        // simply left unfilled, with no error.
                        if (info.getResultlist() != null && !info.getResultlist().isEmpty() && info.getResultlist().get(0) != null) {
                            ((TextView) findViewById(R.id.tv_name)).setText(info.getResultlist().get(0).getCbrxm());
                            ((TextView) findViewById(R.id.tv_personal_catagory)).setText(info.getResultlist().get(0).getRylb());
                            ((TextView) findViewById(R.id.tv_id_hospital)).setText(info.getResultlist().get(0).getYyyd());
                            // The type label comes from the response row's own field, not from the
                            // intent record.
                            if (info.getResultlist().get(0).getYibxflx().equals("1")) {
                                ((TextView) findViewById(R.id.tv_type)).setText("门诊");
                            } else {
                                ((TextView) findViewById(R.id.tv_type)).setText("住院");
                            }
                            ((TextView) findViewById(R.id.tv_disease_des)).setText(info.getResultlist().get(0).getJbms());
                            ((TextView) findViewById(R.id.tv_date)).setText(toYearMonthDay(info.getResultlist().get(0).getJzrq()));
                            // The header fields read only element 0, but the whole list goes to
                            // the adapter, one list row per element.
                            initAdapter(info.getResultlist());
                            ((TextView) findViewById(R.id.tv_fee)).setText(info.getResultlist().get(0).getZfy());
                            ((TextView) findViewById(R.id.tv_sum_baoxiao)).setText(info.getResultlist().get(0).getYbbx());
                            ((TextView) findViewById(R.id.tv_fee_cash)).setText(info.getResultlist().get(0).getXjzf());
                        }
                    } else {
                        ToastHelper.showToast(context, info.getMessage());
                    }

                } catch (Exception e) {
                    // Any exception while parsing or filling the views ends in the same generic
                    // failure toast. The finally block closes the dialog on both paths.
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } finally {
                    stopProgressDialog();
                }
            }
        }, this);
    }

    private void initAdapter(List<OutPatientDetailInfo.ResultlistBean> list) {
        adapter = new SmartAdapter<OutPatientDetailInfo.ResultlistBean>(context, list, R.layout.item_outpatient_detail) {

            @Override
            public void makeItemView(int position, int layoutId,
                                     ViewHolder viewHolder, OutPatientDetailInfo.ResultlistBean parent) {
                // An empty project name or amount is shown as "无" so the row never looks blank.
                if (parent.getXmgg().equals("")) {
                    ((TextView) (viewHolder.getView(R.id.project))).setText("无");
                } else {
                    ((TextView) (viewHolder.getView(R.id.project))).setText(parent.getXmgg());
                }
                if (parent.getJe().equals("")) {
                    ((TextView) (viewHolder.getView(R.id.tv_money))).setText("无");
                } else {
                    ((TextView) (viewHolder.getView(R.id.tv_money))).setText(parent.getJe());
                }
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
