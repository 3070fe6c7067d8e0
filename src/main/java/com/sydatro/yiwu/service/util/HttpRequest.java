/*
 * Sends POST and GET requests through OkHttpUtils and routes each reply to a ResultListener. Every
 * call is recorded under the hash code of the Context that issued it, so cancelHttp can cancel one
 * screen's calls or all of them. For URLs matched by isParamAES the parameters go out as one
 * AES-encrypted JSON field, and for URLs matched by isResultAES the reply's "dataBack" field is
 * decrypted before use. Each reply is then parsed as Base: result codes 5001 and 5002 for a
 * logged-in user clear the login state and, while the Activity is alive, show a login dialog in
 * place of the listener callback. Separately, getSSLSocketFactory_Certificate builds a TLS socket
 * factory whose server check passes if either the system store or a certificate bundled as a raw
 * resource trusts the chain.
 */
package com.sydatro.yiwu.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.widget.CustomDialog;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;

import org.json.JSONObject;

public class HttpRequest {
    /**
     * Parsed once from the first rawId passed to getSSLSocketFactory_Certificate and reused by
     * every later call, whatever rawId those calls pass.
     */
    private static X509Certificate serverCert = null;

    /**
     * Calls grouped by flag, shared by addHttp and cancelHttp; post and get use the issuing
     * Context's hash code as the flag. Entries stay here after a call completes and leave only
     * through cancelHttp.
     */
    private static Map<Integer, List<RequestCall>> callList = new HashMap();

    /**
     * Flag -1 cancels every call in every group and empties the map. Any other flag cancels only
     * that group and drops its key, and an unknown flag does nothing. Exceptions are printed and
     * swallowed, so the caller never sees a failure.
     */
    public static void cancelHttp(int flag){
        try {
            if(flag==-1){
                for (List<RequestCall> list:callList.values()){
                    for (RequestCall requestCall:list){
                        requestCall.cancel();
                    }
                    list.clear();
                }
                callList.clear();
            }else {
                if(callList.containsKey(flag)){
                    List<RequestCall> list = callList.get(flag);
                    for (RequestCall requestCall:list){
                        requestCall.cancel();
                    }
                    list.clear();
                    callList.remove(flag);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the flag's list, creating the list on first use. Adding the same call twice
     * stores it twice, so cancelHttp then cancels it twice.
     */
    public static void addHttp(int flag,RequestCall requestCall){
        if(callList.containsKey(flag)){
            List<RequestCall> list = callList.get(flag);
            list.add(requestCall);
        }else {
            List<RequestCall> list = new ArrayList<>();
            list.add(requestCall);
            callList.put(flag, list);
        }
    }

    /**
     * Returns as soon as the request is queued; the outcome arrives later through
     * listener.onFailure or listener.onSuccess, each receiving fullUrl first. listener and context
     * may be null. A null context means the call is not tracked for cancelHttp and no dialog or
     * toast can be shown.
     */
    public static void post(final String fullUrl, Map<String, String> params, final ResultListener listener, final Context context) {
        // Entries with a null key or value are removed from the caller's own map in place, before
        // the map is encrypted or sent.
        if(params!=null && params.size()>0) {
            Iterator i = params.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                if (entry.getKey() == null || entry.getValue() ==  null) {
                    i.remove();
                }
            }
        }
        RequestCall requestCall = null;
        if (isParamAES(fullUrl)) {
            // Gson turns the whole map into one JSON object, e.g. {"id":"7","type":"2"}, which is
            // then encrypted as a single string.
            String json = new GsonBuilder().create().toJson(params);
            Map<String, String> nparams = new HashMap<>();
            try {
                // If encryption throws, the error is only printed and nparams stays empty, so the
                // request goes out with no "param" field.
                nparams.put("param", AESCipher.aesEncryptString(json, "AES_KEY_16_CHARS"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            requestCall = OkHttpUtils.post().url(fullUrl).params(nparams).build();
        }else {
            requestCall = OkHttpUtils.post().url(fullUrl).params(params).build();
        }
        // Keyed by context.hashCode(), so the screen can later pass its own hash code to
        // cancelHttp to stop its outstanding requests.
        if(context!=null){
            addHttp(context.hashCode(),requestCall);
        }
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    if(listener!=null){
                        // e.getMessage() may be null, so the listener gets the URL and possibly a
                        // null message.
                        listener.onFailure(fullUrl,e.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    // Encrypted replies carry the payload in a "dataBack" field. On any JSON or
                    // decryption error the raw response text is passed on unchanged.
                    if (isResultAES(fullUrl)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultStr = jsonObject.optString("dataBack");
                            response = AESCipher.aesDecryptString(resultStr,"AES_KEY_16_CHARS");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Any exception from parsing or from the checks below lands in the catch
                    // further down, and the flow still reaches listener.onSuccess with the
                    // response.
                    Base base = Util.decodeJSON(response, Base.class);
                    // Only these two codes start the login handling; every other code goes
                    // straight to the listener.
                    if ((base.getResultCode() == 5001 || base.getResultCode() == 5002)) {
                        // A user who is not logged in skips both the dialog and the early return,
                        // so the listener still receives the 5001/5002 response.
                        if (UserInfo.getInstance().isLogin()) {//已经登录
                            // 5001 shows a fixed message, while 5002 shows the message the server
                            // sent in Base.
                            if (base.getResultCode() == 5001) {
                                // The dialog needs a live Activity window. For a non-Activity
                                // context or a finishing Activity, the login info is not cleared
                                // and no dialog appears.
                                if(context!=null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                    // Login info is cleared before the dialog appears, so the user
                                    // is logged out even if the button is never pressed.
                                    YiUtil.cleanLoginInfo(context);
                                    final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                                    builder.setMessage("你的账号已在其他设备登录。如非本人操作,登录密码可能已泄露,请修改密码,建议密码与你的其他网站密码不同。");
                                    builder.setPositiveButton("立即登录",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Opens the login screen from the same context with
                                                    // loginfinish=false, then dismisses the dialog.
                                                    Intent intent = new Intent(context, LoginPFActivity.class);
                                                    intent.putExtra("loginfinish", false);
                                                    context.startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                    CustomDialog customDialog = builder.create();
                                    // Neither back nor an outside tap closes it, so the button is
                                    // the only way out.
                                    customDialog.setCancelable(false);
                                    customDialog.setCanceledOnTouchOutside(false);
                                    customDialog.show();
                                }
                            } else {
                                if(context!=null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                    YiUtil.cleanLoginInfo(context);
                                    final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                                    // Server-provided text, shown as received.
                                    builder.setMessage(base.getMessage());
                                    builder.setPositiveButton("立即登录",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(context, LoginPFActivity.class);
                                                    intent.putExtra("loginfinish", false);
                                                    context.startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                    CustomDialog customDialog = builder.create();
                                    customDialog.setCancelable(false);
                                    customDialog.setCanceledOnTouchOutside(false);
                                    customDialog.show();
                                }
                            }
                            // This is the same condition under which a dialog was shown, so
                            // onSuccess is skipped exactly when the user has been sent to the
                            // login dialog; otherwise the response continues to the listener.
                            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Exceptions thrown by the listener itself are caught here and, when a context
                    // exists, reported with an http_call_fail toast.
                    if(listener!=null){
                        listener.onSuccess(fullUrl,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(context!=null){
                        ToastHelper.showToast(context,R.string.http_call_fail);
                    }
                }
            }
        });
    }

    /**
     * Uses the same call tracking, reply decryption, login handling and listener calls as post.
     * There are no parameters, so any query must already be part of fullUrl. A URL matched by
     * isParamAES still gets its reply decrypted, because isResultAES includes it.
     */
    public static void get(final String fullUrl, final ResultListener listener, final Context context) {
        RequestCall requestCall = OkHttpUtils.get().url(fullUrl).build();
        if(context!=null){
            addHttp(context.hashCode(),requestCall);
        }
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    if(listener!=null){
                        listener.onFailure(fullUrl,e.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (isResultAES(fullUrl)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultStr = jsonObject.optString("dataBack");
                            response = AESCipher.aesDecryptString(resultStr,"AES_KEY_16_CHARS");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Base base = Util.decodeJSON(response, Base.class);
                    if ((base.getResultCode() == 5001 || base.getResultCode() == 5002)) {
                        if (UserInfo.getInstance().isLogin()) {//已经登录
                            if (base.getResultCode() == 5001) {
                                if(context!=null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                    YiUtil.cleanLoginInfo(context);
                                    final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                                    builder.setMessage("你的账号已在其他设备登录。如非本人操作,登录密码可能已泄露,请修改密码,建议密码与你的其他网站密码不同。");
                                    builder.setPositiveButton("立即登录",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(context, LoginPFActivity.class);
                                                    intent.putExtra("loginfinish", false);
                                                    context.startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                    CustomDialog customDialog = builder.create();
                                    customDialog.setCancelable(false);
                                    customDialog.setCanceledOnTouchOutside(false);
                                    customDialog.show();
                                }
                            } else {
                                if(context!=null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                    YiUtil.cleanLoginInfo(context);
                                    final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                                    builder.setMessage(base.getMessage());
                                    builder.setPositiveButton("立即登录",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(context, LoginPFActivity.class);
                                                    intent.putExtra("loginfinish", false);
                                                    context.startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                    CustomDialog customDialog = builder.create();
                                    customDialog.setCancelable(false);
                                    customDialog.setCanceledOnTouchOutside(false);
                                    customDialog.show();
                                }
                            }
                            // As in post, the listener is skipped only while the Activity that
                            // hosts the login dialog is still alive.
                            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if(listener!=null){
                        listener.onSuccess(fullUrl,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(context!=null){
                        ToastHelper.showToast(context,R.string.http_call_fail);
                    }
                }
            }
        });
    }

    /**
     * Returns true only for an exact string match against one of three endpoint constants. A URL
     * with an added query string or a trailing slash does not match, and its parameters are sent
     * unencrypted.
     */
    public static boolean isParamAES(String fullUrl) {
        if (HttpUrlAddress.URL_SHEBAOQUERY.equals(fullUrl)  || HttpUrlAddress.URL_RECORDDETAIL.equals(fullUrl) || HttpUrlAddress.URL_CHOOSEHOSPITAL.equals(fullUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Every URL with encrypted parameters also gets its reply decrypted. URL_RECHARGE also gets a
     * decrypted reply, while its parameters are sent unencrypted.
     */
    public static boolean isResultAES(String fullUrl) {
        if (HttpUrlAddress.URL_RECHARGE.equals(fullUrl) || isParamAES(fullUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Builds an SSLSocketFactory that trusts the certificate in raw resource rawId, using
     * keyStoreType for the store or the platform default when keyStoreType is null or empty. Each
     * call creates a fresh KeyStore and SSLContext, but the certificate is read only once. Throws
     * the listed checked exceptions if the certificate cannot be parsed or the store or context
     * cannot be set up.
     */
    public static SSLSocketFactory getSSLSocketFactory_Certificate(Context context, String keyStoreType, int rawId) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        // generate KeyStore
        if (serverCert == null) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = context.getResources().openRawResource(rawId);
            serverCert = (X509Certificate) cf.generateCertificate(caInput);
            caInput.close();
        }

        String trustStoreType = 
                        (keyStoreType == null || keyStoreType.length() == 0) ? KeyStore
                                        .getDefaultType() : keyStoreType;
        KeyStore keyStore;
        keyStore = KeyStore.getInstance(trustStoreType);
        // Loading with a null stream and password creates an empty store, which must happen before
        // setCertificateEntry can be called.
        keyStore.load(null, null);
        // The single certificate becomes a trusted entry under the alias "ca".
        keyStore.setCertificateEntry("ca", serverCert);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // These trust managers accept only chains that validate up to serverCert.
        tmf.init(keyStore);

        // The wrapped server check tries the system store first and falls back to these managers.
        TrustManager[] mTrustManagers = getWrappedTrustManagers(tmf.getTrustManagers());

        SSLContext sc = SSLContext.getInstance("TLS");
        // No key managers are passed, so no client certificate is presented; a null SecureRandom
        // selects the default source.
        sc.init(null, mTrustManagers, null);
        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        return sc.getSocketFactory();
    }

    private static TrustManager[] getWrappedTrustManagers(
                    TrustManager[] trustManagers) {
        // Only the first manager is kept. It must be an X509TrustManager, or the cast throws
        // ClassCastException.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[] {new X509TrustManager() {
                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            // Reports the bundled certificate's issuers, not those of the system
                            // store.
                            return originalTrustManager.getAcceptedIssuers();
                        }

                        @Override
                        public void checkClientTrusted(X509Certificate[] certs, String authType) {
                            // A null chain is rejected with IllegalArgumentException before any
                            // store is consulted.
                            if (certs == null) {
                                throw new IllegalArgumentException("Check Server certs is null");
                            }
                            if (certs.length < 0) {
                                throw new IllegalArgumentException("Check Server certs is empty");
                            }

                            try {
                                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                                trustManagerFactory.init((KeyStore)null);
                                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                                for(TrustManager mTrustManager:trustManagers){
                                    ((X509TrustManager)mTrustManager).checkServerTrusted(certs,authType);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The check passes when every default platform trust manager accepts the
                        // chain. If any of them throws, the chain is checked against serverCert,
                        // and a CertificateException from that second check propagates to the TLS
                        // handshake.
                        @Override
                        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                            if (certs == null) {
                                throw new IllegalArgumentException("Check Server certs is null");
                            }
                            if (certs.length < 0) {
                                throw new IllegalArgumentException("Check Server certs is empty");
                            }
                            try {
                                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                                // Initialising with a null KeyStore loads the platform's default
                                // trusted CAs.
                                trustManagerFactory.init((KeyStore)null);
                                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                                for(TrustManager mTrustManager:trustManagers){
                                    ((X509TrustManager)mTrustManager).checkServerTrusted(certs,authType);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // not trusted by the system store: accept only if the bundled certificate trusts it
                                originalTrustManager.checkServerTrusted(certs, authType);
                            }
                        }
                    }};
    }
}
