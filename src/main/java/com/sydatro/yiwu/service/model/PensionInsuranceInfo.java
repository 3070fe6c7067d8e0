/*
 * Same status shape as PensionInsuranceDetailInfo (success, resultCode and message as strings),
 * with a list of two-field rows, ffsj and ffje. The fields are only readable; their values come
 * from reflective decoding, and a missing key or list leaves null.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class PensionInsuranceInfo {
    private String success;
    private List<PensionInsuranceInfo.ResultlistBean> resultlist;
    private String resultCode;
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<PensionInsuranceInfo.ResultlistBean> getResultlist() {
        return resultlist;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public static class ResultlistBean {
        private String ffsj;
        private String ffje;

        public String getFfsj() {
            return ffsj;
        }

        public String getFfje() {
            return ffje;
        }
    }
}
