/*
 * Holds a decoded server answer: a status (success, resultCode and message, all kept as text) and
 * a list of ResultlistBean rows. There are no setters and no constructor that takes values, so
 * fields get values only by reflection when the answer is decoded, and absent keys leave them
 * null.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class PensionInsuranceDetailInfo {
    private String success;
    private List<PensionInsuranceDetailInfo.ResultlistBean> resultlist;
    private String resultCode;
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<PensionInsuranceDetailInfo.ResultlistBean> getResultlist() {
        return resultlist;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * One row of resultlist; all four fields are text, so any number in them reaches the caller as
     * a string.
     */
    public static class ResultlistBean {
        private String xzmc;
        private String ffbank;
        private String ffje;
        private String bankno;

        public String getXzmc() {
            return xzmc;
        }

        public String getFfbank() {
            return ffbank;
        }

        public String getFfje() {
            return ffje;
        }

        public String getBankno() {
            return bankno;
        }
    }
}
