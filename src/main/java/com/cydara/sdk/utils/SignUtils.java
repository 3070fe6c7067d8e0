/*
 * Produces the payment request signature from a parameter map and serializes the map with Gson as
 * the request body.
 */
package com.cydara.sdk.utils;

import com.cydara.sdk.PayUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 支付网关请求签名
 */
public class SignUtils {

    /**
     * 签名：参数按名称排序，去掉空值和 sign，拼成 key=value&key=value 后取 MD5
     *
     * @param params    请求参数
     * @param encode    是否对参数值做 URL 编码
     * @param upperCase 签名是否转为大写
     */
    public static String sign(HashMap<String, String> params, boolean encode, boolean upperCase) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorted in String order, which is case-sensitive, so uppercase keys come before lowercase
        // ones.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // Example: {b=2, a=1, c=, sign=x} joins to a=1&b=2 before hashing.
            if ("sign".equals(key) || value == null || value.length() == 0) {
                continue;
            }
            if (encode) {
                try {
                    // Only values are encoded, e.g. "a b" becomes "a+b"; UTF-8 is always
                    // supported, so the catch would keep the raw value only in theory.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(value);
        }
        String sign = PayUtils.md5Hex(sb.toString());
        return upperCase ? sign.toUpperCase() : sign;
    }

    /**
     * 请求内容：带签名的参数转为 JSON
     */
    public static String buildContent(HashMap<String, String> params) {
        // Serializes every entry as given, sign included; it does not sign by itself.
        return new Gson().toJson(params);
    }
}
