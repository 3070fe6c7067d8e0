/*
 * Decoded answer with a success flag and one DataBean of eight text fields (cardNum, cardType,
 * name, idCard, bank, bankCode, bankNo, sex). getData() is null whenever the data key is absent,
 * whatever success says, so check it before use.
 */
package com.sydatro.yiwu.service.model;

public class UserVisibility {
    private boolean success;
    private UserVisibility.DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public UserVisibility.DataBean getData() {
        return data;
    }

    /**
     * Unlike SmkYsCheckInfo.DataBean this row is not Serializable, so as it stands it cannot be
     * put into a Bundle as a Serializable value.
     */
    public static class DataBean {
        private String cardNum;
        private String cardType;
        private String name;
        private String idCard;
        private String bank;
        private String bankCode;
        private String bankNo;
        private String sex;

        public String getCardNum() {
            return cardNum;
        }

        public String getCardType() {
            return cardType;
        }

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getBank() {
            return bank;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getSex() {
            return sex;
        }
    }
}
