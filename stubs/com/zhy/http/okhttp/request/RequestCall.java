/*
 * A small replacement written for this project for the okhttputils library, which no registry
 * serves: one built request, sent through okhttp3 with execute and stopped with cancel.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds one okhttp3 call (a POST when a body is given, else a GET), enqueues it, and posts the
 * parsed result or any error through OkHttpUtils' delivery unless cancel has run by then. Unlike
 * okhttputils, the id handed to every callback is always 0, and the callback's onBefore and
 * onAfter are never called.
 */
public class RequestCall {

    private final String url;
    private final RequestBody body;
    private Call call;
    private boolean canceled;

    /** body null means a GET. */
    public RequestCall(String url, RequestBody body) {
        this.url = url;
        this.body = body;
    }

    /** Sends the request; the callback is answered on the main thread (never after cancel). */
    public <T> void execute(final Callback<T> callback) {
        final int id = 0;
        final Call newCall;
        try {
            Request.Builder request = new Request.Builder().url(url);
            if (body != null) {
                request.post(body);
            }
            newCall = OkHttpUtils.getOkHttpClient().newCall(request.build());
        } catch (RuntimeException e) {
            deliverError(callback, null, e, id);
            return;
        }
        synchronized (this) {
            if (canceled) {
                return;
            }
            call = newCall;
        }
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call,
                                new IOException("request failed, response's code is : " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCanceled()) {
                                callback.onResponse(result, id);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        Call current;
        synchronized (this) {
            canceled = true;
            current = call;
        }
        if (current != null) {
            current.cancel();
        }
    }

    private synchronized boolean isCanceled() {
        return canceled;
    }

    private void deliverError(final Callback<?> callback, final Call call, final Exception e, final int id) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled()) {
                    callback.onError(call, e, id);
                }
            }
        });
    }
}
