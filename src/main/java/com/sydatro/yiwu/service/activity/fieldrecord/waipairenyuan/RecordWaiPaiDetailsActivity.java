/*
 * Shows the details of one registration record. On creation it binds the views and fills the
 * header with the signed-in user's name, masked phone number and avatar. It then requests the
 * record for the "applyId" intent extra. On success the callback copies the returned fields into
 * the text views and turns each entry of getAzyy() into a grid item that shows only a name. The
 * grid's backing list and adapter are fields that are set up before the request starts, so the
 * callback can append to them. An InputFinish event closes the screen.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan;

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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that displays one fetched record; the grid items have their close icon hidden.
 */
public class RecordWaiPaiDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_lianxiren)
    TextView tvLianxiren;
    @BindView(R.id.tv_lianxifangshi)
    TextView tvLianxifangshi;
    @BindView(R.id.tv_anzhididian)
    TextView tvAnzhididian;
    @BindView(R.id.tv_jutidizhi)
    TextView tvJutidizhi;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.gridview)
    GriedViewForScrollview gridview;
    @BindView(R.id.tv_huoqufangshi_remark)
    TextView tvHuoqufangshi_remark;
    @BindView(R.id.tv_huoqufangshi)
    TextView tvHuoqufangshi;
    @BindView(R.id.iv_touxiang)
    CircleImageView ivTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Read from the "fieldrecord_item" intent extra and cast to the record list type, so that
     * extra must hold that type or be absent.
     */
    private Fieldrecord.DataBean.RecordListBean fieldrecord_item = null;
    /**
     * Holds the response data once onSuccess runs; it stays null until then and after a failed
     * request.
     */
    private FieldDetails.DataBean bean = null;
    /**
     * Closes this screen whenever an InputFinish event arrives; ThreadMode.MAIN makes finish() run
     * on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputFinish finish) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordwaipai_details);
        // Binding must come before initView, which writes into the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        setBarTittle("外派人员登记");
        fieldrecord_item= (Fieldrecord.DataBean.RecordListBean) getIntent().getSerializableExtra("fieldrecord_item");
        UserInfo userInfo=UserInfo.getInstance();
        tvName.setText(userInfo.getName());
        // mask the middle digits of the phone number
        StringBuilder builder=new StringBuilder(userInfo.getAppMobile());
        // For an 11-digit number such as 13812345678, indexes 3 to 7 are replaced, giving
        // 138*****678. A number of 3 to 7 characters has everything from index 3 on replaced by
        // five asterisks.
        tvPhone.setText(builder.replace(3, 8, "*****").toString());
        // Falls back to the bundled default avatar when the stored image string yields no bitmap.
        Bitmap bitmap = DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng());
        if (bitmap!=null){
            ivTouxiang.setImageBitmap(bitmap);
        }else{
            ivTouxiang.setImageResource(R.mipmap.img_touxiang);
        }
        // Adapter over dataListResult, which its field initializer has already created when this
        // runs; each item shows only getYljgmc().
        adapterResult=new SmartAdapter<ChooseHospital.DataBean.HospitalListBean>(this,dataListResult,R.layout.item_choose_hosp_result){

            @Override
            public void makeItemView(int position, int viewType, ViewHolder holder, ChooseHospital.DataBean.HospitalListBean data) {
                TextView tv_hosp = holder.getView(R.id.tv_hosp);
                ImageView icon_close2 = holder.getView(R.id.icon_close2);
                // Each item's close icon is hidden, so the list is display-only here.
                icon_close2.setVisibility(View.GONE);
                tv_hosp.setText(data.getYljgmc());
            }
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                // Every refresh of the list, including the one after the response arrives, scrolls
                // the page back to its top.
                scrollview.smoothScrollTo(0,0);
            }
        };
        gridview.setAdapter(adapterResult);
        String applyId=getIntent().getStringExtra("applyId");
        // The dialog opened here is closed first thing in both callbacks, on failure and on
        // success.
        startProgressDialog();
        RequestApi.recordDetail(userInfo.getAccess_token(), "1", YiUtil.getVersion(this.context), applyId, new ResultListener() {
            @Override
            public void onFailure(String actionId, String errorMsg) {
                stopProgressDialog();
                // The failure text depends on connectivity: the call-failure message when a
                // network is available, the no-network tip when not.
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }
            @Override
            public void onSuccess(String actionId, String resultBody) {
                stopProgressDialog();
                FieldDetails fieldDetails=Util.decodeJSON(resultBody,FieldDetails.class);
                // Values are copied into the text views exactly as returned, with no formatting.
                bean=fieldDetails.getData();
                tvHuoqufangshi_remark.setText(bean.getRemark());
                tvLianxiren.setText(bean.getName());
                tvLianxifangshi.setText(bean.getMobile());
                tvAnzhididian.setText(bean.getAzdz());
                tvJutidizhi.setText(bean.getJtdz());
                tvStarttime.setText(bean.getStartTime());
                tvEndtime.setText(bean.getEndTime());
                List<ChooseHospital.DataBean.HospitalListBean> datalist=new ArrayList<>();
                // Each entry is split on ';' and its first and second parts are passed to the item
                // constructor. A second part equal to "90005" is passed as null, so "A;90005"
                // gives (A, null) and "A;B" gives (A, B). An entry without ';' leaves one element,
                // and reading str[1] then throws.
                for (int i=0;i<bean.getAzyy().size();i++){
                    String[] str=bean.getAzyy().get(i).split(";");
                    datalist.add(new ChooseHospital.DataBean.HospitalListBean(str[0],"90005".equals(str[1])?null:str[1]));
                }
                // Entries are appended to the existing list. Collecting them in datalist first
                // means the adapter is notified once, after all of them are added.
                dataListResult.addAll(datalist);
                adapterResult.notifyDataSetChanged();
                tvHuoqufangshi.setText(bean.getDjbhqfs());
            }
        },context);
    }
    /**
     * Backing list of the grid adapter; it is created with the activity object, so it exists
     * before initView builds the adapter.
     */
    private ArrayList<ChooseHospital.DataBean.HospitalListBean> dataListResult=new ArrayList<>();
    private SmartAdapter<ChooseHospital.DataBean.HospitalListBean> adapterResult;
}
