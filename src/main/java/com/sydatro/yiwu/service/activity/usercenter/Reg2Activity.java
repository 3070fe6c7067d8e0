/*
 * Runs the real-person verification step of registration, using name, ID card, password and mobile
 * taken from the launching intent. A click asks the server to start verification, keeps the
 * returned bizNo and opens the returned URL through YiUtil.doVerify. When a new intent arrives
 * whose data URI has a "from" parameter containing "zhima", it fetches the verification result
 * with bizNo and then calls registerNew. Depending on that result, the user goes to a set-password
 * web page or to LoginPFActivity, or sees the server message.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.WebViewActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.ZhimaCertificationInitialize;
import com.sydatro.yiwu.service.model.ZhimaRegisterResult;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

public class Reg2Activity extends BaseActivity {

    /**
     * Registration values from the intent extras; this screen only reads them.
     */
    private String name;
    private String IDcard;
    private String mobile;
    private String password;

    /**
     * Session number from the initialize reply. getResultActivity ignores returned intents until
     * it is non-empty.
     */
    String bizNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg2);
        ButterKnife.bind(this);
        setBarTittle("实人认证");
        // A missing name extra leaves name null, and register then does nothing.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        IDcard = intent.getStringExtra("IDcard");
        password = intent.getStringExtra("password");
        mobile = intent.getStringExtra("mobile");
    }

    /**
     * Starts verification by sending only name and ID card.
     */
    @OnClick(2131297125)
    public void onClick() {
        RequestApi.zhimaInitRegister(name, IDcard, context, new ResultListener() {
            @Override
            public void onFailure(String code, String error_msg) {
                showToast(error_msg);
            }

            @Override
            public void onSuccess(String code, String data) {
                ZhimaCertificationInitialize zhi = Util.decodeJSON(data, ZhimaCertificationInitialize.class);
                // Only result code 200 continues. bizNo is kept when data is present, and the
                // returned URL is passed to YiUtil.doVerify.
                if (zhi.getResultCode() == 200) {
                    if (zhi.getData() != null) {
                        bizNo = zhi.getData().getBizNo();
                    }
                    YiUtil.doVerify(Reg2Activity.this, zhi.getData().getUrl());
                } else {
                    showToast(zhi.getMessage());
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new intent delivered to this existing instance; its data URI carries the
        // verification return.
        super.onNewIntent(intent);
        getResultActivity(intent);
    }


    //h5页面回调
    private void getResultActivity(Intent intent) {
        // Any exception while reading the URI or issuing the request is printed, and that return
        // is ignored.
        try {
            Uri uri = intent.getData();  //带有返回数据的uri
            if (uri != null) {
                String from = uri.getQueryParameter("from");  //服务器带回的唯一标识
                // Needs a "from" value containing "zhima" and a stored bizNo. For example, a URI
                // without "from", or one arriving before the initialize reply, does nothing.
                if (!TextUtils.isEmpty(from) && from.contains("zhima") && !TextUtils.isEmpty(bizNo)) {
                    startProgressDialog();
                    RequestApi.zhimaGetresultRegister(name, IDcard, bizNo, context, new ResultListener() {
                        @Override
                        public void onFailure(String code, String error_msg) {
                            stopProgressDialog();
                            showToast(error_msg);
                        }

                        @Override
                        public void onSuccess(String code, String data) {
                            stopProgressDialog();
                            ZhimaRegisterResult zhi = Util.decodeJSON(data, ZhimaRegisterResult.class);
                            // On 200, the reply's account is stored as the bank card, split on '|'
                            // into front and after parts, and saved; registration then continues
                            // with the reply. Code 2018 registers without it, and any other code
                            // shows the message.
                            if (zhi.getResultCode() == 200) {
                                UserInfo.getInstance().setBankCard(zhi.getData().getAccount());
                                if (!TextUtils.isEmpty(UserInfo.getInstance().getBankCard())) {
                                    String[] bankCards = UserInfo.getInstance().getBankCard().split("\\|");
                                    if (bankCards != null) {
                                        if (bankCards.length > 0) {
                                            UserInfo.getInstance().setBankCardFront(bankCards[0]);
                                        }
                                        if (bankCards.length > 1) {
                                            UserInfo.getInstance().setBankCardAfter(bankCards[1]);
                                        }
                                    }
                                }
                                UserInfo.getInstance().saveUserInfo();
                                register(zhi);
                            } else if (zhi.getResultCode() == 2018) {  //已经注册过，直接到登录界面
                                register(null);
                            } else {
                                showToast(zhi.getMessage());
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //注册接口
    private void register(ZhimaRegisterResult zhi) {
        // Skipped entirely when name is empty or null.
        if (!TextUtils.isEmpty(name)) {
            startProgressDialog();
            RequestApi.registerNew(name, IDcard, mobile, password, context, new ResultListener() {
                @Override
                public void onFailure(String code, String error_msg) {
                    stopProgressDialog();
                    showToast(error_msg);
                }

                @Override
                public void onSuccess(String code, String data) {
                    stopProgressDialog();
                    Base base = Util.decodeJSON(data, Base.class);
                    if (base.isSuccess()) {
                        /***** 注册成功 *****/
                        MyApplication.share.setUsername(IDcard);
                        // With a verification reply, the part after '|' of certNum and of cardNum
                        // is stored as the after part. For example, "A|B" gives "B", and a value
                        // without '|' gives an empty string.
                        if (zhi != null) {
                            String certNums = zhi.getData().getCertNum();
                            String certNum = "";
                            String[] certNumfs = certNums.split("\\|");
                            if (certNumfs.length > 1) {
                                certNum = certNumfs[1];
                            }
                            UserInfo.getInstance().setShbzhAfter(certNum);

                            String cardNums = zhi.getData().getCardNum();
                            String cardNum = "";
                            String[] cardNumfs = cardNums.split("\\|");
                            if (cardNumfs.length > 1) {
                                cardNum = cardNumfs[1];
                            }
                            UserInfo.getInstance().setCardnoAfter(cardNum);
                            UserInfo.getInstance().saveUserInfo();

                            //跳转设定密码页面
                            String url = HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html?access_token="
                                    + UserInfo.getInstance().getAccess_token()
                                    + "&device_type=1&certNum=" + certNum + "&phone=" + mobile;
                            // Opens WebViewActivity with the set-password page URL, built from the
                            // stored access token, certNum and mobile with device_type fixed at 1,
                            // and passes the reply's serNum.
                            Intent intent = new Intent();
                            intent.setClass(context, WebViewActivity.class);
                            intent.putExtra("data", url);
                            intent.putExtra("serNum", zhi.getData().getSerNum());
                            startActivity(intent);
                        } else {
                            // Without a verification reply, which is the 2018 path, the user goes
                            // to LoginPFActivity marked as coming from "register".
                            Intent intent = new Intent(context, LoginPFActivity.class);
                            intent.putExtra("from", "register");
                            startActivity(intent);
                        }
                    } else {
                        showToast(base.getMessage());
                    }
                }
            });
        }
    }

}
