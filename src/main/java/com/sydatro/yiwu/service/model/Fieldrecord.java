/*
 * Reply holding only data, whose recordList carries RecordListBean entries of eight strings: jbsj,
 * azdd, azyy, startTime, endTime, remark, applyId and shzt. All fields are read-only.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

/**
 * There is no success, resultCode or message here, so a caller that needs them must read them from
 * a separate decoding of the same reply, as Base allows.
 */
public class Fieldrecord {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordListBean> recordList;

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        public static class RecordListBean {
            private String jbsj;
            private String azdd;
            private String azyy;
            /**
             * startTime and endTime are plain strings; no date parsing happens here.
             */
            private String startTime;
            private String endTime;
            private String remark;
            /**
             * applyId and shzt are strings too, so any status check is a text comparison.
             */
            private String applyId;
            private String shzt;

            public String getJbsj() {
                return jbsj;
            }

            public String getAzdd() {
                return azdd;
            }

            public String getAzyy() {
                return azyy;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getRemark() {
                return remark;
            }

            public String getApplyId() {
                return applyId;
            }

            public String getShzt() {
                return shzt;
            }
        }
    }
}
