/*
 * Shows a pre-report-loss form for a citizen card, fills it with decrypted holder details from the
 * "SmkYsCheck" intent extra, and drives a three-step server flow. Tapping send requests an SMS
 * code and starts a 60-second countdown; a Timer thread feeds the countdown to mHandler on the
 * main thread. Tapping report-loss checks the typed code with checkValid, and a resultCode of 9999
 * opens a confirmation dialog. Confirming calls smk_operate, or goes to login when the user is not
 * logged in, and the answer opens ReportLossSuccess or ReportLossFail. The countdown, the dialog's
 * cancel button and onDestroy all share timer and mHandler, and each of them can stop the
 * countdown.
 */
package com.sydatro.yiwu.service.activity.reportloss;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.DisplayUtil;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.SendMsgInfo;
import com.sydatro.yiwu.service.model.SmkOperateInfo;
import com.sydatro.yiwu.service.model.SmkYsCheckInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DesUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CustomDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CardTypeOneReportLoss extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title_si_no)
    TextView tvTitleSiNo;
    @BindView(R.id.tv_si_no)
    TextView tvSiNo;
    @BindView(R.id.tv_si_card_no)
    TextView tvSiCardNo;
    /**
     * llSiCardNo and siCardNoLine are hidden for card type 2, which has no card number to show.
     */
    @BindView(R.id.ll_si_card_no)
    LinearLayout llSiCardNo;
    @BindView(R.id.tv_bank_card_no)
    TextView tvBankCardNo;
    @BindView(R.id.tv_reg_phone_no)
    TextView tvRegPhoneNo;
    @BindView(R.id.edtx_msg_code)
    EditText edtxMsgCode;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.btn_report_loss)
    Button btnReportLoss;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.si_card_no_line)
    View siCardNoLine;
    /**
     * ll and ivTap are resized and moved only for card type 2, so the layout fits the shorter
     * form.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_tap)
    ImageView ivTap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the window's content and throws if a required one is missing.
        setContentView(R.layout.card_type_one_report_loss);
        ButterKnife.bind(this);
        setBarTittle("市民卡预挂失");
        // The extra is cast and used without a null check, so the launching screen must pass a
        // SmkYsCheckInfo.DataBean under "SmkYsCheck".
        SmkYsCheckInfo.DataBean dataBean = (SmkYsCheckInfo.DataBean) getIntent().getSerializableExtra("SmkYsCheck");

        // The red text tells the holder that the pre-report lapses unless they take their ID card
        // to the issuing bank within 5 calendar days. Html.fromHtml is needed for the <br> and
        // font-colour markup.
        tvTip.setText(Html.fromHtml("备注：<br>1、市民卡预挂失自受理之日起<font color='#FF0000'>5个自然日</font>内应及时携带有效身份证原件前往开卡银行网点进行书面挂失，否则过期自动解除预挂失。"));

        // The phone shown here is the same app mobile that is later used to send and check the SMS
        // code, so the code goes to this number.
        tvRegPhoneNo.setText(UserInfo.getInstance().getAppMobile());
        // The name, social security number and bank card number arrive encrypted and are shown
        // only after DES decryption with the same key.
        tvName.setText(DesUtil.decrypt(dataBean.getName(), "placeholder_des_key"));
        tvSiNo.setText(DesUtil.decrypt(dataBean.getShbzh(), "placeholder_des_key"));
        tvBankCardNo.setText(DesUtil.decrypt(dataBean.getBankNo(), "placeholder_des_key"));

        // Card type "1" shows the decrypted card number. Type "2" has no card number, so its row
        // and divider are hidden and the first label reads as an ID number. Any other value leaves
        // the layout untouched and the card number unset.
        if ("1".equalsIgnoreCase(dataBean.getCardType())) {
            tvSiCardNo.setText(DesUtil.decrypt(dataBean.getCardNo(), "placeholder_des_key"));
        } else if ("2".equalsIgnoreCase(dataBean.getCardType())) {
            siCardNoLine.setVisibility(View.GONE);
            llSiCardNo.setVisibility(View.GONE);
            tvTitleSiNo.setText("身 份 证 号");

            // For type 2 the header block is set to 195 dp with a second background. ivTap gets a
            // top margin of minus 210 dp, which pulls it up over that shorter block. Both casts
            // assume the parents are LinearLayouts.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
            layoutParams.height = DisplayUtil.dp2px(context, 195.0);
            ll.setBackgroundResource(R.mipmap.bg_guashi_tab2);
            ll.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivTap.getLayoutParams();
            layoutParams1.topMargin = -1 * DisplayUtil.dp2px(context, 210.0);
            ivTap.setLayoutParams(layoutParams1);
        }

    }


    /**
     * Both buttons reach this method through the binding's debouncing listener.
     */
    @OnClick({R.id.btn_send_code, R.id.btn_report_loss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_report_loss:
                // An empty code is rejected locally with a toast, so no request goes out.
                if (TextUtils.isEmpty(edtxMsgCode.getText().toString())) {
                    Util.showToast(context, "请输入手机验证码");
                    return;
                }
                // The typed code is checked first, with bizType "1". Only a passing check opens
                // the confirmation dialog, and the same field text is later sent to smk_operate.
                requestCheckValid(UserInfo.getInstance().getAppMobile(), edtxMsgCode.getText().toString(), "1");
                break;
            case R.id.btn_send_code:
                // The SMS code request uses bizType "3" and always targets the logged-in app
                // mobile.
                requestSendMsg(UserInfo.getInstance().getAppMobile(), "3");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code field is cleared whenever the screen comes back to the front, for example after
        // the login or failure screen, so an old code is not resubmitted.
        edtxMsgCode.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread and drops queued tick messages, so handleMessage does not
        // update buttons after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Requests an SMS code. Only a response whose isSuccess is true shows its message, greys out
     * and disables the send button, and starts the 60-second countdown.
     */
    private void requestSendMsg(String phone, String bizType) {
        startProgressDialog();
        RequestApi.sendMsg(phone, bizType, new ResultListener() {
            @Override
            public void onSuccess(String method, String result) {
                // The progress dialog is stopped first on every branch, including parse errors, so
                // it is gone whatever the outcome.
                stopProgressDialog();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        SendMsgInfo sendMsgInfo = Util.decodeJSON(result, SendMsgInfo.class);
                        if (sendMsgInfo.isSuccess()) {
                            Util.showToast(context, sendMsgInfo.getMessage());
                            btnSendCode.setClickable(false);
                            btnSendCode.setBackgroundResource(R.drawable.shape_gray);
                            btnSendCode.setTextColor(Color.parseColor("#999999"));
                            startTimer();
                        }
                    } else {
                        Util.showToast(context, R.string.http_data_empty);
                    }
                } catch (Exception e) {
                    Util.showToast(context, R.string.http_data_format_error);
                }
            }

            @Override
            public void onFailure(String method, String result) {
                stopProgressDialog();
                Util.showToast(context, R.string.http_call_fail);
            }
        }, context);
    }

    /**
     * Verifies the typed SMS code. The response is read as raw JSON, so a missing resultCode or
     * message throws and ends in the format-error toast.
     */
    private void requestCheckValid(String mobile, String bizId, String bizType) {
        startProgressDialog();
        RequestApi.checkValid(mobile, bizId, bizType, new ResultListener() {
            @Override
            public void onSuccess(String method, String result) {
                stopProgressDialog();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only resultCode 9999 moves on to the confirmation dialog. Any other code
                        // shows the server's message, and the user can try again.
                        if (jsonObject.getInt("resultCode") == 9999) {
                            confirmDialog();

                        } else {
                            Util.showToast(context, jsonObject.getString("message"));
                        }
                    } else {
                        Util.showToast(context, R.string.http_data_empty);
                    }
                } catch (Exception e) {
                    Util.showToast(context, R.string.http_data_format_error);
                }
            }

            @Override
            public void onFailure(String method, String result) {
                stopProgressDialog();
                Util.showToast(context, R.string.http_call_fail);
            }
        }, context);
    }


    /**
     * Performs the pre-report-loss itself, using the access token, mobile, SMS code and opType
     * "1".
     */
    private void requestSmkOperate(String access_token, String mobile, String codeValue, String opType) {
        startProgressDialog();
        RequestApi.smk_operate(access_token, mobile, codeValue, opType, new ResultListener() {
            @Override
            public void onSuccess(String method, String result) {
                stopProgressDialog();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        SmkOperateInfo smkOperateInfo = Util.decodeJSON(result, SmkOperateInfo.class);
                        // If isSuccess is false, the server message is shown and the form stays.
                        // If isSuccess is true and resultCode is 9999, ReportLossSuccess opens and
                        // this screen closes. Any other result code clears the code and opens
                        // ReportLossFail on top, so pressing that screen's button returns here.
                        if (smkOperateInfo.isSuccess()) {
                            if (smkOperateInfo.getResultCode() == 9999) {
                                Intent intent = new Intent();
                                intent.setClass(context, ReportLossSuccess.class);
                                startActivity(intent);
                                finish();
                            } else {
                                edtxMsgCode.setText("");
                                Intent intent = new Intent();
                                intent.setClass(context, ReportLossFail.class);
                                startActivity(intent);
                            }
                        } else {
                            Util.showToast(context, smkOperateInfo.getMessage());
                        }
                    } else {
                        Util.showToast(context, R.string.http_data_empty);
                    }
                } catch (Exception e) {
                    Util.showToast(context, R.string.http_data_format_error);
                }
            }

            @Override
            public void onFailure(String method, String result) {
                stopProgressDialog();
                Util.showToast(context, R.string.http_call_fail);
            }
        }, context);
    }

    /**
     * Shared by startTimer, the dialog's cancel button and onDestroy; it stays null until the
     * first successful code request.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The message.what value for countdown ticks, and the only case handleMessage acts on.
     */
    private final int VERIFICATION_CODE_COUNTDOWN = 0x00;

    /**
     * Schedules a tick at once and then one every second. The task's counter starts at 60 and
     * drops by one after each tick, so the button shows 60, 59 … 0: 61 ticks over about 60
     * seconds. The task runs on the Timer's own thread, so it only posts messages and leaves view
     * changes to mHandler.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            private int levelValue = 60;

            @Override
            public void run() {
                Message message = new Message();
                message.obj = levelValue;
                message.what = VERIFICATION_CODE_COUNTDOWN;
                mHandler.sendMessage(message);
                levelValue--;
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is tied to the
     * main thread's looper and runs the view updates there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VERIFICATION_CODE_COUNTDOWN:
                    // msg.obj holds the boxed counter; for example, 45 shows "45s后重新发送" (resend in
                    // 45s).
                    int levelValue = (int) msg.obj;
                    btnSendCode.setText(levelValue + "s后重新发送");
                    // On the tick carrying 0, the timer is cancelled and the send button gets back
                    // its click, blue style and original label, undoing what requestSendMsg set.
                    if (levelValue == 0) {
                        timer.cancel();
                        btnSendCode.setClickable(true);
                        btnSendCode.setBackgroundResource(R.drawable.shape_blue);
                        btnSendCode.setText("发送验证码");
                        btnSendCode.setTextColor(Color.parseColor("#249dee"));
                    }
                    break;
            }
        }
    };

    /**
     * Asks the user to confirm and warns that a successful pre-report-loss logs them out, with
     * login possible again only once the card is normal. Back and outside touches cannot dismiss
     * the dialog, so the user must choose one of the two buttons.
     */
    private void confirmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("为保障您的信息安全，预挂失成功后，您将被退出登录。您的卡状态正常后，方可登录，请谨慎操作，是否继续？");

        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A user who is no longer logged in is sent to login instead of reporting, since
                // the request below passes the access token. onResume then clears the code on
                // return.
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                } else {
                    requestSmkOperate(UserInfo.getInstance().getAccess_token(), UserInfo.getInstance().getAppMobile(), edtxMsgCode.getText().toString(), "1");
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling clears the code, stops any running countdown and restores the send
                // button, so a fresh code can be requested at once.
                edtxMsgCode.setText("");
                //停止定时
                if (timer != null) {
                    timer.cancel();
                }
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }

                btnSendCode.setClickable(true);
                btnSendCode.setBackgroundResource(R.drawable.shape_blue);
                btnSendCode.setText("发送验证码");
                btnSendCode.setTextColor(Color.parseColor("#249dee"));
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


}
