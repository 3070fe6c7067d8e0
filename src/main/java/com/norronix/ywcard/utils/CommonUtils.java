/*
 * Static helpers that build the {code, msg} JSON string, check the active connection through
 * ConnectivityManager, and parse JSON into a class with a new Gson on each call.
 */
package com.norronix.ywcard.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共工具类
 */
public class CommonUtils {

    /**
     * The JSON handed to SDKCall.SDKCallListener: {"code":..., "msg":...}.
     */
    public static String buildResponseJson(String code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // A null msg becomes "" so the key is always present; JSONObject.put with a null value
            // would remove the key instead.
            json.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            // Only string values are put, which never fails.
        }
        return json.toString();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // There is no active network when info is null, which gives false; a network that exists
        // but is not connected also gives false.
        return info != null && info.isConnected();
    }

    public static <T> T fromJson2(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
