/*
 * Shows a read-only detail page for one relocation registration. It first fills the header with
 * the signed-in user's name, masked phone number and avatar. It then fetches one record by the
 * "applyId" intent extra and copies the record's fields into text views. The hospital entries
 * arrive as strings, are parsed into HospitalListBean items and shown in a grid whose adapter
 * scrolls the page back to the top on each refresh. The screen closes itself when an InputFinish
 * event is delivered on the main thread.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.yidianzhi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.ChooseHospital;
import com.sydatro.yiwu.service.model.FieldDetails;
import com.sydatro.yiwu.service.model.Fieldrecord;
import com.sydatro.yiwu.service.model.InputFinish;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 异地安置详情
 */
public class RecordYidiDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_touxiang)
    CircleImageView ivTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_lianxiren)
    TextView tvLianxiren;
    @BindView(R.id.tv_lianxifangshi)
    TextView tvLianxifangshi;
    @BindView(R.id.tv_anzhididian)
    TextView tvAnzhididian;
    @BindView(R.id.tv_jutidizhi)
    TextView tvJutidizhi;
    @BindView(R.id.tv_anzhiyuanyin)
    TextView tvAnzhiyuanyin;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.tv_huoqufangshi)
    TextView tvHuoqufangshi;
    @BindView(R.id.tv_huoqufangshi_remark)
    TextView tvHuoqufangshi_remark;
    @BindView(R.id.gridview)
    GriedViewForScrollview gridview;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Read from the "fieldrecord_item" intent extra in initView, while the request itself is keyed
     * by the separate "applyId" extra.
     */
    private Fieldrecord.DataBean.RecordListBean fieldrecord_item = null;
    /**
     * Holds the data object of the last successful response and stays null until one arrives.
     */
    private FieldDetails.DataBean bean = null;
    private SmartAdapter<ChooseHospital.DataBean.HospitalListBean> adapterResult;
    /**
     * Backing list handed to adapterResult; entries are appended here and the adapter is then
     * notified, so the grid shows whatever this list holds.
     */
    private ArrayList<ChooseHospital.DataBean.HospitalListBean> dataListResult = new ArrayList<>();

    /**
     * ThreadMode.MAIN makes the delivery run on the UI thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputFinish inputFinish) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordyidi_details);
        // Binding must follow setContentView because the ids are looked up in the inflated layout,
        // and initView relies on the bound fields being non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setBarTittle("异地安置登记");
        fieldrecord_item = (Fieldrecord.DataBean.RecordListBean) getIntent().getSerializableExtra("fieldrecord_item");
        UserInfo userInfo = UserInfo.getInstance();
        tvName.setText(userInfo.getName());
        StringBuilder builder = new StringBuilder(userInfo.getAppMobile());
        // Characters 3 to 7 become five asterisks, so 13812345678 is shown as 138*****678.
        // StringBuilder clamps an end index past the length, so a shorter number loses everything
        // after its third character.
        tvPhone.setText(builder.replace(3, 8, "*****").toString());
        // Falls back to the bundled placeholder image when the stored string does not yield a
        // bitmap.
        Bitmap bitmap = DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng());
        if (bitmap != null) {
            ivTouxiang.setImageBitmap(bitmap);
        } else {
            ivTouxiang.setImageResource(R.mipmap.img_touxiang);
        }
        adapterResult = new SmartAdapter<ChooseHospital.DataBean.HospitalListBean>(RecordYidiDetailsActivity.this, dataListResult, R.layout.item_choose_hosp_result) {
            @Override
            public void makeItemView(int position, int viewType, ViewHolder viewHolder, ChooseHospital.DataBean.HospitalListBean item) {
                TextView tv = (TextView) viewHolder.getView(R.id.tv_hosp);
                ImageView close = (ImageView) viewHolder.getView(R.id.icon_close2);
                // Items here are display-only, so the remove icon in the shared item layout is
                // hidden.
                close.setVisibility(View.GONE);
                tv.setText(item.getYljgmc());

            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                // After each data change the enclosing ScrollView jumps back to its top, so the
                // page is shown from the start once the grid grows.
                scrollview.smoothScrollTo(0, 0);
            }
        };
        gridview.setAdapter(adapterResult);
        String applyId = getIntent().getStringExtra("applyId");

        String apptoken = userInfo.getAccess_token();
        startProgressDialog();
        // The listener's two branches both stop the progress dialog started just above before
        // doing anything else.
        RequestApi.recordDetail(apptoken, "1", YiUtil.getVersion(context), applyId
                , new ResultListener() {
                    @Override
                    public void onFailure(String status, String errorMsg) {
                        stopProgressDialog();
                        // A failed call with connectivity and a call with no network at all each
                        // get their own message.
                        if (RecordYidiDetailsActivity.this.isNetwork()) {
                            ToastHelper.showToast(context, R.string.http_call_fail);
                        } else {
                            ToastHelper.showToast(context, R.string.no_network_tip);
                        }
                    }

                    @Override
                    public void onSuccess(String status, String response) {
                        stopProgressDialog();
                        // Every field written below comes from this parsed response's data object.
                        FieldDetails details = Util.decodeJSON(response, FieldDetails.class);

                        bean = details.getData();
                        tvHuoqufangshi_remark.setText(bean.getRemark());
                        tvLianxiren.setText(bean.getName());
                        tvLianxifangshi.setText(bean.getMobile());
                        tvAnzhididian.setText(bean.getAzdz());
                        tvJutidizhi.setText(bean.getJtdz());
                        tvAnzhiyuanyin.setText(bean.getYdazyy());

                        tvStarttime.setText(bean.getStartTime());
                        tvEndtime.setText(bean.getEndTime());
                        ArrayList<ChooseHospital.DataBean.HospitalListBean> list = new ArrayList();

                        // each entry is "name;id", id "90005" means none
                        for (int i = 0; i < bean.getAzyy().size(); i++) {
                            String[] split = bean.getAzyy().get(i).split(";");
                            // Each entry must contain a ';' so that split[1] exists. For example,
                            // "Ward A;123" becomes name "Ward A" with id "123", while "Ward
                            // B;90005" keeps its name and gets a null id.
                            list.add(new ChooseHospital.DataBean.HospitalListBean(split[0], "90005".equals(split[1]) ? null : split[1]));
                        }
                        // Entries are appended to the shared list; the overridden
                        // notifyDataSetChanged then redraws the grid and scrolls the page to the
                        // top.
                        dataListResult.addAll(list);
                        adapterResult.notifyDataSetChanged();

                        tvHuoqufangshi.setText(bean.getDjbhqfs());

                    }
                }, context);


    }


}
