/*
 * Builds JSON request bodies for the authentication gateway and posts them through
 * HttpClient.post, returning the raw response text. Each public method copies fields from one
 * argument object, or from a caller-supplied JSON string, into a fresh JSONObject. It then adds
 * the password or token it was given and sends the result as a form-style body of the shape
 * jsonData=<json>. Endpoint URLs are computed once, when the class loads, from baseUrl; the
 * real-name request is the exception and joins a caller-given host to a relative path. Any
 * exception along the way is printed and turned into a null return, so callers must treat null as
 * failure.
 */
package com.cydara.sdk.request;

import com.cydara.sdk.PayUtils;
import com.cydara.sdk.build.AuthenticateResultArgument;
import com.cydara.sdk.build.CardIDArgument;
import com.cydara.sdk.build.CertificateTokenArgument;
import com.cydara.sdk.build.PasArgument;
import com.cydara.sdk.build.TZTokenArgument;
import com.cydara.sdk.build.TokenArgument;
import com.cydara.sdk.build.VerArgument;
import com.cydara.sdk.widget.RSAUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ApiRequests {

    /**
     * The regex matches the scheme, the host and the first slash, and replaceFirst puts the server
     * system property in their place. When that property is unset, the default $0 reinserts the
     * whole match, so the URL stays unchanged. A value that is set must therefore carry its own
     * scheme, host and trailing slash, and replaceFirst reads any $ or backslash in it as a group
     * reference or escape.
     */
    private static String baseUrl = "https://auth-gateway.example:7077/".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")); // the setting "server" (README)
    /**
     * This is a relative path only: requestNameAuth prepends its hostUrl argument, so that host
     * string must end with a slash for the join to form a proper path.
     */
    private static String nameAuthPath = "nameAuth/nameAuthInterface.login.do";
    /**
     * Static initializers run in declaration order and these read baseUrl by simple name, so
     * baseUrl must stay declared above all of them.
     */
    private static String setPayPwdUrl = baseUrl + "payPwd/setPayPwdNoCard.do";
    private static String updatePayPwdUrl = baseUrl + "payPwd/updatePayPwd.login.do";
    private static String openServiceUrl = baseUrl + "payPwd/paymentServiceOpening.login.do";
    private static String closeServiceUrl = baseUrl + "payPwd/paymentServiceClose.login.do";
    private static String obtainAuthTokenUrl = baseUrl + "authToken/obtainAuthToken.login.do";
    private static String validateAuthTokenUrl = baseUrl + "authToken/validateAuthToken.login.do";
    private static String obtainIdCodeUrl = baseUrl + "authToken/obtainIdCode.login.do";
    private static String obtainAuthInfoUrl = baseUrl + "nameAuth/obtainAuthInfo.login.do";
    private static String altObtainAuthTokenUrl = baseUrl + "tz_ obtainAuthToken";


    //设置支付密码
    public static String setPayPwdNoCard(String data, String newPass) {
        try {
            // data must already be JSON object text; malformed input makes this constructor throw
            // JSONException, which ends in the null return below. Any payPwd key already in data
            // is overwritten by newPass.
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.put("payPwd", newPass);

            // The JSON is appended raw and is not URL-encoded as a whole; only the fields passed
            // through URLEncoder in this class are encoded, each one on its own.
            String jsonData = "jsonData=" + jsonObject.toString();
            return HttpClient.post(setPayPwdUrl, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; a post that completes returns the HttpClient result
        // directly, whatever its content.
        return null;
    }

    //修改支付密码
    public static String modifyPayPassword(PasArgument arg, String oldPass, String newPass) {
        try {
            // Sends both the current password (payPwd) and its replacement (newPayPwd) in one
            // request, alongside the card and account identity taken from arg.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardNum", arg.getCardNum());
            jsonObject.put("account", arg.getAccount());
            jsonObject.put("platform", arg.getPlatform());
            jsonObject.put("apikey", arg.getApikey());
            jsonObject.put("comTime", arg.getComTime());
            jsonObject.put("cardType", arg.getCardType());
            jsonObject.put("payPwd", oldPass);
            jsonObject.put("newPayPwd", newPass);

            String jsonData = "jsonData=" + jsonObject.toString();
            return HttpClient.post(updatePayPwdUrl, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //开通支付服务
    public static String openPaymentService(VerArgument arg, String pass) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardType", arg.getCardType());
            jsonObject.put("cardNum", arg.getCardNum());
            jsonObject.put("account", arg.getAccount());
            jsonObject.put("payPwd", pass);
            // busName is URL-encoded as UTF-8 before it goes into the JSON. A null business name
            // makes URLEncoder throw NullPointerException, which the catch turns into a null
            // return.
            jsonObject.put("busName", URLEncoder.encode(arg.getBusName(), "UTF-8"));
            jsonObject.put("comTime", arg.getComTime());
            jsonObject.put("platform", arg.getPlatform());
            jsonObject.put("apikey", arg.getApikey());

            String jsonData = "jsonData=" + jsonObject.toString();
            return HttpClient.post(openServiceUrl, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //关闭支付服务
    public static String closePaymentService(VerArgument arg, String pwd) {
        try {
            // Builds the same eight fields as openPaymentService, including the encoded busName;
            // only the target URL differs.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardType", arg.getCardType());
            jsonObject.put("cardNum", arg.getCardNum());
            jsonObject.put("account", arg.getAccount());
            jsonObject.put("payPwd", pwd);
            jsonObject.put("busName", URLEncoder.encode(arg.getBusName(), "UTF-8"));
            jsonObject.put("comTime", arg.getComTime());
            jsonObject.put("platform", arg.getPlatform());
            jsonObject.put("apikey", arg.getApikey());
            String jsonData = "jsonData=" + jsonObject.toString();
            return HttpClient.post(closeServiceUrl, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取authToken
    public static String obtainAuthToken(TokenArgument arg, String pass) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardType", arg.getCardType());
            jsonObject.put("cardNum", arg.getCardNum());
            jsonObject.put("account", arg.getAccount());
            jsonObject.put("payPwd", pass);
            // The holder name is URL-encoded in the same way as busName, with the same outcome on
            // null.
            jsonObject.put("name", URLEncoder.encode(arg.getName(), "UTF-8"));
            jsonObject.put("comTime", arg.getComTime());
            jsonObject.put("platform", arg.getPlatform());
            jsonObject.put("apikey", arg.getApikey());
            String jsonData = "jsonData=" + jsonObject.toString();
            return HttpClient.post(obtainAuthTokenUrl, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    // 校验authToken
    public static String validateAuthToken(CertificateTokenArgument arg, String token) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", arg.getPlatform());
            jsonObject.put("apikey", arg.getApikey());
            jsonObject.put("comTime", arg.getComTime());
            jsonObject.put("cardNum", arg.getCardNum());
            jsonObject.put("account", arg.getAccount());
            // Unlike obtainAuthToken, no cardType, name or password is sent; the caller's token is
            // the only credential in this body.
            jsonObject.put("authToken", token);
            String jsonData = "jsonData=" + jsonObject.toString();
            return HttpClient.post(validateAuthTokenUrl, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //获取idCode
    public static String obtainIdCode(CardIDArgument arg) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", arg.getPlatform());
            jsonObject.put("cardType", arg.getCardType());
            jsonObject.put("cardNum", arg.getCardNum());
            jsonObject.put("account", arg.getAccount());
            // Same identity fields and name encoding as obtainAuthToken, but with no password.
            jsonObject.put("name", URLEncoder.encode(arg.getName(), "UTF-8"));
            jsonObject.put("apikey", arg.getApikey());
            jsonObject.put("comTime", arg.getComTime());

            String jsonData = "jsonData=" + jsonObject.toString();
            return HttpClient.post(obtainIdCodeUrl, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取接口授权信息
    public static String obtainAuthInfo(AuthenticateResultArgument arg) {

        try {
            // Only identity fields are sent, with no password, token or name.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", arg.getPlatform());
            jsonObject.put("cardType", arg.getCardType());
            jsonObject.put("cardNum", arg.getCardNum());
            jsonObject.put("account", arg.getAccount());
            jsonObject.put("apikey", arg.getApikey());
            jsonObject.put("comTime", arg.getComTime());

            String jsonData = "jsonData=" + jsonObject.toString();
            return HttpClient.post(obtainAuthInfoUrl, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //实名认证获取授权，autograph 为请求内容 SHA-1 摘要经 RSAUtil 加密后的签名
    public static String requestNameAuth(String hostUrl, TZTokenArgument arg) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", arg.getPlatform());
            jsonObject.put("apikey", arg.getApikey());
            jsonObject.put("tranNum", arg.getTranNum());
            jsonObject.put("cardType", arg.getCardType());
            jsonObject.put("cardNum", arg.getCardNum());
            // Here name goes into the JSON unencoded, unlike the other methods that send a name.
            jsonObject.put("name", arg.getName());
            jsonObject.put("comTime", arg.getComTime());
            jsonObject.put("verType", arg.getVerType());
            jsonObject.put("serNum", arg.getSerNum());
            // payPwd is set to an empty value before the digest is taken, so it is part of the
            // signed text.
            jsonObject.put("payPwd", "");

            // The digest covers the JSON as serialized at this moment. autograph is added only
            // afterwards, so it is not part of what it signs, and any field put in after this
            // point would also fall outside the signature.
            String autojm = PayUtils.digestHex(jsonObject.toString(), "SHA-1");
            String autojmog = RSAUtil.encrypt(autojm);
            jsonObject.put("autograph", autojmog);

            String jsonData = "jsonData=" + jsonObject.toString();
            // For example, a hostUrl ending in a slash yields that host followed by
            // nameAuth/nameAuthInterface.login.do; without the slash, the path is glued straight
            // onto the host text.
            return HttpClient.post(hostUrl + nameAuthPath, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
