/*
 * Keeps one process-wide UserInfo, loaded lazily from UserInfo.dat under MyApplication.APP_PATH
 * and written back by saveUserInfo. getInstance must run first: it reads the file once and falls
 * back to an empty object when the read yields null or throws. Setters only change memory, so
 * nothing reaches disk until saveUserInfo is called. All fields are Java-serialized, so the file
 * contents follow the field set.
 */
package com.sydatro.yiwu.service.model;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;

import java.io.Serializable;

/*
 * 登录用户信息
 */
public class UserInfo implements Serializable {

    /**
     * Volatile so that a thread seeing a non-null reference also sees the fully loaded object,
     * which the double-checked locking in getInstance relies on. It is public, so outside code can
     * replace it; setting it to null makes the next getInstance reload from the file.
     */
    public static volatile UserInfo instance;

    /**
     * Private, so instances come only from getInstance or from deserialization, which does not
     * call this constructor.
     */
    private UserInfo() {
    }

    public static UserInfo getInstance() {
        // The unlocked check skips the lock once an instance is loaded; the second check inside
        // the lock stops two threads that both saw null from reading the file twice.
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    try {
                        // Whatever the read returns is cast to UserInfo; a null result, or any
                        // exception including a ClassCastException from a different stored type,
                        // ends in a fresh empty object.
                        instance = (UserInfo) Util.readSerializableObject(MyApplication.APP_PATH + "UserInfo.dat");
                        if (instance == null) {
                            instance = new UserInfo();
                        }
                    } catch (Exception e) {
                        // The failure is only printed; the stored file stays as it is until the
                        // next saveUserInfo writes to the same path.
                        e.printStackTrace();
                        instance = new UserInfo();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Writes getInstance(), not this, so calling it on any other UserInfo, such as a deserialized
     * copy, still saves the singleton. With no serialVersionUID declared, adding, removing or
     * retyping fields can change the computed one, so an older UserInfo.dat may no longer read
     * back and getInstance then starts empty.
     */
    public void saveUserInfo() {
        Util.writeSerializableObject(getInstance(), MyApplication.APP_PATH
                + "UserInfo.dat");
    }

    //是否已设置支付密码
    private String setPassword;

    public String getSetPassword() {
        return setPassword;
    }

    public void setSetPassword(String setPassword) {
        this.setPassword = setPassword;
    }

   //是否已领卡
    private String isHaveCard;

    public String getIsHaveCard() {
        return isHaveCard;
    }

    public void setIsHaveCard(String isHaveCard) {
        this.isHaveCard = isHaveCard;
    }

    private String id;
    private String name; //姓名
    private String password; //密码
    /**
     * These fields start as empty strings while most others start null, so checks on them must
     * treat empty as unset.
     */
    private String cardType = ""; //证件类型
    private String cardno = ""; //卡号
    private String shbzh; //社会保障号
    private String cardnoFront = ""; //证件正
    private String shbzhFront;//社会保障正
    private String bankCardFront;//银行卡正
    private String cardnoAfter = ""; //证件反
    private String shbzhAfter;//社会保障反
    private String bankCardAfter;//银行卡反
    private String gender = ""; //性别
    private String birthDate; //出生日期
    private String push_alias;//推送别名
    /**
     * False for a new or fallback instance; only setLogin changes it, and the change persists only
     * after saveUserInfo.
     */
    private boolean isLogin = false; //是否登录

    public String getCardnoFront() {
        return cardnoFront;
    }

    public void setCardnoFront(String cardnoFront) {
        this.cardnoFront = cardnoFront;
    }

    public String getShbzhFront() {
        return shbzhFront;
    }

    public void setShbzhFront(String shbzhFront) {
        this.shbzhFront = shbzhFront;
    }

    public String getBankCardFront() {
        return bankCardFront;
    }

    public void setBankCardFront(String bankCardFront) {
        this.bankCardFront = bankCardFront;
    }

    public String getCardnoAfter() {
        return cardnoAfter;
    }

    public void setCardnoAfter(String cardnoAfter) {
        this.cardnoAfter = cardnoAfter;
    }

    public String getShbzhAfter() {
        return shbzhAfter;
    }

    public void setShbzhAfter(String shbzhAfter) {
        this.shbzhAfter = shbzhAfter;
    }

    public String getBankCardAfter() {
        return bankCardAfter;
    }

    public void setBankCardAfter(String bankCardAfter) {
        this.bankCardAfter = bankCardAfter;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getPush_alias() {
        return push_alias;
    }

    public void setPush_alias(String push_alias) {
        this.push_alias = push_alias;
    }

    /**
     * The boolean getter is named isLogin and the setter setLogin, so bean-style tools see a
     * property called login.
     */
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getCitCardNum() {
        return citCardNum;
    }

    public void setCitCardNum(String citCardNum) {
        this.citCardNum = citCardNum;
    }

    private String citCardNum; //市民卡号
    private String bank; //开户行
    private String bankCard;
    private String userPng; //头像
    private String bankMobile; //银行卡预留手机号
    private String cardMobile; //身份证预留手机号
    private String appMobile; //注册手机号
    /**
     * Written to the file together with every other field whenever saveUserInfo runs.
     */
    private String access_token; //token
    private String cardStatus; //身份卡状态
    private String dzyx; //电子邮箱
    private String yjdz; //邮寄地址
    private String bankCode; //银行代码

    /**
     * These status values are opaque strings; nothing in this class interprets them.
     */
    private String ydzf_status ; //移动支付状态
    private String srrz_status; //生人认证状态
    private String bankzf_status; //绑定银行卡支付状态

    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getShbzh() {
        return shbzh;
    }

    public void setShbzh(String shbzh) {
        this.shbzh = shbzh;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getUserPng() {
        return userPng;
    }

    public void setUserPng(String userPng) {
        this.userPng = userPng;
    }

    public String getBankMobile() {
        return bankMobile;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public String getCardMobile() {
        return cardMobile;
    }

    public void setCardMobile(String cardMobile) {
        this.cardMobile = cardMobile;
    }

    public String getAppMobile() {
        return appMobile;
    }

    public void setAppMobile(String appMobile) {
        this.appMobile = appMobile;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getDzyx() {
        return dzyx;
    }

    public void setDzyx(String dzyx) {
        this.dzyx = dzyx;
    }

    public String getYjdz() {
        return yjdz;
    }

    public void setYjdz(String yjdz) {
        this.yjdz = yjdz;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getYdzf_status() {
        return ydzf_status;
    }

    public void setYdzf_status(String ydzf_status) {
        this.ydzf_status = ydzf_status;
    }

    public String getSrrz_status() {
        return srrz_status;
    }

    public void setSrrz_status(String srrz_status) {
        this.srrz_status = srrz_status;
    }

    public String getBankzf_status() {
        return bankzf_status;
    }

    public void setBankzf_status(String bankzf_status) {
        this.bankzf_status = bankzf_status;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing UserInfo; it adds no members.
     */
    public class UserInfoRes extends BaseRes<UserInfo> {

    }
}
