/*
 * Decoded answer of a numeric resultCode, which is 0 when absent, and a list of DataBean rows. It
 * lacks the success flag and message that the other answers carry, so the outcome is judged from
 * resultCode alone.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class SmkYsCheckInfo {
    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Name, shbzh, bankNo and cardNo arrive DES-encrypted (see DesUtil). Passed on in a Bundle.
     */
    public static class DataBean implements Serializable {
        /**
         * All five fields hold the text as received, so the encrypted ones need DesUtil.decrypt
         * before display; that method gives "" for a null or empty value or one that fails to
         * decrypt.
         */
        private String name;
        private String shbzh;
        private String bankNo;
        private String cardType;
        private String cardNo;

        public String getName() {
            return name;
        }

        public String getShbzh() {
            return shbzh;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
