/*
 * Reply with string success and resultCode, a message, and a list of InsuredInfo under
 * "resultlist". Each entry holds four strings: xzname, cbzt, jfzt and cbdw.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class InsuredInfoRes {
    private String success;
    private List<InsuredInfoRes.InsuredInfo> resultlist;
    private String resultCode;
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<InsuredInfoRes.InsuredInfo> getResultlist() {
        return resultlist;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Unlike the result items in the other reply models, this one is not Serializable, so it
     * cannot be put in an intent as is.
     */
    public static class InsuredInfo {
        private String xzname;
        private String cbzt;
        private String jfzt;
        private String cbdw;

        public String getXzname() {
            return xzname;
        }

        public String getCbzt() {
            return cbzt;
        }

        public String getJfzt() {
            return jfzt;
        }

        public String getCbdw() {
            return cbdw;
        }
    }
}
