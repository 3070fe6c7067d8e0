/*
 * Sends this app's server requests. Most public static methods build a new String-to-String form
 * map from their arguments and pass it, with the caller's ResultListener and Context, to
 * HttpRequest.post under one HttpUrlAddress constant. Six methods call HttpRequest.get with a
 * hand-built query string instead. The class has no fields and no method reads a reply, so calls
 * share no state and results reach callers only through the listener passed along. Older methods
 * take the token, device type and version as arguments. Newer ones read the token from the
 * UserInfo singleton and the version and IMEI from YiUtil, fix device_type to "1", and in several
 * cases AES-encrypt shbzh, mobile and password values through AESCipher, some after YiUtil.md5.
 */
package com.sydatro.yiwu.service.util;

import android.content.Context;
import android.text.TextUtils;

import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static methods and no fields, so requests started from different screens share nothing
 * inside this class.
 */
public class RequestApi {

    //token检测
    public static void token_check(String accessToken, String deviceType, String appVersion, ResultListener listener, Context context) {
        // Every method here that builds a map starts from a fresh HashMap, so no keys carry over
        // between requests. The key strings are the field names actually sent, so editing one
        // renames that field on the wire.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        // The listener is forwarded unchanged. This method does nothing with the outcome; whatever
        // happens next is handled by HttpRequest and the caller's listener.
        HttpRequest.post(HttpUrlAddress.URL_TOKEN_CHECK, map, listener, context);
    }

    //查询第三方参保人列表
    public static void otherInsuredList(String accessToken, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the token alone, with no device_type or app_version, unlike most token-bearing
        // calls in this class.
        map.put("access_token", accessToken);

        HttpRequest.post(HttpUrlAddress.URL_OTHERINSUREDLIST, map, listener, context);
    }

    //第三方参保人验证
    public static void insertOtherInsured(String accessToken, String deviceType, String appVersion, String name, String shbzh, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        // name and shbzh are stored exactly as given. The AES step that later methods such as
        // registerNew apply to shbzh is not used here.
        map.put("name", name);
        map.put("shbzh", shbzh);

        HttpRequest.post(HttpUrlAddress.URL_INSERTOTHERINSURED, map, listener, context);
    }

    //删除第三方参保人
    public static void deleteOtherInsured(String accessToken, String deviceType, String appVersion, String idList, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        // idList is sent as one opaque string. This method does not split, join or validate ids,
        // so any list formatting must already be done by the caller.
        map.put("id_list", idList);

        HttpRequest.post(HttpUrlAddress.URL_DELETEOTHERINSURED, map, listener, context);
    }

    //添加用户所在地
    public static void add_address(String accessToken, String deviceType, String address, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        // Unlike get_userAddress below, this request carries no app_version field.
        map.put("address", address);

        HttpRequest.post(HttpUrlAddress.URL_ADD_ADDRESS, map, listener, context);
    }

    //获取用户所在地列表
    public static void get_userAddress(String accessToken, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_GET_USERADDRESS, map, listener, context);
    }

    //验证是否绑定三要素信息
    public static void yhkzf_cloverify(String accessToken, String imei, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // The arguments come in the order token, imei, deviceType. yhkzf_opsend takes deviceType
        // before imei, and since both are Strings, a swapped call still compiles and silently
        // sends the wrong values.
        map.put("access_token", accessToken);
        map.put("imei", imei);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_SHORT_LETTER_BANK_CLOSE_VER, map, listener, context);
    }

    //一号多终端发送验证码
    public static void yhkzf_opsend(String accessToken, String deviceType, String imei, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        // Same three fields as yhkzf_cloverify, but the parameter order differs; the map keys, not
        // the positions, decide what the server receives.
        map.put("imei", imei);

        HttpRequest.post(HttpUrlAddress.URL_YHKZF_OPSEND, map, listener, context);
    }

    //一号多终端校验
    public static void yhkzf_opverify(String accessToken, String deviceType, String imei, String verCode, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("imei", imei);
        // The code goes out under the camelCase key verCode, while the rest of this map uses
        // underscore keys.
        map.put("verCode", verCode);

        HttpRequest.post(HttpUrlAddress.URL_YHKZF_OPVERIFY, map, listener, context);
    }

    //个人参保查询接口
    public static void shebaoQuery(String accessToken, String paramStr, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // The token is optional here. TextUtils.isEmpty is true for both null and "", so either
        // leaves access_token out of the map entirely. For example, accessToken "" sends only
        // paramStr and device_type.
        if (!TextUtils.isEmpty(accessToken)) {
            map.put("access_token", accessToken);
        }
        map.put("paramStr", paramStr);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_SHEBAOQUERY, map, listener, context);
    }

    //发送短信
    public static void sendMsg(String mobileNo, String messageType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Needs no token, so it can be called before login. The field is mobileNo, camelCase,
        // while the next field uses an underscore.
        map.put("mobileNo", mobileNo);
        map.put("message_type", messageType);

        HttpRequest.post(HttpUrlAddress.URL_SHORT_MESSAGE, map, listener, context);
    }

    //重置密码资料验证
    public static void resetpas_verify(String appMobile, String shbzh, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Carries only the phone number and shbzh, both as given, with no device type, version or
        // token.
        map.put("app_mobile", appMobile);
        map.put("shbzh", shbzh);

        HttpRequest.post(HttpUrlAddress.URL_RESETPAS_VERIFY, map, listener, context);
    }

    //更新银行卡信息
    public static void update_cardInfo(String accessToken, String name, String shbzh, String cardno, String bankCard, String cardType, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // The card fields use three naming styles (cardno, bankCard, card_type). Each key is sent
        // exactly as written, so they must not be normalised.
        map.put("access_token", accessToken);
        map.put("name", name);
        map.put("shbzh", shbzh);
        map.put("cardno", cardno);
        map.put("bankCard", bankCard);
        map.put("card_type", cardType);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_UPDATE_CARDINFO, map, listener, context);
    }

    //验证旧密码框发送短信
    public static void sendMsgValidate(String mobileNo, String oldPassword, String appVersion, String messageType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobileNo", mobileNo);
        // old_password goes out exactly as passed. update_password below, by contrast,
        // AES-encrypts its password fields.
        map.put("old_password", oldPassword);
        map.put("app_version", appVersion);
        map.put("message_type", messageType);

        HttpRequest.post(HttpUrlAddress.URL_SENDMSGVALIDATE, map, listener, context);
    }

    //修改密码
    public static void update_password(String oldPassword, String newPassword, String newPasswordAgain, Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // The token is read from the UserInfo singleton at call time, so the request uses whatever
        // session is current when the method runs. Note that this signature takes Context before
        // the listener, the reverse of the older methods.
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        // The old, new and repeated new password are each encrypted separately with AESCipher
        // under the same key literal. This method does not compare newPassword with
        // newPasswordAgain.
        map.put("old_password", AESCipher.aesEncryptString(oldPassword, "YOUR_AES_KEY_16B"));
        map.put("new_password", AESCipher.aesEncryptString(newPassword, "YOUR_AES_KEY_16B"));
        map.put("new_password_again", AESCipher.aesEncryptString(newPasswordAgain, "YOUR_AES_KEY_16B"));
        // device_type is fixed to "1" here rather than passed in, and app_version comes from
        // YiUtil.getVersion(context).
        map.put("device_type", "1");
        map.put("app_version", YiUtil.getVersion(context));

        HttpRequest.post(HttpUrlAddress.URL_UPDATE_PASSWORD, map, listener, context);
    }

    //推送全量消息一键已读
    public static void updateAllOneRead(String accessToken, String msgId, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        // msgId is a single id string and is sent as is.
        map.put("msg_id", msgId);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_UPDATEALLONEREAD, map, listener, context);
    }

    //重置密码
    public static void reset_password(String appMobile, String validCode, String appVersion, String newPassword, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_mobile", appMobile);
        map.put("validCode", validCode);
        map.put("app_version", appVersion);
        // validCode and new_password are both sent as given, with no hashing or encryption in this
        // method.
        map.put("new_password", newPassword);

        HttpRequest.post(HttpUrlAddress.URL_RESET_PASSWWORD, map, listener, context);
    }

    //下载APP时记录日志
    public static void downLoadRecord(String appVersion, String brand, String registrationId, String type, String version, String iemid, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Seven descriptive fields are copied straight from the arguments. No token is sent, so
        // this works without a logged-in user.
        map.put("app_version", appVersion);
        map.put("brand", brand);
        map.put("registration_id", registrationId);
        map.put("type", type);
        map.put("version", version);
        map.put("iemid", iemid);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_DOWNLOADRECORD, map, listener, context);
    }

    //用户安装APP上报一次后台（非注册）
    public static void installationTime(String appVersion, String imei, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Sends only version, IMEI and device type, with no token.
        map.put("app_version", appVersion);
        map.put("imei", imei);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_INSTALLATIONTIME, map, listener, context);
    }

    //登陆接口
    public static void loginSystem(String mobile, String password, String imei, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // If encryption throws, the stack trace is printed and execution continues. The map then
        // has no password key, but the post is still sent with the remaining fields.
        try {
            map.put("password", AESCipher.aesEncryptString(password, "YOUR_AES_KEY_16B"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("imei", imei);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_LOGINSYSTEM, map, listener, context);
    }

    //公告公示
    public static void queryNoticeInfo(String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_QUERYNOTICEINFO, map, listener, context);
    }

    //市民卡余额查询
    public static void smk_ygs_check(String accessToken, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // This map uses camelCase keys, accessToken and deviceType, rather than the access_token
        // and device_type used by most methods.
        map.put("accessToken", accessToken);
        map.put("deviceType", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_SMK_YGS_CHECK, map, listener, context);
    }

    //获取Banner
    public static void banner(ResultListener listener, Context context) {
        // Posts an empty map, with no token, version or device type at all.
        HashMap<String, String> map = new HashMap<>();

        HttpRequest.post(HttpUrlAddress.URL_BANNER, map, listener, context);
    }

    //新闻列表查询
    public static void news_list_query(String pageNum, String pageSize, String newsType, String appVersion, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // The paging values are Strings, so any number formatting is the caller's job; they are
        // sent under page_num and page_size.
        map.put("page_num", pageNum);
        map.put("page_size", pageSize);
        map.put("news_type", newsType);
        map.put("app_version", appVersion);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_LASTS_NEWS, map, listener, context);
    }

    //用户登出
    public static void login_out(String accessToken, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Logout only tells the server. No local session state such as the UserInfo token is
        // cleared here.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);


        HttpRequest.post(HttpUrlAddress.URL_LOGIN_OUT, map, listener, context);
    }

    //未读消息查询
    public static void queryUnReadInfo(String accessToken, String imei, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Combines the token with imei, so the unread query is tied to both the account and the
        // device.
        map.put("access_token", accessToken);
        map.put("imei", imei);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_QUERYUNREADINFO, map, listener, context);
    }

    //查询地图上所有公共自助终端点坐标
    public static void getPublicMobileList(String longitude, String latitude, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Coordinates travel as strings under longitude and latitude, in whatever format the
        // caller produced.
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_GETPUBLICMOBILELIST, map, listener, context);
    }

    //查询地图上的公共自助终端点信息
    public static void getPublicMobileInfo(String longitude, String latitude, String id, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // Same as getPublicMobileList plus the id of one point. The coordinates still go along
        // with it.
        map.put("id", id);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_GETPUBLICMOBILEINFO, map, listener, context);
    }

    //联网终端查询
    public static void getPublicMobileSearchList(String longitude, String latitude, String keyWord, String deviceType, String appVersion, String pageNo, String pageSize, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // Search text goes under key_word. Paging here uses page_no rather than the page_num used
        // by the news and push-message lists.
        map.put("key_word", keyWord);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("page_no", pageNo);
        map.put("page_size", pageSize);

        HttpRequest.post(HttpUrlAddress.URL_GETPUBLICMOBILESEARCHLIST, map, listener, context);
    }

    //查询地图上所有公共医疗点或药店点坐标
    public static void getPublicCarList(String longitude, String latitude, String type, String deviceType, String appVersion, String pageNo, String pageSize, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // type is passed through unchanged. This method neither checks nor maps its value.
        map.put("type", type);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("page_no", pageNo);
        map.put("page_size", pageSize);

        HttpRequest.post(HttpUrlAddress.URL_GETPUBLICCARLIST, map, listener, context);
    }

    //医疗点或药店查询
    public static void getPublicCarSearchList(String longitude, String latitude, String keyWord, String type, String deviceType, String appVersion, String pageNo, String pageSize, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // Same fields as getPublicCarList plus key_word. The argument order puts keyWord before
        // type.
        map.put("key_word", keyWord);
        map.put("type", type);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("page_no", pageNo);
        map.put("page_size", pageSize);

        HttpRequest.post(HttpUrlAddress.URL_GETPUBLICCARSEARCHLIST, map, listener, context);
    }

    //查询地图上的公共医疗点或药店点信息
    public static void getPublicCarInfo(String longitude, String latitude, String id, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // Detail lookup mirrors getPublicMobileInfo, with the same five fields and a different URL
        // constant.
        map.put("id", id);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_GETPUBLICCARINFO, map, listener, context);
    }

    //卡信息认证接口
    public static void jcRepView(String cardType, String sourceUserId, String oldCardNum, String oldSiCard, String oldIdCard, String oldidCode, String userName, String mobile, String idCard, String cardNum, String siCard, String idCode, String bankNum, String bankCode, String flag, String exp, String sign, ResultListener listener, Context context) {
        // All 17 fields are copied one-to-one from the arguments. sign and exp are taken as
        // supplied, and this method computes no signature. Keys mix styles (oldidCode beside
        // idCode), and each is sent exactly as written.
        HashMap<String, String> map = new HashMap<>();
        map.put("cardType", cardType);
        map.put("sourceUserId", sourceUserId);
        map.put("oldCardNum", oldCardNum);
        map.put("oldSiCard", oldSiCard);
        map.put("oldIdCard", oldIdCard);
        map.put("oldidCode", oldidCode);
        map.put("userName", userName);
        map.put("mobile", mobile);
        map.put("idCard", idCard);
        map.put("cardNum", cardNum);
        map.put("siCard", siCard);
        map.put("idCode", idCode);
        map.put("bankNum", bankNum);
        map.put("bankCode", bankCode);
        map.put("flag", flag);
        map.put("exp", exp);
        map.put("sign", sign);

        HttpRequest.post(HttpUrlAddress.URL_JCREPVIEW, map, listener, context);
    }

    //用户制卡之后通知后台用户是否邮寄卡片
    public static void update_SicardIssendStatus(String cardno, String shbzh, String deviceType, String cardType, String bankCard, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Identifies the card by cardno, shbzh, card_type and bankCard instead of a token, so no
        // login is required for this call.
        map.put("cardno", cardno);
        map.put("shbzh", shbzh);
        map.put("device_type", deviceType);
        map.put("card_type", cardType);
        map.put("bankCard", bankCard);

        HttpRequest.post(HttpUrlAddress.URL_UPDATE_SICARDISSENDSTATUS, map, listener, context);
    }

    //实人认证状态查询
    public static void checkSrrzStatus(String accessToken, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Sends only token and device type, the same pair as checkCardStatus, under a different
        // URL.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_CHECKSRRZSTATUS, map, listener, context);
    }

    //制卡状态查询
    public static void checkCardStatus(String accessToken, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Identical map shape to checkSrrzStatus; only the HttpUrlAddress constant differs.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_CHECKCARDSTATUS, map, listener, context);
    }

    //查询附近联网终端
    public static void netServicePoint(String jingdu, String weidu, String keyWords, String pageSize, String pageNum, String deviceType, String bankMark, String isMaked, String isResetPassword, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // The first two arguments are stored as jingdu then weidu. Paging takes pageSize before
        // pageNum in the parameter list, the reverse of news_list_query.
        map.put("jingdu", jingdu);
        map.put("weidu", weidu);
        map.put("key_words", keyWords);
        map.put("page_size", pageSize);
        map.put("page_num", pageNum);
        map.put("device_type", deviceType);
        map.put("bank_mark", bankMark);
        map.put("isMaked", isMaked);
        map.put("isResetPassword", isResetPassword);

        HttpRequest.post(HttpUrlAddress.URL_NETSERVICEPOINT, map, listener, context);
    }

    //个人中心信息
    public static void attestInformation(String accessToken, String otherId, String appVersion, String deviceTpye, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        // other_id is sent alongside the token. The device type is stored under the key spelled in
        // the next lines.
        map.put("other_id", otherId);
        map.put("app_version", appVersion);
        map.put("device_tpye", deviceTpye);

        HttpRequest.post(HttpUrlAddress.URL_ATTESTINFORMATION, map, listener, context);
    }

    //删除数据库中的推送（单条）
    public static void deletePushSingleList(String accessToken, String msgIdList, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        // msg_id_list is one caller-built string. This method does no splitting or joining.
        map.put("msg_id_list", msgIdList);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_DELETEPUSHSINGLELIST, map, listener, context);
    }

    //删除单推已读消息
    public static void deletePushSingle(String accessToken, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike deletePushSingleList, this sends no message ids, only token, device type and
        // version.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_DELETEPUSHSINGLE, map, listener, context);
    }

    //推送单推一键已读
    public static void updateSingleOneRead(String accessToken, String msgId, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Same field set as updateAllOneRead, posted to the single-push URL instead.
        map.put("access_token", accessToken);
        map.put("msg_id", msgId);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_UPDATESINGLEONEREAD, map, listener, context);
    }

    //获取推送单推列表信息
    public static void getPushMsgSingele(String accessToken, String deviceType, String appVersion, String pageNum, String pageSize, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Paging values are sent as strings under page_num and page_size.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("page_num", pageNum);
        map.put("page_size", pageSize);

        HttpRequest.post(HttpUrlAddress.URL_GETPUSHMSGSINGELE, map, listener, context);
    }

    //点击单推信息后更改状态
    public static void updatePushSingleRead(String accessToken, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Carries no message id, so the request names only the user, not a specific message.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_UPDATEPUSHSINGLEREAD, map, listener, context);
    }

    //获取推送全量的列表信息
    public static void getPushMsgAll(String accessToken, String imei, String deviceType, String appVersion, String pageNum, String pageSize, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Adds imei to the token, so this list request is tied to both account and device.
        map.put("access_token", accessToken);
        map.put("imei", imei);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("page_num", pageNum);
        map.put("page_size", pageSize);

        HttpRequest.post(HttpUrlAddress.URL_GETPUSHMSGALL, map, listener, context);
    }

    //更改全量消息状态已读
    public static void updatePushAllRead(String accessToken, String imei, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Same four fields as queryUnReadInfo, including imei, under a different URL.
        map.put("access_token", accessToken);
        map.put("imei", imei);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_UPDATEPUSHALLREAD, map, listener, context);
    }

    //删除全量推送消息（列表）
    public static void deletePushAllList(String accessToken, String msgIdList, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Same shape as deletePushSingleList but aimed at the full-push URL.
        map.put("access_token", accessToken);
        map.put("msg_id_list", msgIdList);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_DELETEPUSHALLLIST, map, listener, context);
    }

    //市民卡操作
    public static void smk_operate(String accessToken, String mobileNo, String validCode, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // This map also uses camelCase keys (accessToken, deviceType, mobileNo, validCode),
        // matching smk_ygs_check rather than the underscore style.
        map.put("accessToken", accessToken);
        map.put("mobileNo", mobileNo);
        map.put("validCode", validCode);
        map.put("deviceType", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_SMK_OPERATE, map, listener, context);
    }

    //验证短信验证码
    public static void checkValid(String mobileNo, String validCode, String deviceType, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the phone number and code with no token, so it can run before login.
        map.put("mobileNo", mobileNo);
        map.put("validCode", validCode);
        map.put("device_type", deviceType);

        HttpRequest.post(HttpUrlAddress.URL_CHECKVALID, map, listener, context);
    }

    //验证市民卡信息
    public static void validate_card(String name, String shbzh, String cardNo, String bankCard, String cardType, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Keys are mostly camelCase (cardNo, cardType, deviceType) with app_version as the one
        // underscore key.
        map.put("name", name);
        map.put("shbzh", shbzh);
        map.put("cardNo", cardNo);
        map.put("bankCard", bankCard);
        map.put("cardType", cardType);
        map.put("deviceType", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_VALIDATE_CARD, map, listener, context);
    }

    //注册
    public static void register(String name, String shbzh, String cardNo, String bankCard, String cardType, String appMobile, String validCode, String deviceType, String imei, String password, String passwordAgain, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // This older register call sends password and password_again exactly as passed.
        // registerNew and checkRegister below hash and encrypt them instead.
        map.put("name", name);
        map.put("shbzh", shbzh);
        map.put("cardNo", cardNo);
        map.put("bankCard", bankCard);
        map.put("cardType", cardType);
        map.put("appMobile", appMobile);
        map.put("validCode", validCode);
        map.put("deviceType", deviceType);
        map.put("imei", imei);
        map.put("password", password);
        map.put("password_again", passwordAgain);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_REGISTER, map, listener, context);
    }

    //删除全部全量推送消息
    public static void deletePushAll(String accessToken, String imei, String deviceType, String appVersion, ResultListener listener, Context context) {

        // Unlike deletePushAllList, no msg_id_list is sent; the request names only token and imei.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("imei", imei);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_DELETEPUSHALL, map, listener, context);
    }

    //查询设备是否在白名单
    public static void checkWhiteList(String imei, String deviceType, String appVersion, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // Needs no token, only the device's imei, device type and version.
        map.put("imei", imei);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_CHECKWHITELIST, map, listener, context);
    }

    //芝麻认证（初始化）
    public static void zhimaCertificationInitialize(String accessToken, String deviceType, String appVersion, String businessType, String otherId, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // business_type and other_id come from the caller. zhimaAuthResult later sends the same
        // two fields together with the returned biz_no.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("business_type", businessType);
        map.put("other_id", otherId);

        HttpRequest.post(HttpUrlAddress.URL_ZHIMACERTIFICATIONINITIALIZE, map, listener, context);
    }

    //芝麻重置密码（初始化）
    public static void zhimaRetrievePwd(String accessToken, String deviceType, String appVersion, String businessType, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // Same as the certification init but without other_id.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("business_type", businessType);

        HttpRequest.post(HttpUrlAddress.URL_ZHIMARETRIEVEPWD, map, listener, context);
    }

    //查询用户的姓名和社会保障号
    public static void srrzinformation(String accessToken, String deviceType, String appVersion, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // Sends only the standard token, device type and version triple.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_SRRZINFORMATION, map, listener, context);
    }

    //芝麻认证（获取认证结果）
    public static void zhimaAuthResult(String accessToken, String deviceType, String appVersion, String otherId, String bizNo, String serialNumber, String businessType, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // The seven fields here line up with zhimaCertificationInitialize plus biz_no and
        // serial_number. A caller passes back the biz_no from the earlier step.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("other_id", otherId);
        map.put("biz_no", bizNo);
        map.put("serial_number", serialNumber);
        map.put("business_type", businessType);

        HttpRequest.post(HttpUrlAddress.URL_ZHIMAAUTHRESULT, map, listener, context);
    }

    //芝麻重置密码（提交认证）
    public static void zhimaRetrievePwdResult(String accessToken, String deviceType, String appVersion, String bizNo, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // Only biz_no is added to the standard triple, with no business_type or other_id.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("biz_no", bizNo);

        HttpRequest.post(HttpUrlAddress.URL_ZHIMARETRIEVEPWDRESULT, map, listener, context);
    }

    //获取年份
    public static void getYear(String deviceType, String appVersion, String yearCode, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // year_code is the only payload field, and no token is sent.
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("year_code", yearCode);

        HttpRequest.post(HttpUrlAddress.URL_GETYEAR, map, listener, context);
    }

    //申请充值初始化
    public static void initializationRecharge(String accessToken, String deviceType, String appVersion, ResultListener listener, Context context) {
        HashMap<String, String> map = new HashMap<>();
        // Sends only the token, device type and version.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_INITIALIZATIONRECHARGE, map, listener, context);
    }

    //提交充值申请
    public static void recharge(String accessToken, String deviceType, String appVersion, String password, String amount, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // password and amount are both sent as given Strings. This method neither encrypts the
        // password nor parses the amount.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("password", password);
        map.put("amount", amount);

        HttpRequest.post(HttpUrlAddress.URL_RECHARGE, map, listener, context);
    }

    //记录列表查询
    public static void getFieldRecord(String accessToken, String deviceType, String appVersion, String type, String pageNo, String pageSize, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // type selects the record kind and paging uses page_no and page_size, all passed through
        // unchanged.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("type", type);
        map.put("page_no", pageNo);
        map.put("page_size", pageSize);

        HttpRequest.post(HttpUrlAddress.URL_RECORDLIST, map, listener, context);
    }

    //获取当前日期
    public static void getTimeNow(String accessToken, String deviceType, String appVersion, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // Sends only the token triple, with no payload field.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        HttpRequest.post(HttpUrlAddress.URL_GETTIMENOW, map, listener, context);
    }

    //查询申请详情
    public static void recordDetail(String accessToken, String deviceType, String appVersion, String applyId, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // apply_id is the single payload field, passed as given.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);
        map.put("apply_id", applyId);

        HttpRequest.post(HttpUrlAddress.URL_RECORDDETAIL, map, listener, context);
    }

    //提交申请
    public static void executeRecord(String accessToken, String deviceType, String appVersion, Context context,
                                     String type, String contactName, String contactMobile, String proviceCode,
                                     String cityCode, String countryCode, String address, String reason,
                                     String djbhqfs, String startTime, String endTime, String hospitalId,
                                     String documentImage,
                                     ResultListener listener) {

        // Note the signature: Context sits fourth, between appVersion and type, and the listener
        // comes last, so call sites must follow this order rather than the usual one.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        map.put("type", type);
        map.put("contact_name", contactName);
        map.put("contact_mobile", contactMobile);
        // The key is spelled provice_code and is sent exactly as written.
        map.put("provice_code", proviceCode);
        map.put("city_code", cityCode);
        map.put("country_code", countryCode);
        map.put("address", address);
        map.put("reason", reason);
        map.put("djbhqfs", djbhqfs);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("hospital_id", hospitalId);
        // document_image is one String, whatever form the caller encoded the image into. This
        // method does no encoding.
        map.put("document_image", documentImage);

        HttpRequest.post(HttpUrlAddress.URL_EXECUTERECORD, map, listener, context);
    }

    //定点医院查询
    public static void chooseHospital(String accessToken, String deviceType, String appVersion, String ddyljgmc, String yyszs, String pageNo, String pageSize, ResultListener listener, Context context) {

        HashMap<String, String> map = new HashMap<>();
        // The hospital filters ddyljgmc and yyszs are passed through unchanged, together with
        // page_no and page_size paging.
        map.put("access_token", accessToken);
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        map.put("ddyljgmc", ddyljgmc);
        map.put("yyszs", yyszs);
        map.put("page_no", pageNo);
        map.put("page_size", pageSize);

        HttpRequest.post(HttpUrlAddress.URL_CHOOSEHOSPITAL, map, listener, context);
    }

    //比较apk哈希值
    public static void compareApkHash(String deviceType, String appVersion, String apkHash, ResultListener listener, Context context) {

        // The hash is computed by the caller. This method only forwards it with device type and
        // version, and sends no token.
        HashMap<String, String> map = new HashMap<>();
        map.put("device_type", deviceType);
        map.put("app_version", appVersion);

        map.put("apk_hash", apkHash);

        HttpRequest.post(HttpUrlAddress.URL_COMPAREAPKHASH, map, listener, context);
    }

    //查询用户信息可见项
    public static void getUserInfoVisibility(Context context, ResultListener listener) {

        // Takes no data arguments. All three fields are derived: device_type fixed to "1", the
        // version from YiUtil and the token from UserInfo.
        HashMap<String, String> map = new HashMap<>();

        map.put("device_type", "1");
        map.put("app_version", YiUtil.getVersion(context));
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_GETUSERINFOVISIBILITY, map, listener, context);
    }

    //注册人脸识别初始化
    public static void zhimaInitRegister(String name, String shbzh, Context context, ResultListener listener) {

        HashMap<String, String> map = new HashMap<>();

        // name and shbzh are sent in plain form here. business_type is fixed to "13", the same
        // value zhimaGetresultRegister sends, so both steps of this flow carry matching codes.
        map.put("name", name);
        map.put("shbzh", shbzh);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("business_type", "13");

        HttpRequest.post(HttpUrlAddress.URL_ZHIMA_NEW, map, listener, context);
    }

    //注册人脸识别获取结果
    public static void zhimaGetresultRegister(String name, String shbzh, String bizNo, Context context, ResultListener listener) {

        HashMap<String, String> map = new HashMap<>();

        map.put("name", name);
        map.put("shbzh", shbzh);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        // other_id and serial_number are sent as empty strings rather than left out, so the keys
        // are present with no content.
        map.put("other_id", "");
        map.put("biz_no", bizNo);
        map.put("serial_number", "");
        map.put("business_type", "13");

        HttpRequest.post(HttpUrlAddress.URL_ZHIMA_GETRESULT_REGISTER, map, listener, context);
    }

    //登录初始化（人脸识别）
    public static void zhimaInitLogin(String shbzh, Context context, ResultListener listener) {

        HashMap<String, String> map = new HashMap<>();

        // The login flow sends only shbzh, with no name, and fixes business_type to "14", matching
        // zhimaGetresultLogin.
        map.put("shbzh", shbzh);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("business_type", "14");

        HttpRequest.post(HttpUrlAddress.URL_ZHIMA_NEW_V2, map, listener, context);
    }

    //登录获取结果（人脸识别）
    public static void zhimaGetresultLogin(String shbzh, String bizNo, Context context, ResultListener listener) {

        HashMap<String, String> map = new HashMap<>();

        // name is sent as "" here even though zhimaInitLogin sent no name key at all.
        map.put("name", "");
        map.put("shbzh", shbzh);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("other_id", "");
        map.put("biz_no", bizNo);
        map.put("serial_number", "");
        map.put("business_type", "14");

        HttpRequest.post(HttpUrlAddress.URL_ZHIMA_GETRESULT_LOGIN, map, listener, context);
    }

    //注册用户，新版接口
    public static void registerNew(String name, String shbzh, String appMobile, String password, Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        // name stays plain, while shbzh and appMobile are AES-encrypted. The password is first
        // hashed with YiUtil.md5 and the hash is then encrypted, so the server receives the
        // encrypted digest, never the raw text.
        map.put("shbzh", AESCipher.aesEncryptString(shbzh, "YOUR_AES_KEY_16B"));
        map.put("device_type", "1");
        map.put("appMobile", AESCipher.aesEncryptString(appMobile, "YOUR_AES_KEY_16B"));
        map.put("password", AESCipher.aesEncryptString(YiUtil.md5(password), "YOUR_AES_KEY_16B"));
        // The IMEI is read from the device through YiUtil.getImei(context) rather than passed in.
        map.put("imei", YiUtil.getImei(context));
        map.put("app_version", YiUtil.getVersion(context));

        HttpRequest.post(HttpUrlAddress.URL_REGISER, map, listener, context);
    }

    //注册用户提交短信验证，新版接口
    public static void checkRegister(String shbzh, String appMobile, String validCode, String password, String passwordAgain, Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Encodes shbzh, appMobile and password the same way registerNew does, so the two
        // registration steps send matching values. validCode is the only field left in plain form.
        map.put("shbzh", AESCipher.aesEncryptString(shbzh, "YOUR_AES_KEY_16B"));
        map.put("device_type", "1");
        map.put("appMobile", AESCipher.aesEncryptString(appMobile, "YOUR_AES_KEY_16B"));
        map.put("validCode", validCode);
        map.put("password", AESCipher.aesEncryptString(YiUtil.md5(password), "YOUR_AES_KEY_16B"));
        // password_again is hashed and encrypted separately. The comparison with password is not
        // done in this method.
        map.put("password_again", AESCipher.aesEncryptString(YiUtil.md5(passwordAgain), "YOUR_AES_KEY_16B"));
        map.put("imei", YiUtil.getImei(context));
        map.put("app_version", YiUtil.getVersion(context));

        HttpRequest.post(HttpUrlAddress.URL_CHECK_REGISER, map, listener, context);
    }

    //身份证登录，密码登录
    public static void loginIDcardPassword(String shbzh, String password, Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // shbzh is encrypted, and the password is md5-hashed then encrypted, the same scheme as
        // registration.
        map.put("shbzh", AESCipher.aesEncryptString(shbzh, "YOUR_AES_KEY_16B"));
        try {
            map.put("password", AESCipher.aesEncryptString(YiUtil.md5(password), "YOUR_AES_KEY_16B"));
        } catch (Exception e) {
        }
        map.put("imei", YiUtil.getImei(context));
        map.put("device_type", "1");
        map.put("app_version", YiUtil.getVersion(context));

        HttpRequest.post(HttpUrlAddress.URL_LOGINNIEW, map, listener, context);
    }

    //身份证登录，人脸识别
    public static void loginIDcardFace(String shbzh, String accessToken, Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // The token is a parameter here, unlike most newer methods, which read it from UserInfo;
        // shbzh is encrypted as in the password login.
        map.put("shbzh", AESCipher.aesEncryptString(shbzh, "YOUR_AES_KEY_16B"));
        map.put("imei", YiUtil.getImei(context));
        map.put("device_type", "1");
        map.put("app_version", YiUtil.getVersion(context));
        map.put("access_token",accessToken);

        HttpRequest.post(HttpUrlAddress.URL_LOGINNIEWFACE, map, listener, context);
    }

    //修改手机号
    public static void updateAppMobile(String appMobile, String validCode, Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Token comes from UserInfo. appMobile and validCode are sent in plain form here, unlike
        // registration, which encrypts appMobile.
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        map.put("appMobile", appMobile);
        map.put("validCode",validCode);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");

        HttpRequest.post(HttpUrlAddress.URL_UPDATEAPPMOBILE, map, listener, context);
    }

    //忘记密码
    public static void forpas(String shbzh, String password, String validCode, Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // shbzh is encrypted, and the new password is md5-hashed then encrypted, matching the
        // registration and login scheme. validCode is sent as given.
        map.put("shbzh", AESCipher.aesEncryptString(shbzh, "YOUR_AES_KEY_16B"));
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("validCode", validCode);
        map.put("new_password", AESCipher.aesEncryptString(YiUtil.md5(password), "YOUR_AES_KEY_16B"));

        HttpRequest.post(HttpUrlAddress.URL_FORPAS, map, listener, context);
    }

    //忘记密码获取手机号
    public static void forpasGetmobile(String shbzh, Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Sends only the encrypted shbzh plus version and device type, with no token.
        map.put("shbzh", AESCipher.aesEncryptString(shbzh, "YOUR_AES_KEY_16B"));
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");

        HttpRequest.post(HttpUrlAddress.URL_FORPAS_GETMOBILE, map, listener, context);
    }

    //居民医疗保险查询
    public static void queryResidentMedicalInfo(Context context, String name, String shbzh, String year, ResultListener listener) {
        // The parameter order is name then shbzh, while joinResidentMedical and
        // generateMedicalBill take shbzh then name. Both are Strings, so a mix-up compiles.
        HashMap<String, String> map = new HashMap<>();
        map.put("shbzh", shbzh);
        map.put("name", name);
        map.put("year", year);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_RESIDENT_MEDICAL_INFO, map, listener, context);
    }

    //居民医疗保险参保
    public static void joinResidentMedical(Context context, String shbzh, String name, String year, String cblx, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Adds cblx to the shbzh, name and year fields of the query call, with the token from
        // UserInfo.
        map.put("shbzh", shbzh);
        map.put("name", name);
        map.put("year", year);
        map.put("cblx", cblx);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_RESIDENT_MEDICAL_JOIN, map, listener, context);
    }

    //居民医疗保险生成账单
    public static void generateMedicalBill(Context context, String shbzh, String name, String year, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Same fields as the query call, under the bill URL.
        map.put("shbzh", shbzh);
        map.put("name", name);
        map.put("year", year);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_RESIDENT_MEDICAL_BILL, map, listener, context);
    }

    //大病查询
    public static void querySeriousIllnessInfo(Context context, String name, String shbzh, String year, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // The parameter order is name then shbzh, mirroring queryResidentMedicalInfo, not the
        // shbzh-first join and bill methods.
        map.put("shbzh", shbzh);
        map.put("name", name);
        map.put("year", year);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_SERIOUS_ILLNESS_INFO, map, listener, context);
    }

    //大病参保
    public static void joinSeriousIllness(Context context, String shbzh, String name, String year, String jfdc, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // jfdc is the one field added to the shbzh, name and year set.
        map.put("shbzh", shbzh);
        map.put("name", name);
        map.put("year", year);
        map.put("jfdc", jfdc);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_SERIOUS_ILLNESS_JOIN, map, listener, context);
    }

    //大病保险生成账单
    public static void generateSeriousIllnessBill(Context context, String shbzh, String year, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // No name field is sent here, unlike the medical bill call; only shbzh and year identify
        // the bill.
        map.put("shbzh", shbzh);
        map.put("year", year);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_SERIOUS_ILLNESS_BILL, map, listener, context);
    }

    //获取支付url
    public static void getPayUrl(Context context, String outTradeNo, String totalAmount, String orderType, ResultListener listener) {
        // Delegates with payerIdCard set to "". The longer overload turns that into an empty
        // field, so this call always sends payerIdCard with no content.
        getPayUrl(context, outTradeNo, totalAmount, orderType, "", listener);
    }

    //获取支付url
    public static void getPayUrl(Context context, String outTradeNo, String totalAmount, String orderType, String payerIdCard, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);
        map.put("totalAmount", totalAmount);
        map.put("orderType", orderType);
        // TextUtils.isEmpty treats null and "" alike, so a null payerIdCard is sent as "" rather
        // than stored as a null map value.
        map.put("payerIdCard", TextUtils.isEmpty(payerIdCard) ? "" : payerIdCard);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_GET_PAY_URL, map, listener, context);
    }

    //查询支付订单状态
    public static void queryPayStatus(Context context, String outTradeNo, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Only outTradeNo plus the standard version, device type and token, so status is looked up
        // by the trade number alone.
        map.put("outTradeNo", outTradeNo);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_GET_PAY_STATUS, map, listener, context);
    }

    //支付结果通知
    public static void illnessPayResultNotify(Context context, String shbzh, String jkdh, String jkje, String zfptzdh, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike the surrounding payment calls, no access_token is added. The request is
        // identified by shbzh and the three payment fields.
        map.put("shbzh", shbzh);
        map.put("jkdh", jkdh);
        map.put("jkje", jkje);
        map.put("zfptzdh", zfptzdh);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");

        HttpRequest.post(HttpUrlAddress.ILLNESS_RESULT_NOTIFY, map, listener, context);
    }

    //账户余额支付
    public static void illnessAccountBalancePay(Context context, String outTradeNo, String payPwd, String totalAmount, String orderType, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("totalAmount", totalAmount);
        map.put("orderType", orderType);
        map.put("outTradeNo", outTradeNo);
        // The pay password is AES-encrypted directly, with no md5 step, unlike the login and
        // registration passwords.
        map.put("payPwd", AESCipher.aesEncryptString(payPwd, "YOUR_AES_KEY_16B"));
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_CHECK_PAY_PWD, map, listener, context);
    }

    //城乡居民基本养老
    public static void queryResidentEndowmentInfo(Context context, String name, String shbzh, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Builds the request from shbzh and name, plus version, device type and the token from
        // UserInfo.
        map.put("shbzh", shbzh);
        map.put("name", name);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_RESIDENT_ENDOWMENT_INFO, map, listener, context);
    }

    //城乡居民基本养老参保
    public static void joinResidentEndowmenet(Context context, String shbzh, String name, String cbm, String cmc, String jfdcbm, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // The three endowment fields cbm, cmc and jfdcbm are passed through unchanged.
        map.put("shbzh", shbzh);
        map.put("name", name);
        map.put("cbm", cbm);
        map.put("cmc", cmc);
        map.put("jfdcbm", jfdcbm);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_RESIDENT_ENDOWMENT_JOIN, map, listener, context);
    }

    //城乡居民基本养老生成账单
    public static void generateEndowmentBill(Context context, String shbzh, String name, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Same fields as the endowment query, posted to the bill URL.
        map.put("shbzh", shbzh);
        map.put("name", name);
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_RESIDENT_ENDOWMENT_BILL, map, listener, context);
    }

    //电子社保卡（查询签名）
    public static void getDzsbkSign(Context context, ResultListener listener) {
        // A GET whose only query parameter is the token, joined by string concatenation. If
        // getAccess_token returns null, Java concatenation produces the text "null" in the URL.
        HttpRequest.get(HttpUrlAddress.URL_DZSBK_SIGN + "?access_token=" + UserInfo.getInstance().getAccess_token(), listener, context);
    }

    //获取签名信息
    public static void getSignInfo(Context context, ResultListener listener) {
        // Same construction as getDzsbkSign, with the token as the sole query parameter.
        HttpRequest.get(HttpUrlAddress.URL_SIGN_INFO + "?access_token=" + UserInfo.getInstance().getAccess_token(), listener, context);
    }

    //保存电子社保卡签名
    public static void saveDzsbkSign(Context context, Map<String, String> map, ResultListener listener) {
        // The caller's map is copied into a new map, so it is not modified here.
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("app_version", YiUtil.getVersion(context));
        map1.put("device_type", "1");
        // putAll runs after the version and device type are set, so caller entries with those keys
        // replace them. For example, a caller map with device_type "2" sends "2".
        map1.putAll(map);
        // The token is put last, so it always overrides any access_token the caller's map
        // contained.
        map1.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_SAVE_DZSBK, map1, listener, context);
    }


    //人才（查询用户材料信息）
    public static void queryTalentFiles(Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Sends only the standard version, device type and token fields.
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_TALENT_FILES, map, listener, context);
    }

    //查询用户灵活就业附件
    public static void queryGetJobFiles(Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Same three fields as queryTalentFiles, posted to a different URL.
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpRequest.post(HttpUrlAddress.URL_GET_JOB_FILES, map, listener, context);
    }

    //查询市民卡信息
    public static void getCardInfo(Context context, ResultListener listener) {
        // A GET with the token as its only query parameter, like getDzsbkSign.
        HttpRequest.get(HttpUrlAddress.URL_CARD_INFO + "?access_token=" + UserInfo.getInstance().getAccess_token(), listener, context);
    }

    //查询个人信息（新）
    public static void getUserInfo(Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Same three fields as getUserInfoNoEncryption; only the target URL differs between the
        // two methods.
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_GET_USER_INFO, map, listener, context);
    }

    //查询个人信息（新,无加密，无解密）
    public static void getUserInfoNoEncryption(Context context, ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // Identical map to getUserInfo, sent to the URL constant for the other variant.
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_GET_USER_INFO_NO_ENCRYPTION, map, listener, context);
    }

    //查询投诉页面参数
    public static void getComplainParam(Context context, String parameter,ResultListener listener) {
        // parameter is appended straight after "?parameter=" with no token, version or device
        // type.
        HttpRequest.get(HttpUrlAddress.URL_GET_COMPLAIN_PARAM + "?parameter=" + parameter, listener, context);
    }

    //添加投诉
    public static void addComplain(Context context, Map<String, String> map,ResultListener listener) {
        // Writes into the caller's map rather than a copy, so the caller sees these three keys
        // afterwards, and an unmodifiable map would throw here.
        map.put("app_version", YiUtil.getVersion(context));
        map.put("device_type", "1");

        // Added last, so the session token replaces any access_token the caller put in the map.
        map.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpRequest.post(HttpUrlAddress.URL_ADD_COMPLAIN, map, listener, context);
    }

    //获取投诉列表
    public static void getComplainList(Context context, ResultListener listener) {
        // All three values go in the query string: the token, device_type fixed to "1" and the
        // version from YiUtil.
        HttpRequest.get(HttpUrlAddress.URL_COMPLAIN_LIST + "?access_token=" + UserInfo.getInstance().getAccess_token() + "&device_type=1&app_version=" + YiUtil.getVersion(context), listener, context);
    }

    /**
     * 获取可暂停功能列表
     */
    public static void getFunStop(Context context, ResultListener listener) {
        // A plain GET with no token or parameters, so it can be called before login.
        HttpRequest.get(HttpUrlAddress.URL_FUN_STOP, listener, context);
    }


}
