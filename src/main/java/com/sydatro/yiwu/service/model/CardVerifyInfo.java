/*
 * Card verification bean of fourteen string fields with plain get and set pairs; nothing is
 * validated, derived or kept in sync between fields such as bank and bankCode or cardMobile and
 * bankMobile.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;

/**
 * Serializable, so instances can travel through Java serialization; every field is a String, which
 * serializes as well.
 */
public class CardVerifyInfo implements Serializable {
    private String name;//姓名
    private String cardType;//证件类型
    private String cardno;//证件号码
    private String shbzh;//社会保障号
    /**
     * Stored and returned as given; the separate bankCode field holds the code value.
     */
    private String bank;
    private String bankCard;//银行卡号
    /**
     * Kept as a plain string; nothing here loads or checks it.
     */
    private String userPng;
    private String yjdz;//邮寄地址
    private String dzyx;//邮箱
    private String cardMobile;//电话号
    private String bankMobile;//银行电话号
    private String cardStatus;// 卡激活状态
    private String citCardNum;//市民卡卡号
    private String bankCode;//银行代码

    public String getCitCardNum() {
        return citCardNum;
    }

    public void setCitCardNum(String citCardNum) {
        this.citCardNum = citCardNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCardMobile() {
        return cardMobile;
    }

    public void setCardMobile(String cardMobile) {
        this.cardMobile = cardMobile;
    }

    public String getBankMobile() {
        return bankMobile;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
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

    /**
     * Fixes BaseRes's type parameter to CardVerifyInfo; as a non-static inner class, constructing
     * it directly needs an enclosing CardVerifyInfo instance.
     */
    public class CardVerifyInfoRes extends BaseRes<CardVerifyInfo> {

    }
}
