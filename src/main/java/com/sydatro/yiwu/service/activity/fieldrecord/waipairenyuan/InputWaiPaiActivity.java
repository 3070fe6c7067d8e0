/*
 * Collects an outbound-staff registration on one form screen and submits it. Setup fills the user
 * header, prefills a resubmitted record if the launch intent carries one, and fetches the server
 * time, which seeds the start date and bounds the end-date picker. Row clicks open pickers or the
 * hospital chooser, and the chooser's result comes back through onActivityResult into the shared
 * hospital list. The next button validates the form, builds a record bean and posts it; on success
 * a timed dialog posts a refresh event and then an InputFinish event carrying this instance's hash
 * code, which onMessageEvent matches to close the screen. Leaving with unsaved input asks for
 * confirmation first.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

public class InputWaiPaiActivity extends BaseActivity {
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
    @BindView(R.id.tv_anzhididian)
    TextView tvAnzhididian;
    @BindView(R.id.rl_anzhididian)
    RelativeLayout rlAnzhididian;
    @BindView(R.id.et_jutidizhi)
    EditText etJutidizhi;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @BindView(R.id.tv_anzhiyiyuan)
    TextView tvAnzhiyiyuan;
    @BindView(R.id.rl_anzhiyiyuan)
    RelativeLayout rlAnzhiyiyuan;
    @BindView(R.id.tv_huoqufangshi)
    TextView tvHuoqufangshi;
    @BindView(R.id.rl_huoqufangshi)
    RelativeLayout rlHuoqufangshi;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_huoqufangshi_remark)
    TextView tvHuoqufangshiRemark;
    @BindView(R.id.ll_hospitalGridview)
    LinearLayout llHospitalGridview;
    @BindView(R.id.gridview)
    GriedViewForScrollview gridview;
    @BindView(R.id.im_record)
    ImageView imRecord;
    
    /**
     * Request code for the hospital chooser; onActivityResult acts only on results that carry it
     * together with RESULT_OK.
     */
    private static final int CHOOSEHOSPITAL = 99;//选择安置医院页面
    private static final int NEXTPAGER = 100;//下一页页面

    /**
     * Renders dataListResult in the grid. Each cell shows only the hospital name, and its close
     * icon is hidden, so the selection cannot be edited from this screen.
     */
    private SmartAdapter<ChooseHospital.DataBean.HospitalListBean> adapterResult;//选择的医院显示适配器

    /**
     * Server time response. It stays null until getTimeNow succeeds, and while it is null the
     * collect-method picker skips setting the remark text.
     */
    FieldTime fieldTime = null;

    /**
     * Closes the screen only when the event's hash code equals this activity's own, so an
     * InputFinish aimed at another instance leaves this one open. tijiaoSuccessDialog posts
     * exactly such a matching event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InputFinish inputFinish) {
        if (hashCode() == inputFinish.hashCode) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputwaipai);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Milliseconds from the server, zero until getTimeNow succeeds. The end-date row checks for
     * zero and refuses to open the picker until then.
     */
    Long nowTime = 0L;//当前服务器的时间
    /**
     * Day-precision pattern shared by the start label, the end label and the midnight truncation
     * in the end-date handler.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set by the end-date picker callback and reused as the picker's initial date the next time it
     * opens.
     */
    Date dateDefault = null;//返回的时间，这个类里边的，精确到天
    /**初始化**/
    private void initView() {

        setBarTittle("外派人员登记");

        UserInfo info = UserInfo.getInstance();

        tvName.setText(info.getName());
        // Masks the characters at indexes 3 to 7 with five stars, so 12345678901 becomes
        // 123*****901.
        StringBuilder builder = new StringBuilder(info.getAppMobile());
        tvPhone.setText(builder.replace(3,8,"*****").toString());
        // Decodes the stored avatar string; if that yields no bitmap, the bundled default image is
        // shown.
        Bitmap s = DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng());
        if (s != null) {
            ivTouxiang.setImageBitmap(s);
        } else {
            ivTouxiang.setImageResource(R.mipmap.img_touxiang);
        }

        adapterResult = new SmartAdapter<ChooseHospital.DataBean.HospitalListBean>(InputWaiPaiActivity.this, dataListResult, R.layout.item_choose_hosp_result) {
            @Override
            public void makeItemView(int position, int type, ViewHolder viewHolder, ChooseHospital.DataBean.HospitalListBean data) {
                TextView tvmainChooseHospResult = (TextView) viewHolder.getView(R.id.tv_hosp);
                ImageView icon = (ImageView) viewHolder.getView(R.id.icon_close2);
                icon.setVisibility(View.GONE);
                tvmainChooseHospResult.setText(data.getYljgmc());
            }
        };
        gridview.setAdapter(adapterResult);

        // The grid starts hidden and is shown only once at least one hospital is in the list.
        llHospitalGridview.setVisibility(View.GONE);


        /**如果是重填的**/
        FieldDetails.DataBean dataBean = (FieldDetails.DataBean) getIntent().getSerializableExtra("reTijiao");
        // A non-null record means a resubmission. The hospital list comes from the separate
        // hospitList extra and replaces the shared list in place, the record fills every field
        // except the end date, and the history icon is hidden.
        if (dataBean != null) {
            ArrayList<ChooseHospital.DataBean.HospitalListBean> dataListResult1 = (ArrayList<ChooseHospital.DataBean.HospitalListBean>) getIntent().getSerializableExtra("hospitList");
            dataListResult.clear();
            dataListResult.addAll(dataListResult1);
            adapterResult.notifyDataSetChanged();

            tvAnzhiyiyuan.setText("已选" + dataListResult.size() + "家医院");
            llHospitalGridview.setVisibility(View.VISIBLE);
            imRecord.setVisibility(View.GONE);

            etLianxiren.setText(dataBean.getName());
            etLianxifangshi.setText(dataBean.getMobile());
            tvAnzhididian.setText(dataBean.getAzdz());
            etJutidizhi.setText(dataBean.getJtdz());
            tvHuoqufangshi.setText(dataBean.getDjbhqfs());
            // The picture and the area code are restored only here. A fresh form submits base64Pic
            // as null and needs the area picker to set AZcode.
            base64Pic = dataBean.getDocumentPic();
            AZcode = dataBean.getAzdzbm();
        }

        //先取出时间因素
        RequestApi.getTimeNow(info.getAccess_token(), "1", YiUtil.getVersion(context), new ResultListener() {
            @Override
            public void onSuccess(String tag, String result) {
                // The start date is always the server's current day and is never chosen by the
                // user. If this call fails, the start label stays empty, which blocks submission,
                // and nowTime stays zero.
                fieldTime = Util.decodeJSON(result, FieldTime.class);
                nowTime = fieldTime.getData().getNowTime();
                tvStarttime.setText(format.format(nowTime));
            }

            @Override
            public void onFailure(String tag, String error) {
            }
        }, InputWaiPaiActivity.this.context);

    }

    @OnClick({R.id.bt_next, R.id.im_record, R.id.rl_anzhididian, R.id.rl_endtime, R.id.rl_anzhiyiyuan, R.id.rl_huoqufangshi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Name and phone are read but not required. The checks below run in order, and the
                // first empty item shows its toast and ends the click.
                String name = etLianxiren.getText().toString();
                String phone = etLianxifangshi.getText().toString();
                String anzhiDidian = tvAnzhididian.getText().toString();
                String jutiDidian = etJutidizhi.getText().toString();
                // Dates leave the labels as yyyy-MM-dd and are sent as yyyyMMdd. The end date is
                // not checked and may be sent empty.
                String startTime = tvStarttime.getText().toString().replace("-", "");
                String endTime = tvEndtime.getText().toString().replace("-", "");
                String huoquFangshi = tvHuoqufangshi.getText().toString();
                if (TextUtils.isEmpty(anzhiDidian)) {
                    ToastHelper.showToast(InputWaiPaiActivity.this.context, "请选择外派地点");
                    break;
                }
                // Spaces are stripped only for this check, so an address of spaces alone is
                // refused while a real address keeps its spaces.
                if (TextUtils.isEmpty(jutiDidian.replaceAll(" ", ""))){
                    ToastHelper.showToast(InputWaiPaiActivity.this.context, "请输入外派地的详细地址用于邮寄登记表与异地就医证历本");
                    break;
                }
                if (TextUtils.isEmpty(startTime)) {
                    ToastHelper.showToast(InputWaiPaiActivity.this.context, "请重进页面加载开始时间");
                    break;
                }
                if (dataListResult.size() == 0) {
                    ToastHelper.showToast(InputWaiPaiActivity.this.context, "请选择外派安置医院");
                    break;
                }
                if (TextUtils.isEmpty(huoquFangshi)) {
                    ToastHelper.showToast(InputWaiPaiActivity.this.context, "请选择获取方式");
                    break;
                }
                Intent intent = new Intent(InputWaiPaiActivity.this.context, InputWaiPai2Activity.class);

                FieldDetails.DataBean dataBean = new FieldDetails.DataBean();
                dataBean.setName(name);
                // Only a number of exactly 11 characters is sent; any other length, including
                // empty, is sent as null.
                dataBean.setMobile(phone.length() == 11?phone:null);
                // Sends the area code held in AZcode, not the area text shown in tvAnzhididian.
                dataBean.setAzdz(AZcode);
                dataBean.setJtdz(jutiDidian);
                dataBean.setYdazyy("022");
                dataBean.setStartTime(startTime);
                dataBean.setEndTime(endTime);

                // Joins the chosen hospitals with ^, using each hospital's code and falling back
                // to its name when the code is empty. For hospital A with code 101 and hospital B
                // without a code, the result is 101^B.
                StringBuilder azbmBuilder = new StringBuilder("");
                for (int i = 0; i < dataListResult.size(); i++) {
                    ChooseHospital.DataBean.HospitalListBean hospitalListBean = dataListResult.get(i);
                    if (i != 0) {
                        azbmBuilder.append("^");
                    }
                    if (TextUtils.isEmpty(hospitalListBean.getYljgbm())) {
                        azbmBuilder.append(hospitalListBean.getYljgmc());
                    } else {
                        azbmBuilder.append(hospitalListBean.getYljgbm());
                    }
                }
                dataBean.setAzyyStr(azbmBuilder.toString());

                // Maps the displayed choice to its code: 自取 becomes 1 and 邮寄 becomes 2. Any other
                // text leaves the field unset on this new bean.
                if (huoquFangshi.equals("自取")) {
                    dataBean.setDjbhqfs("1");
                } else if (huoquFangshi.equals("邮寄")){
                    dataBean.setDjbhqfs("2");
                }
                dataBean.setDocumentPic(base64Pic);

                UserInfo info = UserInfo.getInstance();
                startProgressDialog();
                // The two area arguments after the mobile are the area code's first two and first
                // four characters padded with zeros, so 123456 gives 120000 and 123400; this needs
                // a code of at least four characters. Both callbacks stop the progress dialog
                // started just above.
                RequestApi.executeRecord(info.getAccess_token(), "1", YiUtil.getVersion(context), context
                        , "03", dataBean.getName(), dataBean.getMobile(), dataBean.getAzdz().substring(0, 2) + "0000", dataBean.getAzdz().substring(0, 4) + "00"
                        , dataBean.getAzdz(), dataBean.getJtdz(), dataBean.getYdazyy(), dataBean.getDjbhqfs(), dataBean.getStartTime(), dataBean.getEndTime()
                        , dataBean.getAzyyStr(), dataBean.getDocumentPic(), new ResultListener() {
                            @Override
                            public void onSuccess(String tag, String result) {
                                stopProgressDialog();
                                Base baseClass = Util.decodeJSON(result, Base.class);
                                // A reply that parses as success shows the timed success dialog;
                                // otherwise the server's message is shown as the failure reason.
                                if (baseClass.isSuccess()) {
                                    tijiaoSuccessDialog();
                                } else {
                                    tijiaofailedDialog(baseClass.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(String tag, String error) {
                                stopProgressDialog();
                                // A transport failure chooses its toast by current connectivity: a
                                // generic call-failure text when online and a no-network tip when
                                // offline.
                                if (InputWaiPaiActivity.this.isNetwork()) {
                                    ToastHelper.showToast(InputWaiPaiActivity.this.context, R.string.http_call_fail);
                                } else {
                                    ToastHelper.showToast(InputWaiPaiActivity.this.context, R.string.no_network_tip);
                                }
                            }
                        });
                break;
            case R.id.im_record:
                // Opens the history screen; nothing is returned to this activity.
                Intent intent1 = new Intent(InputWaiPaiActivity.this, RecordWaiPaiActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_anzhididian:
                UserInfo infoao = UserInfo.getInstance();
                // The picker opens on the last chosen area code, or on the first six characters of
                // the user's shbzh value when none has been chosen yet. The callback stores both
                // the label and AZcode, which the hospital row and submission depend on.
                YiUtil.showAreaPicker(AZcode == null ? infoao.getShbzh().substring(0, 6) : AZcode, new AreaListener() {
                    @Override
                    public void getResult(String code, String area) {
                        //定点安置地点code
                        tvAnzhididian.setText(area);
                        AZcode = code;
                    }
                }, InputWaiPaiActivity.this.context);
                break;
            case R.id.rl_anzhiyiyuan:
                // The hospital chooser is scoped by area, so it stays blocked until the area
                // picker has set AZcode.
                if (AZcode == null) {
                    ToastHelper.showToast(InputWaiPaiActivity.this.context, "请先选择外派地点");
                    return;
                }
                Intent intent2 = new Intent(InputWaiPaiActivity.this, FieldRecordChooseHospActivity.class);
                // The scope is the area code's first two characters plus 0000, and the current
                // selection is passed so the chooser can start from it. Its result arrives in
                // onActivityResult under CHOOSEHOSPITAL.
                intent2.putExtra("yyszs", AZcode.substring(0, 2) + "0000");
                intent2.putExtra("chooseHosp", dataListResult);
                startActivityForResult(intent2, CHOOSEHOSPITAL);
                break;
            case R.id.rl_endtime:
                if (nowTime == 0) {
                    ToastHelper.showToast(InputWaiPaiActivity.this.context, "请重进页面加载开始时间");
                    break;
                }
                // Formatting and then parsing the server time drops the time of day, giving local
                // midnight of the server's date, so every bound below falls on a day boundary.
                String dateNow = format.format(nowTime);
                Date date2 = null;
                try {
                    date2 = format.parse(dateNow);
                } catch (ParseException e) {
                }
                Calendar defaultCalend = Calendar.getInstance();
                defaultCalend.setTime(date2);
                //默认时间处理
                Calendar calendarDefa = null;
                // After a first pick, the picker reopens on the chosen date instead of the
                // one-year default.
                if (dateDefault != null) {
                    calendarDefa = Calendar.getInstance();
                    calendarDefa.setTime(dateDefault);
                }
                Calendar nowCalend = Calendar.getInstance();
                nowCalend.setTime(date2);
                nowCalend.add(Calendar.MONTH, 3);
                //可选的最早结束时间：一年后
                Calendar endCalend = Calendar.getInstance();
                endCalend.setTime(date2);
                endCalend.add(Calendar.YEAR, 1);

                Calendar twoYearCalend = Calendar.getInstance();
                twoYearCalend.setTime(date2);
                twoYearCalend.add(Calendar.YEAR, 2);
                Calendar end2Calend = Calendar.getInstance();
                end2Calend.setTime(date2);
                end2Calend.add(Calendar.YEAR, 10);
                // The arguments are the initial date, then the one-year and ten-year dates counted
                // from today. The initial date is the earlier pick, or one year from today when
                // nothing has been picked yet.
                YiUtil.showDatePicker(calendarDefa == null ? endCalend.getTimeInMillis() : calendarDefa.getTimeInMillis(), endCalend.getTimeInMillis(), end2Calend.getTimeInMillis(), new DateListener() {
                    @Override
                    public void getResult(Date date) {
                        tvEndtime.setText(format.format(date));
                        // Stored so that the next opening of the picker starts on this date.
                        dateDefault = date;
                    }
                }, InputWaiPaiActivity.this.context);
                break;
            case R.id.rl_huoqufangshi:
                // The picker is seeded with the current label. After a choice, the remark below it
                // comes from the server time response: the 自取 remark for 自取 and the other remark
                // for anything else.
                YiUtil.showProveGetway(tvHuoqufangshi.getText().toString(), new ReasonListener() {
                    @Override
                    public void getResult(String result) {
                        tvHuoqufangshi.setText(result);
                        if (fieldTime != null) {
                            if ("自取".equals(result)) {
                                tvHuoqufangshiRemark.setText(fieldTime.getData().getZqRemark());
                            } else {
                                tvHuoqufangshiRemark.setText(fieldTime.getData().getYjRemark());
                            }
                        }
                    }
                }, InputWaiPaiActivity.this.context);
                break;
        }
    }

    /**
     * Area code from the picker or from a resubmitted record; null means no area has been chosen,
     * which blocks the hospital row.
     */
    String AZcode = null;
    /**
     * One list shared by the grid adapter, the chooser intent and submission. It is always changed
     * in place with clear and addAll rather than replaced, because this object is the one given to
     * the adapter.
     */
    private ArrayList<ChooseHospital.DataBean.HospitalListBean> dataListResult = new ArrayList<>();
    /**
     * Picture carried over from a resubmitted record and sent unchanged; nothing else on this
     * screen sets it.
     */
    String base64Pic = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because resultCode is checked first, a cancelled chooser, which may return no data,
        // leaves the current selection untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSEHOSPITAL) {
            dataListResult.clear();
            dataListResult.addAll((ArrayList<ChooseHospital.DataBean.HospitalListBean>) data.getSerializableExtra("chooseHosp"));
            adapterResult.notifyDataSetChanged();

            // An empty returned list clears the count text and hides the grid again.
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
        // The start date is left out of the emptiness test because it is filled from the server
        // automatically.
        String name2 = etLianxiren.getText().toString();
        String phone2 = etLianxifangshi.getText().toString();
        String anzhiDidian = tvAnzhididian.getText().toString();
        String jutiDidian = etJutidizhi.getText().toString();
        String endTime = tvEndtime.getText().toString().replace("-", "");
        String huoquFangshi = tvHuoqufangshi.getText().toString();

        // Only a completely untouched form closes at once. Any entered text or chosen hospital
        // brings up a confirmation that cannot be dismissed by back or by an outside touch.
        if (TextUtils.isEmpty(name2) && TextUtils.isEmpty(phone2) && TextUtils.isEmpty(anzhiDidian) && TextUtils.isEmpty(jutiDidian) && TextUtils.isEmpty(endTime)
               && dataListResult.size() <= 0 && TextUtils.isEmpty(huoquFangshi)) {
            finish();
        } else {
            /*对话框*/
            CustomDialog.Builder builder = new CustomDialog.Builder(InputWaiPaiActivity.this.context);
            builder.setTitle("");

            builder.setMessage("当前页面信息未保存，退出后信息将丢失，是否继续？");

            builder.setPositiveButton("继续退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    InputWaiPaiActivity.this.finish();
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            CustomDialog dialog3 = builder.create();
            dialog3.setCancelable(false);
            dialog3.setCanceledOnTouchOutside(false);
            dialog3.show();
        }

    }

    /**
     * 提交错误提示
     */
    private void tijiaofailedDialog(String reason) {

        // Error banner: back can dismiss it, outside touches cannot, and it closes itself after
        // 2.5 seconds if still showing. The form stays open so the user can correct it and submit
        // again.
        final AlertDialog dialog = new AlertDialog.Builder(InputWaiPaiActivity.this).create();
        LayoutInflater inflater = LayoutInflater.from(InputWaiPaiActivity.this);//获取LayoutInflater对象
        final View v = inflater.inflate(R.layout.item_toast_fail, null);
        TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
        TextView tvDesc = (TextView) v.findViewById(R.id.tv_description);
        tvTip.setText("提交失败！");
        tvDesc.setText("原因：" + reason);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        // 使用dialog.setContentView,替换整个对话框窗口的布局
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        // 设置显示的位置
        window.setGravity(Gravity.TOP);
        // The window is stretched to full width and wrapped to content height, so only the
        // inflated banner appears at the top.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transt);

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check avoids dismissing a banner the user has already closed with
                // back.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
    }

    /**
     * 提交成功提示框
     **/
    private void tijiaoSuccessDialog() {
        // Success banner shown at the top with no close path of its own; after 2.5 seconds it
        // drives the refresh-and-close sequence.
        final AlertDialog dialog = new AlertDialog.Builder(InputWaiPaiActivity.this).create();
        LayoutInflater inflater = LayoutInflater.from(InputWaiPaiActivity.this);//获取LayoutInflater对象
        final View v = inflater.inflate(R.layout.item_toast_success, null);
        TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
        tvTip.setText("提交成功！");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // 使用dialog.setContentView,替换整个对话框窗口的布局
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        // 设置显示的位置
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transt);

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be cancelled with back, so it is still showing after 2.5 s
                // and the refresh and finish events are posted.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // The refresh event is posted before the finish event. InputFinish carries
                    // this activity's hash code, so onMessageEvent closes this instance.
                    EventBus.getDefault().post(new InputFresh());

                    EventBus.getDefault().post(new InputFinish(InputWaiPaiActivity.this.hashCode()));
                }
            }
        }, 2500);
    }
}
