/*
 * Carries the user's identity, card and bank details into businessProcess. That method reads
 * sourceUserId for the status query and cardType for its "02" check, then hands the whole object
 * to whichever screen it opens. Instances come only from Builder.build, but the public setters
 * still allow fields to change afterwards. The class and its Builder are both Serializable.
 */
package com.norronix.ywcard.bean;

import java.io.Serializable;

public class BusinessProcessArgs implements Serializable {
    private String idCard;//身份证号
    private String userName;//真实姓名
    private String mobile;//手机号码
    /**
     * The value "02" makes businessProcess stop with a toast before any request is sent.
     */
    private String cardType;//卡类型
    private String cardNum;//卡号
    private String sex;//性别
    private String pic;//照片
    private String bankNum;//银行账号
    private String bankCode;//开户银行代码
    private String bankName;//开户银行
    private String extendedField;//扩展字段
    private String comTime;

    /**
     * This is the only field that businessProcess sends in the status query; if it is left unset,
     * a null value goes into the request map.
     */
    private String sourceUserId;//用户ID

    /**
     * Private, so Builder.build is the only way to create one; all thirteen fields are copied
     * through the setters, and any field not set on the builder stays null.
     */
    private BusinessProcessArgs(Builder builder) {
        setIdCard(builder.idCard);
        setUserName(builder.userName);
        setSourceUserId(builder.sourceUserId);
        setMobile(builder.mobile);
        setCardType(builder.cardType);
        setCardNum(builder.cardNum);
        setSex(builder.sex);
        setPic(builder.pic);
        setBankNum(builder.bankNum);
        setBankCode(builder.bankCode);
        setBankName(builder.bankName);
        setComTime(builder.comTime);
        setExtendedField(builder.extendedField);
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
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

    public String getPic() {
        return pic;
    }

    public String getSex() {
        return sex;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A mutable builder that keeps its values after build, so it can produce several objects; each
     * call to build takes the builder's current values, and later builder changes do not reach
     * objects already built.
     */
    public static final class Builder implements Serializable {
        private String idCard;
        private String userName;
        private String mobile;
        private String cardType;
        private String cardNum;
        private String sex;
        private String pic;
        private String bankNum;
        private String bankCode;
        private String bankName;
        private String extendedField;
        private String comTime;

        private String sourceUserId;

        public Builder() {
        }

        /**
         * No field is checked here, so null or empty values in any field are accepted;
         * businessProcess itself checks only cardType.
         */
        public BusinessProcessArgs build() {
            return new BusinessProcessArgs(this);
        }

        /**
         * Each setter returns this so calls can be chained, for example new
         * Builder().setSourceUserId(id).setCardType(type).build().
         */
        public Builder setBankCode(String bankCode) {
            this.bankCode = bankCode;
            return this;
        }

        public Builder setBankName(String bankName) {
            this.bankName = bankName;
            return this;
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

        public Builder setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public Builder setSex(String sex) {
            this.sex = sex;
            return this;
        }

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
