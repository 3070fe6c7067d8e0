/*
 * Bundles seven strings, including an authToken, into an object with getters but no setters, built
 * through the nested Builder. Each setter on the builder stores one value and returns the builder,
 * so calls chain in any order and end with build(). The constructor copies all seven fields from
 * the builder at that moment, so values set on the builder afterwards reach only objects built
 * later. No field is required or checked, and missing values come back as null from the getters.
 */
package com.cydara.sdk.build;

public class CertificateTokenArgument {
    private String cardType;
    private String cardNum;
    private String account;
    private String authToken;
    private String comTime;
    private String platform;
    private String apikey;

    /**
     * Dereferences the builder for each field, so passing null throws NullPointerException before
     * any field is set.
     */
    public CertificateTokenArgument(Builder builder) {
        this.cardType = builder.cardType;
        this.cardNum = builder.cardNum;
        this.account = builder.account;
        this.authToken = builder.authToken;
        this.comTime = builder.comTime;
        this.platform = builder.platform;
        this.apikey = builder.apikey;
    }

    public static class Builder {
        private String cardType;
        private String cardNum;
        private String account;
        private String authToken;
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

        public Builder setAuthToken(String authToken) {
            this.authToken = authToken;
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

        public CertificateTokenArgument build() {
            return new CertificateTokenArgument(this);
        }
    }

    /**
     * The getters sit after the Builder here, but they return the fields the constructor copied,
     * unchanged.
     */
    public String getCardType() {
        return cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getAccount() {
        return account;
    }

    public String getAuthToken() {
        return authToken;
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
}
