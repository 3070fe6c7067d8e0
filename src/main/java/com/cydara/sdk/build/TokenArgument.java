/*
 * Holds seven strings, among them name, account and apikey, in an object readable only through
 * getters. The nested Builder gathers the values: each setter stores one value and returns the
 * builder, so calls chain in any order. build() passes the builder to the constructor, which
 * copies every field. Later setter calls affect only objects built afterwards, and fields never
 * set remain null since nothing is validated.
 */
package com.cydara.sdk.build;

public class TokenArgument {
    private String cardType;
    private String cardNum;
    private String account;
    private String name;
    private String comTime;
    private String platform;
    private String apikey;

    /**
     * Assigns without "this." because the parameter is the builder and no field name is shadowed;
     * a null builder throws NullPointerException.
     */
    public TokenArgument(Builder builder) {
        cardType = builder.cardType;
        cardNum = builder.cardNum;
        account = builder.account;
        name = builder.name;
        comTime = builder.comTime;
        platform = builder.platform;
        apikey = builder.apikey;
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

    public String getName() {
        return name;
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
        private String name;
        private String comTime;
        private String platform;
        private String apikey;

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

        public Builder setName(String name) {
            this.name = name;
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
         * May be called more than once; each call yields a separate object.
         */
        public TokenArgument build() {
            return new TokenArgument(this);
        }
    }
}
