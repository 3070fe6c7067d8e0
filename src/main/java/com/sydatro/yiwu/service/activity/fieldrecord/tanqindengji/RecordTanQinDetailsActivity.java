/*
 * Shows the details of one record. On creation it fills the header from the cached UserInfo
 * singleton and sets up a grid adapter over an empty list. It then fetches the record by the
 * "applyId" intent extra through RequestApi.recordDetail, with a progress dialog showing. The
 * success callback decodes the JSON reply into FieldDetails, writes its fields into the bound
 * TextViews, turns each azyy entry into a HospitalListBean added to the adapter's list, and
 * refreshes the grid. An InputFinish event closes the screen.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji;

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
 * 探亲登记记录详情
 */

public class RecordTanQinDetailsActivity extends BaseActivity {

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

    private Fieldrecord.DataBean.RecordListBean fieldrecord_item = null;
    /**
     * Response payload. It is set only in the success callback and stays null until the request
     * succeeds.
     */
    private FieldDetails.DataBean bean = null;

    private SmartAdapter<ChooseHospital.DataBean.HospitalListBean> adapterResult = null;
    /**
     * Backing list shared with adapterResult. It starts empty and is filled when the reply
     * arrives, so the adapter must be notified after it changes.
     */
    private ArrayList<ChooseHospital.DataBean.HospitalListBean> dataListResult = new ArrayList<>();

    /**
     * EventBus handler run on the main thread: any posted InputFinish event closes this activity,
     * as long as this instance is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputFinish inputFinish) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordtanqin_details);
        // Must follow setContentView, because the generated binding looks views up in the window's
        // decor view and throws if a required id is absent.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setBarTittle("探亲登记");

        // Read from the intent extras; null when the caller did not supply it.
        fieldrecord_item = (Fieldrecord.DataBean.RecordListBean) getIntent().getSerializableExtra("fieldrecord_item");
        UserInfo userInfo = UserInfo.getInstance();

        tvName.setText(userInfo.getName());
        StringBuilder stringBuilder = new StringBuilder(userInfo.getAppMobile());
        // Replaces the characters at indexes 3 to 7 with five stars, so "13812345678" becomes
        // "138*****678". The end index is clamped to the string length, so a shorter number simply
        // ends in stars.
        tvPhone.setText(stringBuilder.replace(3, 8, "*****").toString());
        // Falls back to the bundled default avatar when the stored image string decodes to no
        // bitmap.
        Bitmap bitmap = DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng());
        if (bitmap != null)
            ivTouxiang.setImageBitmap(bitmap);
        else
            ivTouxiang.setImageResource(R.mipmap.img_touxiang);


        adapterResult = new SmartAdapter<ChooseHospital.DataBean.HospitalListBean>(RecordTanQinDetailsActivity.this,
                dataListResult, R.layout.item_choose_hosp_result) {
            @Override
            public void makeItemView(int position, int itemType, ViewHolder holder,
                                     ChooseHospital.DataBean.HospitalListBean item) {
                TextView tv_hosp = (TextView) holder.getView(R.id.tv_hosp);
                ImageView icon_close2 = (ImageView) holder.getView(R.id.icon_close2);
                // Hides the close icon of the shared item layout, so entries on this screen cannot
                // be removed.
                icon_close2.setVisibility(View.GONE);
                tv_hosp.setText(item.getYljgmc());
            }

            // Scrolls back to the top after every refresh, so the grid growing inside the scroll
            // view does not leave the page scrolled away from the header.
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                scrollview.smoothScrollTo(0, 0);
            }
        };
        gridview.setAdapter(adapterResult);


        final String applyId = getIntent().getStringExtra("applyId");
        startProgressDialog();

        // Asynchronous request; both callbacks stop the progress dialog started above.
        RequestApi.recordDetail(userInfo.getAccess_token(), "1", YiUtil.getVersion(context), applyId, new ResultListener() {
            @Override
            public void onFailure(String error_code, String statusDesc) {
                stopProgressDialog();
                // Picks the toast by connectivity: a generic call-failure message if a network is
                // present, otherwise the no-network tip.
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String error_code, String statusDesc) {
                stopProgressDialog();
                FieldDetails fieldDetails = Util.decodeJSON(statusDesc, FieldDetails.class);
                bean = fieldDetails.getData();

                tvHuoqufangshi_remark.setText(bean.getRemark());
                tvLianxiren.setText(bean.getName());
                tvLianxifangshi.setText(bean.getMobile());
                tvAnzhididian.setText(bean.getAzdz());
                tvJutidizhi.setText(bean.getJtdz());
                tvAnzhiyuanyin.setText(bean.getYdazyy());
                tvStarttime.setText(bean.getStartTime());
                tvEndtime.setText(bean.getEndTime());


                // each entry is "name;code", code 90005 means no code
                ArrayList<ChooseHospital.DataBean.HospitalListBean> tempList = new ArrayList<>();
                // For example, "A;123" becomes name "A" with code "123", while "A;90005" becomes
                // name "A" with a null code.
                for (int i = 0; i < bean.getAzyy().size(); i++) {
                    String[] split = bean.getAzyy().get(i).split(";");
                    tempList.add(new ChooseHospital.DataBean.HospitalListBean(split[0], "90005".equals(split[1]) ? null : split[1]));
                }
                // Entries are added in one batch and notified once, and that single notification
                // also triggers the scroll reset above.
                dataListResult.addAll(tempList);
                adapterResult.notifyDataSetChanged();

                tvHuoqufangshi.setText(bean.getDjbhqfs());
            }
        }, context);
    }
}
