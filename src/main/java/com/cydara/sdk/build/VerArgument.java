/*
 * Packs eight strings, including busName and busType, into an object with only getters, filled
 * through the nested Builder. Each setter on the builder stores one value and returns the builder,
 * so calls chain in any order. build() passes the builder to the constructor, which copies all
 * eight fields. No field is required or checked: an unset value reads back as null, and a value
 * set twice keeps the last one.
 */
package com.cydara.sdk.build;

public class VerArgument {
    private String cardType;
    private String cardNum;
    private String account;
    private String busName;
    private String busType;
    private String comTime;
    private String platform;
    private String apikey;

    /**
     * Reads each field straight from the builder, so passing null throws NullPointerException
     * before the object is usable.
     */
    public VerArgument(Builder builder) {
        this.cardType = builder.cardType;
        this.cardNum = builder.cardNum;
        this.account = builder.account;
        this.busName = builder.busName;
        this.busType = builder.busType;
        this.comTime = builder.comTime;
        this.platform = builder.platform;
        this.apikey = builder.apikey;
    }

    public String getBusType() {
        return busType;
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

    public String getBusName() {
        return busName;
    }

    public String getComTime() {
        return comTime;
    }

    public String getPlatform() {
        return platform;
    }

    public String getApikey() {
        return apikey;
    }

    public static class Builder {
        private String cardType;
        private String cardNum;
        private String account;
        private String busName;
        private String busType;
        private String comTime;
        private String platform;
        private String apikey;

        /**
         * busType's getter and setter are listed first, but the field is stored and copied like
         * every other field.
         */
        public Builder setBusType(String busType) {
            this.busType = busType;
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

        public Builder setBusName(String busName) {
            this.busName = busName;
            return this;
        }

        public Builder setComTime(String comTime) {
            this.comTime = comTime;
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

        /**
         * Returns a new object on every call, built from the builder's values at that moment.
         */
        public VerArgument build() {
            return new VerArgument(this);
        }
    }
}
