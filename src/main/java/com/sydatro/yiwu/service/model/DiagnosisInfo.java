/*
 * Reply whose success and resultCode are strings rather than a boolean and an int, with its items
 * under "resultlist". Each item holds four strings: zlxmmc, ybfl, sbmlbm and beizhu.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class DiagnosisInfo {
    /**
     * These are strings, so they are compared as text, and each is null when absent.
     */
    private String success;
    private List<DiagnosisInfo.ResultlistBean> resultlist;
    private String resultCode;
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<DiagnosisInfo.ResultlistBean> getResultlist() {
        return resultlist;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The items are Serializable but the envelope is not.
     */
    public static class ResultlistBean implements Serializable {
        private String zlxmmc;
        private String ybfl;
        private String sbmlbm;
        private String beizhu;

        public String getZlxmmc() {
            return zlxmmc;
        }

        public String getYbfl() {
            return ybfl;
        }

        public String getSbmlbm() {
            return sbmlbm;
        }

        public String getBeizhu() {
            return beizhu;
        }
    }
}
