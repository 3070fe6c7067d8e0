/*
 * Holds six strings, including verCode and serNum, in an object that can only be read through
 * getters once built. The nested Builder takes values through chained setters, and build() passes
 * the builder to the constructor, which copies each field. Unset values stay null and none are
 * checked. Unlike the other argument classes here, it carries no platform or apikey field.
 */
package com.cydara.sdk.build;

public class ResetArgument {
    private String cardType;
    private String cardNum;
    private String serNum;
    private String account;
    private String comTime;
    private String verCode;

    /**
     * A null builder throws NullPointerException on the first field read.
     */
    public ResetArgument(Builder builder) {
        this.cardType = builder.cardType;
        this.cardNum = builder.cardNum;
        this.serNum = builder.serNum;
        this.account = builder.account;
        this.comTime = builder.comTime;
        this.verCode = builder.verCode;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getSerNum() {
        return serNum;
    }

    public String getAccount() {
        return account;
    }

    public String getComTime() {
        return comTime;
    }

    public String getVerCode() {
        return verCode;
    }

    public static class Builder {
        private String cardType;
        private String cardNum;
        private String serNum;
        private String account;
        private String comTime;
        private String verCode;

        public Builder setCardType(String cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setCardNum(String cardNum) {
            this.cardNum = cardNum;
            return this;
        }

        public Builder setSerNum(String serNum) {
            this.serNum = serNum;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setComTime(String comTime) {
            this.comTime = comTime;
            return this;
        }

        public Builder setVerCode(String verCode) {
            this.verCode = verCode;
            return this;
        }

        /**
         * Reusable: each call returns a new object built from the values set so far.
         */
        public ResetArgument build() {
            return new ResetArgument(this);
        }
    }
}
