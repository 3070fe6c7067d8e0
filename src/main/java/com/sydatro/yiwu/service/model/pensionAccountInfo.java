/*
 * Holds one query reply as plain data: success marker, result code, message and a list of
 * ResultlistBean rows with seven text fields each. The envelope mirrors MedicalConsumerYeInfo. No
 * method computes anything, and unset fields read null.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

/**
 * 养老保险账户数据类
 */
public class pensionAccountInfo {

    /**
     * A String, so success is judged by comparing text, not by a boolean test.
     */
    private String success;
    private String resultCode;
    private String message;
    /**
     * Null until set; check for null and empty before walking the rows.
     */
    private List<ResultlistBean> resultlist;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<ResultlistBean> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * Static, so rows can exist without an outer pensionAccountInfo instance.
     */
    public static class ResultlistBean {

        private String ffnd;
        private String snmzhze;
        private String bnsjjfys;
        private String dnhzje;
        private String dnzhlx;
        private String sjjfys;
        private String ljcce;

        public String getFfnd() {
            return ffnd;
        }

        public void setFfnd(String ffnd) {
            this.ffnd = ffnd;
        }

        public String getSnmzhze() {
            return snmzhze;
        }

        public void setSnmzhze(String snmzhze) {
            this.snmzhze = snmzhze;
        }

        public String getBnsjjfys() {
            return bnsjjfys;
        }

        public void setBnsjjfys(String bnsjjfys) {
            this.bnsjjfys = bnsjjfys;
        }

        public String getDnhzje() {
            return dnhzje;
        }

        public void setDnhzje(String dnhzje) {
            this.dnhzje = dnhzje;
        }

        public String getDnzhlx() {
            return dnzhlx;
        }

        public void setDnzhlx(String dnzhlx) {
            this.dnzhlx = dnzhlx;
        }

        public String getSjjfys() {
            return sjjfys;
        }

        public void setSjjfys(String sjjfys) {
            this.sjjfys = sjjfys;
        }

        public String getLjcce() {
            return ljcce;
        }

        public void setLjcce(String ljcce) {
            this.ljcce = ljcce;
        }
    }
}
