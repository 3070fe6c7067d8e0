/*
 * Response holding a status trio (success, resultCode, message) and a list of ResultlistBean rows;
 * accessors only, with no parsing, totals or checks. Callers read the status first and then walk
 * resultlist.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class InHospitalInfo {

    /**
     * A String, not a boolean, so callers must compare its text rather than test it directly.
     */
    private String success;
    private String resultCode;
    private String message;
    /**
     * Stays null when the response omits the list, so callers need a null check before iterating.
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

    /**
     * Returns the stored list itself, so changes by a caller alter this object.
     */
    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    /**
     * Keeps the given reference without copying.
     */
    public void setResultlist(List<ResultlistBean> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * Static nested, so rows can be created without an enclosing InHospitalInfo; each row is
     * seventeen string fields with accessors.
     */
    public static class ResultlistBean {

        /**
         * Every row field is a String; nothing here converts, compares or sums them, so numeric or
         * date use needs parsing by the caller.
         */
        private String cbrxm;
        private String zfy;
        private String xjzf;
        private String rylb;
        private String yyyd;
        private String ybxflx;
        private String ryrq;
        private String cyrq;
        private String jlypfy;
        private String ylypfy;
        private String blypfy;
        private String jlzlfy;
        private String ylzlfy;
        private String blzlfy;
        private String cwf;
        private String ybbx;
        private String jbms;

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

        public String getYbxflx() {
            return ybxflx;
        }

        public void setYbxflx(String ybxflx) {
            this.ybxflx = ybxflx;
        }

        public String getRyrq() {
            return ryrq;
        }

        public void setRyrq(String ryrq) {
            this.ryrq = ryrq;
        }

        public String getCyrq() {
            return cyrq;
        }

        public void setCyrq(String cyrq) {
            this.cyrq = cyrq;
        }

        public String getJlypfy() {
            return jlypfy;
        }

        public void setJlypfy(String jlypfy) {
            this.jlypfy = jlypfy;
        }

        public String getYlypfy() {
            return ylypfy;
        }

        public void setYlypfy(String ylypfy) {
            this.ylypfy = ylypfy;
        }

        public String getBlypfy() {
            return blypfy;
        }

        public void setBlypfy(String blypfy) {
            this.blypfy = blypfy;
        }

        public String getJlzlfy() {
            return jlzlfy;
        }

        public void setJlzlfy(String jlzlfy) {
            this.jlzlfy = jlzlfy;
        }

        public String getYlzlfy() {
            return ylzlfy;
        }

        public void setYlzlfy(String ylzlfy) {
            this.ylzlfy = ylzlfy;
        }

        public String getBlzlfy() {
            return blzlfy;
        }

        public void setBlzlfy(String blzlfy) {
            this.blzlfy = blzlfy;
        }

        public String getCwf() {
            return cwf;
        }

        public void setCwf(String cwf) {
            this.cwf = cwf;
        }

        public String getZfy() {
            return zfy;
        }

        public void setZfy(String zfy) {
            this.zfy = zfy;
        }

        public String getYbbx() {
            return ybbx;
        }

        public void setYbbx(String ybbx) {
            this.ybbx = ybbx;
        }

        public String getXjzf() {
            return xjzf;
        }

        public void setXjzf(String xjzf) {
            this.xjzf = xjzf;
        }

        public String getJbms() {
            return jbms;
        }

        public void setJbms(String jbms) {
            this.jbms = jbms;
        }
    }
}
