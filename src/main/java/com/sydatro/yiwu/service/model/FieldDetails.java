/*
 * Response type adding a data payload to Base; DataBean is a bag of string fields plus one string
 * list, with plain accessors and no logic.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class FieldDetails extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson and callers can create it without a FieldDetails instance;
     * Serializable applies to DataBean, and azyy serializes only if its runtime list does.
     */
    public static class DataBean implements Serializable {

        private String azdz;
        private String mobile;
        private String djbhqfs;
        private String azyyStr;
        private String ydazyy;
        private String shzt;
        private String remark;
        private String name;
        private String jtdz;
        /**
         * List form next to azyyStr; nothing here keeps the two in step.
         */
        private List<String> azyy;
        /**
         * Separate from azdz; neither setter updates the other.
         */
        private String azdzbm;
        /**
         * startTime and endTime are plain strings; nothing parses them or checks that one precedes
         * the other.
         */
        private String startTime;
        private String endTime;
        private String documentPic;

        public String getAzdzbm() {
            return azdzbm;
        }

        public void setAzdzbm(String azdzbm) {
            this.azdzbm = azdzbm;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getJtdz() {
            return jtdz;
        }

        public void setJtdz(String jtdz) {
            this.jtdz = jtdz;
        }

        public String getYdazyy() {
            return ydazyy;
        }

        public void setYdazyy(String ydazyy) {
            this.ydazyy = ydazyy;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDjbhqfs() {
            return djbhqfs;
        }

        public void setDjbhqfs(String djbhqfs) {
            this.djbhqfs = djbhqfs;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDocumentPic() {
            return documentPic;
        }

        public void setDocumentPic(String documentPic) {
            this.documentPic = documentPic;
        }

        public String getShzt() {
            return shzt;
        }

        public void setShzt(String shzt) {
            this.shzt = shzt;
        }

        public String getAzdz() {
            return azdz;
        }

        public void setAzdz(String azdz) {
            this.azdz = azdz;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAzyyStr() {
            return azyyStr;
        }

        public void setAzyyStr(String azyyStr) {
            this.azyyStr = azyyStr;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes show up in this bean.
         */
        public List<String> getAzyy() {
            return azyy;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list affect this bean.
         */
        public void setAzyy(List<String> azyy) {
            this.azyy = azyy;
        }
    }
}
