/*
 * Input to openStatus, created only through its Builder and, like it, Serializable. Of its nine
 * fields, openStatus reads only sourceUserId, which it posts to the status query. The other fields
 * are stored on the object and exposed through getters and setters, and the public setters allow
 * changes after build.
 */
package com.norronix.ywcard.bean;

import java.io.Serializable;

/**
 * 查询卡片状态，需要传入的参数
 */
public class OpenStatusArgs implements Serializable {
    // 参数说明：
    // sourceUserId：用户ID
    // idCard:身份证号码
    // userName:真实姓名
    // mobile:手机号码
    // cardType:卡类型
    // cardNum:卡号码
    // bankNum:银行账号
    // extendedField:扩充字段

    private String sourceUserId;
    private String idCard;
    private String userName;
    private String mobile;
    private String cardType;
    private String cardNum;
    private String bankNum;
    private String extendedField;
    private String comTime;

    /**
     * Private, so Builder.build is the only creator; all nine fields are copied through the
     * setters, and any field left unset on the builder stays null.
     */
    private OpenStatusArgs(Builder builder) {
        setIdCard(builder.idCard);
        setUserName(builder.userName);
        setMobile(builder.mobile);
        setCardType(builder.cardType);
        setCardNum(builder.cardNum);
        setExtendedField(builder.extendedField);
        setComTime(builder.comTime);
        setBankNum(builder.bankNum);
        setSourceUserId(builder.sourceUserId);
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public String getComTime() {
        return comTime;
    }

    public String getExtendedField() {
        return extendedField;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setComTime(String comTime) {
        this.comTime = comTime;
    }

    public void setExtendedField(String extendedField) {
        this.extendedField = extendedField;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A mutable builder whose setters return this for chaining; it keeps its values after build,
     * so it can produce several objects, each holding its own copy of the current values.
     */
    public static final class Builder implements Serializable {
        private String sourceUserId;
        private String idCard;
        private String userName;
        private String mobile;
        private String cardType;
        private String cardNum;
        private String bankNum;
        private String extendedField;
        private String comTime;

        public Builder() {
        }

        /**
         * No field is checked here, and openStatus does not check sourceUserId either, so an empty
         * or null value is still sent.
         */
        public OpenStatusArgs build() {
            return new OpenStatusArgs(this);
        }

        public Builder setBankNum(String bankNum) {
            this.bankNum = bankNum;
            return this;
        }

        public Builder setCardNum(String cardNum) {
            this.cardNum = cardNum;
            return this;
        }

        public Builder setCardType(String cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setComTime(String comTime) {
            this.comTime = comTime;
            return this;
        }

        public Builder setExtendedField(String extendedField) {
            this.extendedField = extendedField;
            return this;
        }

        public Builder setIdCard(String idCard) {
            this.idCard = idCard;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        /**
         * This is the value that openStatus sends as "sourceUserId"; if it is never set, a null
         * value goes into the request map, which HashMap accepts.
         */
        public Builder setSourceUserId(String sourceUserId) {
            this.sourceUserId = sourceUserId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }
    }
}
