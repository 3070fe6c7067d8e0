/*
 * Response type adding a data payload to Base, holding a boxed nowTime and two remark strings.
 */
package com.sydatro.yiwu.service.model;

public class FieldTime extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A boxed Long stays null when absent; unboxing it to long then throws
         * NullPointerException.
         */
        private Long nowTime;
        private String yjRemark;
        private String zqRemark;

        public Long getNowTime() {
            return nowTime;
        }

        public void setNowTime(Long nowTime) {
            this.nowTime = nowTime;
        }

        public String getYjRemark() {
            return yjRemark;
        }

        public void setYjRemark(String yjRemark) {
            this.yjRemark = yjRemark;
        }

        public String getZqRemark() {
            return zqRemark;
        }

        public void setZqRemark(String zqRemark) {
            this.zqRemark = zqRemark;
        }
    }
}
