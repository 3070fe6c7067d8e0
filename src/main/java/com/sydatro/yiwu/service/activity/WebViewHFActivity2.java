/*
 * Shows a web page in an embedded WebView and lets that page open the app's native screens. The
 * URL and title come from the launching Intent. Loading is tied to network state: `onCreate`, the
 * retry button and `NetChangeEvent` either show a "no network" panel or load the page. The page
 * calls `toPageByType` through the JavaScript bridge registered as "android", which dispatches by
 * an integer type to activities and fragments, some behind card and identity checks. Push events
 * received while this screen is alive load their URL into the same WebView and mark the item read.
 */
package com.sydatro.yiwu.service.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.insuredinfo.InsuredInfoActivity;
import com.sydatro.yiwu.service.activity.medical.MedicalActivity;
import com.sydatro.yiwu.service.activity.pay.WalletPayActivity;
import com.sydatro.yiwu.service.activity.pymentrecords.PymentRecordsActivity;
import com.sydatro.yiwu.service.fragment.ComplainFragment;
import com.sydatro.yiwu.service.fragment.DzsbkFragment;
import com.sydatro.yiwu.service.fragment.JydaFragment;
import com.sydatro.yiwu.service.fragment.RcdaFragment;
import com.sydatro.yiwu.service.fragment.ResidentEndowmentMainFragment;
import com.sydatro.yiwu.service.fragment.ResidentMedicalMainFragment;
import com.sydatro.yiwu.service.fragment.SeriousIllnessMainFragment;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.NetChangeEvent;
import com.sydatro.yiwu.service.model.PushBean;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.FunStopUtils;
import com.sydatro.yiwu.service.util.ProjectBusinessUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CustomDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * `ISLOADED` decides between `loadUrl` and `reload`: the first successful attempt loads `url`, and
 * later attempts reload whatever page is current.
 */
public class WebViewHFActivity2 extends BaseActivity {
    public static String data = "";
    private WebView myWebView;
    private String url = "";
    private TextView tv_title;
    /**
     * Set true in `onResume` and false in `onPause`, so it is true only while this screen is in
     * the foreground. Being static, it is shared by every instance of this activity.
     */
    public static boolean FRONT;
    private boolean ISLOADED = false;
    private RelativeLayout rl_noweb;
    private Button btn_noweb;
    private ImageView iv_image_noweb;
    private TextView tv_noweb;

    /**
     * Runs on the main thread for each network change. It hides the WebView behind the offline
     * panel, or it restores the WebView and loads the page (first time) or reloads it (later
     * times).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetChangeEvent event) {
        if (!isNetwork()) {//无网络
            rl_noweb.setVisibility(View.VISIBLE);
            tv_noweb.setText("当前网络不可用，请检查网络设置");
            iv_image_noweb.setImageResource(R.mipmap.img_noweb);
            myWebView.setVisibility(View.GONE);
        } else {
            myWebView.setVisibility(View.VISIBLE);
            rl_noweb.setVisibility(View.GONE);
            // The progress dialog started here is closed by `onProgressChanged` when progress
            // reaches 100.
            startProgressDialog();
            if (ISLOADED) {
                myWebView.reload();
            } else {
                ISLOADED = true;
                myWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_noweb = (TextView) findViewById(R.id.tv_noweb);
        iv_image_noweb = (ImageView) findViewById(R.id.iv_image_noweb);
        // Falls back to the generic title when the "title" extra is absent or empty. A page title
        // received later replaces either one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tv_title.setText(getIntent().getStringExtra("title"));
        } else {
            tv_title.setText("详情");
        }
        // Marks the item named by the "id" extra as read, with type "1" and the app version. The
        // server reply is ignored.
        requestUpdateAllOneRead(UserInfo.getInstance().getAccess_token(), getIntent().getStringExtra("id"), "1", YiUtil.getVersion(this));
        url = getIntent().getStringExtra("data");
        myWebView = (WebView) findViewById(R.id.webview);
        //设置Application可以使用javascript脚本
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBlockNetworkImage(false);
        // Exposes this activity to page scripts as `window.android`, so only methods marked
        // `@JavascriptInterface`, such as `toPageByType`, can be called from the page.
        myWebView.addJavascriptInterface(this, "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop on. Compatibility mode lets a secure
            // page load some insecure content, such as images.
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Passing true clears disk-cached files as well as memory, so each opening fetches the
        // page fresh.
        myWebView.clearCache(true);
        //设置自己的视图而不用通过系统来选择设备。这样，当用户加载url的时候，url就展示在应用view里面了。
        myWebView.setWebViewClient(new myWebViewClient());
        myWebView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
            // Treats the page as failed when its title contains "404" or "error" (any case) or
            // equals one of two known error-page titles. In that case the "page lost" panel
            // replaces the WebView.
            if (!TextUtils.isEmpty(title) && (title.contains("404") || title.toLowerCase().contains("error") || "找不到网页".equalsIgnoreCase(title) || "网页无法打开".equalsIgnoreCase(title))) {
            rl_noweb.setVisibility(View.VISIBLE);
            tv_noweb.setText("页面走丢了，请稍后重试~");
            iv_image_noweb.setImageResource(R.mipmap.img_404);
            myWebView.setVisibility(View.GONE);
        }
         }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                stopProgressDialog();
        }
            super.onProgressChanged(view, newProgress);
        }
        });
        // These views are looked up before the first `loadUrl` below, so the Chrome client
        // callbacks that use `rl_noweb` find it set.
        rl_noweb = (RelativeLayout) findViewById(R.id.rl_noweb);
        btn_noweb = (Button) findViewById(R.id.btn_noweb);
        // With no network the WebView is not loaded and `ISLOADED` stays false. The next retry or
        // network event therefore calls `loadUrl` instead of `reload`.
        if (!isNetwork()) {//无网络
            rl_noweb.setVisibility(View.VISIBLE);
            rl_noweb.setVisibility(View.VISIBLE);
            tv_noweb.setText("当前网络不可用，请检查网络设置");
            iv_image_noweb.setImageResource(R.mipmap.img_noweb);
        } else {
            rl_noweb.setVisibility(View.GONE);
            myWebView.setVisibility(View.VISIBLE);
            startProgressDialog();
            myWebView.loadUrl(url);
            ISLOADED = true;
        }
        // The retry button repeats the same offline-or-load decision as the network event handler.
        btn_noweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetwork()) {//无网络
                    rl_noweb.setVisibility(View.VISIBLE);
                    tv_noweb.setText("当前网络不可用，请检查网络设置");
                    iv_image_noweb.setImageResource(R.mipmap.img_noweb);
                    myWebView.setVisibility(View.GONE);
                } else {
                    myWebView.setVisibility(View.VISIBLE);
                    rl_noweb.setVisibility(View.GONE);
                    startProgressDialog();
                    if (ISLOADED) {
                        myWebView.reload();
                    } else {
                        ISLOADED = true;
                        myWebView.loadUrl(url);
                    }
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //重写WebViewClient，覆盖页面转向的事件。这样所有在web页面中向系统发出转向请求的事件都是由本应用本身来处理了。
    class myWebViewClient extends WebViewClient {

        /**
         * Loading the link in this WebView and returning true keeps navigation inside the app
         * instead of handing it to an external browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FRONT = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        FRONT = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from page scripts. It builds a function code from the type and runs the dispatch only
     * through the `FunStopUtils.canUse` gate for that code.
     */
    @JavascriptInterface
    public void toPageByType(final int type) {
        // Types below 11 map to 10050+type and types 11 and up map to 10051+type. For example,
        // type 2 gives "10052", type 10 gives "10060" and type 11 gives "10062".
        String code = type >= 11 ? String.valueOf(10051 + type) : String.valueOf(10050 + type);
        FunStopUtils.getInstance().canUse(this, code, () -> {
            // Types 1 and 2 first require an electronic social security card via `checkDzsbk`.
            // Every type other than 0, 1 and 2 goes to `toMenuByType`.
            if (type == 0 ) {//电子社保卡
                startActivity(CommonActivity.newInstance(this, DzsbkFragment.class));
            }else if (type == 1) {//我的参保
                checkDzsbk(InsuredInfoActivity.class);
            }else if (type == 2) {//缴费记录
                checkDzsbk(PymentRecordsActivity.class);
            }else if (type == 5 || type == 9 || type == 10 || type == 11){
                toMenuByType(type);
            } else {
                toMenuByType(type);
            }
        });
    }

    /**
     * Starts the screen for a menu type. A type with no case, such as 12, starts nothing. `bundle`
     * carries the title to the fragment-hosting activities.
     */
    private void toMenuByType(int type) {
        Bundle bundle = new Bundle();
        switch (type) {
            case 0: //电子社保卡
                startActivity(CommonActivity.newInstance(this, DzsbkFragment.class));
                break;
            case 3: //医保服务
                startActivity(new Intent(this, MedicalActivity.class));
                break;
            case 4: //家庭账户授权
                // Builds the family-account authorization page URL from the H5 base, the user's
                // token, name and app version, then opens it in `WebViewHFActivity` with "isFirst"
                // set to false.
                String url = HttpUrlAddress.URL_HEFEI_H5
                        + "account_auth_step1.html?token="
                        + UserInfo.getInstance().getAccess_token()
                        + "&authName=" + UserInfo.getInstance().getName()
                        + "&version=" + YiUtil.getVersion(context);
                Intent intent4 = new Intent();
                intent4.setClass(this, WebViewHFActivity.class);
                intent4.putExtra("data", url);
                intent4.putExtra("title", "家庭账户授权");
                intent4.putExtra("isFirst", false);
                startActivity(intent4);
                break;
            case 5: //投诉举报
                bundle.putString("title", "投诉举报");
                startActivity(CommonActivity.newInstance(this, ComplainFragment.class, bundle));
                break;
            case 6: //城乡居民医疗
                bundle.putString("title", "城乡居民医疗");
                // Each of cases 6 to 10 opens its fragment inside `CommonActivity`, with the title
                // passed in the bundle.
                WebViewHFActivity2.move2Fragment(ResidentMedicalMainFragment.class, bundle, context);
                break;
            case 7: //大病保险
                bundle.putString("title", "大病保险");
                WebViewHFActivity2.move2Fragment(SeriousIllnessMainFragment.class, bundle, context);
                break;
            case 8: //城乡居民养老
                bundle.putString("title", "城乡居民养老");
                WebViewHFActivity2.move2Fragment(ResidentEndowmentMainFragment.class, bundle, context);
                break;
            case 9: //人才档案
                bundle.putString("title", "人才档案");
                WebViewHFActivity2.move2Fragment(RcdaFragment.class, bundle, context);
                break;
            case 10: //就业档案
                bundle.putString("title", "就业档案");
                WebViewHFActivity2.move2Fragment(JydaFragment.class, bundle, context);
                break;
            case 11:
                // A card status of "0" stops the recharge flow with the no-card dialog before any
                // identity check.
                if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                    YiUtil.NoCardDialog(context);
                    return;
                }
                //人证核验
                if (!"1".equals(UserInfo.getInstance().getSrrz_status())) {
                    // A status other than "1" shows the real-name verification dialog. Only status
                    // "1" goes on to the server-side check, whose listener continues the flow.
                    YiUtil.SrrzDialog(context);
                } else {
                    ProjectBusinessUtil.CheckSrrzStatus(context, UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                        @Override
                        public void doSrrzBusiness() {
                            // Bank payment status "1" opens the wallet payment screen. Any other
                            // value shows a dialog offering to enable it.
                            if ("1".equals(UserInfo.getInstance().getBankzf_status())){
                                movetoActivity(WalletPayActivity.class ,context);
                            }else{
                                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                                builder.setMessage("您还没有开通银行卡支付功能,请开通后再进行充值。");
                                builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Bank code "6000" or "7000" picks which agreement page
                                        // opens. For any other code the button only dismisses the
                                        // dialog.
                                        if ("6000".equals(UserInfo.getInstance().getBankCode())) {
                                            // `replaceFirst` swaps the scheme and host prefix for
                                            // the "server" system property. When the property is
                                            // unset, the default "$0" puts the whole match back,
                                            // so the URL is unchanged.
                                            YiUtil.movetoActivityStr(WebViewActivity.class, "https://app.service.example:8554/information/pay_agreement1.html".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")), context);
                                        } else if ("7000".equals(UserInfo.getInstance().getBankCode())) {
                                            YiUtil.movetoActivityStr(WebViewActivity.class, "https://app.service.example:8554/information/pay_agreement2.html".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")), context);
                                        }
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                CustomDialog customDialog = builder.create();
                                // The dialog can be closed only with one of its two buttons.
                                customDialog.setCancelable(false);
                                customDialog.setCanceledOnTouchOutside(false);
                                customDialog.show();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Asks the server for card info. A reply with code 200 and non-null data opens `clazz`. Any
     * other parsed reply offers to open the card application screen instead. A request failure
     * only shows the returned message as a toast.
     */
    private void checkDzsbk(Class clazz) {
        RequestApi.getCardInfo(context, new ResultListener() {
            @Override
            public void onSuccess(String code, String body) {
                Response response = new Gson().fromJson(body, Response.class);
                if (response.code == 200 && response.data != null) {
                    movetoActivity(clazz);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage("请先完成电子社保卡申领！")
                            .setPositiveButton("申领电子社保卡", (dialog, which) -> {
                                dialog.dismiss();
                                context.startActivity(CommonActivity.newInstance(context, DzsbkFragment.class));
                            }
                            ).setNegativeButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                            }).create();
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }
        });
    }

    /**
     * Hosts `fragmentClass` inside `CommonActivity`, passing `bundle` as its arguments.
     */
    public static void move2Fragment(Class fragmentClass, Bundle bundle, Context context) {
        context.startActivity(CommonActivity.newInstance(context, fragmentClass, bundle));
    }

    /**
     * A null class shows an "in development" toast instead of starting anything.
     */
    public static void movetoActivity(Class clazz, Context context) {
        if (clazz == null) {
            Util.showToast(context, "该功能正在开发中");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    /**
     * Back always closes this screen and does not step back through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Reports an item as read on the server. Neither outcome changes this screen.
     */
    private void requestUpdateAllOneRead(String token, String id,String type, String packageName) {
        RequestApi.updateAllOneRead(token, id,type, packageName, new ResultListener() {
            @Override
            public void onSuccess(String code, String body) {
                if (TextUtils.isEmpty(body)) {
                    return;
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        }, this);
    }
    /**
     * When a push arrives while the user is logged in, it marks the pushed item read and loads its
     * URL in this WebView. A null bean or logged-out user is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushBean bean) {
        if (UserInfo.getInstance().isLogin() && bean != null){
            requestUpdateAllOneRead(UserInfo.getInstance().getAccess_token(), bean.getId() ,"1", YiUtil.getVersion(this));
            startProgressDialog();
            myWebView.loadUrl(bean.getUrl());
        }
    }
}
