/*
 * A small replacement written for this project for the xUtils 2 library, which no registry
 * serves: file downloads through okhttp3.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpUtils {

    private final OkHttpClient client;

    /** connTimeout: the connection timeout in milliseconds. */
    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>(callBack);
        handler.start(client, url, target, autoResume, autoRename);
        return handler;
    }
}
