/*
 * Holds request addresses as strings. A few base addresses are chosen when the class loads, using
 * the DEBUG flag, and can be moved onto the host given in the "server" system property. Every
 * other field appends a relative path to one of those bases. All fields are non-final statics,
 * each computed once, top to bottom, when the class is first initialized. Nothing recomputes them
 * later, so a base must be declared before any field that concatenates it.
 */
package com.sydatro.yiwu.service.httpurl;

/**
 * Declares no constructor or methods, so every use goes through the static fields by class name.
 */
public class HttpUrlAddress {

    /*
     * The setting: when the system property "server" (e.g. http://localhost:8553/) is set, each
     * base below takes its scheme, host and port and keeps its own path; unset ("$0"), each base
     * stays as written.
     */


    public static boolean DEBUG;
    public static String BASE_URL_POST4 = (DEBUG ? "http://203.0.113.10:7780/ywresources/" : "https://citizen-portal.example:8554/ywresources/").replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"));//接口地址
    public static String BASE_URL_POST = (DEBUG ? "http://203.0.113.10:7780/ywcitzencard/" : "https://citizen-portal.example:8553/ywcitzencard/").replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"));//接口地址
    public static String URL_HANGZHOU = (DEBUG ? "http://203.0.113.20:8081/" : "https://vendor-portal.example/").replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"));
    /**
     * A complete endpoint rather than a base: only scheme, host and port are swapped, so the
     * written port (7077 in the non-DEBUG choice) is replaced along with the host. The two choices
     * also differ in path, nameAuth/nameAuth/uploadImages.do versus nameAuth/uploadImages.do.
     */
    public static String URL_UP_LOAD_PIC = (DEBUG
            ? "https://citizen-portal.example:8088/nameAuth/nameAuth/uploadImages.do"
            : "https://citizen-portal.example:7077/nameAuth/uploadImages.do").replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"));

    /**
     * The two choices differ in path depth: the DEBUG one sits under ywresources/, while the other
     * puts news_image/ directly below the host. The result therefore does not equal BASE_URL_POST4
     * + "news_image/".
     */
    public static String BASE_URL_POST_BANNER = (DEBUG ?
            "http://203.0.113.10:7780/ywresources/news_image/" : "https://citizen-portal.example:8554/news_image/").replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"));//接口地址

    /**
     * Built from the already rebased BASE_URL_POST4, so it follows any server override without a
     * regex of its own. Because static fields initialize in declaration order, moving this line
     * above BASE_URL_POST4 would make it "nullh5/".
     */
    public static String URL_HEFEI_H5 = BASE_URL_POST4 + "h5/";


    public static String URL_SHEBAOQUERY = BASE_URL_POST + "shebao/shebaoQueryAES.json";//社保查询接口

    //短信获取
    public static String URL_YHKZF_OPVERIFY = BASE_URL_POST + "user/yhkzf_opverify.json";

    //短信验证
    public static String URL_SHORT_LETTER_BANK_CLOSE_VER = BASE_URL_POST + "user/yhkzf_cloverify.json";

    //城市定位网点获取
    public static String URL_NETSERVICEPOINT = BASE_URL_POST + "news/netServicePoint.json";

    //新增修改地址
    public static String URL_ADD_ADDRESS = BASE_URL_POST + "user/add_address.json";

    //查询地址
    public static String URL_GET_USERADDRESS = BASE_URL_POST + "userServer/get_userAddress.json";

    //最新资讯
    public static String URL_LASTS_NEWS = BASE_URL_POST + "news/news_list_query.json";

    //最新资讯详情h5地址
    public static String URL_LASTS_NEWS_DETAIL = BASE_URL_POST4 + "h5/news_detail.html?";

    //短信获取
    public static String URL_SHORT_MESSAGE = BASE_URL_POST + "shebao/sendMsg.json";

    //忘记密码，身份证验证
    public static String URL_RESETPAS_VERIFY = BASE_URL_POST + "user/resetpas_verify.json";

    //重置密码接口
    public static String URL_RESET_PASSWWORD = BASE_URL_POST + "user/reset_password.json";


    //banner轮播
    public static String URL_BANNER = BASE_URL_POST + "index/banner.json";

    //短卡申领 获取短信
    public static String URL_YHKZF_OPSEND = BASE_URL_POST + "user/yhkzf_opsend.json";

    //单点登录
    public static String URL_SINGLE_LOGIN = BASE_URL_POST + "user/judgeInvalid.json";


    //版本更新
    public static String URL_APP_UPDATE = BASE_URL_POST + "app/version.json";

    //忽略升级
    public static String URL_IGNORE_UPDATE = BASE_URL_POST + "app/ignoreVersion.json";

    //短信获取验证
    public static String URL_SENDMSGVALIDATE = BASE_URL_POST + "shebao/sendMsgValidate.json";

    //巡检新版本
    public static String URL_INSPECT_NEW_VERSION = BASE_URL_POST + "app/getVersionByType.json";

    //消息
    public static String URL_NEWS_LIST = BASE_URL_POST + "news/getSendList.json";

    //他人社保信息列表
    public static String URL_OTHERINSUREDLIST = BASE_URL_POST + "shebao/OtherInsuredList.json";

    //新增他人社保信息
    public static String URL_INSERTOTHERINSURED = BASE_URL_POST + "shebao/insertOtherInsured.json";

    //删除他人社保信息
    public static String URL_DELETEOTHERINSURED = BASE_URL_POST + "shebao/deleteOtherInsured.json";

    //判断token是否存在
    public static String URL_TOKEN_CHECK = BASE_URL_POST + "complexServer/token_check.json";

    //token刷新
    public static String URL_TOKEN_REFRESH = BASE_URL_POST + "complexServer/token_refresh.json";

    //修改实体卡信息
    public static String URL_UPDATE_CARDINFO = BASE_URL_POST + "cardServer/update_cardInfo.json";

    //修改密码
    public static String URL_UPDATE_PASSWORD = BASE_URL_POST + "/userServer/password/update/aes";

    //全部已读接口
    public static String URL_UPDATEALLONEREAD = BASE_URL_POST + "news/updateAllOneRead.json";

    //软件下载记录
    public static String URL_DOWNLOADRECORD = BASE_URL_POST + "app/downLoadRecord.json";

    //软件安装记录
    public static String URL_INSTALLATIONTIME = BASE_URL_POST + "app/installationTime.json";

    //人脸登录接口
    public static String URL_LOGINSYSTEM = BASE_URL_POST + "userServer/loginSystem.json";

    //公告记录查询
    public static String URL_QUERYNOTICEINFO = BASE_URL_POST + "news/queryNoticeInfo.json";

    /**
     * Like every field here, this is a non-final public static, so any assignment to it changes
     * the address for every later reader of the class.
     */
    public static String URL_SMK_YGS_CHECK = BASE_URL_POST + "smk/smk_ygs_check.json";


    //退出
    public static String URL_LOGIN_OUT = BASE_URL_POST + "userServer/login_out.json";

    //公告新消息查询接口
    public static String URL_QUERYUNREADINFO = BASE_URL_POST + "news/queryUnReadInfo.json";

    /**
     * This field and the five that follow all sit under the public/ segment of BASE_URL_POST and
     * differ only in their final name.
     */
    public static String URL_GETPUBLICMOBILELIST = BASE_URL_POST + "public/getPublicMobileList.json";

    public static String URL_GETPUBLICMOBILEINFO = BASE_URL_POST + "public/getPublicMobileInfo.json";

    public static String URL_GETPUBLICMOBILESEARCHLIST = BASE_URL_POST + "public/getPublicMobileSearchList.json";

    public static String URL_GETPUBLICCARLIST = BASE_URL_POST + "public/getPublicCarList.json";

    public static String URL_GETPUBLICCARSEARCHLIST = BASE_URL_POST + "public/getPublicCarSearchList.json";

    public static String URL_GETPUBLICCARINFO = BASE_URL_POST + "public/getPublicCarInfo.json";

    //工控机
    public static String URL_JCREPVIEW = BASE_URL_POST + "yw/rep/jcRepView";

    public static String URL_UPDATE_SICARDISSENDSTATUS = BASE_URL_POST + "cardServer/update_SicardIssendStatus.json";

    public static String URL_CHECKSRRZSTATUS = BASE_URL_POST + "complexServer/checkSrrzStatus.json";

    public static String URL_CHECKCARDSTATUS = BASE_URL_POST + "complexServer/checkCardStatus.json";

    public static String URL_ATTESTINFORMATION = BASE_URL_POST + "shebao/attestInformation.json";

    public static String URL_SMK_OPERATE = BASE_URL_POST + "smk/smk_operate.json";

    public static String URL_CHECKVALID = BASE_URL_POST + "smk/checkValid.json";

    public static String URL_VALIDATE_CARD = BASE_URL_POST + "userServer/validate_card.json";

    public static String URL_REGISTER = BASE_URL_POST + "userServer/register.json";

    /**
     * From here down to the deletePushAll field, each address is news/<name>.json under
     * BASE_URL_POST.
     */
    public static String URL_DELETEPUSHSINGLELIST = BASE_URL_POST + "news/deletePushSingleList.json";

    public static String URL_DELETEPUSHSINGLE = BASE_URL_POST + "news/deletePushSingle.json";

    public static String URL_UPDATESINGLEONEREAD = BASE_URL_POST + "news/updateSingleOneRead.json";

    public static String URL_GETPUSHMSGSINGELE = BASE_URL_POST + "news/getPushMsgSingele.json";

    public static String URL_UPDATEPUSHSINGLEREAD = BASE_URL_POST + "news/updatePushSingleRead.json";

    public static String URL_GETPUSHMSGALL = BASE_URL_POST + "news/getPushMsgAll.json";

    public static String URL_UPDATEPUSHALLREAD = BASE_URL_POST + "news/updatePushAllRead.json";

    public static String URL_DELETEPUSHALLLIST = BASE_URL_POST + "news/deletePushAllList.json";

    public static String URL_DELETEPUSHALL = BASE_URL_POST + "news/deletePushAll.json";

    public static String URL_CHECKWHITELIST = BASE_URL_POST + "app/checkWhiteList.json";

    public static String URL_ZHIMACERTIFICATIONINITIALIZE = BASE_URL_POST + "v2/zhima/zhimaCertificationInitialize.json";

    public static String URL_ZHIMARETRIEVEPWD = BASE_URL_POST + "v2/zhima/zhimaRetrievePwd.json";

    public static String URL_ZHIMAAUTHRESULT = BASE_URL_POST + "v2/zhima/zhimaAuthResult.json";

    public static String URL_ZHIMARETRIEVEPWDRESULT = BASE_URL_POST + "zhima/zhimaRetrievePwdResult.json";

    public static String URL_SRRZINFORMATION = BASE_URL_POST + "shebao/srrzInformation.json";

    public static String URL_GETYEAR = BASE_URL_POST + "/app/getYear.json";

    public static String URL_INITIALIZATIONRECHARGE = BASE_URL_POST + "/smk/initializationRecharge.json";

    public static String URL_RECHARGE = BASE_URL_POST + "/smk/recharge.json";

    public static String URL_RECORDLIST = BASE_URL_POST + "/shebao/recordList.json";

    public static String URL_GETTIMENOW = BASE_URL_POST + "/shebao/getRecordBaseData.json";

    public static String URL_RECORDDETAIL = BASE_URL_POST + "/shebao/recordDetailAES.json";

    public static String URL_EXECUTERECORD = BASE_URL_POST + "/shebao/executeRecord.json";

    // 卡管理 选择定点医院AES接口
    public static String URL_CHOOSEHOSPITAL = BASE_URL_POST + "shebao/chooseHospitalAES.json";

    /**
     * Has no .json suffix, unlike its app/ neighbours; the path is appended exactly as written.
     */
    public static String URL_COMPAREAPKHASH = BASE_URL_POST + "app/compareApkHash";

    /**
     * The leading slash gives .../ywcitzencard//userServer/getUserInfo/basic.json, and the .json
     * suffix follows a plain path segment here.
     */
    public static String URL_GETUSERINFOVISIBILITY = BASE_URL_POST + "/userServer/getUserInfo/basic.json";

    //get the phone no. of the zhima info
    public static String URL_ZHIMA_NEW = BASE_URL_POST + "/v2/zhima/zhimaCertificationInitialize/new";

    //get the certification initialization
    public static String URL_ZHIMA_NEW_V2 = BASE_URL_POST + "/v2/zhima/zhimaCertificationInitialize/new";

    //get the zhima verification result
    public static String URL_ZHIMA_GETRESULT_REGISTER = BASE_URL_POST + "/v2/zhima/zhimaAuthResult2";

    //get the zhima verification result of the forget password version
    public static String URL_ZHIMA_GETRESULT_LOGIN = BASE_URL_POST + "/v2/zhima/zhimaAuthResult/login";

    //register personal data sign in
    public static String URL_REGISER = BASE_URL_POST + "/userServer/register/New2/aes";

    //register check personal data sign in
    public static String URL_CHECK_REGISER = BASE_URL_POST + "/userServer/register/New1/aes";

    //login by password
    public static String URL_LOGINNIEW = BASE_URL_POST + "/userServer/loginSystem/password/New/aes";

    //login by face
    public static String URL_LOGINNIEWFACE = BASE_URL_POST + "/userServer/loginSystem/face/aes";

    //bind the phone no.
    public static String URL_UPDATEAPPMOBILE = BASE_URL_POST + "/userServer/updateAppMobile";

    //change the password if forgotten
    public static String URL_FORPAS = BASE_URL_POST + "/userServer/password/reset/aes";

    //get the mobile no.
    public static String URL_FORPAS_GETMOBILE = BASE_URL_POST + "/userServer/resetPassword/valid/aes";


    //城乡居民医疗保险 参保预览
    public static String URL_RESIDENT_MEDICAL_INFO = BASE_URL_POST + "insured/cxjmylCheck";
    //城乡居民医疗保险 参保
    public static String URL_RESIDENT_MEDICAL_JOIN = BASE_URL_POST + "insured/cxjmylcb";
    //城乡居民医疗保险 缴费详情
    public static String URL_RESIDENT_MEDICAL_BILL = BASE_URL_POST + "insured/get/cxjmyljkxx";

    //大病保险 参保预览
    public static String URL_SERIOUS_ILLNESS_INFO = BASE_URL_POST + "insured/dbbxCheck";
    //大病保险 参保
    public static String URL_SERIOUS_ILLNESS_JOIN = BASE_URL_POST + "insured/dbbxcb";
    //大病保险 缴费信息查询
    public static String URL_SERIOUS_ILLNESS_BILL = BASE_URL_POST + "insured/get/dbbxjkxx";

    //获取支付宝二维码链接
    public static String URL_GET_PAY_URL = BASE_URL_POST + "alipay/tradeQuery";

    //获取缴费结果通知
    public static String URL_GET_PAY_STATUS = BASE_URL_POST + "alipay/get/tradeInfo";

    //验证支付密码
    public static String URL_CHECK_PAY_PWD = BASE_URL_POST + "insured/payPassword/check";

    //大病保险缴费通知
    public static String ILLNESS_RESULT_NOTIFY = BASE_URL_POST + "/get/dbbxjkjg";

    //城乡居民养老保险 参保预览
    public static String URL_RESIDENT_ENDOWMENT_INFO = BASE_URL_POST + "insured/cxjmshylCheck";
    //城乡居民养老保险 参保
    public static String URL_RESIDENT_ENDOWMENT_JOIN = BASE_URL_POST + "insured/cxshjmylcb";
    //城乡居民养老保险 缴费详情
    public static String URL_RESIDENT_ENDOWMENT_BILL = BASE_URL_POST + "insured/get/cxshjmyljkxx";

    //获取电子社保卡信息
    public static String URL_DZSBK_SIGN = BASE_URL_POST + "electronic/card/sign";
    //保存电子社保卡信息
    public static String URL_SAVE_DZSBK = BASE_URL_POST + "electronic/card/info/save";
    //读取人才档案
    public static String URL_TALENT_FILES = BASE_URL_POST + "shebao/executeTalentArchives";
    //读取就业档案
    public static String URL_GET_JOB_FILES = BASE_URL_POST + "shebao/executeEmploymentArchives";
    //查询用户电子卡信息
    public static String URL_CARD_INFO = BASE_URL_POST + "electronic/card/info";
    //获取用户信息
    public static String URL_GET_USER_INFO = BASE_URL_POST + "/user/V2/get_user";
    /**
     * Shares the /user/ prefix with the field above it but has no V2 segment. Both start with a
     * slash and so add a second slash after the base's own.
     */
    public static String URL_GET_USER_INFO_NO_ENCRYPTION = BASE_URL_POST + "/user/get_user/no_encryption";
    //投诉建议参数接口
    public static String URL_GET_COMPLAIN_PARAM = BASE_URL_POST + "userServer/queryCodeLibrary";
    //投诉建议
    public static String URL_ADD_COMPLAIN = BASE_URL_POST + "shebao/complaintsReport";
    //获取投诉建议
    public static String URL_COMPLAIN_LIST = BASE_URL_POST + "shebao/complaintsReport/query";

    //特殊停发
    public static String URL_FUN_STOP = BASE_URL_POST + "shebao/functional/pause/new";

    //获取职保电子卡签约状态
    public static String URL_SIGN_INFO = BASE_URL_POST + "electronic/card/get-card-info";


}
