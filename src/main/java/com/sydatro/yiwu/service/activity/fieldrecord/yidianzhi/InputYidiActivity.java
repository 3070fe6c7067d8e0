/*
 * Collects a remote-placement registration form, validates it and submits it straight to the
 * server through RequestApi.executeRecord. On creation it fills the user header, may pre-fill the
 * form from a previous record passed in the intent, and asks the server for the current time,
 * which becomes the start date and also supplies the pickup-method remarks. Clicks open pickers
 * for area, reason, end date and pickup method, or launch the hospital chooser, whose result
 * replaces dataListResult in onActivityResult. An area code must be chosen before hospitals can be
 * picked, and the server time must have loaded before an end date can be picked. A successful
 * submission posts an InputFinish event that onMessageEvent matches in order to finish this same
 * instance.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.yidianzhi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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

public class InputYidiActivity extends BaseActivity {
    /**
     * Request code for the hospital chooser; onActivityResult only acts on replies carrying this
     * code.
     */
    private static final int CHOOSEHOSPITAL = 99;
    private static final int NEXTPAGER = 100;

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
    @BindView(R.id.rl_yuanyin)
    RelativeLayout rlYuanyin;
    @BindView(R.id.tv_anzhiyuanyin)
    TextView tvAnzhiyuanyin;
    @BindView(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.rl_anzhiyiyuan)
    RelativeLayout rlAnzhiyiyuan;
    @BindView(R.id.tv_anzhiyiyuan)
    TextView tvAnzhiyiyuan;
    @BindView(R.id.ll_hospitalGridview)
    LinearLayout llHospitalGridview;
    @BindView(R.id.rl_huoqufangshi)
    RelativeLayout rlHuoqufangshi;
    @BindView(R.id.tv_huoqufangshi)
    TextView tvHuoqufangshi;
    @BindView(R.id.tv_huoqufangshi_remark)
    TextView tvHuoqufangshiRemark;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.im_record)
    ImageView imRecord;
    @BindView(R.id.gridview)
    GriedViewForScrollview gridview;

    /**
     * Whole server-time response, kept because the pickup-method handler later reads its remark
     * texts from it; it stays null if the request fails.
     */
    FieldTime fieldTime = null;
    /**
     * Server's current time in milliseconds; it stays 0 until getTimeNow succeeds, which the
     * end-date click checks before opening the picker.
     */
    Long nowTime = 0l;
    /**
     * Used for display and, with the dashes stripped, for the submitted dates, so shown text like
     * "yyyy-MM-dd" becomes an eight-digit yyyyMMdd string.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Last end date the user picked; it is passed back as the picker's starting value when the
     * picker is reopened.
     */
    Date dateDefault = null;
    String AZcode = null;//安置地点编码
    private SmartAdapter<ChooseHospital.DataBean.HospitalListBean> adapterResult;
    /**
     * Backs the grid adapter, is handed to the chooser so it opens with the current picks, and is
     * joined into the submitted hospital string.
     */
    private ArrayList<ChooseHospital.DataBean.HospitalListBean> dataListResult = new ArrayList<>();
    String base64Pic = null;//证件图片

    /**
     * Compares the event's hash code with this instance's, so only the activity that posted the
     * InputFinish closes, not another open copy of this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputFinish event) {
        if (this.hashCode() == event.hashCode) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputyidi);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the header and the hospital grid, restores a previous record if one was passed, then
     * requests the server time asynchronously.
     */
    private void initView() {
        setBarTittle("异地安置登记");
        UserInfo userInfo = UserInfo.getInstance();
        tvName.setText(userInfo.getName());
        //手机号隐藏中间五位
        StringBuilder sb = new StringBuilder(userInfo.getAppMobile());
        // Masks indices 3 to 7 of the mobile number, so "12345678901" is shown as "123*****901".
        sb.replace(3, 8, "*****");
        tvPhone.setText(sb.toString());
        Bitmap bitmap = DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng());//头像转化为bitmap
        if (bitmap != null) {
            ivTouxiang.setImageBitmap(bitmap);
        } else {
            ivTouxiang.setImageResource(R.mipmap.img_touxiang);
        }

        // The close icon is hidden because this grid only displays picks; adding or removing
        // hospitals happens in the chooser activity.
        adapterResult = new SmartAdapter<ChooseHospital.DataBean.HospitalListBean>(this, dataListResult, R.layout.item_choose_hosp_result) {
            @Override
            public void makeItemView(int position, int itemViewType, ViewHolder viewHolder, final ChooseHospital.DataBean.HospitalListBean bean) {
                TextView tvHosp = (TextView) viewHolder.getView(R.id.tv_hosp);
                ImageView icClose = (ImageView) viewHolder.getView(R.id.icon_close2);
                icClose.setVisibility(View.GONE);
                tvHosp.setText(bean.getYljgmc());
            }
        };
        gridview.setAdapter(adapterResult);
        // Stays hidden until at least one hospital has been chosen or restored.
        llHospitalGridview.setVisibility(View.GONE);

        //回显
        FieldDetails.DataBean bean = (FieldDetails.DataBean) getIntent().getSerializableExtra("reTijiao");
        // A "reTijiao" record means resubmission: the "hospitList" extra is read as well, and the
        // text fields, base64Pic and AZcode are restored so the form can be sent again without
        // picking everything anew, while the record-list icon is hidden in this mode.
        if (bean != null) {
            ArrayList<ChooseHospital.DataBean.HospitalListBean> dataBeanList = (ArrayList<ChooseHospital.DataBean.HospitalListBean>) getIntent().
                    getSerializableExtra("hospitList");//所有选择的医院集合
            dataListResult.clear();
            dataListResult.addAll(dataBeanList);
            adapterResult.notifyDataSetChanged();
            tvAnzhiyiyuan.setText("已选" + dataListResult.size() + "家医院");

            llHospitalGridview.setVisibility(View.VISIBLE);
            imRecord.setVisibility(View.GONE);
            etLianxiren.setText(bean.getName());
            etLianxifangshi.setText(bean.getMobile());
            tvAnzhididian.setText(bean.getAzdz());
            etJutidizhi.setText(bean.getJtdz());
            tvAnzhiyuanyin.setText(bean.getYdazyy());
            tvHuoqufangshi.setText(bean.getDjbhqfs());
            base64Pic = bean.getDocumentPic();
            AZcode = bean.getAzdzbm();
        }


        // On success the server time fills the start date; the failure callback does nothing, so
        // the start date stays blank and the next-button check asks the user to reopen the page.
        RequestApi.getTimeNow(userInfo.getAccess_token(), "1", YiUtil.getVersion(context), new ResultListener() {
            @Override
            public void onSuccess(String code, String response) {
                fieldTime = Util.decodeJSON(response, FieldTime.class);
                nowTime = fieldTime.getData().getNowTime();
                // 开始时间
                tvStarttime.setText(format.format(nowTime));
            }

            @Override
            public void onFailure(String code, String response) {

            }
        }, context);

    }


    @OnClick({R.id.rl_anzhididian, R.id.rl_endtime, R.id.rl_yuanyin, R.id.rl_anzhiyiyuan,
            R.id.im_record, R.id.bt_next, R.id.rl_huoqufangshi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_record://记录
                Intent intent = new Intent(this, RecordYidiActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_anzhididian://安置地点
                String code = null;
                // With no area chosen yet, the picker starts at the first six characters of the
                // user's shbzh value; otherwise it starts at the last picked code.
                if (AZcode == null) {
                    UserInfo userInfo = UserInfo.getInstance();
                    String yylx = userInfo.getShbzh();
                    code = yylx.substring(0, 6);
                } else {
                    code = AZcode;
                }
                YiUtil.showAreaPicker(code, new AreaListener() {
                    @Override
                    public void getResult(String code, String text) {
                        tvAnzhididian.setText(text);
                        // Storing the picked code is what unlocks the hospital chooser and
                        // supplies the codes sent on submission.
                        AZcode = code;
                    }
                }, context);
                break;
            case R.id.rl_endtime://结束时间
                // Without the server time there is no base date for the picker's bounds, so the
                // click only shows a toast.
                if (nowTime == 0) {
                    ToastHelper.showToast(context, "请重进页面加载开始时间");
                    break;
                }
                // Formatting and then parsing drops the time of day, so every bound below counts
                // from midnight of the server's date.
                String datetime = format.format(nowTime);
                Date now = null;
                try {
                    now = format.parse(datetime);
                } catch (ParseException e) {

                }
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(now);

                Calendar endDate = null;//结束时间如果已经选过则显示
                if (dateDefault != null) {
                    endDate = Calendar.getInstance();
                    endDate.setTime(dateDefault);
                }
                Calendar minDate = Calendar.getInstance();//最小是3个月
                minDate.setTime(now);
                minDate.add(Calendar.MONTH, 3);

                Calendar minDate2 = Calendar.getInstance();//最小是1年
                minDate2.setTime(now);
                minDate2.add(Calendar.YEAR, 1);

                Calendar minDate3 = Calendar.getInstance();//最小是2年
                minDate3.setTime(now);
                minDate3.add(Calendar.YEAR, 2);


                Calendar maxDate = Calendar.getInstance();//最大是10年
                maxDate.setTime(now);
                maxDate.add(Calendar.YEAR, 10);


                // The picker starts at the previously picked date, or else two years after the
                // start; its earliest allowed date is two years and its latest ten years after the
                // start.
                YiUtil.showDatePicker(endDate == null ? minDate3.getTimeInMillis() : endDate.getTimeInMillis(), minDate3.getTimeInMillis(), maxDate.getTimeInMillis(), new DateListener() {
                    @Override
                    public void getResult(Date Date) {
                        tvEndtime.setText(format.format(Date));
                        dateDefault = Date;
                    }
                }, context);
                break;
            case R.id.rl_yuanyin://安置原因
                // The current reason text is passed along with a callback that overwrites it with
                // the new choice.
                YiUtil.showReasonPicker(tvAnzhiyuanyin.getText().toString(), new ReasonListener() {
                    @Override
                    public void getResult(String text) {
                        tvAnzhiyuanyin.setText(text);
                    }
                }, context);
                break;
            case R.id.rl_huoqufangshi:
                YiUtil.showProveGetway(tvHuoqufangshi.getText().toString(), new ReasonListener() {
                    @Override
                    public void getResult(String text) {
                        tvHuoqufangshi.setText(text);
                        // "自取" (self-pickup) selects zqRemark and any other choice selects
                        // yjRemark; nothing is set if the time request has not succeeded, because
                        // the remarks come from that response.
                        if (fieldTime != null) {
                            tvHuoqufangshiRemark.setText("自取".equals(text) ? fieldTime.getData().getZqRemark() : fieldTime.getData().getYjRemark());
                        }
                    }
                }, context);
                break;
            case R.id.rl_anzhiyiyuan://安置医院
                if (AZcode == null) {
                    ToastHelper.showToast(context, "请先选择安置地点");
                } else {
                    Intent intent1 = new Intent(this, FieldRecordChooseHospActivity.class);
                    // Only the first two characters of the area code are kept and padded with
                    // zeros, so "123456" is sent to the chooser as the region "120000".
                    String yyszs = AZcode.substring(0, 2) + "0000";
                    intent1.putExtra("yyszs", yyszs); //安置地区
                    intent1.putExtra("chooseHosp", dataListResult);//传递已选择的医院
                    startActivityForResult(intent1, CHOOSEHOSPITAL);
                }
                break;
            case R.id.bt_next://下一步
                // The checks below run in order and the first empty value shows its toast and
                // stops; the detailed address counts as empty when it holds only spaces.
                String name = etLianxiren.getText().toString();
                String mobile = etLianxifangshi.getText().toString();
                String anzhididian = tvAnzhididian.getText().toString();
                String jutidizhi = etJutidizhi.getText().toString();
                String anzhiyuanyin = tvAnzhiyuanyin.getText().toString();
                String starttime = tvStarttime.getText().toString().replace("-", "");
                String endtime = tvEndtime.getText().toString().replace("-", "");
                String huoqufangshi = tvHuoqufangshi.getText().toString();
                if (TextUtils.isEmpty(anzhididian)) {
                    ToastHelper.showToast(context, "请选择安置地点");
                } else if (TextUtils.isEmpty(jutidizhi.replaceAll(" ", ""))) {
                    ToastHelper.showToast(context, "请输入安置地的详细地址用于邮寄登记表与异地就医证历本");
                } else if (TextUtils.isEmpty(anzhiyuanyin)) {
                    ToastHelper.showToast(context, "请选择安置原因");
                } else if (TextUtils.isEmpty(starttime)) {
                    ToastHelper.showToast(context, "请重进页面加载开始时间");
                } else if (dataListResult.size() == 0) {
                    ToastHelper.showToast(context, "请选择安置医院");
                } else if (TextUtils.isEmpty(huoqufangshi)) {
                    ToastHelper.showToast(context, "请选择获取方式");
                } else {
                    Intent intent2 = new Intent(context, InputYidi2Activity.class);
                    FieldDetails.DataBean bean = new FieldDetails.DataBean();
                    bean.setName(name);
                    // A mobile number is kept only when it has exactly 11 characters; any other
                    // length is sent as null instead of being rejected.
                    bean.setMobile(mobile.length() == 11 ? mobile : null);
                    bean.setAzdz(AZcode);
                    bean.setJtdz(jutidizhi);
                    // The reason text is matched by substring to a fixed code; text that matches
                    // none of the three leaves ydazyy unset.
                    if (anzhiyuanyin.contains("回原籍居住")) {
                        bean.setYdazyy("011");
                    } else if (anzhiyuanyin.contains("户籍异地落户居住")) {
                        bean.setYdazyy("012");
                    } else if (anzhiyuanyin.contains("随直系亲属异地居住")) {
                        bean.setYdazyy("013");
                    }
                    bean.setStartTime(starttime);
                    bean.setEndTime(endtime);
                    StringBuilder str = new StringBuilder("");
                    // Hospitals are joined with "^", using each one's code or, when that is empty,
                    // its name: codes "A1" and "B2" give "A1^B2".
                    for (int i = 0; i < dataListResult.size(); i++) {
                        ChooseHospital.DataBean.HospitalListBean itemData = dataListResult.get(i);
                        if (i != 0) {
                            str.append("^");
                        }
                        if (!TextUtils.isEmpty(itemData.getYljgbm())) {
                            str.append(itemData.getYljgbm());
                        } else {
                            str.append(itemData.getYljgmc());
                        }
                    }
                    bean.setAzyyStr(str.toString());
                    // Self-pickup maps to "1" and mail to "2"; any other text leaves the field
                    // unset.
                    if (huoqufangshi.equals("自取")) {
                        bean.setDjbhqfs("1");
                    } else if (huoqufangshi.equals("邮寄")) {
                        bean.setDjbhqfs("2");
                    }
                    bean.setDocumentPic(base64Pic);
                    //直接提交
                    UserInfo userInfo1 = UserInfo.getInstance();
                    startProgressDialog();
                    // The area code is sent three ways: the two-character prefix plus "0000", the
                    // four-character prefix plus "00", and the full code, so "123456" gives
                    // "120000", "123400" and "123456". Both callbacks stop the progress dialog
                    // started just before the call.
                    RequestApi.executeRecord(userInfo1.getAccess_token(), "1", YiUtil.getVersion(context), context, "01", bean.getName(), bean.getMobile(),
                            bean.getAzdz().substring(0, 2) + "0000", bean.getAzdz().substring(0, 4) + "00", bean.getAzdz(),
                            bean.getJtdz(), bean.getYdazyy(), bean.getDjbhqfs(), bean.getStartTime(), bean.getEndTime(), bean.getAzyyStr(), bean.getDocumentPic(), new ResultListener() {
                                @Override
                                public void onSuccess(String code, String response) {
                                    stopProgressDialog();
                                    Base base = Util.decodeJSON(response, Base.class);
                                    // onSuccess only means a reply arrived; the decoded success
                                    // flag decides between the success dialog and the failure
                                    // dialog showing the server's message.
                                    if (base.isSuccess()) {
                                        tijiaoSuccessDialog();
                                    } else {
                                        tijiaofailedDialog(base.getMessage());
                                    }
                                }

                                @Override
                                public void onFailure(String code, String response) {
                                    stopProgressDialog();
                                    // Transport failure: the toast tells a failed call apart from
                                    // having no network at all.
                                    if (isNetwork()) {
                                        ToastHelper.showToast(context, R.string.http_call_fail);
                                    } else {
                                        ToastHelper.showToast(context, R.string.no_network_tip);
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply is used, so backing out of the chooser keeps the earlier picks; a
        // reply replaces the list entirely, and an empty reply clears the label and hides the
        // grid.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSEHOSPITAL) {
                dataListResult.clear();
                ArrayList<ChooseHospital.DataBean.HospitalListBean> dataList = (ArrayList<ChooseHospital.DataBean.HospitalListBean>) data.getSerializableExtra("chooseHosp");//所有选择的医院集合
                dataListResult.addAll(dataList);
                adapterResult.notifyDataSetChanged();
                if (dataListResult != null && dataListResult.size() > 0) {
                    tvAnzhiyiyuan.setText("已选" + dataListResult.size() + "家医院");
                    llHospitalGridview.setVisibility(View.VISIBLE);
                } else {
                    tvAnzhiyiyuan.setText("");
                    llHospitalGridview.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Exits at once only when every user-entered field is empty and no hospital is chosen; the
        // start date is not checked because it fills itself. Otherwise a confirmation appears that
        // cannot be dismissed by back or an outside touch, so the user must pick one of its
        // buttons.
        String name = etLianxiren.getText().toString();
        String mobile = etLianxifangshi.getText().toString();
        String anzhididian = tvAnzhididian.getText().toString();
        String jutidizhi = etJutidizhi.getText().toString();
        String anzhiyuanyin = tvAnzhiyuanyin.getText().toString();
        String endtime = tvEndtime.getText().toString().replace("-", "");
        String huoqufangshi = tvHuoqufangshi.getText().toString();
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(mobile) && TextUtils.isEmpty(anzhididian) &&
                TextUtils.isEmpty(jutidizhi) && TextUtils.isEmpty(anzhiyuanyin) && TextUtils.isEmpty(endtime) &&
                dataListResult.size() <= 0 && TextUtils.isEmpty(huoqufangshi)) {
            finish();
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("");
            builder.setMessage("当前页面信息未保存，退出后信息将丢失，是否继续？");
            builder.setPositiveButton("继续退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    InputYidiActivity.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            CustomDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Shows a full-width, top-aligned, transparent-backed success notice that back cannot close.
     * After 2.5 seconds it posts InputFresh and then an InputFinish carrying this activity's hash
     * code, which onMessageEvent matches to finish this instance.
     */
    private void tijiaoSuccessDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.item_toast_success, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTip.setText("提交成功！");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);//设置靠上对齐
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置宽高
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);//用来设置透明效果
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be closed with back, so it is still showing here and both
                // events are posted.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new InputFresh());
                    EventBus.getDefault().post(new InputFinish(InputYidiActivity.this.hashCode()));
                }
            }
        }, 2500L);
    }

    /**
     * Shows the server's reason at the top and leaves the activity open so the form can be
     * corrected and sent again.
     */
    private void tijiaofailedDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.item_toast_fail, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tvDescri = (TextView) view.findViewById(R.id.tv_description);
        tvTip.setText("提交失败！");
        tvDescri.setText("原因：" + msg);
        dialog.setCanceledOnTouchOutside(false);
        // Unlike the success notice this one can be closed with back, which is why the delayed
        // task checks isShowing before dismissing.
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);//设置靠上对齐
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置宽高
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);//用来设置透明效果
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500L);
    }

}
