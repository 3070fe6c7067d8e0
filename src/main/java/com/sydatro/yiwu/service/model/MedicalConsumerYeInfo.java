/*
 * Holds one query reply as plain data: a success marker, a result code, a message and a list of
 * rows, each row a ResultlistBean of thirteen text fields. Nothing here computes or checks
 * anything. A caller reads the envelope fields first, then walks resultlist. Every getter returns
 * the stored reference unchanged, so unset fields come back null.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

/**
 * 社会医疗保险余额数据类
 */
public class MedicalConsumerYeInfo {

    /**
     * The success marker is a String, not the boolean used in Response, so callers must compare
     * its text; it is null when never set.
     */
    private String success;
    private String resultCode;
    private String message;
    /**
     * Nothing here creates the list, so it is null until set; guard against both null and an empty
     * list before iterating.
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
     * Static, so a row can be constructed on its own without an outer instance.
     */
    public static class ResultlistBean {

        private String zhye;
        private String dqzhye;
        private String lnye;
        private String ylze;
        private String mzfy;
        private String mzcs;
        private String zyfy;
        private String zycs;
        private String gdbz;
        private String yblj;
        private String zhzf;
        private String lnzf;
        private String grzf;

        public String getZhye() {
            return zhye;
        }

        public void setZhye(String zhye) {
            this.zhye = zhye;
        }

        public String getDqzhye() {
            return dqzhye;
        }

        public void setDqzhye(String dqzhye) {
            this.dqzhye = dqzhye;
        }

        public String getLnye() {
            return lnye;
        }

        public void setLnye(String lnye) {
            this.lnye = lnye;
        }

        public String getYlze() {
            return ylze;
        }

        public void setYlze(String ylze) {
            this.ylze = ylze;
        }

        public String getMzfy() {
            return mzfy;
        }

        public void setMzfy(String mzfy) {
            this.mzfy = mzfy;
        }

        public String getMzcs() {
            return mzcs;
        }

        public void setMzcs(String mzcs) {
            this.mzcs = mzcs;
        }

        public String getZyfy() {
            return zyfy;
        }

        public void setZyfy(String zyfy) {
            this.zyfy = zyfy;
        }

        public String getZycs() {
            return zycs;
        }

        public void setZycs(String zycs) {
            this.zycs = zycs;
        }

        public String getGdbz() {
            return gdbz;
        }

        public void setGdbz(String gdbz) {
            this.gdbz = gdbz;
        }

        public String getYblj() {
            return yblj;
        }

        public void setYblj(String yblj) {
            this.yblj = yblj;
        }

        public String getZhzf() {
            return zhzf;
        }

        public void setZhzf(String zhzf) {
            this.zhzf = zhzf;
        }

        public String getLnzf() {
            return lnzf;
        }

        public void setLnzf(String lnzf) {
            this.lnzf = lnzf;
        }

        public String getGrzf() {
            return grzf;
        }

        public void setGrzf(String grzf) {
            this.grzf = grzf;
        }
    }
}
