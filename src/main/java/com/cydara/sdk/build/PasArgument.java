/*
 * Gathers nine strings into an object that has only getters, built through the nested Builder.
 * Each builder setter stores one value and returns the builder, so calls chain in any order before
 * build(). build() passes the builder to the constructor, which copies all nine fields at once.
 * The built object is Serializable but the builder is not, so only finished arguments can be
 * written out with Java serialization. No value is checked, and unset fields stay null.
 */
package com.cydara.sdk.build;

import java.io.Serializable;

/**
 * Every field is a String, which is itself serializable, so default serialization covers the whole
 * object.
 */
public class PasArgument implements Serializable {
    private String platform;
    private String apikey;
    private String comTime;
    private String cardType;
    private String cardNum;
    private String account;
    private String serNum;
    private String certNum;
    private String str;

    /**
     * Public and reads every field from the builder, so a null builder throws
     * NullPointerException.
     */
    public PasArgument(Builder builder) {
        this.platform = builder.platform;
        this.apikey = builder.apikey;
        this.comTime = builder.comTime;
        this.cardType = builder.cardType;
        this.cardNum = builder.cardNum;
        this.account = builder.account;
        this.serNum = builder.serNum;
        this.certNum = builder.certNum;
        this.str = builder.str;
    }

    public String getCertNum() {
        return certNum;
    }

    public String getStr() {
        return str;
    }

    public String getSerNum() {
        return serNum;
    }

    public String getPlatform() {
        return platform;
    }

    public String getApikey() {
        return apikey;
    }

    public String getComTime() {
        return comTime;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getAccount() {
        return account;
    }

    public static class Builder {
        private String platform;
        private String apikey;
        private String comTime;
        private String cardType;
        private String cardNum;
        private String account;
        private String serNum;
        private String certNum;
        private String str;

        public Builder setCertNum(String certNum) {
            this.certNum = certNum;
            return this;
        }

        public Builder setStr(String str) {
            this.str = str;
            return this;
        }

        public Builder setSerNum(String serNum) {
            this.serNum = serNum;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setApikey(String apikey) {
            this.apikey = apikey;
            return this;
        }

        public Builder setComTime(String comTime) {
            this.comTime = comTime;
            return this;
        }

        public Builder setCardType(String cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setCardNum(String cardNum) {
            this.cardNum = cardNum;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        /**
         * Each call builds a new, independent object from the builder's current values.
         */
        public PasArgument build() {
            return new PasArgument(this);
        }
    }
}
