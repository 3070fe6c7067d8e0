/*
 * Holds one query reply as plain data: success marker, result code, message and a list of
 * ResultlistBean rows of eleven text fields each. It has no logic; every accessor stores or
 * returns the reference unchanged, so unset fields read null.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

/**
 * 门(急)诊待遇享受数据类
 */
public class OutPatientDetailInfo {

    /**
     * Kept as text, so success is tested by comparing strings; this envelope matches
     * MedicalConsumerYeInfo and pensionAccountInfo field for field.
     */
    private String success;
    private String resultCode;
    private String message;
    /**
     * Null until set; guard for null and empty before looping over rows.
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
     * Static, so rows are constructible without an outer instance; the getters follow a different
     * order from the fields, which changes nothing at runtime.
     */
    public static class ResultlistBean {

        private String jzrq;
        private String ybbx;
        private String xmgg;
        private String cbrxm;
        private String rylb;
        private String yyyd;
        private String je;
        private String yibxflx;
        private String jbms;
        private String xjzf;
        private String zfy;

        public String getJbms() {
            return jbms;
        }

        public void setJbms(String jbms) {
            this.jbms = jbms;
        }

        public String getJzrq() {
            return jzrq;
        }

        public void setJzrq(String jzrq) {
            this.jzrq = jzrq;
        }

        public String getYbbx() {
            return ybbx;
        }

        public void setYbbx(String ybbx) {
            this.ybbx = ybbx;
        }

        public String getXmgg() {
            return xmgg;
        }

        public void setXmgg(String xmgg) {
            this.xmgg = xmgg;
        }

        public String getCbrxm() {
            return cbrxm;
        }

        public void setCbrxm(String cbrxm) {
            this.cbrxm = cbrxm;
        }

        public String getRylb() {
            return rylb;
        }

        public void setRylb(String rylb) {
            this.rylb = rylb;
        }

        public String getYyyd() {
            return yyyd;
        }

        public void setYyyd(String yyyd) {
            this.yyyd = yyyd;
        }

        public String getJe() {
            return je;
        }

        public void setJe(String je) {
            this.je = je;
        }

        public String getYibxflx() {
            return yibxflx;
        }

        public void setYibxflx(String yibxflx) {
            this.yibxflx = yibxflx;
        }


        public String getXjzf() {
            return xjzf;
        }

        public void setXjzf(String xjzf) {
            this.xjzf = xjzf;
        }

        public String getZfy() {
            return zfy;
        }

        public void setZfy(String zfy) {
            this.zfy = zfy;
        }
    }
}
