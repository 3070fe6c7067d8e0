/*
 * Decoded answer with success, resultCode and message all held as text, so success is compared as
 * a string rather than tested as a boolean, plus a list of ResultlistBean rows. Fields get values
 * only by reflective decoding, and absent keys leave them null.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class paymentRecordsInfoRes {
    private String success;
    private List<ResultlistBean> resultlist;
    private String resultCode;
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Seven text fields per row (jfsj, xzmc, dwjf, grjf, jfStatus, jfjs, jfdw). Any numeric
     * content stays a string and must be parsed by the caller, where a null or non-numeric value
     * would throw.
     */
    public static class ResultlistBean {
        private String jfsj;
        private String xzmc;
        private String dwjf;
        private String grjf;
        private String jfStatus;
        private String jfjs;
        private String jfdw;

        public String getJfsj() {
            return jfsj;
        }

        public String getXzmc() {
            return xzmc;
        }

        public String getDwjf() {
            return dwjf;
        }

        public String getGrjf() {
            return grjf;
        }

        public String getJfStatus() {
            return jfStatus;
        }

        public String getJfjs() {
            return jfjs;
        }

        public String getJfdw() {
            return jfdw;
        }
    }
}
