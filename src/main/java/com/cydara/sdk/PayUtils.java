/*
 * Static helpers for the payment flow: hex digests and a two-part MD5 signature, a compact
 * timestamp, Gson-based JSON parsing, turning a key=value&key=value callback string into a WeChat
 * PayReq, hand-built result JSON, and RSA encryption of text under the bundled PEM public key.
 * encryptRsa relies on loadPublicKey and the publicKey field, and md5Sign builds on md5Hex; the
 * other methods stand alone and keep no state between calls.
 */
package com.cydara.sdk;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    //quick oper ------------------------------------------------------------------------------------------------------

    public static String md5Hex(String data) {
        // Null or empty input returns "" without hashing, so both cases give the same result.
        if(TextUtils.isEmpty(data))return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            byte[] bs = md5.digest(data.getBytes());
            StringBuilder sb = new StringBuilder(40);
            for (int b : bs) {

                // Masking maps a signed byte to 0..255, e.g. byte -1 becomes 255, "ff"; values
                // below 16 give one digit, so a 0 is prepended to keep 32 characters in all.
                int x = b & 0xff;
                if (Integer.toHexString(x).length() == 1) sb.append("0");
                sb.append(Integer.toHexString(x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; callers get "" just as for empty input.
        return "";
    }

    public static String md5Sign(String data,String sign){
        // Result is two hashes joined by "~": first of data, then of data followed by sign in
        // braces, e.g. data "a", sign "k" hashes "a" and "a{k}"; empty data gives "" for the first
        // part only.
        String p1=md5Hex(data);
        String p2=md5Hex(data+"{"+sign+"}");
        return p1+"~"+p2;
    }


    public static String currentTimestamp(){
        // Fourteen digits from year down to seconds on a 24-hour clock, in the default time zone;
        // a new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(System.currentTimeMillis()));
    }


    public static <T> T parseJson(String json,Class<T> clazz) throws JsonSyntaxException {
        return new Gson().fromJson(json, clazz);
    }

    public static PayReq parsePayReq(String callBack) throws JSONException {
        PayReq req = new PayReq();
        // Each piece splits on "="; "a=b=c" or a bare "a" is stored with an empty value, while
        // trailing "=" are dropped by split, so "s=ab==" keeps "ab".
        String[] arrayCallBack = callBack.split("&");
        Map<String, String> map = new HashMap<>();
        // A key that appears twice keeps its last value.
        for (int i = 0; i < arrayCallBack.length; i++) {
            String[] keyVal = arrayCallBack[i].split("=");
            for (int j = 0; j < keyVal.length; j++) {
                if (keyVal.length == 2) {
                    map.put(keyVal[0], keyVal[1]);
                } else {
                    map.put(keyVal[0], "");
                }
            }
        }

        // Going through a JSONObject makes getString throw JSONException for any missing field,
        // which aborts the whole parse.
        String json = new Gson().toJson(map);
        JSONObject dataJson = new JSONObject(json);

        req.appId = dataJson.getString("appId");
        req.partnerId = dataJson.getString("partnerId");
        req.prepayId = dataJson.getString("prepayId");
        // 必须包含packageValue，但使用固定值
        dataJson.getString("packageValue");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = dataJson.getString("nonceStr");
        req.timeStamp = dataJson.getString("timeStamp");
        req.sign = dataJson.getString("sign");

        return req;
    }


    /**
     * Arguments are inserted verbatim, so they must not contain quotes or backslashes for the
     * result to parse; businessId is written under the key cardType.
     */
    public static String buildResultJson(String billId, String cardNum, String businessId, String code, String msg){
        return "{"+
                "\"billId\":\""+billId+"\","+
                "\"cardNum\":\""+cardNum+"\","+
                "\"cardType\": \""+businessId+"\","+
                "\"code\":\""+code+"\","+
                "\"msg\":\""+msg+"\""+
                "}";
    }


    /**
     * Like md5Hex but for any MessageDigest algorithm name, e.g. "SHA-1" gives 40 hex characters;
     * an unknown name returns null rather than "", and null data throws NullPointerException.
     */
    public static String digestHex(String data,String type){
        byte[] buf;
        try {
            buf = data.getBytes();
            MessageDigest digest = MessageDigest.getInstance(type);
            digest.update(buf);
            buf = digest.digest();
            String r ="";
            int t;
            for (int i = 0; i < buf.length; i++) {
                t = buf[i] & 0xff;
                if (Integer.toHexString(t).length() == 1) {
                    r +="0";
                }
                r +=Integer.toHexString(t);
            }
            return r;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String encryptRsa(String data) throws Exception{
        // Always uses the static publicKey field, parsed again on every call.
        RSAPublicKey rsaPublicKey =loadPublicKey(publicKey);
        if (rsaPublicKey == null)
            throw new NullPointerException("encrypt PublicKey is null !");
        // PKCS#1 v1.5 padding allows at most the key length in bytes minus 11 per block; longer
        // UTF-8 input makes doFinal throw.
        Cipher javaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        javaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        // The ciphertext is Base64-encoded and that text is Base64-encoded again, both with line
        // breaks from Base64.DEFAULT, so the receiver has to decode twice.
        return  Base64.encodeToString(Base64.encode(javaCipher.doFinal(data.getBytes("utf-8")),Base64.DEFAULT),Base64.DEFAULT);
    }

    public static RSAPublicKey loadPublicKey(String publicKeyStr){
        try {
            // PEM头尾不属于Base64内容
            String keyBody = publicKeyStr.replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "");
            byte[] buffer = Base64.decode(keyBody,Base64.DEFAULT);
            KeyFactory keyFactory=KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec=new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);

        } catch (Exception e){
            e.printStackTrace();
        }
        // Any parse failure ends here; encryptRsa turns this null into a NullPointerException.
        return null;
    }




    //config params ---------------------------------------------------------------------------
    public static String publicKey =
        "-----BEGIN PUBLIC KEY-----\n" +
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYK7NsHiaP6+KzQrk1ebyZ2hxn\n" +
        "XIYaK5YqX60RbcX4iz8vlrl8lqoKi9qcmneJYcyQMvCsk5re8LGs6sqYuECSRtQt\n" +
        "q3K8E0v8JOPgW/QpvilDKUCQBtILS4utR85W4uUN9t2xU8vTgEMhX7xEoLQl+U7Q\n" +
        "pdTQvxdAYan9mwHcSwIDAQAB\n" +
        "-----END PUBLIC KEY-----";
}
