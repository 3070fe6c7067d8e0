/*
 * Holds six string values for an authenticate-result request, filled through the nested Builder
 * and read back only through getters. A caller chains Builder setters in any order, then calls
 * build(), which hands the builder to the constructor. The constructor copies each field once, so
 * later builder changes do not reach an object already built. Nothing is checked, so any field
 * never set stays null.
 */
package com.cydara.sdk.build;

public class AuthenticateResultArgument {
    private String cardType;
    private String cardNum;
    private String account;
    private String comTime;
    private String platform;
    private String apikey;

    /**
     * Public and takes the builder directly; a null builder throws NullPointerException at the
     * first field read.
     */
    public AuthenticateResultArgument(Builder builder) {
        this.cardType = builder.cardType;
        this.cardNum = builder.cardNum;
        this.account = builder.account;
        this.comTime = builder.comTime;
        this.platform = builder.platform;
        this.apikey = builder.apikey;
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
        private String comTime;
        private String platform;
        private String apikey;

        public Builder setCardType(String cardType){
            this.cardType = cardType;
            return this;
        }
        public Builder setCardNum(String cardNum){
            this.cardNum = cardNum;
            return this;
        }
        public Builder setAccount(String account){
            this.account = account;
            return this;
        }
        public Builder setComTime(String comTime){
            this.comTime = comTime;
            return this;
        }
        public Builder setPlatform(String platform){
            this.platform = platform;
            return this;
        }
        public Builder setApikey(String apikey){
            this.apikey = apikey;
            return this;
        }
        /**
         * Can be called repeatedly; each call yields a new object from the builder's current
         * values.
         */
        public AuthenticateResultArgument build(){
            return new AuthenticateResultArgument(this);
        }
    }
}
