/*
 * Packs seven strings into an object whose only accessors are getters, so its values cannot change
 * once it is built. Values go in through the nested Builder: each setter stores one value and
 * returns the same builder for chaining. build() passes the builder to the constructor, which
 * copies all seven fields. Setter order does not matter and no value is validated; an unset field
 * reads back as null, and a field set twice keeps the last value.
 */
package com.cydara.sdk.build;

public class CardIDArgument {
    private String cardType;
    private String cardNum;
    private String account;
    private String comTime;
    private String platform;
    private String apikey;
    private String name;

    /**
     * Reads every field straight from the builder, so a null argument fails with
     * NullPointerException.
     */
    public CardIDArgument(Builder builder) {
        this.cardType = builder.cardType;
        this.cardNum = builder.cardNum;
        this.account = builder.account;
        this.comTime = builder.comTime;
        this.platform = builder.platform;
        this.apikey = builder.apikey;
        this.name = builder.name;
    }

    public String getName() {
        return name;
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
        private String name;

        /**
         * The name setter is the only one beyond the fields shared with
         * AuthenticateResultArgument.
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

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
         * A builder can be reused; each call returns a distinct object holding the values set so
         * far.
         */
        public CardIDArgument build(){
            return new CardIDArgument(this);
        }
    }
}
