/*
 * Builds the account screen: it shows profile and card details from the UserInfo singleton, sends
 * row taps to other screens, and runs the app update flow. onCreateView inflates the layout and
 * calls lazyLoad, which binds views and listeners once and then calls onResume, and onResume
 * redraws everything for the current login state and requests the unread-message count. Each tap
 * first passes through FunStopUtils with a per-row service code, and only its doNext callback
 * reaches toNext. The update path goes from requestAPPUpdate to showSelectUpdate2 to DownFile,
 * sharing res, APK_url, builder and mNotificationManager. A downloaded package reaches the
 * installer only after hasSameSignature accepts it.
 */
package com.sydatro.yiwu.service.fragment;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.WebViewActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity2;
import com.sydatro.yiwu.service.activity.msg.MsgCenterActivity;
import com.sydatro.yiwu.service.activity.pay.BankCloseCerActivity;
import com.sydatro.yiwu.service.activity.pay.PayPasswdActivity;
import com.sydatro.yiwu.service.activity.servicecenter.ServiceCenterActivity;
import com.sydatro.yiwu.service.activity.setting.AccountSettingActivity;
import com.sydatro.yiwu.service.activity.setting.PersonalInfoActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.MsgNum;
import com.sydatro.yiwu.service.model.UpdateInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.UserVisibility;
import com.sydatro.yiwu.service.util.AESCipher;
import com.sydatro.yiwu.service.util.Constant;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.FunStopUtils;
import com.sydatro.yiwu.service.util.ProjectBusinessUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.CustomDialog;
import com.norronix.ywcard.SDKCall;
import com.norronix.ywcard.bean.BusinessProcessArgs;
import com.norronix.ywcard.bean.OpenStatusArgs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout, assigned in onCreateView; every findViewById in initView and
     * initData searches under it, so those methods must not run before inflation.
     */
    private View view;
    private Button btn_exit;
    private View rl_bank_pay, rl_mobile_pay, rl_certificate_real,
            rl_service_phone, rl_account_setting, rl_dianzi, rl_hasCard,rl_unlogin,rl_card_no ;
    private TextView tv_name, tv_social_security_number, tv_card_number,tv_nocard,
            tv_tip, tv_msg_num,tv_mark;
    private CircleImageView iv_head;
    private RelativeLayout rl_fresh_version;

    private ImageView iv_news;
    private View rl_person_detail;

    /**
     * Handle returned by the xUtils download; onCancelled calls cancel on it, so it must be
     * assigned before that callback can fire.
     */
    private HttpHandler<File> mDownLoadHelper;
    /**
     * Install package address taken from the update response in requestAPPUpdate and read later by
     * the confirm button in showSelectUpdate2.
     */
    private String APK_url;
    private View ll_login;
    private View rl_electronic_card;


    /**
     * Set true once the layout is inflated and reset to false by lazyLoad when setup runs, so
     * initView and initListener run at most once for each created view. It is a boxed Boolean,
     * which is why lazyLoad also checks it for null.
     */
    private Boolean isPrepared = false;
    //控制懒加载
    private boolean isResume = false;

    /**
     * Inflates the layout, marks it prepared and calls lazyLoad. If the fragment is not yet
     * flagged visible, lazyLoad returns at once and view binding waits for a later lazyLoad call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_mine, container, false);
        isPrepared = true;

        // Fetched here so the manager exists before any download starts; DownFile's onStart
        // fetches it again.
        mNotificationManager = (NotificationManager) getActivity().getSystemService(
                Context.NOTIFICATION_SERVICE);
        lazyLoad();
        return view;
    }

    /**
     * Binds every view field from the inflated layout; onResume, initData and toNext all depend on
     * these fields, so this must run first, which lazyLoad ensures.
     */
    private void initView() {
        rl_electronic_card=view.findViewById(R.id.rl_electronic_card);

        rl_unlogin = view.findViewById(R.id.rl_unlogin);
        ll_login = view.findViewById(R.id.ll_login);
        btn_exit = (Button) view.findViewById(R.id.btn_exit);
        rl_account_setting = view.findViewById(R.id.rl_account_setting);
        rl_dianzi = view.findViewById(R.id.rl_dianzi);
        rl_certificate_real = view.findViewById(R.id.rl_certificate_real);
        rl_bank_pay = view.findViewById(R.id.rl_bank_pay);
        rl_mobile_pay = view.findViewById(R.id.rl_mobile_pay);
        rl_service_phone = view.findViewById(R.id.rl_service_phone);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_social_security_number = (TextView) view.findViewById(R.id.tv_social_security_number);
        tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_msg_num = (TextView) view.findViewById(R.id.tv_msg_num);
        tv_mark= (TextView) view.findViewById(R.id.tv_mark);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        rl_fresh_version = (RelativeLayout) view.findViewById(R.id.rl_fresh_version);
        iv_news = (ImageView) view.findViewById(R.id.iv_news);
        rl_person_detail = view.findViewById(R.id.rl_person_detail);
        rl_hasCard= view.findViewById(R.id.rl_hasCard);
        rl_card_no= view.findViewById(R.id.rl_card_no);

        // The label is shown only when Constant.RUNNING_ENVIRONMENT is non-empty and displays that
        // value; null or "" hides it.
        if(!TextUtils.isEmpty(Constant.RUNNING_ENVIRONMENT)){
            tv_mark.setVisibility(View.VISIBLE);
            tv_mark.setText(Constant.RUNNING_ENVIRONMENT);
        }else {
            tv_mark.setVisibility(View.GONE);
        }

        // On API 21 and above, the spacer view gets the status bar's height so content starts
        // below the bar; on older versions it is hidden.
        View statusView = view.findViewById(R.id.status_view);
        //适配android系统版本大于等于21(安卓5.0)
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            statusView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    YiUtil.getStatusBarHeight(getActivity()));
            statusView.setLayoutParams(params);
        }else{
            statusView.setVisibility(View.GONE);
        }
        tv_nocard= (TextView) view.findViewById(R.id.tv_nocard);
        // A user without a card ("0") loses the detail, card and card-number rows and gets a
        // masked number line instead.
        if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
            rl_person_detail.setVisibility(View.GONE);
            rl_hasCard.setVisibility(View.GONE);
            rl_card_no.setVisibility(View.GONE);
            tv_nocard.setVisibility(View.VISIBLE);
            // The regex keeps the first 12 digits of an 18-digit run and masks the next six, for
            // example "123456789012345678" becomes "123456789012******". A string without such a
            // run is shown unchanged.
            tv_nocard.setText(UserInfo.getInstance().getShbzhFront().replaceAll("(\\d{12})\\d{6}", "$1******"));
        } else {
            tv_nocard.setVisibility(View.GONE);
        }
    }

    /**
     * Routes every tappable row to this fragment's onClick. Two rows are looked up directly here
     * because no field holds them.
     */
    private void initListener() {
        view.findViewById(R.id.rl_personal_info_layout).setOnClickListener(this);
        view.findViewById(R.id.rl_pay_passwd_setting).setOnClickListener(this);
        rl_account_setting.setOnClickListener(this);
        rl_dianzi.setOnClickListener(this);
        rl_certificate_real.setOnClickListener(this);
        rl_bank_pay.setOnClickListener(this);
        rl_mobile_pay.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        rl_service_phone.setOnClickListener(this);
        rl_fresh_version.setOnClickListener(this);
        iv_news.setOnClickListener(this);
        rl_person_detail.setOnClickListener(this);
        rl_electronic_card.setOnClickListener(this);
    }

    /**
     * Fills the logged-in header from UserInfo; onResume calls it only after isLogin() is true.
     * Card holders get name, number and avatar, and users with no card ("0") get a greeting; both
     * show the real-name icon.
     */
    private void initData() {
        //初始化UI
        tv_social_security_number.setText(UserInfo.getInstance().getShbzhFront());
        if (!"0".equals(UserInfo.getInstance().getIsHaveCard())) {
            tv_name.setText(UserInfo.getInstance().getName());

            // Card type "2" or "730" relabels the number as an ID card number and hides the
            // card-number rows and the mobile-pay row; any other type shows them. getCardType()
            // must be non-null here because equals is called on it.
            if (UserInfo.getInstance().getCardType().equals("2")
                    || UserInfo.getInstance().getCardType().equals("730")) {
                ((TextView) view.findViewById(R.id.tv_social_security)).setText("身份证号码");
                tv_card_number.setVisibility(View.GONE);
                view.findViewById(R.id.card_no).setVisibility(View.GONE);
                view.findViewById(R.id.rl_card_no).setVisibility(View.INVISIBLE);
                rl_mobile_pay.setVisibility(View.GONE);
            } else {
                ((TextView) view.findViewById(R.id.tv_social_security)).setText("社会保障号");
                view.findViewById(R.id.card_no).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_card_no).setVisibility(View.VISIBLE);
                tv_card_number.setVisibility(View.VISIBLE);
                tv_card_number.setText(UserInfo.getInstance().getCardnoFront());
                rl_mobile_pay.setVisibility(View.VISIBLE);
            }

            //实名认证
            view.findViewById(R.id.iv_auth).setVisibility(View.VISIBLE);
            // Only a status of exactly "1" shows the verified icon; null, empty or any other value
            // shows the unverified one.
            if (!TextUtils.isEmpty(UserInfo.getInstance().getSrrz_status()) &&
                    UserInfo.getInstance().getSrrz_status().equals("1")) {
                ((ImageView) view.findViewById(R.id.iv_auth)).setImageResource(R.mipmap.icon_authen);
            } else {
                ((ImageView) view.findViewById(R.id.iv_auth)).setImageResource(R.mipmap.icon_unauthen);
            }

            //更新头像
            Bitmap bitmap = DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng());
            // The avatar is decoded from the string stored in UserInfo; if decoding gives null,
            // the default head image is used.
            if (bitmap != null) {
                iv_head.setImageBitmap(bitmap);
            } else {
                iv_head.setImageResource(R.mipmap.img_touxiang);
            }
        } else {
            tv_name.setText("欢迎您，");
            //实名认证
            view.findViewById(R.id.iv_auth).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(UserInfo.getInstance().getSrrz_status()) &&
                    UserInfo.getInstance().getSrrz_status().equals("1")) {
                ((ImageView) view.findViewById(R.id.iv_auth)).setImageResource(R.mipmap.icon_authen);
            } else {
                ((ImageView) view.findViewById(R.id.iv_auth)).setImageResource(R.mipmap.icon_unauthen);
            }
        }

    }
    /**
     * Redraws the whole screen for the current login state. The isResume guard stops a system
     * onResume that runs before lazyLoad has bound the views, because those fields would still be
     * null. showAlertDialog also calls this directly after logout to switch to the logged-out
     * layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isResume){
            return;
        }
        // Logged in: fill data, show the logged-in block and exit button, then ask the server for
        // the unread count that drives the badge.
        if (UserInfo.getInstance().isLogin()) {
            initData();

            rl_unlogin.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
            btn_exit.setVisibility(View.VISIBLE);

            // The badge keeps its earlier text until the unread request returns; it is hidden here
            // only if no count has ever been set.
            if (TextUtils.isEmpty(tv_msg_num.getText())) {
                tv_msg_num.setVisibility(View.GONE);
            }
            if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                //未办卡
                tv_tip.setVisibility(View.GONE);
            } else {
                tv_tip.setVisibility(View.VISIBLE);
                // Card type "1" and "2" each get their own caption; any other type leaves the tip
                // text as it was while still making it visible.
                if ("1".equalsIgnoreCase(UserInfo.getInstance().getCardType())) {
                    tv_tip.setText("义乌市社会保障·市民卡");
                } else if ("2".equalsIgnoreCase(UserInfo.getInstance().getCardType())) {
                    tv_tip.setText("义乌市社会保障·和谐卡");
                }
            }
            //加载消息数量
            requestQueryUnReadInfo(UserInfo.getInstance().getAccess_token(),
                    SystemUtil.getIMEI(getActivity()),
                    "1",
                    YiUtil.getVersion(getActivity())
            );
        } else {
            // Logged out: show the login prompt and hide the exit button, tip and badge, and reset
            // the avatar so the previous user's picture is not left behind.
            rl_unlogin.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            btn_exit.setVisibility(View.GONE);

            tv_tip.setVisibility(View.GONE);
            iv_head.setImageResource(R.mipmap.img_touxiang);
            tv_msg_num.setVisibility(View.GONE);
        }
    }

    /**
     * Every click is first checked by FunStopUtils with the row's service code from
     * getServiceCode, and toNext runs only if its doNext callback fires. Rows without a code pass
     * "".
     */
    @Override
    public void onClick(final View v) {

        FunStopUtils.getInstance().canUse(getActivity(), getServiceCode(v.getId()), new FunStopUtils.CanUseCilck() {
            @Override
            public void doNext() {
                toNext(v);
            }
        });
    }

    /**
     * Dispatches a permitted tap by view id. Most rows need a login and open LoginPFActivity
     * otherwise, and the payment rows also need a card and a passed real-name check.
     */
    private void toNext(View v) {
        switch (v.getId()) {
            // When already logged in, tapping the personal info header does nothing; only a
            // logged-out user is sent to login.
            case R.id.rl_personal_info_layout:
                if (UserInfo.getInstance().isLogin()) {
                    return;
                }
                movetoActivity(LoginPFActivity.class);
                break;

            case R.id.btn_exit:
                showAlertDialog();

                break;
            case R.id.rl_account_setting:
                if (UserInfo.getInstance().isLogin()) {
                    movetoActivity(AccountSettingActivity.class);
                } else {
                    movetoActivity(LoginPFActivity.class);
                }

                break;
            case R.id.rl_bank_pay:
                if (UserInfo.getInstance().isLogin()) {

                    // Payment rows are refused for users with no card ("0"), so the real-name
                    // check is never started for them.
                    if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                        YiUtil.NoCardDialog(getContext());
                        return;
                    }
                    //先实名认证
                    ProjectBusinessUtil.CheckSrrzStatus(getActivity(),
                            UserInfo.getInstance().getAccess_token(),
                            "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                                @Override
                                public void doSrrzBusiness() {
                                    // Runs after CheckSrrzStatus accepts the user. A bank payment
                                    // status of "1" opens the close screen; otherwise the
                                    // agreement page is chosen by bank code "6000" or "7000", and
                                    // any other code does nothing. getBankCode() must be non-null
                                    // here.
                                    if ("1".equals(UserInfo.getInstance().getBankzf_status())) {
                                        movetoActivity(BankCloseCerActivity.class);
                                    } else {
                                        if (UserInfo.getInstance().getBankCode().equals("6000")) {
                                            // The regex matches the scheme, host and port plus the
                                            // following slash. If the system property "server" is
                                            // set, its value replaces that prefix; if unset, the
                                            // default "$0" puts the whole match back, so the
                                            // address is unchanged.
                                            movetoActivityStr(WebViewActivity.class,
                                                    "https://portal.example:8554/information/pay_agreement1.html".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")));
                                        } else if (UserInfo.getInstance().getBankCode().equals("7000")) {
                                            movetoActivityStr(WebViewActivity.class,
                                                    "https://portal.example:8554/information/pay_agreement2.html".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")));
                                        }
                                    }
                                }
                            });
                } else {
                    movetoActivity(LoginPFActivity.class);
                }
                break;
            case R.id.rl_electronic_card:
                if (UserInfo.getInstance().isLogin()) {
                    String userName = UserInfo.getInstance().getName();
                    String idCard = UserInfo.getInstance().getShbzhFront();
                    String version = YiUtil.getVersion(getActivity());
                    String token = UserInfo.getInstance().getAccess_token();
                    // Only the base address gets the same host substitution; name, ID number, app
                    // version and token are appended after it as query values.
                    String url = "https://portal.example:8554/news_image/yiwu-dzsbk/#/index?userName=".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"))+userName
                            +"&idCard="+idCard+"&version="+version+"&token="+token;
                    movetoActivityStr(WebViewHFActivity2.class, url, "电子社保卡");

                } else {
                    movetoActivity(LoginPFActivity.class);
                }
                break;
            case R.id.rl_certificate_real:
                if (UserInfo.getInstance().isLogin()) {
                    // A null listener means the real-name check runs with no follow-up action from
                    // this screen.
                    ProjectBusinessUtil.CheckSrrzStatus(getActivity(),
                            UserInfo.getInstance().getAccess_token(),
                            "1", null);
                } else {
                    movetoActivity(LoginPFActivity.class);
                }
                break;
            case R.id.rl_service_phone:
                movetoActivity(ServiceCenterActivity.class);
                break;
            // The update check works in any login state; it only needs the network.
            case R.id.rl_fresh_version:
                requestAPPUpdate();
                break;
            case R.id.iv_news:
                if (UserInfo.getInstance().isLogin()) {
                    movetoActivity(MsgCenterActivity.class);
                } else {
                    movetoActivity(LoginPFActivity.class);
                }
                break;
            case R.id.rl_person_detail:
                movetoActivity(PersonalInfoActivity.class);

                break;
            case R.id.rl_pay_passwd_setting:
                if (UserInfo.getInstance().isLogin()) {

                    // Same no-card refusal as the bank payment row.
                    if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                        YiUtil.NoCardDialog(getContext());
                        return;
                    }

                    ///1、实名认证
                    ProjectBusinessUtil.CheckSrrzStatus(getActivity(),
                            UserInfo.getInstance().getAccess_token(),
                            "1",
                            new ProjectBusinessUtil.SrrzBusinessListener() {
                                @Override
                                public void doSrrzBusiness() {
                                    // A setPassword value of "1" means a password exists, so the
                                    // change screen opens; otherwise the setup web page opens with
                                    // token, ID number and phone in the query. setPwdDialog builds
                                    // the same address.
                                    if ("1".equals(UserInfo.getInstance().getSetPassword())) {
                                        //修改密码
                                        movetoActivity(PayPasswdActivity.class);
                                    } else {
                                        //设置密码
                                        String settingUrl = HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html?access_token=" +
                                                UserInfo.getInstance().getAccess_token() +
                                                "&device_type=1" +
                                                "&certNum=" + UserInfo.getInstance().getShbzhAfter() +
                                                "&phone=" + UserInfo.getInstance().getAppMobile();
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), WebViewActivity.class);
                                        intent.putExtra("data", settingUrl);
                                        startActivity(intent);
                                    }
                                }
                            });

                } else {
                    movetoActivity(LoginPFActivity.class);
                }
                break;
            case R.id.rl_mobile_pay:
                if (UserInfo.getInstance().isLogin()) {

                    if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                        YiUtil.NoCardDialog(getContext());
                        return;
                    }

                    ///1、实名认证
                    ProjectBusinessUtil.CheckSrrzStatus(getActivity(),
                            UserInfo.getInstance().getAccess_token(),
                            "1",
                            new ProjectBusinessUtil.SrrzBusinessListener() {
                                @Override
                                public void doSrrzBusiness() {
                                    String mobilePayUrl = "";
                                    // Mobile-pay status "1" opens the opened-state page with
                                    // openStatus=1; null, empty or any other value opens the
                                    // agreement page with openStatus=0. The false argument is
                                    // passed as the "isFirst" extra.
                                    if (!TextUtils.isEmpty(UserInfo.getInstance().getYdzf_status()) &&
                                            UserInfo.getInstance().getYdzf_status().equals("1")) {
                                        //已开通
                                        mobilePayUrl = HttpUrlAddress.URL_HANGZHOU + "h5/payOpen.html?access_token="
                                                + UserInfo.getInstance().getAccess_token()
                                                + "&device_type=1"
                                                + "&openStatus=1";
                                    } else {
                                        //未开通
                                        mobilePayUrl = HttpUrlAddress.URL_HANGZHOU + "h5/paymentAgreement.html?access_token="
                                                + UserInfo.getInstance().getAccess_token()
                                                + "&device_type=1"
                                                + "&openStatus=0";
                                    }
                                    movetoActivityStr(WebViewActivity.class, mobilePayUrl,
                                            false, "医保移动支付");
                                }
                            });

                } else {
                    movetoActivity(LoginPFActivity.class);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the user's card data for the electronic card: the response's "dataBack" field is
     * AES-decrypted, parsed as UserVisibility and, on success, passed to dianzishebaoka2. The
     * progress dialog is stopped in both callbacks.
     */
    private void dianzishebaoka1() {

        startProgressDialog();

        RequestApi.getUserInfoVisibility(getContext(), new ResultListener() {
            @Override
            public void onFailure(String errorCode, String msg) {
                stopProgressDialog();

                ToastHelper.showToast(getContext(), msg);

            }

            @Override
            public void onSuccess(String errorCode, String result) {
                stopProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if "dataBack" is missing; that, a decryption error or a
                    // parse error is caught below and only printed, so the user sees no message.
                    String dataBack = jsonObject.getString("dataBack");
                    String s = AESCipher.aesDecryptString(dataBack, "YOUR_AES_KEY_16B");


                    UserVisibility userVisibility = Util.decodeJSON(s, UserVisibility.class);
                    // A response that is not successful is dropped silently and nothing follows.
                    if (userVisibility.isSuccess()) {
                        dianzishebaoka2(userVisibility.getData());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Initialises the card SDK and then starts the business flow. The init callback is empty, so
     * useEcard does not wait for init to report a result.
     */
    private void dianzishebaoka2(UserVisibility.DataBean dataBean) {
        initSDK(dataBean);
        useEcard(dataBean);
    }


    /**
     * The data argument is not used; the SDK is initialised with fixed values and its result
     * string is ignored.
     */
    private void initSDK(UserVisibility.DataBean dataBean) {
        SDKCall.initSDK("sdk", "YOUR_SDK_APP_KEY", new SDKCall.SDKCallListener() {
            @Override
            public void callListener(String sdkStrResult) {
            }
        });
    }

    /**
     * 检测电子社保卡是否开通
     */
    private void checkEcardOpen(UserVisibility.DataBean dataBean) {

        // Builds the open-status query from server card data plus the card mobile number and user
        // id held in UserInfo, stamped with the current time; the SDK's result is ignored.
        UserInfo info = UserInfo.getInstance();
        OpenStatusArgs openStatusArgs = new OpenStatusArgs.Builder()
                .setIdCard(dataBean.getIdCard())
                .setUserName(dataBean.getName())
                .setMobile(info.getCardMobile())
                .setSourceUserId(UserInfo.getInstance().getId())
                .setCardType(dataBean.getCardType())
                .setCardNum(dataBean.getCardNum())
                .setComTime(YiUtil.getTimeNow())
                .build();

        SDKCall.openStatus(getActivity(), openStatusArgs, new SDKCall.SDKCallListener() {
            @Override
            public void callListener(String sdkStrResult) {
            }
        });
    }

    /**
     * 使用电子社保卡
     */
    private void useEcard(UserVisibility.DataBean dataBean) {
        // Combines server card and bank data with local values from UserInfo (user id, app mobile,
        // avatar string) and passes the bank payment status as the extended field. The SDK call
        // returns nothing here.
        UserInfo info = UserInfo.getInstance();
        BusinessProcessArgs businessProcessArgs = new BusinessProcessArgs.Builder()
                .setIdCard(dataBean.getIdCard())
                .setUserName(dataBean.getName())
                .setSourceUserId(UserInfo.getInstance().getId())
                .setMobile(info.getAppMobile())
                .setCardType(dataBean.getCardType())
                .setCardNum(dataBean.getCardNum())
                .setSex(dataBean.getSex())
                .setPic(info.getUserPng())
                .setBankNum(dataBean.getBankNo())
                .setBankCode(dataBean.getBankCode())
                .setBankName(dataBean.getBank())
                .setComTime(YiUtil.getTimeNow())
                .setExtendedField(info.getBankzf_status())
                .build();

        SDKCall.businessProcess(getActivity(), businessProcessArgs);
    }

    /**
     * Starts a screen with "data", "title" and a boolean "isFirst" extra. This overload builds its
     * intent with getActivity(), the others with getContext().
     */
    private void movetoActivityStr(Class activity, String str, boolean back, String title) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        intent.putExtra("data", str);
        intent.putExtra("title", title);
        intent.putExtra("isFirst", back);
        startActivity(intent);
    }

    /**
     * Starts a screen with no extras.
     */
    private void movetoActivity(Class activity) {
        Intent intent = new Intent();
        intent.setClass(getContext(), activity);
        startActivity(intent);
    }

    /**
     * Starts a screen with only the "data" extra, which the web screens read as the address to
     * load.
     */
    private void movetoActivityStr(Class activity, String str) {
        Intent intent = new Intent();
        intent.setClass(getContext(), activity);
        intent.putExtra("data", str);
        startActivity(intent);
    }

    private void movetoActivityStr(Class activity, String str, String title) {
        Intent intent = new Intent();
        intent.setClass(getContext(), activity);
        intent.putExtra("data", str);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Confirms logout. On OK it fires the server logout and clears the stored login right away
     * without waiting for the reply, then calls onResume so the logged-out layout shows at once.
     */
    public void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("是否确定退出登录？");
        builder.setTitle("提示信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();

                //通知服务端退出并清除本地登录状态
                requestLoginOut(UserInfo.getInstance().getAccess_token(),
                        "1", YiUtil.getVersion(getActivity()));

                YiUtil.cleanLoginInfo(getActivity());
                // Works because isResume is already true once the screen has been set up by
                // lazyLoad.
                onResume();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });

        CustomDialog customDialog = builder.create();
        customDialog.show();
    }

    /**
     * 检查更新
     */
    public void requestAPPUpdate() {
        // Posts device_type=1 to the version endpoint and compares the server version with the
        // installed one. A newer version opens the update dialog; otherwise a toast confirms the
        // app is current.
        startProgressDialog();
        RequestParams params = new RequestParams();
        params.put("device_type", "1");
        AsyncHttpClient client;
        // Addresses containing "https" get a client built with explicit ports 80 and 443; others
        // use the default constructor.
        if (HttpUrlAddress.URL_INSPECT_NEW_VERSION.contains("https")) {
            client = new AsyncHttpClient(false, 80, 443);
        } else {
            client = new AsyncHttpClient();
        }
        client.post(HttpUrlAddress.URL_INSPECT_NEW_VERSION, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        stopProgressDialog();

                        try {
                            // Stored in the field res because showSelectUpdate2 reads the
                            // description from it later.
                            res = Util.decodeJSON(
                                    new String(responseBody),
                                    UpdateInfo.class);
                            if (res.isSuccess()) {
                                APK_url = res.getData().getAbk_address();
                                // haveNewVersion takes the installed version first and the server
                                // version second; a version string that cannot be split, such as
                                // null, throws and lands in the catch below.
                                if (
                                        haveNewVersion(YiUtil.getVersion(getActivity()),
                                        res.getData().getVersion())) {
                                    // 有新版本，提示升级
                                    showSelectUpdate2();
                                } else {
                                    Util.showToast(getContext(), "很棒，当前已是最新版本！");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopProgressDialog();
                            if (getActivity() != null) {
                                ToastHelper.showToast(getActivity(), R.string.http_call_fail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // A network check decides which toast to show: an unreachable network gets
                        // the no-network message, anything else the generic failure.
                        stopProgressDialog();
                        if (isNetwork()) {
                            ToastHelper.showToast(getActivity(), R.string.http_call_fail);
                        } else {
                            ToastHelper.showToast(getActivity(), R.string.no_network_tip);
                        }
                    }
                });
    }
    /**
     * 请求退出
     */
    private void requestLoginOut(String access_token, String deviceType, String version) {
        // Both callbacks are empty, so the logout result is ignored; local state has already been
        // cleared by the caller.
        RequestApi.login_out(access_token, deviceType, version, new ResultListener() {
            @Override
            public void onFailure(String errorCode, String msg) {

            }

            @Override
            public void onSuccess(String errorCode, String result) {

            }
        }, getActivity());
    }

    /**
     * Adds the news and personal unread counts and shows them on the badge. A total above 9 shows
     * "···", so 4 + 7 = 11 shows "···" and 3 + 2 shows "5", while 0 hides the badge. Empty
     * results, codes other than 200 and parse errors leave the badge unchanged.
     */
    private void requestQueryUnReadInfo(String access_token, String device_no, String device_type, String device_version) {
        RequestApi.queryUnReadInfo(access_token, device_no, device_type, device_version, new ResultListener() {
            @Override
            public void onSuccess(String errorCode, String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    MsgNum.MsgNumRes msgNumRes = Util.decodeJSON(result, MsgNum.MsgNumRes.class);
                    if (msgNumRes.getResultCode() == 200) {
                        int total = msgNumRes.getData().getNewsUnReadNum() + msgNumRes.getData().getPersonUnReadNum();
                        if (total > 0) {
                            tv_msg_num.setVisibility(View.VISIBLE);
                            tv_msg_num.setText(total > 9 ? "···" : ("" + total));
                        } else {
                            tv_msg_num.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        }, getActivity());
    }

    /**
     * 升级
     */
    private void showSelectUpdate2() {

        // Reads res, so it must only be called after requestAPPUpdate has stored a successful
        // response. The dialog cannot be dismissed by back or outside touch, so the user must pick
        // one of the two buttons.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("版本更新");
        builder.setMessage(res.getData().getDescription());
        builder.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                        // An empty address or the literal text "null" (any case) counts as no
                        // package and shows the failure toast instead of downloading.
                        if (!TextUtils.isEmpty(APK_url) && !"null".equalsIgnoreCase(APK_url)) {
                            // 升级使用xutils的下载
                            ToastHelper.showToast(getActivity().getApplicationContext(), "下载中，请稍后...");
                            // The file goes under /sdcard/ with a timestamp-based name, so
                            // repeated downloads do not reuse the same file name.
                            DownFile(APK_url, "/sdcard/"
                                    + Util.getNowTime() + ".apk");
                        } else {
                            ToastHelper.showToast(getActivity().getApplicationContext(), "下载失败");
                        }
                    }
                });
        builder.setNegativeButton("下次再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                    }
                });

        CustomDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Notification builder created in onStart and reused by onLoading and onSuccess; all of them
     * post under id 1, so each update replaces the same notification.
     */
    NotificationCompat.Builder builder;
    /**
     * Last parsed update response, written by requestAPPUpdate and read by showSelectUpdate2.
     */
    UpdateInfo res;
    NotificationManager mNotificationManager;

    /**
     * Downloads the package with a 100000 ms connection timeout, tracks progress in notification
     * id 1 and opens the installer on success. Errors inside each callback are caught and printed
     * so a detached fragment does not crash the download thread.
     */
    private void DownFile(String APK_url, String path) {
        HttpUtils httpUtils = new HttpUtils(100000);
        // 开启断点续传和自动重命名
        mDownLoadHelper = httpUtils.download(APK_url, path, true,
                true, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        // 开始下载
                        super.onStart();
                        try {
                            System.out.println("开始下载文件");
                            // Re-fetched from the attached activity in case the field was never
                            // set or the fragment was recreated.
                            mNotificationManager = (NotificationManager) getActivity().getSystemService(
                                    Context.NOTIFICATION_SERVICE);

                            builder = new NotificationCompat.Builder(getActivity().getApplicationContext());
                            builder.setSmallIcon(R.mipmap.logo);//应用图标
                            builder.setTicker("正在下载新版本");
                            builder.setContentTitle(getApplicationName());//获取应用名称
                            builder.setContentText("正在下载,请稍后...");
                            builder.setNumber(0);
                            builder.setAutoCancel(true);
                            // Posts the first notification; onLoading and onSuccess repost under
                            // the same id 1.
                            mNotificationManager.notify(1, builder.build());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        // 下载过程中
                        super.onLoading(total, current, isUploading);
                        try {
                            System.out.println("文件下载中");
                            int current2;
                            int total2;
                            // Byte counts are narrowed from long to int for the progress bar;
                            // values past Integer.MAX_VALUE wrap.
                            current2 = Long.valueOf(current).intValue();
                            total2 = Long.valueOf(total).intValue();
                            getPercent(current2, total2);
                            // 参数 1. 表示要下载完成的对比量 2 ,表示当前进度 3 ,表示是否使用对比量来显示动画
                            builder.setProgress(total2, current2, false);
                            // 当前状态能够实时的显示 当前下载量/总下载量的百分比
                            builder.setContentInfo(getPercent(current2, total2));
                            mNotificationManager.notify(1, builder.build());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // 下载完成
                        System.out.println("文件下载完成");
                        try {
                            // The package is opened only if its signing certificates equal the
                            // installed app's. On a mismatch the user sees a failure toast, the
                            // notification is removed and nothing is installed.
                            if (!hasSameSignature(responseInfo.result.getPath())) {
                                Toast.makeText(getActivity().getApplicationContext(), "下载失败",
                                        Toast.LENGTH_SHORT).show();
                                mNotificationManager.cancel(1);
                                return;
                            }
                            // 打开下载的安装包
                            Intent intent = new Intent(
                                    "android.intent.action.VIEW");
                            Uri uri = Uri.fromFile(new File(responseInfo.result.getPath()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                            // From API 24 the package is shared through a FileProvider content
                            // address using the authority "<package name>.provider" and a read
                            // grant, because plain file addresses cannot be passed to another app
                            // there. Older versions use the file address directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
                                Uri apkUri = FileProvider.getUriForFile(
                                        getActivity(),
                                        getActivity().getApplicationContext().getPackageName() + ".provider",
                                        new File(responseInfo.result.getPath()));//在AndroidManifest中的android:authorities值
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(uri,
                                        "application/vnd.android.package-archive");
                                PendingIntent.getActivity(getActivity(), 0, intent, 0);
                            }

                            // The "tap to install" text is posted, the installer is started, and
                            // the notification is cancelled right after, so it is only briefly
                            // visible.
                            builder.setContentText("下载完成,请点击安装");
                            mNotificationManager.notify(1, builder.build());

                            startActivity(intent);

                            mNotificationManager.cancel(1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Any download failure shows a network toast and removes the progress
                    // notification.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 下载失败
                        try {
                            System.out.println("文件下载失败");
                            Toast.makeText(getActivity().getApplicationContext(), "下载失败，请检查网络！",
                                    Toast.LENGTH_SHORT).show();
                            mNotificationManager.cancel(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Calls cancel on the stored download handle.
                    @Override
                    public void onCancelled() {
                        // 取消下载
                        super.onCancelled();
                        try {
                            System.out.println("文件下载结束，停止下载器");
                            mDownLoadHelper.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //校验安装包签名与当前应用一致
    private boolean hasSameSignature(String apkPath) {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getActivity().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * x * 1.0 forces floating-point division before formatting as a two-decimal percentage; for
     * example 1 of 3 gives "33.33%".
     */
    private String getPercent(int x, int y) {
        double baifenbi = x * 1.0 / y;
        DecimalFormat df1 = new DecimalFormat("0.00%");
        return df1.format(baifenbi);
    }

    //获取应用名称
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getActivity().getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Setup runs only when the view is inflated (isPrepared) and the fragment is visible. It
     * clears isPrepared so it runs once per view, and sets isResume before calling onResume so
     * that method's guard lets the first redraw through.
     */
    @Override
    protected void lazyLoad() {
        //仅在视图已创建且fragment可见时加载
        if (isPrepared == null || !isPrepared || !isVisible) {
            return;
        } else {
            isPrepared = false;
            isVisible = true;
            isResume = true;
            initView();
            initListener();
            onResume();
        }
    }


    /**
     * 判断是不是新版本
     *
     * @param version1 当前版本
     * @param version2 服务端版本
     * @return 服务端版本更新时返回true
     */
    private boolean haveNewVersion(String version1, String version2) {
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        //注意此处为正序比较
        for (int i = 0; i < version1Array.length && i < version2Array.length; i++) {
            int diff;
            try {
                diff = Integer.compare(Integer.parseInt(version2Array[i]), Integer.parseInt(version1Array[i]));
            } catch (NumberFormatException e) {
                // Used when either segment is not a plain integer; for example "2a" vs "2b"
                // compares as strings, and "2b" after "2a" gives true.
                diff = version2Array[i].compareTo(version1Array[i]);
            }
            if (diff != 0) {
                if (diff > 0) return true;
                if (diff < 0) return false;
            }
        }
        //如果所有都相等则比较位数
        return version1Array.length < version2Array.length;
    }

    /**
     * 判断是否设置支付密码
     */
    public void refresh() {
        // The password prompt appears only for a logged-in user whose real-name status is "1" and
        // who has not set a password (setPassword not "1"); every other case returns silently.
        if (!UserInfo.getInstance().isLogin() || !"1".equals(UserInfo.getInstance().getSrrz_status())) {
            return;
        }
        if ("1".equals(UserInfo.getInstance().getSetPassword())) {
            return;
        }
        //设置密码
        setPwdDialog(getActivity());
    }

    private void setPwdDialog(Context context) {
        // Non-cancellable prompt whose confirm button opens the same setup web page that toNext
        // builds for the pay password row.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("您还未完成支付密码设置！");
        builder.setPositiveButton("设置支付密码",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        String settingUrl = HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html?access_token=" +
                                UserInfo.getInstance().getAccess_token() +
                                "&device_type=1" +
                                "&certNum=" + UserInfo.getInstance().getShbzhAfter() +
                                "&phone=" + UserInfo.getInstance().getAppMobile();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebViewActivity.class);
                        intent.putExtra("data", settingUrl);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                    }
                });

        CustomDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 收到推送信息后刷新信息数量
     */
    public void pushMsgReceived() {
        // Only logged-in users have a token to query with; otherwise a push does not change the
        // badge.
        if (UserInfo.getInstance().isLogin()) {
            requestQueryUnReadInfo(UserInfo.getInstance().getAccess_token(),
                    SystemUtil.getIMEI(getActivity()),
                    "1",
                    YiUtil.getVersion(getActivity())
            );
        }
    }

    /**
     * Maps each gated row to the service code checked by FunStopUtils. Rows not listed here, such
     * as exit, update check, messages and personal details, get "".
     */
    private String getServiceCode(int viewId) {
        switch (viewId) {
            case R.id.rl_electronic_card:
                //电子社保卡
                return "10043";
            case R.id.rl_certificate_real:
                //实名认证
                return "10044";
            case R.id.rl_bank_pay:
                //银联无感支付
                return "10045";
            case R.id.rl_pay_passwd_setting:
                //支付密码设置/修改
                return "10046";
            case R.id.rl_mobile_pay:
                //医保移动支付
                return "10047";
            case R.id.rl_account_setting:
                //设置
                return "10048";
            case R.id.rl_service_phone:
                //服务热线
                return "10049";
            default:
                return "";
        }
    }
}
