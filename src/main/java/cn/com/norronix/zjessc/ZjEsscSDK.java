/*
 * Wraps EsscSDK behind static entry points: init builds one shared instance holding the SdkConfig
 * and an AppStore, and the public startSdk runs the launch flow. That flow first requests an SDK
 * token for the user, then validates the signed url and query, which yields zero, one or several
 * areas. Zero or one area relaunches EsscSDK at once; several areas open an area chooser and wait
 * on EventBus2 for a "getArea" or "close" event. Each relaunch closes the session and EsscSDK
 * first, and each result from EsscSDK is passed to the caller and, for most action types, reported
 * to the server through SdkHttpClient.notifyOnResult.
 */
package cn.com.norronix.zjessc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import cn.com.norronix.zjessc.callback.SdkCallBack;
import cn.com.norronix.zjessc.event.EventBus2;
import cn.com.norronix.zjessc.event.EventCallback;
import cn.com.norronix.zjessc.model.Area;
import cn.com.norronix.zjessc.model.SdkConfig;
import cn.com.norronix.zjessc.model.VersionCheckCache;
import cn.com.norronix.zjessc.store.AppStore;
import cn.com.norronix.zjessc.tools.SdkHttpClient;
import cn.com.norronix.zjessc.tools.SdkLogger;
import cn.com.norronix.zjessc.tools.SessionManager;
import cn.com.norronix.zjessc.tools.ZjBiap;
import cn.com.norronix.zjessc.tools.ZjEsscException;
import cn.com.norronix.zjessc.ui.FunctionActivity;
import cn.com.norronix.zjessc.ui.area.AreaChooser;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjEsscSDK {
    /**
     * Set once by init; getConfig and simpleStore read through it, so they must only be called
     * after init has run.
     */
    private static ZjEsscSDK instance;
    public static final String TAG = "ZjEsscSDK";
    private SdkConfig mConfig;
    /**
     * In-memory and preference-backed store handed out by simpleStore; created in the constructor.
     */
    protected AppStore mAppTag;

    private static ZjEsscSDK getInstance() {
        return instance;
    }

    public static void clearVersion() {
        VersionCheckCache.getInstance().clear();
    }

    /**
     * Closes the local session and the underlying EsscSDK. relaunchSdk and the several-area branch
     * call it before each new launch.
     */
    public static void closeSDK() {
        SessionManager.getInstance().close();
        EsscSDK.getInstance().closeSDK();
    }

    public static SdkConfig getConfig() {
        return getInstance().mConfig;
    }

    public static void init(Application application, String host) {
        init(false, application, host);
    }

    /**
     * Double-checked creation: only the first call builds the instance and starts a version check,
     * and later calls with other isTest or host values change nothing.
     */
    public static void init(boolean isTest, Application application, String host) {
        if (instance == null) {
            synchronized (ZjEsscSDK.class) {
                if (instance == null) {
                    instance = new ZjEsscSDK(isTest, application, host);
                    SdkHttpClient.checkVersion();
                }
            }
        }
    }

    @Deprecated
    public static void openDev(boolean isDev) {
        // Only switches SdkHttpClient's mode; the EsscSDK server chosen in init is left as it was.
        SdkHttpClient.setDevMode(isDev);
    }

    public static void setBackIconColor(String color) {
        EsscSDK.getInstance().setBackIconColor(color);
    }

    public static void setLogDebug(boolean debug) {
        LogUtils.setDEBUG(debug);
    }

    public static void setTextColor(String color) {
        EsscSDK.getInstance().setTextColor(color);
    }

    public static void setTitleColor(String color) {
        EsscSDK.getInstance().setTitleColor(color);
    }

    public static void setTitleColor(String color, boolean isTopColor) {
        EsscSDK.getInstance().setTitleColor(color, isTopColor);
    }

    public static void setWebViewDownLoadListener(DownloadListener listener) {
        EsscSDK.getInstance().setWebViewDownLoadListener(listener);
    }

    public static AppStore simpleStore() {
        return getInstance().mAppTag;
    }

    /**
     * Reports every outcome through callback: onLoading(true) before the network steps and
     * onLoading(false) before each error or launch. query is the raw query string that is later
     * joined to url with '?'.
     */
    public static void startSdk(final Activity activity, final String userId, final String userName,
                                final String url, final String query, final SdkCallBack callback) {

        // This guard comes first so a missing init fails with code 500 before getConfig, which
        // reads through the instance, is touched.
        if (getInstance() == null) {
            ZjEsscException error = new ZjEsscException("500", "请先初始化电子社保卡服务");
            callback.onError("500", error);
            return;
        }
        // Code 505 carries the config's own unavailableMessage rather than a fixed text.
        if (getConfig().isUnavailable()) {
            ZjEsscException error = new ZjEsscException("505", getConfig().unavailableMessage);
            callback.onError("505", error);
            return;
        }
        callback.onLoading(true);
        // Step one gets a token for this user; the url's signature is validated only after that
        // succeeds.
        SdkHttpClient.requestSdkToken(userId, userName, new SdkHttpClient.ResultCallback<Void>() {
            @Override
            public void onFailure(String code, ZjEsscException error) {
                callback.onLoading(false);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(Void result) {
                // ZjBiap.getType derives the validation type from the url; the result lists the
                // areas the signed request can run in.
                SdkHttpClient.validateSign(url, ZjBiap.getType(url), query, new SdkHttpClient.ResultCallback<ArrayList<Area>>() {
                    @Override
                    public void onFailure(String code, ZjEsscException error) {
                        callback.onLoading(false);
                        callback.onError(code, error);
                    }

                    @Override
                    public void onSuccess(ArrayList<Area> result) {
                        callback.onLoading(false);
                        // No area list: launch with the caller's own query unchanged.
                        if (result == null || result.isEmpty()) {
                            relaunchSdk(activity, userId, userName, url, query,
                                    callback);
                            return;
                        }
                        // One area: its query replaces the caller's, e.g. url "a" with area query
                        // "b" launches "a?b".
                        if (result.size() == 1) {
                            String area = result.get(0).query;
                            relaunchSdk(activity, userId, userName, url, area,
                                    callback);
                            return;
                        }
                        // Several areas: let the user choose one first
                        closeSDK();
                        // A "getArea" payload is taken as the area query; after relaunching, clear
                        // drops both this handler and the "close" handler so neither can fire
                        // again.
                        EventBus2.getInstance().register("getArea", String.class, new EventCallback() {
                            @Override
                            public void onEvent(Object payload) {
                                String area = (String) payload;
                                relaunchSdk(activity, userId, userName, url, area,
                                        callback);
                                EventBus2.getInstance().clear();
                            }
                        });
                        EventBus2.getInstance().register("close", String.class, new EventCallback() {
                            @Override
                            public void onEvent(Object payload) {
                                // Closing the chooser reports actionType 111 to the caller, the
                                // same value the private startSdk does not report to the server.
                                callback.onResult("{\"actionType\":\"111\"}");
                                EventBus2.getInstance().clear();
                            }
                        });

                        // The areas travel as a parcelable list under the "data" extra, which
                        // requires Area to be Parcelable.
                        Intent intent = FunctionActivity.createIntent(activity, AreaChooser.class);
                        intent.putParcelableArrayListExtra("data", result);
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Launches EsscSDK with the full url as code and hands each raw result string to callBack
     * before parsing it.
     */
    private static void startSdk(Context context, final String userId,
                                 final String userName, String code,
                                 final ESSCCallBack callBack) {
        SdkLogger.logInfo(code);
        EsscSDK.getInstance().startSdk(context, code, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                // The caller is notified first, so a parse failure below is only logged and never
                // withholds the result.
                callBack.onESSCResult(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("actionType")) {
                        // actionType 111 gets no server report, and neither do results without an
                        // actionType.
                        if ("111".equals(jsonObject.optString("actionType"))) {
                        } else {
                            // userID and userName from the result win when present and non-empty;
                            // otherwise the launch values are used, e.g. a result with userID ""
                            // keeps the launch userId.
                            String resultUserId = jsonObject.has("userID")
                                    && !TextUtils.isEmpty(jsonObject
                                    .getString("userID")) ? jsonObject
                                    .getString("userID") : userId;
                            String resultUserName = jsonObject.has("userName")
                                    && !TextUtils.isEmpty(jsonObject
                                    .getString("userName")) ? jsonObject
                                    .getString("userName") : userName;
                            // Each missing field is sent as an empty string; the outcome of this
                            // report is only logged.
                            SdkHttpClient.notifyOnResult(resultUserId, resultUserName, jsonObject.has("signSeq") ?
                                            jsonObject.getString("signSeq") : "",
                                    jsonObject.has("signLevel") ?
                                            jsonObject.getString("signLevel") : "",
                                    jsonObject.has("signNo") ?
                                            jsonObject.getString("signNo") : "",
                                    jsonObject.has("validDate") ?
                                            jsonObject.getString("validDate") : "",
                                    jsonObject.has("aab301") ?
                                            jsonObject.getString("aab301") : "",
                                    jsonObject.has("signDate") ?
                                            jsonObject.getString("signDate") : "",
                                    jsonObject.has("actionType") ?
                                            jsonObject.getString("actionType") : "",
                                    new SdkHttpClient.ResultCallback<JSONObject>() {
                                        @Override
                                        public void onFailure(String code, ZjEsscException error) {
                                            SdkLogger.logErrorWithTag(error.getMessage(), error);
                                        }

                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            SdkLogger.logErrorMessage(result.toString());
                                        }
                                    }
                            );
                        }
                    }
                } catch (JSONException e) {
                    // A result that is not JSON is only logged; the caller already received it
                    // above.
                    SdkLogger.logErrorWithTag(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Closing first makes each launch start from a fresh EsscSDK session; the raw EsscSDK result
     * goes straight to callback.onResult.
     */
    private static void relaunchSdk(final Activity activity, final String userId, final String userName,
                                    final String url, String query, final SdkCallBack callback) {
        closeSDK();
        toSdk(activity, userId, userName, url, query, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                callback.onResult(s);
            }
        });
    }

    private static void toSdk(Activity activity, final String userId, final String userName,
                              final String url, String query, final ESSCCallBack callback) {
        // Joins with '?' regardless of query, e.g. url "x" and query "a=1" give "x?a=1"; an empty
        // query still leaves a trailing '?'.
        ZjEsscSDK.startSdk(activity, userId, userName, url + "?" + query, callback);
    }


    private ZjEsscSDK(boolean isTest, Application application, String host) {
        // isTest picks EsscSDK's test or production base address, and the same flag goes to
        // SdkHttpClient and SdkConfig so all three agree.
        EsscSDK.init(application, isTest ? "https://test-ssc.mohrss.gov.cn" : "https://ssc.mohrss.gov.cn");
        SdkHttpClient.setTestServer(isTest);
        mAppTag = new AppStore();
        mConfig = SdkConfig.builder(application).test(isTest).host(host).build();
    }
}
