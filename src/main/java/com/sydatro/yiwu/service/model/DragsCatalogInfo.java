/*
 * Reply shaped like DiagnosisInfo: string success and resultCode, a message, and items under
 * "resultlist". Each item holds seven strings: ypmc, jx, yibaofenlei, xysm, sbmlbm, gg and cj.
 * Nothing is parsed, so every value reaches the screen as the server sent it.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class DragsCatalogInfo {
    private String success;
    private List<DragsCatalogInfo.ResultlistBean> resultlist;
    private String resultCode;
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<DragsCatalogInfo.ResultlistBean> getResultlist() {
        return resultlist;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The items are Serializable so they can travel in an intent; the envelope is not.
     */
    public static class ResultlistBean implements Serializable {
        private String ypmc;
        private String jx;
        private String yibaofenlei;
        private String xysm;
        private String sbmlbm;
        private String gg;
        private String cj;

        public String getYpmc() {
            return ypmc;
        }

        public String getJx() {
            return jx;
        }

        public String getYibaofenlei() {
            return yibaofenlei;
        }

        public String getXysm() {
            return xysm;
        }

        public String getSbmlbm() {
            return sbmlbm;
        }

        public String getGg() {
            return gg;
        }

        public String getCj() {
            return cj;
        }
    }
}
