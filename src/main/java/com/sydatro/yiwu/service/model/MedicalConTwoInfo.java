/*
 * Reply with string success and resultCode, a message, and items under "resultlist". Each item
 * holds six strings: ybxflx, ybxfdh, jscxh, ybxfsj, ybxfje and ybxfdd.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class MedicalConTwoInfo {
    private String success;
    private List<MedicalConTwoInfo.ResultlistBean> resultlist;
    private String resultCode;
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<MedicalConTwoInfo.ResultlistBean> getResultlist() {
        return resultlist;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The items are Serializable so one can be passed to another screen in an intent; the envelope
     * is not.
     */
    public static class ResultlistBean implements Serializable {
        private String ybxflx;
        private String ybxfdh;
        private String jscxh;
        private String ybxfsj;
        /**
         * All values stay strings; nothing is parsed or formatted here.
         */
        private String ybxfje;
        private String ybxfdd;

        public String getYbxflx() {
            return ybxflx;
        }

        public String getYbxfdh() {
            return ybxfdh;
        }

        public String getJscxh() {
            return jscxh;
        }

        public String getYbxfsj() {
            return ybxfsj;
        }

        public String getYbxfje() {
            return ybxfje;
        }

        public String getYbxfdd() {
            return ybxfdd;
        }
    }
}
