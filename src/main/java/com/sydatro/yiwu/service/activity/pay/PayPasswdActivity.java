/*
 * Offers two actions on the payment password, each routed through
 * ProjectBusinessUtil.CheckSrrzStatus, with the follow-up action placed in the listener's
 * doSrrzBusiness. Changing the password builds a PasArgument from the stored bank card and
 * identity details and hands it to TheRequest.with_reset. Its result string is posted to handler,
 * so the JSON is read and the toast shown on the main thread. Finding the password first asks for
 * confirmation in a dialog, then opens AuthMessageCheckActivity marked as a recovery.
 */
package com.sydatro.yiwu.service.activity.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.certificatereal.AuthMessageCheckActivity;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.ProjectBusinessUtil;
import com.sydatro.yiwu.service.widget.CustomDialog;
import com.cydara.sdk.RequestListener;
import com.cydara.sdk.TheRequest;
import com.cydara.sdk.build.PasArgument;

import org.json.JSONObject;

/**
 * 支付密码设置界面
 */
public class PayPasswdActivity extends BaseActivity {


    @BindView(R.id.rl_modify_pay_password)
    RelativeLayout rlModifyPayPassword;
    @BindView(R.id.rl_pay_password_find)
    RelativeLayout rlPayPasswordFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_passwd);
        // ButterKnife.bind must run after setContentView so that both rows exist when their clicks
        // are wired to onViewClicked.
        ButterKnife.bind(this);
        setBarTittle("支付密码设置");
    }

    /**
     * Created on the main thread, so results from the SDK's postData are handled there whichever
     * thread delivers them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String code = (String) msg.obj;
                JSONObject obj = new JSONObject(code);
                // A "code" of "1000" means the change succeeded, and anything else shows the
                // response's "msg"; text that is not JSON, or lacks either key, throws and is
                // dropped without a toast.
                if (!TextUtils.isEmpty(obj.getString("code")) && obj.getString("code").equals("1000")) {
                    ToastHelper.showToast(PayPasswdActivity.this, "修改成功");
                } else {
                    ToastHelper.showToast(PayPasswdActivity.this, obj.getString("msg"));
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued results keeps a late SDK reply from showing a toast after the screen is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.rl_modify_pay_password, R.id.rl_pay_password_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_pay_password:
                // The change only starts if the status check reaches doSrrzBusiness.
                ProjectBusinessUtil.CheckSrrzStatus(this, UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                    @Override
                    public void doSrrzBusiness() {
                        // The account is the stored bank card value, and the request time comes
                        // from Util.getCurrentTimeStr.
                        PasArgument.Builder builder = new PasArgument.Builder()
                                .setAccount(UserInfo.getInstance().getBankCardAfter())
                                .setApikey("YOUR_API_KEY")
                                .setComTime(Util.getCurrentTimeStr())
                                .setPlatform("YOUR_PLATFORM_ID");
                        // Card type "1" sends type "100" plus the card number, type "2" sends
                        // "730" with no number, and any other type sets neither.
                        if (UserInfo.getInstance().getCardType().equals("1")) {
                            builder.setCardType("100");
                            builder.setCardNum(UserInfo.getInstance().getCardnoAfter());
                        } else if (UserInfo.getInstance().getCardType().equals("2")) {
                            builder.setCardType("730");
                        }
                        // The two colour strings style the SDK's screen, and this activity fills
                        // two of its parameters.
                        TheRequest.with_reset(new PasArgument(builder), PayPasswdActivity.this, PayPasswdActivity.this, "#FDB731", "#FDB731", new RequestListener() {
                            @Override
                            public void postData(String code) {
                                Message message = new Message();
                                message.obj = code;
                                handler.sendMessage(message);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_pay_password_find:
                // Recovery goes through the same status check before its dialog appears.
                ProjectBusinessUtil.CheckSrrzStatus(this, UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                    @Override
                    public void doSrrzBusiness() {
                        showAlertDialogReal();
                    }
                });
                break;
        }
    }

    public void showAlertDialogReal() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("找回支付密码，需要您重新进行\n实人认证。");
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.setPositiveButton("找回支付密码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, AuthMessageCheckActivity.class);
                // fromWhere set to "pay_password_find" marks this launch as the recovery path for
                // the next screen.
                intent.putExtra("fromWhere", "pay_password_find");
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Starts pClass with message under the "data" extra.
     */
    private void movetoActivityStr(Class<?> pClass, String message) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra("data", message);
        startActivity(intent);
    }


}
