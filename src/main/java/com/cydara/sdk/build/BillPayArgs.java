/*
 * Holds the twelve string fields of a bill payment request, filled through the nested Builder.
 * Each setter stores one value and returns the builder for chaining, and build copies the current
 * values into a new BillPayArgs. Nothing is checked, so any field that was never set stays null,
 * and the getters are the only way to read the values back.
 */
package com.cydara.sdk.build;

/**
 * 账单支付请求参数
 */
public class BillPayArgs {
    /**
     * All values, flags and times included, are kept as strings exactly as the builder received
     * them.
     */
    private String billsId;
    private String type;
    private String isMedicare;
    private String userId;
    private String account;
    private String comTime;
    private String platform;
    private String apikey;
    private String cardType;
    private String cardNum;
    private String name;
    private String idCard;

    /**
     * Copies each builder field once, so later setter calls on the same builder change only
     * objects built afterwards.
     */
    public BillPayArgs(Builder builder) {
        this.billsId = builder.billsId;
        this.type = builder.type;
        this.isMedicare = builder.isMedicare;
        this.userId = builder.userId;
        this.account = builder.account;
        this.comTime = builder.comTime;
        this.platform = builder.platform;
        this.apikey = builder.apikey;
        this.cardType = builder.cardType;
        this.cardNum = builder.cardNum;
        this.name = builder.name;
        this.idCard = builder.idCard;
    }

    /**
     * Getters return the stored references as they were set, or null for a field the builder never
     * set.
     */
    public String getBillsId() {
        return billsId;
    }

    public String getType() {
        return type;
    }

    public String getIsMedicare() {
        return isMedicare;
    }

    public String getUserId() {
        return userId;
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

    public String getCardType() {
        return cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * One builder can be reused: each build call takes a snapshot of its values at that moment.
     */
    public static class Builder {
        private String billsId;
        private String type;
        private String isMedicare;
        private String userId;
        private String account;
        private String comTime;
        private String platform;
        private String apikey;
        private String cardType;
        private String cardNum;
        private String name;
        private String idCard;

        /**
         * Setters accept null and simply overwrite the previous value.
         */
        public Builder setBillsId(String billsId) {
            this.billsId = billsId;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setIsMedicare(String isMedicare) {
            this.isMedicare = isMedicare;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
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

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setApikey(String apikey) {
            this.apikey = apikey;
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

        public Builder setIdCard(String idCard) {
            this.idCard = idCard;
            return this;
        }

        /**
         * Returns a new object on every call, e.g. building twice gives two distinct objects with
         * equal values.
         */
        public BillPayArgs build() {
            return new BillPayArgs(this);
        }
    }
}
