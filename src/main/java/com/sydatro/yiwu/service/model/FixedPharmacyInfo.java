/*
 * Reply shaped like DiagnosisInfo: string success and resultCode, a message, and items under
 * "resultlist". Each item holds seven strings: ddyljgmc, dz, jl, jd, wd, lxdh and jj. None are
 * parsed here.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class FixedPharmacyInfo {
    private String success;
    private List<FixedPharmacyInfo.ResultlistBean> resultlist;
    private String resultCode;
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<FixedPharmacyInfo.ResultlistBean> getResultlist() {
        return resultlist;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The items are Serializable, so a single entry can be passed in an intent; the envelope is
     * not.
     */
    public static class ResultlistBean implements Serializable {
        private String ddyljgmc;
        private String dz;
        private String jl;
        /**
         * jd and wd stay strings; any numeric use needs parsing and must handle null.
         */
        private String jd;
        private String wd;
        private String lxdh;
        private String jj;

        public String getDdyljgmc() {
            return ddyljgmc;
        }

        public String getDz() {
            return dz;
        }

        public String getJl() {
            return jl;
        }

        public String getJd() {
            return jd;
        }

        public String getWd() {
            return wd;
        }

        public String getLxdh() {
            return lxdh;
        }

        public String getJj() {
            return jj;
        }
    }
}
