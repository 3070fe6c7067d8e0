/*
 * Collects twelve strings for a token request, including url and payPwd, and is built through the
 * nested Builder. Each builder setter stores one value and returns the builder for chaining, and
 * build() hands the builder to the constructor, which copies all twelve fields. Unlike the other
 * argument classes here, the built object keeps public setters for url and payPwd. Those two can
 * be replaced after construction while the other ten stay fixed. Nothing is validated, and unset
 * fields read back as null.
 */
package com.cydara.sdk.build;

public class TZTokenArgument {
    private String platform;
    private String apikey;
    private String tranNum;
    private String cardType;
    private String cardNum;
    private String name;
    private String comTime;
    private String verType;
    private String autograph;
    private String serNum;
    private String url;

    public String getUrl() {
        return url;
    }

    /**
     * Overwrites the value copied from the builder at construction; the builder itself is left
     * unchanged.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after the url accessors, but the constructor sets it from builder.payPwd like every
     * other field.
     */
    private String payPwd;

    public String getPayPwd() {
        return payPwd;
    }

    /**
     * Replaces the value taken from the builder; calling it on one built object does not affect
     * others built from the same builder.
     */
    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    /**
     * Copies all twelve fields in one pass; a null builder throws NullPointerException on the
     * first read.
     */
    public TZTokenArgument(Builder builder) {
        this.platform = builder.platform;
        this.apikey = builder.apikey;
        this.tranNum = builder.tranNum;
        this.cardType = builder.cardType;
        this.cardNum = builder.cardNum;
        this.name = builder.name;
        this.comTime = builder.comTime;
        this.verType = builder.verType;
        this.autograph = builder.autograph;
        this.serNum = builder.serNum;
        this.url = builder.url;
        this.payPwd = builder.payPwd;
    }

    public String getPlatform() {
        return platform;
    }

    public String getApikey() {
        return apikey;
    }

    public String getTranNum() {
        return tranNum;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getName() {
        return name;
    }

    public String getComTime() {
        return comTime;
    }

    public String getVerType() {
        return verType;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getSerNum() {
        return serNum;
    }

    public static class Builder {
        private String platform;
        private String apikey;
        private String tranNum;
        private String cardType;
        private String cardNum;
        private String name;
        private String comTime;
        private String verType;
        private String autograph;
        private String serNum;
        private String url;
        private String payPwd;

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setApikey(String apikey) {
            this.apikey = apikey;
            return this;
        }

        public Builder setTranNum(String tranNum) {
            this.tranNum = tranNum;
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

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setComTime(String comTime) {
            this.comTime = comTime;
            return this;
        }

        public Builder setVerType(String verType) {
            this.verType = verType;
            return this;
        }

        public Builder setAutograph(String autograph) {
            this.autograph = autograph;
            return this;
        }

        public Builder setSerNum(String serNum) {
            this.serNum = serNum;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPayPwd(String payPwd) {
            this.payPwd = payPwd;
            return this;
        }

        /**
         * Each call returns a new object, so objects built from one builder can later diverge
         * through setUrl or setPayPwd.
         */
        public TZTokenArgument build() {
            return new TZTokenArgument(this);
        }
    }
}
