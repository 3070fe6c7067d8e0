/*
 * Sends a form-encoded POST through one shared OkHttpClient and returns the reply body as a
 * string; the call blocks until the reply arrives.
 */
package com.cydara.sdk.request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的表单 POST 请求（在子线程中调用）
 */
public class HttpClient {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Shared client with a 60 s connect timeout and 30 s read and write timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
            .build();

    /**
     * @param url  请求地址
     * @param data 表单内容，如 "jsonData={...}"
     * @return 服务端返回的内容
     */
    public static String post(String url, String data) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(FORM, data))
                .build();
        // execute runs synchronously, so on Android it cannot be called from the main thread.
        Response response = client.newCall(request).execute();
        try {
            // Any status outside 200-299 becomes an IOException such as "HTTP 500".
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            // Closing in finally frees the connection whether the body was read or an exception
            // was thrown.
            response.close();
        }
    }
}
