package com.norronix.ywcard.utils;

import android.content.Context;

import com.cydara.sdk.request.HttpRequest2;

import java.util.HashMap;

/**
 * The SDK's signed POST is the one of com.cydara.sdk: postRequest and RequestListener are
 * HttpRequest2's. The SDK's addresses are written where it calls them; each follows the setting
 * "server" (README) here.
 */
public class HttpRequest extends HttpRequest2 {

    public static void postRequest(String url, Context context, HashMap<String, String> dataMap, RequestListener listener) {
        HttpRequest2.postRequest(url.replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")), context, dataMap, listener);
    }
}
