/*
 * Decoded answer whose only field is data, one DataBean of the user's account values. It has no
 * success flag or resultCode, so the class reports nothing about the outcome itself; a missing
 * data key simply leaves getData() null.
 */
package com.sydatro.yiwu.service.model;

public class UserNew {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Twenty-one String fields, readable through getters only and filled by reflection on
     * decoding. The names mix snake_case (access_token, ydzf_status, srrz_status, push_alias) and
     * camelCase; when decoding matches keys to field names, as Gson does by default, renaming a
     * field silently loses its value.
     */
    public static class DataBean {
        private String access_token;
        private String id;
        private String name;
        private String password;
        private String cardType;
        private String cardno;
        private String citCardNum;
        private String shbzh;
        private String bank;
        private String bankCard;
        private String userPng;
        private String appMobile;
        /**
         * cardStatus, ydzf_status, srrz_status, isHaveCard and setPassword are all text, not
         * booleans or numbers, so callers must compare them as strings, and an absent key reads as
         * null rather than false.
         */
        private String cardStatus;
        private String bankCode;
        private String ydzf_status;
        private String gender;
        private String birthDate;
        private String srrz_status;
        private String push_alias;
        private String isHaveCard;
        private String setPassword;

        public String getAccess_token() {
            return access_token;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardno() {
            return cardno;
        }

        public String getCitCardNum() {
            return citCardNum;
        }

        public String getShbzh() {
            return shbzh;
        }

        public String getBank() {
            return bank;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getUserPng() {
            return userPng;
        }

        public String getAppMobile() {
            return appMobile;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getYdzf_status() {
            return ydzf_status;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getSrrz_status() {
            return srrz_status;
        }

        public String getPush_alias() {
            return push_alias;
        }

        public String getIsHaveCard() {
            return isHaveCard;
        }

        public String getSetPassword() {
            return setPassword;
        }
    }
}
