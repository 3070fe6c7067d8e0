/*
 * Drives one bill payment for an activity through a chain of asynchronous steps. startPayment
 * fetches an idCode, and requestPreSettlement sends it along with the bill id. An optional sync
 * poll then waits on the server, and proceedToCheckOut goes to expressCheckOut either directly or,
 * for medicare bills, after first getting an auth token. Checkout then starts a result poll
 * straight away or hands an order string to Alipay or WeChat. Every step shares payArgs, listener,
 * pollCount and handler on the instance, so startPayment must run first, and failures at any step
 * go through fail, which shows a toast and reports a -1 result to the listener.
 */
package com.cydara.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cydara.sdk.PayUtils;
import com.cydara.sdk.RequestListener;
import com.cydara.sdk.SdkGlobals;
import com.cydara.sdk.TheRequest;
import com.cydara.sdk.build.BillPayArgs;
import com.cydara.sdk.build.CardIDArgument;
import com.cydara.sdk.build.CheckOutInfo;
import com.cydara.sdk.build.PresBill;
import com.cydara.sdk.build.SyncInfo;
import com.cydara.sdk.build.TokenArgument;
import com.cydara.sdk.fragment.ProgressDialog;
import com.cydara.sdk.utils.DialogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPayData {

    /**
     * Same host override as the authentication gateway URL: an unset server property keeps this
     * default, and a set one replaces the scheme, host and first slash.
     */
    private static String baseUrl = "https://pay-gateway.example/api/".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")); // the setting "server" (README)
    private static String preSettlementUrl = baseUrl + "pres/preSettlementBill";
    private static String syncUrl = baseUrl + "sync";
    private static String checkOutUrl = baseUrl + "pres/expressCheckOut";

    private InsideListener listener;
    private IWXAPI wxApi;
    private BillPayArgs payArgs;
    private Activity activity;
    private AlertDialog paidDialog;
    /**
     * Counts delayed retries of the sync poll. A single counter serves every poll this instance
     * runs; it is reset only in startPayment and before the result poll that expressCheckOut
     * starts.
     */
    private int pollCount = 0;

    /**
     * new Handler() binds to the looper of the thread running the constructor, so the object must
     * be built on a looper thread such as the main thread. Poll retries and the Alipay follow-ups
     * are posted back to that thread.
     */
    private final Handler handler;

    public RequestPayData(Activity activity) {
        this.activity = activity;
        handler = new Handler();
    }

    public void startPayment(BillPayArgs args, final InsideListener callBack) {
        // Resetting pollCount and replacing payArgs and listener lets one instance run a new
        // payment, but callbacks still pending from an earlier payment will read these new values.
        pollCount = 0;
        payArgs = args;
        listener = callBack;

        CardIDArgument cardIDArgument = new CardIDArgument.Builder()
                .setApikey(args.getApikey())
                .setAccount(args.getAccount())
                .setCardNum(args.getCardNum())
                .setCardType(args.getCardType())
                .setComTime(args.getComTime())
                .setName(args.getName())
                .setPlatform(args.getPlatform())
                .build();

        TheRequest.get_card_code(cardIDArgument, new RequestListener() {
            @Override
            public void postData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("msg");
                    // Only code 1000 counts as success for this request; any other code sends the
                    // server's msg to fail. A missing code, msg or idCode key makes getString
                    // throw, which is reported as a parse error.
                    if (TextUtils.equals(code, "1000")) {
                        String idCode = jsonObject.getString("idCode");
                        requestPreSettlement(idCode);
                    } else {
                        fail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail("数据解析错误!");
                }
            }
        });
    }

    public void requestPreSettlement(final String idCode) {
        HashMap<String, String> data = new HashMap<>();
        // payArgs is set by startPayment; calling this method before it would dereference null.
        data.put("billsId", payArgs.getBillsId());
        data.put("idCode", idCode);

        HttpRequest2.postRequest(preSettlementUrl, activity, data, new HttpRequest2.RequestListener() {
            @Override
            public void onSuccess(String json) {
                PresBill bill = PayUtils.parseJson(json, PresBill.class);
                // Success here is code 0, not the 1000 used by the TheRequest calls. An isPoll of
                // 1 routes through a pre-checkout poll (isResult false), which calls
                // proceedToCheckOut once the sync status reaches 1; any other value goes to
                // checkout at once.
                if (bill.getCode() == 0) {
                    String syncId = bill.getData().getSyncId();
                    if (TextUtils.equals(bill.getData().getIsPoll(), "1")) {
                        querySyncStatus(syncId, false);
                    } else {
                        proceedToCheckOut();
                    }

                } else {
                    fail(bill.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                fail(errorMsg);
            }
        });
    }

    private void proceedToCheckOut() {
        // Any isMedicare value other than exactly 0, including null, takes the token path.
        if (TextUtils.equals(payArgs.getIsMedicare(), "0")) {
            expressCheckOut("");  // 判断是否医保类，非医保类的咱们不用走获取authToken那一步
        } else {
            requestAuthToken();
        }
    }

    private void requestAuthToken() {
        // The progress dialog stays hidden while the token request runs; it is shown again only
        // after a token arrives and checkout has been sent.
        ProgressDialog.hide();
        TokenArgument tokenArgument = new TokenArgument.Builder()
                .setAccount(payArgs.getAccount())
                .setApikey(payArgs.getApikey())
                .setCardNum(payArgs.getCardNum())
                .setCardType(payArgs.getCardType())
                .setComTime(payArgs.getComTime())
                .setName(payArgs.getName())
                .setPlatform(payArgs.getPlatform())
                .build();

        TheRequest.get_auth_token(tokenArgument, activity, new RequestListener() {
            @Override
            public void postData(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("msg");

                    if (TextUtils.equals(code, "1000")) {
                        String authToken = jsonObject.getString("authToken");
                        expressCheckOut(authToken);
                        ProgressDialog.show(activity);
                    } else {
                        fail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail("获取token错误!");
                }
            }
        });
    }

    public void querySyncStatus(final String syncId, final boolean isResult) {
        // In result mode, the confirm dialog (if one was built) is dismissed and the progress
        // dialog shown before the query; pre-checkout mode shows nothing.
        if (isResult) {
            if (paidDialog != null) {
                paidDialog.dismiss();
            }
            ProgressDialog.show(activity);
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("syncId", syncId);

        HttpRequest2.postRequest(syncUrl, activity, data, new HttpRequest2.RequestListener() {
            @Override
            public void onSuccess(String json) {
                SyncInfo syncInfo = PayUtils.parseJson(json, SyncInfo.class);
                if (syncInfo.getCode() == 0) {
                    String syncStatus = syncInfo.getData().getSyncStatus();
                    // Status 1 means completion. In pre-checkout mode the flow continues to
                    // checkout; in result mode it reports success with code 1000 and the first
                    // bill id the server returned.
                    if (TextUtils.equals(syncStatus, "1")) {
                        if (!isResult) {
                            proceedToCheckOut();
                        } else {
                            ProgressDialog.hide();
                            String billId = syncInfo.getData().getIds().get(0);
                            listener.callBack(PayUtils.buildResultJson(billId, payArgs.getCardNum(), payArgs.getCardType(), "1000", ""));
                        }
                    } else if (TextUtils.equals(syncStatus, "0")) {
                        // pollCount starts at 0 and retries are allowed while it is below 30, so a
                        // sync that stays at 0 gets the first query plus 30 retries one second
                        // apart before failing. For example, at pollCount 29 one more retry runs,
                        // and the next 0 answer fails.
                        if (pollCount < 30) {
                            pollCount++;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Each retry reuses the same syncId and mode and runs through
                                    // the whole method again, so result mode shows the progress
                                    // dialog again on every retry.
                                    querySyncStatus(syncId, isResult);
                                }
                            }, 1000);
                        } else {
                            fail("系统繁忙!");
                        }
                    } else {
                        // Any status other than 0 or 1, null included, is treated as a failure.
                        fail("系统错误!");
                    }
                } else {
                    fail(syncInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                fail(errorMsg);
            }
        });

    }

    private void expressCheckOut(final String token) {
        HashMap<String, String> data = new HashMap<>();
        data.put("billsId", payArgs.getBillsId());
        data.put("idCard", payArgs.getIdCard());
        data.put("isMedicare", payArgs.getIsMedicare());
        data.put("token", token);
        data.put("payChannel", payArgs.getType());

        HttpRequest2.postRequest(checkOutUrl, activity, data, new HttpRequest2.RequestListener() {
            @Override
            public void onSuccess(String json) {
                CheckOutInfo checkOutInfo = PayUtils.parseJson(json, CheckOutInfo.class);
                // The progress dialog is hidden before the code is checked, so it closes whether
                // or not the code is 0.
                ProgressDialog.hide();
                if (checkOutInfo.getCode() == 0) {
                    // The returned syncId goes into SdkGlobals.billId because the Alipay
                    // follow-ups below read it from there to run the result poll.
                    SdkGlobals.billId = checkOutInfo.getData().getSyncId();
                    String orderInfo = checkOutInfo.getData().getOrderinfo();
                    // With no orderInfo there is nothing to hand to a payment app, so the result
                    // poll starts directly, with a fresh pollCount.
                    if (TextUtils.isEmpty(orderInfo)) {
                        pollCount = 0;
                        querySyncStatus(SdkGlobals.billId, true);
                    } else {
                        if (!TextUtils.isEmpty(payArgs.getType())) {
                            // Channel matching accepts either a code or a substring. Type 2, or
                            // any value containing alipay, goes to Alipay; 4, or any value
                            // containing wechat, goes to WeChat. The Alipay test runs first, so a
                            // value containing both words goes to Alipay.
                            if (TextUtils.equals(payArgs.getType(), "2") || payArgs.getType().contains("alipay")) {
                                payWithAlipay(orderInfo);
                            } else if (TextUtils.equals(payArgs.getType(), "4") || payArgs.getType().contains("wechat")) {
                                payWithWechat(orderInfo);
                            } else {
                                fail("支付渠道错误!");
                            }
                        } else {
                            fail("支付渠道错误!");
                        }
                    }
                } else {
                    fail(checkOutInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                fail(errorMsg);
            }
        });
    }

    private void payWithAlipay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on the separate thread
                // started below. Its result is handled back on the handler's thread after a 500 ms
                // delay.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(info, true);
                String resultStatus = result.get("resultStatus");
                switch (resultStatus) {
                    // 9000 and 8000 both lead to a result poll of SdkGlobals.billId, so the final
                    // outcome comes from the server. Any other status only shows a toast and never
                    // calls the listener.
                    case "9000":
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyMessage("支付成功", false);
                                querySyncStatus(SdkGlobals.billId, true);
                            }
                        }, 500);
                        break;
                    case "8000":
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyMessage("处理中", false);
                                querySyncStatus(SdkGlobals.billId, true);
                            }
                        }, 500);
                        break;
                    default:
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyMessage("支付失败!", false);
                            }
                        }, 500);
                        break;
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWechat(String orderInfo) {
        try {
            PayReq req = PayUtils.parsePayReq(orderInfo);
            // The WeChat app id from the parsed order is stored in SdkGlobals and used to create
            // and register the API object before the request is sent.
            SdkGlobals.appId = req.appId;

            wxApi = WXAPIFactory.createWXAPI(activity, req.appId);
            wxApi.registerApp(req.appId);

            boolean installed = isWechatAvailable(activity, wxApi);

            // If WeChat is missing or unsupported, isWechatAvailable has already shown a notice.
            // This path returns without calling fail, so the listener gets no result.
            if (!installed) {
                return;
            }

            wxApi.sendReq(req);
        } catch (JSONException e) {
            // Only a JSONException from parsing orderInfo is caught here, and it is reported
            // through fail.
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

    public void notifyMessage(String message, boolean isResult) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // Only calls with isResult true reach the listener, with an empty bill id and code -1.
        // fail passes true, while the Alipay branches pass false.
        if (isResult) {
            listener.callBack(PayUtils.buildResultJson("", payArgs.getCardNum(), payArgs.getCardType(), "-1", message));
        }
    }

    private void showPaidConfirmDialog(final String syncId) {
        if (paidDialog == null) {
            paidDialog = DialogUtils.buildDialog(activity, "", "您是否已付款成功。", "还没有",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "已付款", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            querySyncStatus(syncId, true);
                        }
                    }).setCancelable(false).create();
        }
        if (!paidDialog.isShowing()) {
            paidDialog.show();
        }
    }

    public void fail(String message) {
        // An empty or null message is replaced with a fixed text, so the listener never receives
        // an empty error.
        if (TextUtils.isEmpty(message)) {
            message = "错误为空!";
        }
        notifyMessage(message, true);
    }

    private boolean isWechatAvailable(Context context, IWXAPI api) {
        // Both checks must pass: the app must be installed and must support the API. If either
        // fails, a non-cancelable notice is shown and false is returned.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (!sIsWXAppInstalledAndSupported) {
            new AlertDialog.Builder(context).setTitle("温馨提示")
                    .setMessage("未安装微信客户端,不能进行微信支付")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                        }
                    }).setCancelable(false).show();
        }
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Receives the final result as the JSON text built by PayUtils.buildResultJson: code 1000 with
     * a bill id on success, or -1 with a message on failure.
     */
    public interface InsideListener {
        void callBack(String info);
    }

}
