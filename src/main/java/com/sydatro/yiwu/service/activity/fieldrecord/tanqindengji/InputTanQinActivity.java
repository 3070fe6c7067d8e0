/*
 * Collects a registration form titled "探亲登记" on one screen and submits it through
 * RequestApi.executeRecord. initView fills the user header, can pre-fill every field from a
 * "reTijiao" extra, and asks the server for the current time. That time becomes the start date and
 * gates both the end-date picker and the submit check. The pickers and
 * FieldRecordChooseHospActivity write into shared fields (AZcode, dateDefault, dataListResult),
 * which the bt_next branch of onClick validates and packs into a FieldDetails.DataBean. On success
 * a dialog closes the screen after 2.5 seconds through an InputFinish event that onMessageEvent
 * matches; on failure the form stays open for editing.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.fieldrecord.FieldRecordChooseHospActivity;
import com.sydatro.yiwu.service.activity.fieldrecord.listener.AreaListener;
import com.sydatro.yiwu.service.activity.fieldrecord.listener.DateListener;
import com.sydatro.yiwu.service.activity.fieldrecord.listener.ReasonListener;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.ChooseHospital;
import com.sydatro.yiwu.service.model.FieldDetails;
import com.sydatro.yiwu.service.model.FieldTime;
import com.sydatro.yiwu.service.model.InputFinish;
import com.sydatro.yiwu.service.model.InputFresh;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.CustomDialog;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputTanQinActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputtanqin);
        // Binding must follow setContentView so the @BindView fields resolve, and must precede
        // initView, which writes to those views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 关闭界面发送通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputFinish event) {
        // Compares against the hash code this instance put into InputFinish, so other screens that
        // receive the same event ignore it and only the screen that submitted closes.
        if (this.hashCode() == event.hashCode) {
            finish();
        }
    }


    private void initView() {
        setBarTittle("探亲登记");
        UserInfo userInfo=UserInfo.getInstance();
        tvName.setText(userInfo.getName());
        StringBuilder sb=new StringBuilder(userInfo.getAppMobile());
        // Masks characters 3 to 7 of the mobile number, e.g. "13812345678" becomes "138*****678".
        tvPhone.setText(sb.replace(3,8,"*****").toString());
        // When the stored picture string does not decode to a bitmap, the default avatar resource
        // is shown instead.
        Bitmap picture = DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng());
        if (picture != null) {
            ivTouxiang.setImageBitmap(picture);
        } else {
            ivTouxiang.setImageResource(R.mipmap.img_touxiang);
        }
        // The adapter renders dataListResult directly, so every change to that list must be
        // followed by notifyDataSetChanged. The close icon is hidden, so items here are
        // display-only and the selection is edited only through the hospital chooser.
        adapterResult = new SmartAdapter<ChooseHospital.DataBean.HospitalListBean>(this, dataListResult, R.layout.item_choose_hosp_result) {
            @Override
            public void makeItemView(int position, int hashCode, ViewHolder holder, ChooseHospital.DataBean.HospitalListBean b) {
                TextView tv_jigouming =  holder.getView(R.id.tv_hosp);
                ImageView imageView= holder.getView(R.id.icon_close2);
                imageView.setVisibility(View.GONE);
                tv_jigouming.setText(b.getYljgmc());
            }
        };
        gridview.setAdapter(adapterResult);
        // The hospital grid stays hidden until at least one hospital is selected.
        llHospitalGridview.setVisibility(View.GONE);
        Intent intent=getIntent();
        // A non-null "reTijiao" extra means the form is being re-filled from an earlier record; a
        // null extra leaves every field empty.
        FieldDetails.DataBean reTijiao= (FieldDetails.DataBean) intent.getSerializableExtra("reTijiao");
        if (reTijiao!=null){
            // "hospitList" is read only in the re-fill path and is expected to be sent together
            // with "reTijiao".
            ArrayList<ChooseHospital.DataBean.HospitalListBean> hospitList = (ArrayList<ChooseHospital.DataBean.HospitalListBean>) intent.getSerializableExtra("hospitList");
            dataListResult.clear();
            dataListResult.addAll(hospitList);
            adapterResult.notifyDataSetChanged();
            tvAnzhiyiyuan.setText("已选"+dataListResult.size()+"家医院");
            llHospitalGridview.setVisibility(View.VISIBLE);
            // The record entry icon is hidden while re-filling.
            imRecord.setVisibility(View.GONE);
            etLianxiren.setText(reTijiao.getName());
            etLianxifangshi.setText(reTijiao.getMobile());
            tvAnzhididian.setText(reTijiao.getAzdz());
            etJutidizhi.setText(reTijiao.getJtdz());
            tvHuoqufangshi.setText(reTijiao.getDjbhqfs());
            base64Pic=reTijiao.getDocumentPic();
            // Restoring the area code lets the area picker and hospital chooser open on the
            // earlier selection without picking the place again.
            AZcode=reTijiao.getAzdzbm();
        }
        // Until this call succeeds, nowTime stays 0 and the start date stays empty. That blocks
        // both the end-date picker and the submit check, and leaves the pickup remark unset.
        RequestApi.getTimeNow(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context), new ResultListener() {
            @Override
            public void onSuccess(String responseCode, String data) {
                fieldTime=Util.decodeJSON(data,FieldTime.class);
                nowTime=fieldTime.getData().getNowTime();
                // The server time is shown as yyyy-MM-dd and is later read back from this view as
                // the start date.
                tvStarttime.setText(format.format(nowTime));
            }

            @Override
            public void onFailure(String responseCode, String data) {
            }
        }, context);
    }
    /**
     * Filled by getTimeNow; rl_huoqufangshi reads its two remark texts from it.
     */
    FieldTime fieldTime=null;
    /**
     * Server time in milliseconds; 0 means it has not arrived yet.
     */
    Long nowTime=0l;
    /**
     * Shared by display, parsing and the end-date picker, always with the yyyy-MM-dd pattern.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Last end date picked, used to reopen the date picker on that day; null until the first pick.
     */
    Date dateDefault=null;
    /**
     * Area code from the area picker or the re-fill extra. The displayed place text in
     * tvAnzhididian is shown to the user, but this code is what gets submitted.
     */
    String AZcode=null;
    /**
     * Request code that ties onActivityResult to the hospital chooser.
     */
    private static final int CHOOSEHOSPITAL=99;
    private SmartAdapter<ChooseHospital.DataBean.HospitalListBean> adapterResult;
    /**
     * Selected hospitals, shared by the grid adapter, the chooser request and the submission
     * string; the field is never reassigned, only cleared and refilled.
     */
    private ArrayList<ChooseHospital.DataBean.HospitalListBean> dataListResult = new ArrayList<>();

    @BindView(R.id.iv_touxiang)
    CircleImageView ivTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_lianxiren)
    EditText etLianxiren;
    @BindView(R.id.et_lianxifangshi)
    EditText etLianxifangshi;
    @BindView(R.id.rl_anzhididian)
    RelativeLayout rlAnzhididian;
    @BindView(R.id.tv_anzhididian)
    TextView tvAnzhididian;
    @BindView(R.id.et_jutidizhi)
    EditText etJutidizhi;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.rl_anzhiyiyuan)
    RelativeLayout rlAnzhiyiyuan;
    @BindView(R.id.gridview)
    GriedViewForScrollview gridview;
    @BindView(R.id.ll_hospitalGridview)
    LinearLayout llHospitalGridview;
    @BindView(R.id.tv_anzhiyiyuan)
    TextView tvAnzhiyiyuan;
    @BindView(R.id.rl_huoqufangshi)
    RelativeLayout rlHuoqufangshi;
    @BindView(R.id.tv_huoqufangshi)
    TextView tvHuoqufangshi;
    @BindView(R.id.tv_huoqufangshi_remark)
    TextView tvHuoqufangshiRemark;
    @BindView(R.id.im_record)
    ImageView imRecord;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Picture string passed through to the submission; in this class it is set only from the
     * re-fill extra.
     */
    String base64Pic=null;

    @OnClick({R.id.im_record, R.id.rl_anzhididian, R.id.rl_anzhiyiyuan, R.id.rl_endtime, R.id.rl_huoqufangshi,R.id.bt_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                String docName = etLianxiren.getText().toString();
                String docMobile = etLianxifangshi.getText().toString();
                String Azdz = tvAnzhididian.getText().toString();
                String Jtdz = etJutidizhi.getText().toString();
                // Turns "yyyy-MM-dd" into the eight-digit "yyyyMMdd" form that is sent; an empty
                // view gives an empty string.
                String StartTime = tvStarttime.getText().toString().replace("-", "");
                String EndTime = tvEndtime.getText().toString().replace("-", "");
                String huoqu = tvHuoqufangshi.getText().toString();
                // Checks run in this order and only the first failing one is reported: place,
                // detailed address, start date, at least one hospital, pickup method. Contact
                // name, contact number and end date may be empty.
                if (TextUtils.isEmpty(Azdz)) {
                    ToastHelper.showToast(context, "请选择探亲地点");
                } else if (TextUtils.isEmpty(Jtdz.replaceAll(" ", ""))) {
                    ToastHelper.showToast(context, "请输入探亲地的详细地址用于邮寄登记表与异地就医证历本");
                } else if (TextUtils.isEmpty(StartTime)){
                    ToastHelper.showToast(context, "请重进页面加载开始时间");
                } else if (dataListResult.size() == 0){
                    ToastHelper.showToast(context, "请选择探亲安置医院");
                } else if (TextUtils.isEmpty(huoqu)) {
                    ToastHelper.showToast(context, "请选择获取方式");
                } else {
                    Intent i = new Intent(context, InputTanQin2Activity.class);
                    FieldDetails.DataBean dataBean = new FieldDetails.DataBean();
                    dataBean.setName(docName);
                    // Only an exactly 11-character number is sent; any other length sends null.
                    dataBean.setMobile(docMobile.length()==11?docMobile:null);
                    // The area code is submitted, not the place name shown in tvAnzhididian.
                    dataBean.setAzdz(AZcode);
                    dataBean.setJtdz(Jtdz);
                    dataBean.setYdazyy("021");
                    dataBean.setStartTime(StartTime);
                    dataBean.setEndTime(EndTime);
                    StringBuilder sb=new StringBuilder("");
                    // Joins hospitals with "^", e.g. a first hospital with code "A1" and a second
                    // with no code and name "B" give "A1^B".
                    for (int n=0;n<dataListResult.size();n++){
                        ChooseHospital.DataBean.HospitalListBean b=dataListResult.get(n);
                        if (n!=0){
                            sb.append("^");
                        }
                        // A hospital without a code is sent by its name instead.
                        if (TextUtils.isEmpty(b.getYljgbm())){
                            sb.append(b.getYljgmc());
                        }else{
                            sb.append(b.getYljgbm());
                        }
                    }
                    dataBean.setAzyyStr(sb.toString());
                    // "自取" maps to "1" and "邮寄" maps to "2"; any other text leaves the value
                    // unset.
                    if (huoqu.equals("自取"))dataBean.setDjbhqfs("1");
                    else if (huoqu.equals("邮寄"))dataBean.setDjbhqfs("2");
                    dataBean.setDocumentPic(base64Pic);
                    UserInfo userInfo=UserInfo.getInstance();
                    // The progress dialog is stopped in both callbacks before any result is shown.
                    startProgressDialog();
                    // The area code is expanded into three levels, e.g. "330782" is sent as
                    // "330000", "330700" and "330782". This relies on AZcode holding at least four
                    // characters whenever a place is shown.
                    RequestApi.executeRecord(userInfo.getAccess_token(), "1", YiUtil.getVersion(context)
                            , context, "02", dataBean.getName(),
                            dataBean.getMobile(), dataBean.getAzdz().substring(0, 2) + "0000",
                            dataBean.getAzdz().substring(0, 4) + "00", dataBean.getAzdz(),
                            dataBean.getJtdz(), dataBean.getYdazyy(), dataBean.getDjbhqfs(),
                            dataBean.getStartTime(), dataBean.getEndTime(),dataBean.getAzyyStr(),dataBean.getDocumentPic() , new ResultListener() {
                                @Override
                                public void onSuccess(String responseCode, String data) {
                                    stopProgressDialog();
                                    // A transport-level success can still carry a failure flag in
                                    // the body; in that case its message goes to the failure
                                    // dialog.
                                    Base ageData = Util.decodeJSON(data, Base.class);
                                    boolean success = ageData.isSuccess();
                                    if (success) {
                                        tijiaoSuccessDialog();
                                    } else {
                                        String message = ageData.getMessage();
                                        tijiaofailedDialog(message);
                                    }
                                }

                                @Override
                                public void onFailure(String responseCode, String data) {
                                    stopProgressDialog();
                                    // Distinguishes a failed call on a working connection from
                                    // having no network at all, using a different toast for each.
                                    if (isNetwork()) {
                                        ToastHelper.showToast(context, R.string.http_call_fail);
                                    } else {
                                        ToastHelper.showToast(context, R.string.no_network_tip);
                                    }
                                }
                            });
                }
                break;
            case R.id.im_record:
                Intent Recordintent = new Intent(InputTanQinActivity.this, RecordTanQinActivity.class);
                startActivity(Recordintent);
                break;
            case R.id.rl_anzhididian://选择安置地点
                UserInfo userInfo=UserInfo.getInstance();
                // The picker opens on the current area code, or on the first six characters of the
                // user's getShbzh value when no place has been chosen yet.
                YiUtil.showAreaPicker(AZcode==null?userInfo.getShbzh().substring(0,6):AZcode, new AreaListener() {
                    @Override
                    public void getResult(String yyszgjId, String yyszgj) {
                        tvAnzhididian.setText(yyszgj);
                        // The code and the displayed name are set together, which keeps the place
                        // text and AZcode consistent for submission.
                        AZcode=yyszgjId;
                    }
                },context);
                break;
            case R.id.rl_anzhiyiyuan://选择安置医院
                // The hospital chooser needs the area code, so a place must be picked first.
                if (AZcode==null){
                    ToastHelper.showToast(context,"请先选择探亲地点");
                    break;
                }
                Intent intent =new Intent(InputTanQinActivity.this,FieldRecordChooseHospActivity.class);
                // The chooser gets the first two digits of the area code padded with "0000", plus
                // the current selection so it can start from it.
                intent.putExtra("yyszs",AZcode.substring(0,2)+"0000");
                intent.putExtra("chooseHosp",dataListResult);
                startActivityForResult(intent,CHOOSEHOSPITAL);
                break;
            case R.id.rl_endtime://探亲结束日期
                // The end date is measured from the server time, so the picker stays closed until
                // getTimeNow has succeeded.
                if (nowTime == 0) {
                    ToastHelper.showToast(context, "请重进页面加载开始时间");
                    break;
                }
                // Formatting and then parsing drops the time of day, so the following date
                // arithmetic starts from midnight of the start day.
                String string1 = format.format(nowTime);
                Date date1 = null;
                try {
                    date1 = format.parse(string1);
                } catch (ParseException e) {
                    // text produced by the same format always parses
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date1);

                Calendar calendarDefault = null;
                if (dateDefault!=null){
                    calendarDefault=Calendar.getInstance();
                    calendarDefault.setTime(dateDefault);
                }
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(date1);
                // A start day D gives a minimum and default end of D plus three months.
                // Calendar.add clamps to the last day of a shorter target month.
                calendar2.add(Calendar.MONTH, 3);
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(date1);
                calendar3.add(Calendar.YEAR, 1);
                Calendar calendar4 = Calendar.getInstance();
                calendar4.setTime(date1);
                calendar4.add(Calendar.YEAR, 2);
                Calendar calendar5= Calendar.getInstance();
                calendar5.setTime(date1);
                calendar5.add(Calendar.YEAR, 10);
                // The picker opens on the last picked end date if there is one, and otherwise on
                // the minimum. The allowed range runs from D plus three months to D plus ten
                // years.
                YiUtil.showDatePicker(calendarDefault==null?calendar2.getTimeInMillis():calendarDefault.getTimeInMillis(), calendar2.getTimeInMillis(), calendar5.getTimeInMillis(), new DateListener() {
                    @Override
                    public void getResult(Date date) {
                        tvEndtime.setText(format.format(date));
                        // Remembered so the next opening of the picker starts on this date.
                        dateDefault=date;
                    }
                },context);
                break;
            case R.id.rl_huoqufangshi://获取方式自取 邮寄
                // The picker starts from the current text. The remark beneath changes only once
                // fieldTime has loaded; before that, only the method text is updated.
                YiUtil.showProveGetway(tvHuoqufangshi.getText().toString(), new ReasonListener() {
                    @Override
                    public void getResult(String getway) {
                        tvHuoqufangshi.setText(getway);
                        if ( fieldTime!=null){
                            tvHuoqufangshiRemark.setText("自取".equals(getway)?fieldTime.getData().getZqRemark():fieldTime.getData().getYjRemark());
                        }

                    }
                },context);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling the chooser leaves the current selection untouched; only an OK result for
        // this request code replaces it.
        if (resultCode == RESULT_OK && requestCode == CHOOSEHOSPITAL) {
            dataListResult.clear();
            ArrayList<ChooseHospital.DataBean.HospitalListBean> list= (ArrayList<ChooseHospital.DataBean.HospitalListBean>) data.getSerializableExtra("chooseHosp");
            dataListResult.addAll(list);
            adapterResult.notifyDataSetChanged();
            // dataListResult is never null, so only the size decides whether the grid and the
            // count label are shown or cleared.
            if (dataListResult != null && dataListResult.size() > 0) {
                tvAnzhiyiyuan.setText("已选" + dataListResult.size() + "家医院");
                llHospitalGridview.setVisibility(View.VISIBLE);
            } else {
                tvAnzhiyiyuan.setText("");
                llHospitalGridview.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        String Name = etLianxiren.getText().toString();
        String Lianxifangshi = etLianxifangshi.getText().toString();
        String Anzhididian = tvAnzhididian.getText().toString();
        String Jutidizhi = etJutidizhi.getText().toString();
        String EndTime = tvEndtime.getText().toString().replace("-", "");
        String Huoqu = tvHuoqufangshi.getText().toString();
        // The screen closes without asking only when every user-entered field is empty and no
        // hospital is selected. The start date is left out because it is filled automatically.
        if (TextUtils.isEmpty(Name)&&TextUtils.isEmpty(Lianxifangshi)&&TextUtils.isEmpty(Anzhididian)&&
                TextUtils.isEmpty(Jutidizhi)&&TextUtils.isEmpty(EndTime)&&dataListResult.size()<=0&&TextUtils.isEmpty(Huoqu)){
            finish();
        }else{
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("");
            builder.setMessage("当前页面信息未保存，退出后信息将丢失，是否继续？");

            builder.setPositiveButton("继续退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            CustomDialog alerDialog=builder.create();
            // Neither back nor an outside touch closes the prompt, so the user must choose one of
            // its two buttons.
            alerDialog.setCancelable(false);
            alerDialog.setCanceledOnTouchOutside(false);
            alerDialog.show();
        }
    }

    /**
     * 提交成功提醒
     */
    private void tijiaoSuccessDialog() {
        // Shows a success toast-style dialog, then closes this screen after a delay.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View contentView = LayoutInflater.from(this).inflate(R.layout.item_toast_success, null);
        TextView textView=contentView.findViewById(R.id.tv_tip);
        textView.setText("提交成功！");
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The custom view is set after show(), because AlertDialog builds its own layout when it
        // is first shown and would replace a view set earlier.
        alertDialog.setContentView(contentView);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.TOP);//此处可以设置dialog显示的位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background, top gravity and full width make the dialog look like a
        // banner at the top of the screen.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transt);

        // After 2.5 seconds the dialog closes, the list is told to refresh, and this screen is
        // closed through InputFinish. The dialog cannot be cancelled, so it is still showing
        // when this runs and both events are posted.
        contentView.postDelayed(new Runnable() {
            public void run() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    EventBus.getDefault().post(new InputFresh());
                    EventBus.getDefault().post(new InputFinish(InputTanQinActivity.this.hashCode()));

                }
            }
        }, 2500);
    }

    /**
     * 提交失败提醒
     */
    private void tijiaofailedDialog(String message) {
        // Shows the server's failure message; the form stays open so the user can correct it and
        // submit again.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View contentView = LayoutInflater.from(this).inflate(R.layout.item_toast_fail, null);
        TextView tv_tip=contentView.findViewById(R.id.tv_tip);
        TextView tv_description=contentView.findViewById(R.id.tv_description);
        tv_tip.setText("提交失败！");
        tv_description.setText("原因："+message);

        alertDialog.setCanceledOnTouchOutside(false);
        // Unlike the success dialog, this one can be closed with back before the timer runs out.
        alertDialog.setCancelable(true);
        alertDialog.show();
        alertDialog.setContentView(contentView);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.TOP);//此处可以设置dialog显示的位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transt);

        contentView.postDelayed(new Runnable() {
            public void run() {
                // Because back may already have closed the dialog, the delayed task dismisses it
                // only while it is still showing.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }, 2500);
    }

}
