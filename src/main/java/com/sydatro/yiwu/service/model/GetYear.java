/*
 * Reply with an int resultCode and a data record of two int years, nowYear and earliestYear.
 */
package com.sydatro.yiwu.service.model;

public class GetYear {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These are ints, so a missing key reads as 0 rather than null.
         */
        private int nowYear;
        private int earliestYear;

        public int getNowYear() {
            return nowYear;
        }

        public int getEarliestYear() {
            return earliestYear;
        }
    }
}
