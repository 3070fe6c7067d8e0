/*
 * Runs the real-person verification step. It loads the user's identity and bank details for
 * review, starts verification through YiUtil.doVerify, and then queries the result when a new
 * intent arrives. fresh requests the details. The Next button, once the agreement box is ticked,
 * asks for a verification init, or a password-retrieval init when fromWhere is
 * "pay_password_find". That reply supplies bizNo and the URL to open. onNewIntent passes the
 * intent's Uri to getResultActivity, which queries the outcome with the saved bizNo. Every reply
 * comes back to onSuccess or onFailure and is sorted by request URL. A pass opens the set-password
 * web page, and failures open AuthFailActivity.
 */
package com.sydatro.yiwu.service.activity.certificatereal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.AuthMessageCheck;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.ZhimaAuthResult;
import com.sydatro.yiwu.service.model.ZhimaCertificationInitialize;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

public class AuthMessageCheckActivity extends BaseActivity implements ResultListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idCard)
    TextView tvIdCard;
    @BindView(R.id.tv_sbNo)
    TextView tvSbNo;
    @BindView(R.id.tv_cardNo)
    TextView tvCardNo;
    @BindView(R.id.tv_bankCardNo)
    TextView tvBankCardNo;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_idCard)
    LinearLayout llIdCard;
    @BindView(R.id.ll_sbNo_cardNo)
    LinearLayout llSbNoCardNo;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    /**
     * Set from a successful init reply and needed by getResultActivity. While it is empty, no
     * result query is sent.
     */
    String bizNo;

    /**
     * Read once in onCreate. Only "mySelf" and "pay_password_find" keep this screen open, and the
     * value also decides which init and result requests are used.
     */
    private String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_messagecheck);
        ButterKnife.bind(this);
        setBarTittle("实人认证");

        fromWhere = getIntent().getStringExtra("fromWhere");
        // Any other origin, including a missing extra, sends the user to TabsActivity with
        // CLEAR_TOP and closes this screen.
        if ("mySelf".equals(fromWhere)
                || "pay_password_find".equals(fromWhere)) {
            // bizNo is still empty when the activity is first created, so this call sends no
            // result query at this point.
            getResultActivity(getIntent());
            fresh(new View(context));
        } else {
            Intent intent = new Intent(context, TabsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
    /**
     * The view argument is not used. The method reloads the details, or shows the no-network panel
     * and returns.
     */
    public void fresh(View view) {
        setVisible();
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            return;
        }
        // The content stays hidden until details arrive. onSuccess shows it only when the reply
        // has its success flag and data, so a failed load leaves it hidden.
        llAll.setVisibility(View.INVISIBLE);
        startProgressDialog();
        // The reply comes back through this activity's ResultListener callbacks, with call equal
        // to URL_SRRZINFORMATION.
        RequestApi.srrzinformation(UserInfo.getInstance()
                .getAccess_token(), "1", YiUtil.getVersion(context), AuthMessageCheckActivity.this, context);

    }

    @OnClick({R.id.bt_next, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // The checks run in order: agreement, then network, then the request. The progress
                // dialog starts only when a request is actually sent, and onSuccess or onFailure
                // stops it.
                if (!cbAgree.isChecked()) {
                    ToastHelper.showToast(context, "请阅读并同意“实人认证用户许可协议”后进行认证操作！");
                    return;
                }
                if (!isNetwork()) {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                    return;
                }
                startProgressDialog();
                if ("pay_password_find".equals(fromWhere)) {
                    RequestApi.zhimaRetrievePwd(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context),
                            "11", this, context);
                } else {
                    RequestApi.zhimaCertificationInitialize(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context),
                            "11", "", this, context);
                }
                break;
            case R.id.tv_agreement:
                // The agreement page URL is the H5 base plus a page name. It opens in
                // WebViewHFActivity with "data" and "title" extras.
                String url = HttpUrlAddress.URL_HEFEI_H5 + "certify_agreement.html";
                Intent intentAgreement = new Intent(context, WebViewHFActivity.class);
                intentAgreement.putExtra("data", url);
                intentAgreement.putExtra("title", "实人认证用户许可协议");
                startActivity(intentAgreement);
                break;
        }
    }

    @Override
    public void onFailure(String call, String error) {
        stopProgressDialog();
        if (isNetwork()) {
            setVisible();
            setVisible(R.id.rl_busy);
            ToastHelper.showToast(context, R.string.http_call_fail);
        } else {
            setVisible();
            setVisible(R.id.rl_noweb);
            ToastHelper.showToast(context, R.string.no_network_tip);
        }
    }

    @Override
    public void onSuccess(String call, String success) {
        stopProgressDialog();
        // Each block below checks its own URL group, and a given call matches at most one of them.
        if (HttpUrlAddress.URL_SRRZINFORMATION.equals(call)) {
            AuthMessageCheck check = Util.decodeJSON(success,
                    AuthMessageCheck.class);
            AuthMessageCheck.DataBean data = check.getData();
            if (check.isSuccess() && data != null) {
                llAll.setVisibility(View.VISIBLE);
                tvName.setText(data.getName());
                tvIdCard.setText(data.getShbzh());
                tvSbNo.setText(data.getShbzh());
                tvCardNo.setText(data.getCardNo());
                tvBankCardNo.setText(data.getBankNo());
                tvBank.setText(data.getBankName());
                // Card type "1" hides the ID-card row and "2" hides the social-security and
                // card-number row. Any other value leaves both rows visible.
                if(data.getCardType().equals("1")){
                    llIdCard.setVisibility(View.GONE);
                }else if(data.getCardType().equals("2")){
                    llSbNoCardNo.setVisibility(View.GONE);
                }
            }
        }
        if (HttpUrlAddress.URL_ZHIMACERTIFICATIONINITIALIZE.equals(call)
                || HttpUrlAddress.URL_ZHIMARETRIEVEPWD.equals(call)) {
            ZhimaCertificationInitialize check = Util.decodeJSON(success,
                    ZhimaCertificationInitialize.class);

            // Code 200 keeps bizNo for the later result query and hands the reply's URL to
            // YiUtil.doVerify. Code 302 opens AuthFailActivity with the limit-reached kind and no
            // other extras, then closes this screen. Any other code shows the server's message.
            if (check.getResultCode() == 200) {
                if (check.getData() != null)
                    bizNo = check.getData().getBizNo();
                YiUtil.doVerify(context, check.getData().getUrl());
            } else if (check.getResultCode() == 302) {
                Intent intent = new Intent(this, AuthFailActivity.class);
                intent.putExtra("failKind", "实人认证失败达上限");
                startActivity(intent);
                finish();
            } else {
                ToastHelper.showToast(context, check.getMessage());
            }
        }
        if (HttpUrlAddress.URL_ZHIMAAUTHRESULT.equals(call)
                || HttpUrlAddress.URL_ZHIMARETRIEVEPWDRESULT.equals(call)) {
            ZhimaAuthResult check = Util.decodeJSON(success,
                    ZhimaAuthResult.class);

            // On success it opens the set-password H5 page, passing the token, device_type=1 and
            // the phone number as query parameters, plus the reply's serial number as the "serNum"
            // extra. This screen stays open.
            if (check.getResultCode() == 200) {
                String intentUrl = HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html?access_token="
                        + UserInfo.getInstance().getAccess_token() + "&device_type=1" + "&phone="
                        + UserInfo.getInstance().getAppMobile();
                Intent intent = new Intent();
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("data", intentUrl);
                intent.putExtra("serNum", check.getData().getSerNum());
                startActivity(intent);
            } else {
                // A failure with a remaining count is shown only when srrzCheckFlag is "1"; any
                // other failure just shows a general toast.
                if (check.getData() != null && "1".equals(check.getData().getSrrzCheckFlag())) {
                    String lastTime = check.getData().getLastSrrzCount();
                    Intent intent = new Intent(this, AuthFailActivity.class);
                    // A remaining count of "0" shows the limit layout and closes this screen. Any
                    // other count shows the reason and count, and this screen stays open beneath
                    // it so the user can retry.
                    if ("0".equals(lastTime)) {
                        intent.putExtra("failKind", "实人认证失败达上限");
                        startActivity(intent);
                        finish();
                    } else {
                        intent.putExtra("failKind", "实人认证失败");
                        intent.putExtra("failReason", check.getMessage());
                        // AuthFailActivity reads the remaining count as an int extra
                        int failTimes;
                        try {
                            // For example, "3" becomes 3. A null or non-numeric count throws
                            // NumberFormatException and falls back to 0.
                            failTimes = Integer.parseInt(lastTime);
                        } catch (NumberFormatException e) {
                            failTimes = 0;
                        }
                        intent.putExtra("failTimes", failTimes);
                        startActivity(intent);
                    }
                } else {
                    ToastHelper.showToast(context, "实人认证失败~");
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("mySelf".equals(fromWhere)
                || "pay_password_find".equals(fromWhere)) {
            // The new intent's Uri is checked for a result here; by this point a successful init
            // has set bizNo.
            getResultActivity(intent);
        } else {
            Intent intent1 = new Intent(context, TabsActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * 获取认证结果
     *
     * @param intent1
     */
    private void getResultActivity(Intent intent1) {
        // Any exception thrown here is printed and swallowed, and the screen is left as it was.
        try {
            Uri uri = intent1.getData();
            if (uri != null) {
                String from = uri.getQueryParameter("from");
                if (!TextUtils.isEmpty(from)) {
                    // A query is sent only when "from" contains "zhima" and bizNo is set. For
                    // example, from=zhima_back after a successful init sends the query.
                    if (from.contains("zhima") && !TextUtils.isEmpty(bizNo)) {
                        // If the user is logged out, the method returns silently without a toast.
                        if (!UserInfo.getInstance().isLogin()) {
                            return;
                        }
                        if (!isNetwork()) {
                            ToastHelper.showToast(context, R.string.no_network_tip);
                            return;
                        }
                        startProgressDialog();
                        // The password path sends only bizNo; the other path sends bizNo together
                        // with fixed extra arguments.
                        if ("pay_password_find".equals(fromWhere)) {
                            RequestApi.zhimaRetrievePwdResult(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context),
                                    bizNo, this, context);
                        } else {
                            RequestApi.zhimaAuthResult(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(context),
                                    "", bizNo, "", "2", this, context);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
