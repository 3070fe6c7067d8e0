/*
 * Adds a DataBean payload of eight text fields to whatever Base declares, with plain accessors and
 * no logic.
 */
package com.sydatro.yiwu.service.model;

public class ZhimaRegisterResult extends Base {

    /**
     * Null until set; readers must check it before touching any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, constructible with no outer ZhimaRegisterResult; its getters appear in
     * a different order from its fields, which has no runtime effect.
     */
    public static class DataBean {

        /**
         * Every value, including cardState and cardType, is raw text that this class neither
         * checks nor converts; unset values read null.
         */
        private String account;
        private String apiKey;
        private String cardNum;
        private String cardState;
        private String cardType;
        private String certNum;
        private String platform;
        /**
         * Same name as the field in ZhimaAuthResult.DataBean; nothing here links the two values.
         */
        private String serNum;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getCertNum() {
            return certNum;
        }

        public void setCertNum(String certNum) {
            this.certNum = certNum;
        }

        public String getCardState() {
            return cardState;
        }

        public void setCardState(String cardState) {
            this.cardState = cardState;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getSerNum() {
            return serNum;
        }

        public void setSerNum(String serNum) {
            this.serNum = serNum;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }
    }
}
