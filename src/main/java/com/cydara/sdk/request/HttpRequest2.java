/*
 * Sends one signed POST through OkGo on behalf of an activity and hands the response to a
 * listener. postRequest merges the caller's fields with fixed client fields, signs the set with
 * SignUtils and packs everything into a single content parameter. When the activity is gone or
 * finishing, responses are dropped. Otherwise an empty or unparsable body becomes onFailure, and
 * any body that parses as BaseInfo is passed on unchanged to onSuccess.
 */
package com.cydara.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cydara.sdk.PayUtils;
import com.cydara.sdk.SdkGlobals;
import com.cydara.sdk.build.BaseInfo;
import com.cydara.sdk.utils.SignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class HttpRequest2 {

    public static void postRequest(String url, Context context, HashMap<String, String> dataMap, final RequestListener listener) {
        // context must be an Activity, or this cast throws ClassCastException before any request
        // is made.
        final WeakReference<Activity> actRef = new WeakReference<>((Activity) context);
        final Activity act = actRef.get();

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.putAll(dataMap);

        // These four entries are put after the caller's data, so they overwrite any caller keys of
        // the same name.
        reqMap.put("userId", SdkGlobals.userId);
        reqMap.put("v", "3.0");
        reqMap.put("source", "1");
        reqMap.put("exp", PayUtils.currentTimestamp());

        HashMap<String, String> signMap = new HashMap<>();
        signMap.putAll(reqMap);
        String sign = SignUtils.sign(signMap, false, false);

        // sign is computed over the map without itself and then added, so buildContent packs it
        // together with the fields. Afterwards the map is cut down to the single content entry,
        // which is the only parameter posted.
        signMap.put("sign", sign);
        String content = SignUtils.buildContent(signMap);
        signMap.clear();
        signMap.put("content", content);

        PostRequest<String> request = OkGo.<String>post(url);
        request.params(signMap).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (listener == null || act == null || act.isFinishing()) {
                    return;
                }

                String str = response.body();
                if (TextUtils.isEmpty(str)) {
                    listener.onFailure("服务器返回数据为空");
                    return;
                }

                // Parsing into BaseInfo only shows the body has the expected shape; the server
                // code inside is not checked here, so callers re-parse the string and test the
                // code themselves.
                BaseInfo baseInfo = PayUtils.parseJson(str, BaseInfo.class);
                if (baseInfo == null) {
                    listener.onFailure("数据解析错误!");
                    return;
                }

                listener.onSuccess(str);
            }

            @Override
            public void onError(Response<String> response) {
                if (listener == null || act == null || act.isFinishing()) {
                    return;
                }

                listener.onFailure(response.message());
            }
        });
    }

    public interface RequestListener {

        void onSuccess(String json);

        void onFailure(String errorMsg);

    }

}
