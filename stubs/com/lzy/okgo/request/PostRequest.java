/*
 * A small replacement written for this project for the OkGo HTTP library, which no registry
 * serves: a form POST sent through okhttp3, retried on network failure as OkGo was told.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest<T> {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * Only onSuccess or onError is ever called, once, on the main thread. OkGo's execute also
     * calls onStart before sending and onFinish after either result, and neither exists in this
     * stub's Callback.
     */
    public void execute(final Callback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliverError(callback, "无效的地址: " + url);
            return;
        }
        send(OkGo.getInstance().getOkHttpClient().newCall(request), callback,
                OkGo.getInstance().getRetryCount());
    }

    private void send(Call call, final Callback<T> callback, final int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0 && !call.isCanceled()) {
                    send(call.clone(), callback, retriesLeft - 1);
                } else {
                    deliverError(callback, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, response.code() + " " + response.message());
                        return;
                    }
                    final T body = callback.convertResponse(response);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<T>(body, null));
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, final String message) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Response<T>(null, message));
            }
        });
    }
}
