/*
 * Shows the card holder's name, sex, social security card and card number, all taken from the
 * BusinessProcessArgs passed in the intent. It lets the user open the electronic social security
 * code. The agreement link opens a web page. The open button posts the holder's fields to the
 * server while the shared progress dialog is up. On a zero result code it starts QRCodeActivity
 * with the same args and closes this screen; any other outcome stays here with a toast.
 */
package com.norronix.ywcard.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norronix.ywcard.R;
import com.norronix.ywcard.bean.BusinessProcessArgs;
import com.norronix.ywcard.bean.QueryInfo;
import com.norronix.ywcard.utils.CommonUtils;
import com.norronix.ywcard.utils.HttpRequest;
import com.norronix.ywcard.utils.ToastUtils;
import com.norronix.ywcard.widget.ShowInfo;

import java.util.HashMap;

public class KTActivity extends BaseActivity {

    private BusinessProcessArgs args;
    private String hospMobpay;
    private String extendedField;

    /**
     * The args go under the "info" key, which initData reads back. Every value shown or sent by
     * this screen comes from them.
     */
    public static void start(Context context, BusinessProcessArgs args) {
        Intent intent = new Intent(context, KTActivity.class);
        intent.putExtra("info", args);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // initData runs before initViews, so args is already set when the info rows and listeners
        // read it.
        args = (BusinessProcessArgs) getIntent().getSerializableExtra("info");
        hospMobpay = getIntent().getStringExtra("hospMobpay");
        extendedField = args.getExtendedField();
    }

    @Override
    protected void initViews() {
        showTitle("添加电子社保码");
        ShowInfo nameInfo = findViewById(R.id.info_name);
        ShowInfo sexInfo = findViewById(R.id.info_sex);
        ShowInfo idCardInfo = findViewById(R.id.info_id_card);
        ShowInfo cardNumInfo = findViewById(R.id.info_card_num);
        nameInfo.setInfo("真实姓名", args.getUserName());
        sexInfo.setInfo("性 别", args.getSex());
        idCardInfo.setInfo("社会保障卡", args.getIdCard());
        cardNumInfo.setInfo("卡号", args.getCardNum());

        TextView xieyi = findViewById(R.id.kt_xieyi);
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before opening the page, so an offline tap ends with a
                // toast and no page is opened.
                boolean networkAvailable = CommonUtils.isNetworkAvailable(KTActivity.this);
                if (!networkAvailable) {
                    ToastUtils.showToast(KTActivity.this, "当前网络异常，请设置网络");
                    return;
                }
                // replaceFirst swaps the scheme-and-host prefix for the "server" system property
                // when that property is set. When it is unset, the default "$0" writes the matched
                // prefix back, so the URL stays as written.
                WebViewCardActivity.start(KTActivity.this, "https://app.example:7077/socail/h5/esscAgreement.html ".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")), "服务协议");

            }
        });


        Button kt = findViewById(R.id.kt_kt);
        kt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSiCard();
            }
        });

    }

    @Override
    protected
    @NonNull
    int getLayoutId() {
        return R.layout.activity_kt;
    }

    /**
     * 请求电子社保码的开通
     */
    private void openSiCard() {
        // With no network the request is never sent and the progress dialog is never shown, so
        // there is nothing to hide afterwards.
        boolean networkAvailable = CommonUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            ToastUtils.showToast(this, "当前网络异常，请设置网络");
            return;
        }
        showProgress();
        // The request body copies the holder's identity, card, bank and mobile fields from args;
        // protocol is always sent as "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceUserId", args.getSourceUserId());
        map.put("cardType", args.getCardType());
        map.put("cardNum", args.getCardNum());
        map.put("userName", args.getUserName());
        map.put("mobile", args.getMobile());
        map.put("idCard", args.getIdCard());
        map.put("bankNum", args.getBankNum());
        map.put("bankCode", args.getBankCode());
        map.put("protocol", "1");

        HttpRequest.postRequest("https://app.example:7077/socail/siCard/open", this, map, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed into QueryInfo; a code of 0 is treated as a successful
                // opening.
                QueryInfo info = CommonUtils.fromJson2(result, QueryInfo.class);
                // The dialog is hidden in both callbacks. A non-zero code leaves this screen open
                // with the server's message.
                hideProgress();
                if (info.getCode() == 0) {
                    // Passing the same args lets the QR screen show the same holder and card.
                    // finish removes this screen so going back does not return to it.
                    QRCodeActivity.start(KTActivity.this, args);
                    finish();
                } else {
                    ToastUtils.showToast(KTActivity.this, info.getMsg().toString());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
                ToastUtils.showToast(KTActivity.this, msg);
            }
        });
    }
}
