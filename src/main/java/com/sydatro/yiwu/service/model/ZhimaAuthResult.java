/*
 * Adds one payload, a DataBean of six text fields, to whatever Base declares; the accessors store
 * and return the reference unchanged.
 */
package com.sydatro.yiwu.service.model;

public class ZhimaAuthResult extends Base {

    /**
     * Null until setData runs, so check it before reading any inner field.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it is created on its own without an outer ZhimaAuthResult.
     */
    public static class DataBean {

        /**
         * The counts and flags here are plain text, so comparisons or arithmetic need parsing that
         * copes with null; serNum is also a field of ZhimaRegisterResult.DataBean.
         */
        private String lastScrzCount; //昨日实名认证次数
        private String lastSrrzCount; //昨日生物认证次数
        private String scrzCheckFlag; //实名认证检查标志
        private String serNum; //实活认证服务流水号
        private String srrzCheckFlag; //生物认证检查标志
        private String warnTips; //警告信息

        public String getWarnTips() {
            return warnTips;
        }

        public void setWarnTips(String warnTips) {
            this.warnTips = warnTips;
        }

        public String getSrrzCheckFlag() {
            return srrzCheckFlag;
        }

        public void setSrrzCheckFlag(String srrzCheckFlag) {
            this.srrzCheckFlag = srrzCheckFlag;
        }

        public String getScrzCheckFlag() {
            return scrzCheckFlag;
        }

        public void setScrzCheckFlag(String scrzCheckFlag) {
            this.scrzCheckFlag = scrzCheckFlag;
        }

        public String getLastSrrzCount() {
            return lastSrrzCount;
        }

        public void setLastSrrzCount(String lastSrrzCount) {
            this.lastSrrzCount = lastSrrzCount;
        }

        public String getLastScrzCount() {
            return lastScrzCount;
        }

        public void setLastScrzCount(String lastScrzCount) {
            this.lastScrzCount = lastScrzCount;
        }

        public String getSerNum() {
            return serNum;
        }

        public void setSerNum(String serNum) {
            this.serNum = serNum;
        }
    }
}
