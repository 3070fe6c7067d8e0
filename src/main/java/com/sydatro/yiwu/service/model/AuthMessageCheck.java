/*
 * Reply with a success flag and a data record of name, shbzh and four card and bank strings. It
 * has no message field, and neither class is Serializable, so unlike AttestInformationInfo it
 * cannot be passed as a Serializable extra.
 */
package com.sydatro.yiwu.service.model;

public class AuthMessageCheck {
    private AuthMessageCheck.DataBean data;
    private boolean success;

    public AuthMessageCheck.DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * All six values are strings and stay null when the reply lacks their key.
     */
    public static class DataBean {
        private String name;
        private String shbzh;
        private String cardNo;
        private String bankNo;
        private String bankName;
        private String cardType;

        public String getName() {
            return name;
        }

        public String getShbzh() {
            return shbzh;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }
    }
}
