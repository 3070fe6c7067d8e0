/*
 * Lets the signed-in user top up a wallet account with an amount between 50 and 500. On creation
 * it shows the user's avatar and name, then loads recharge setup data whose notes fill the
 * description. A preset chip or a typed amount goes to surePay, which loads the setup data first
 * if it is missing. surePay then shows a bottom sheet with the split amount, the account name and
 * the bank. Confirming runs pay, which gets an order number from PayRequest, sends the encrypted
 * recharge and picks a result dialog from the response code. initEntity is the shared state, and
 * null means no confirmation can be built yet.
 */
package com.sydatro.yiwu.service.activity.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.InitializationRecharge;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.AESCipher;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.PayRequest;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.CustomDialog;

import java.text.DecimalFormat;

public class WalletPayActivity extends BaseActivity {

    //请求参数加密密钥
    private static final String AES_KEY = "AES_KEY_16_BYTES";

    /**
     * Amount the user types; its text decides whether ivDelete is shown, and it is parsed when
     * tv_pay is tapped.
     */
    @BindView(R.id.et_pay)
    EditText etPay;
    /**
     * Clears etPay; visible only while etPay has text.
     */
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * First of three preset chips for 50, 100 and 200. The tapped chip gets the filled background
     * and white text, and the other two get the bordered style.
     */
    @BindView(R.id.tv_pay1)
    TextView tvPay1;
    @BindView(R.id.tv_pay2)
    TextView tvPay2;
    @BindView(R.id.tv_pay3)
    TextView tvPay3;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    /**
     * Setup data from the last successful load, read by surePay for the account name and bank. It
     * stays null until a load returns code 200, and a non-200 result resets it to null. A network
     * failure leaves any earlier value in place.
     */
    private InitializationRecharge initEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay);
        ButterKnife.bind(this);
        setBarTittle("大钱包充值");
        Button btnRight = findViewById(R.id.btn_right);
        btnRight.setText("充值记录");
        btnRight.setVisibility(View.VISIBLE);
        // The avatar is stored as a string and converted to a Bitmap. An empty value or the
        // literal text "null" keeps the layout's default image.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUserPng()) && !UserInfo.getInstance().getUserPng().equals("null")) {
            ivHead.setImageBitmap(DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng()));
        }
        tvName.setText(UserInfo.getInstance().getName());
        // Only afterTextChanged acts, so the clear icon follows every edit, including
        // etPay.setText("").
        etPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        //初始化数据
        loadData(true, 0.0f);
    }

    /**
     * 初始化数据
     */
    private void loadData(boolean isInit, final float f) {
        // The progress dialog shown here is stopped at the start of both callbacks.
        startProgressDialog();
        // Requests setup data with the access token, a fixed "1" and the app version. With isInit
        // true the result only fills the description. With isInit false, surePay asked for this
        // load, so a 200 result goes straight back to surePay(f) and shows the confirmation for
        // that amount.
        RequestApi.initializationRecharge(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context), new ResultListener() {
            @Override
            public void onFailure(String code, String errMsg) {
                stopProgressDialog();
                // Uses the generic call-failure text when a network is present and the no-network
                // tip otherwise; initEntity is not touched here.
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String code, String strJson) {
                stopProgressDialog();
                //json转对象
                initEntity = Util.decodeJSON(strJson, InitializationRecharge.class);
                if (initEntity.getResultCode() == 200) {
                    tvDescription.setText(Html.fromHtml(initEntity.getData().getNotes()));
                    if (!isInit) {
                        surePay(f);
                    }
                } else {
                    //提示信息
                    ToastHelper.showToast(context, initEntity.getMessage());
                    // Cleared so the next surePay call loads again instead of building a sheet
                    // from a rejected response.
                    initEntity = null;
                }
            }
        }, this);
    }

    /**
     * All six views bound here reach this method through the binding class's debounced listeners.
     */
    @OnClick({R.id.tv_pay1, R.id.tv_pay2, R.id.tv_pay3, R.id.iv_delete, R.id.tv_pay, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                //充值记录
                Intent intent = new Intent();
                intent.setClass(this, WebViewHFActivity.class);
                // Opens the recharge record page in the web view. The URL carries the access
                // token, the app version and type=rechargeRecord as query parameters.
                intent.putExtra("data", HttpUrlAddress.URL_HEFEI_H5 + "transaction_record.html?token=" + UserInfo.getInstance().getAccess_token() + "&version=" + YiUtil.getVersion(context) + "&type=rechargeRecord");
                intent.putExtra("title", "交易记录");
                intent.putExtra("isFirst", false);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                etPay.setText("");
                break;
            case R.id.tv_pay:
                // Empty text, a parsed value below 50 or above 500, and text that parseFloat
                // rejects all show the same prompt and stop. For example, "30" fails the range
                // check, and "abc" throws and lands in the catch.
                if (TextUtils.isEmpty(etPay.getText())) {
                    Util.showToast(this, "请输入50-500之间的任意整数");
                    return;
                }
                try {
                    float f = Float.parseFloat(etPay.getText().toString());
                    if (f < 50.0f || f > 500.0f) {
                        Util.showToast(this, "请输入50-500之间的任意整数");
                        return;
                    }
                    surePay(f);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showToast(this, "请输入50-500之间的任意整数");
                    return;
                }
                break;
            case R.id.tv_pay1:
                // Highlights the first chip, resets the other two and confirms a fixed 50 without
                // touching etPay.
                tvPay1.setBackgroundResource(R.drawable.shape_yellow_round2);
                tvPay1.setTextColor(getResources().getColor(R.color.white));
                tvPay2.setBackgroundResource(R.drawable.btn_yellow_border);
                tvPay2.setTextColor(getResources().getColorStateList(R.color.text_click));
                tvPay3.setBackgroundResource(R.drawable.btn_yellow_border);
                tvPay3.setTextColor(getResources().getColorStateList(R.color.text_click));
                surePay(50.0f);
                break;
            case R.id.tv_pay2:
                // Same highlighting for the second chip, confirming a fixed 100.
                tvPay1.setBackgroundResource(R.drawable.btn_yellow_border);
                tvPay1.setTextColor(getResources().getColorStateList(R.color.text_click));
                tvPay2.setBackgroundResource(R.drawable.shape_yellow_round2);
                tvPay2.setTextColor(getResources().getColor(R.color.white));
                tvPay3.setBackgroundResource(R.drawable.btn_yellow_border);
                tvPay3.setTextColor(getResources().getColorStateList(R.color.text_click));
                surePay(100.0f);
                break;
            case R.id.tv_pay3:
                // Same highlighting for the third chip, confirming a fixed 200.
                tvPay1.setBackgroundResource(R.drawable.btn_yellow_border);
                tvPay1.setTextColor(getResources().getColorStateList(R.color.text_click));
                tvPay2.setBackgroundResource(R.drawable.btn_yellow_border);
                tvPay2.setTextColor(getResources().getColorStateList(R.color.text_click));
                tvPay3.setBackgroundResource(R.drawable.shape_yellow_round2);
                tvPay3.setTextColor(getResources().getColor(R.color.white));
                surePay(200.0f);
                break;
        }
    }

    /**
     * 确认支付
     */
    private void surePay(final float f) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard raised for etPay before any request or sheet appears.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(etPay.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Without setup data, the amount goes to loadData(false, f), which calls surePay again on
        // success. If that load fails, the flow ends with a toast.
        if (initEntity == null) {
            loadData(false, f);
        } else {
            //把金额拆分为整数部分和小数部分
            String amount = new DecimalFormat("0.00").format(f);
            // With a dot as the decimal separator, 50.0f formats as "50.00" and is split at the
            // last dot into "50" and ".00", so the fraction keeps its dot. Text without a dot goes
            // whole into integerPart, and fractionPart stays empty.
            String integerPart = "", fractionPart = "";
            if (!TextUtils.isEmpty(amount) && amount.indexOf(".") != -1) {
                integerPart = amount.substring(0, amount.lastIndexOf("."));
                fractionPart = amount.substring(amount.lastIndexOf("."));
            } else {
                integerPart = amount;
                fractionPart = "";
            }
            // The custom view is set after show(), so it replaces the layout AlertDialog installs
            // when first shown. The window is then pinned to the bottom at full width.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_walletpay, null);
            TextView tvMoney1 = view.findViewById(R.id.tv_money1);
            TextView tvMoney2 = view.findViewById(R.id.tv_money2);
            TextView tvAccount = view.findViewById(R.id.tv_account);
            TextView tvMode = view.findViewById(R.id.tv_mode);
            // This local shadows the ivDelete field; it is the sheet's close icon and only
            // dismisses.
            ImageView ivDelete = view.findViewById(R.id.iv_delete);
            TextView tvPay = view.findViewById(R.id.tv_pay);
            tvMoney1.setText(integerPart);
            tvMoney2.setText(fractionPart);
            SpannableString spannableString = new SpannableString(initEntity.getData().getName() + "的大钱包账户");
            // Only the account name, from 0 to its length, is coloured in top_bar_color. The
            // suffix keeps the default colour.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.top_bar_color)), 0, initEntity.getData().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAccount.setText(spannableString);
            tvMode.setText(initEntity.getData().getBank());

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            // Dismisses the sheet and pays with the formatted string, e.g. "100.00", not the
            // float.
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //支付
                    pay(amount);
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
        }
    }

    /**
     * 支付
     */
    private void pay(final String amount) {
        // The recharge request starts only inside ready(orderNo), because it needs the order
        // number PayRequest supplies.
        new PayRequest(this, new PayRequest.PayListener() {
            @Override
            public void ready(final String orderNo) {
                startProgressDialog();
                try {
                    // The token, the fixed "1", the version, the order number and the amount are
                    // each AES-encrypted with AES_KEY before sending. An exception from encryption
                    // or from building the call is only printed.
                    RequestApi.recharge(AESCipher.aesEncryptString(UserInfo.getInstance().getAccess_token(), AES_KEY), AESCipher.aesEncryptString("1", AES_KEY), AESCipher.aesEncryptString(YiUtil.getVersion(context), AES_KEY), AESCipher.aesEncryptString(orderNo, AES_KEY), AESCipher.aesEncryptString(amount, AES_KEY), new ResultListener() {
                        @Override
                        public void onFailure(String code, String errMsg) {
                            stopProgressDialog();
                            // A failure while a network is present is treated as a timeout with an
                            // unknown outcome. payDialog2 therefore tells the user to check the
                            // records rather than reporting a failure.
                            if (isNetwork()) {
                                //充值超时
                                payDialog2();
                            } else {
                                ToastHelper.showToast(context, R.string.no_network_tip);
                            }
                        }

                        @Override
                        public void onSuccess(String code, String strJson) {
                            stopProgressDialog();
                            //json转对象
                            Base base = Util.decodeJSON(strJson, Base.class);
                            // Maps the result code to a dialog: 200 is success and 203 is a wrong
                            // payment password with a retry. 204 gets a failure dialog with a
                            // close button, and any other code gets a brief self-closing failure
                            // banner.
                            if (base.getResultCode() == 200) {
                                //充值成功
                                payDialog1();
                            } else if (base.getResultCode() == 203) {//支付密码错误
                                payDialog3(base.getMessage(), amount);
                            } else if (base.getResultCode() == 204) {
                                payDialog4(base.getMessage());
                            } else {
                                //支付失败
                                payDialog5(base.getMessage());
                            }
                        }
                    }, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).pay();
    }

    /**
     * 支付成功提示框
     */
    private void payDialog1() {
        etPay.setText("");   //清空支付
        // Top-aligned success banner. Touching outside does not close it, but back does, and
        // otherwise it closes itself after 2500 ms.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.item_toast_success, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText("支付成功！");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
        // The isShowing check covers a banner the user already closed with back before the delay
        // ran.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
    }

    /**
     * 充值超时的提示框
     */
    private void payDialog2() {
        // Timeout notice that only its button can close, because cancel and outside touch are both
        // disabled.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("充值交易超时，是否充值成功，以市民卡银行账户余额变动为准，请最迟在下一工作日查询充值记录，给您带来不便，深表歉意~");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog cd = builder.create();
        cd.setCancelable(false);
        cd.setCanceledOnTouchOutside(false);
        cd.show();
    }

    /**
     * 支付失败的提示框 支付密码错误，可重新输入
     */
    private void payDialog3(String str, final String amount) {
        // Shows the server's message under a fixed heading; the dialog lets the user try the same
        // payment again.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fail, null);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_description = view.findViewById(R.id.tv_description);
        Button btn_close = view.findViewById(R.id.btn_close);
        tv_tip.setText("支付密码输入错误！");
        tv_description.setText(str);
        btn_close.setText("重新输入");
        // Retry runs pay with the same amount string, so the PayRequest step and the encrypted
        // recharge are repeated.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                pay(amount);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
    }

    /**
     * 支付失败的提示框
     */
    private void payDialog4(String str) {
        // Same layout as payDialog3, used for code 204, but its button only closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fail, null);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_description = view.findViewById(R.id.tv_description);
        Button btn_close = view.findViewById(R.id.btn_close);
        tv_tip.setText("支付失败！");
        tv_description.setText(str);
        btn_close.setText("关闭");
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
    }

    /**
     * 支付失败的提示框 其他支付失败
     */
    private void payDialog5(String str) {
        // Used for any unhandled code. It shows the server message after "原因：", has no button and
        // closes itself after 2500 ms like the success banner.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.item_toast_fail, null);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_description = view.findViewById(R.id.tv_description);
        tv_tip.setText("支付失败！");
        tv_description.setText("原因：" + str);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
        // Same auto-dismiss as payDialog1, with the isShowing guard for a banner already closed
        // with back.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
    }
}
