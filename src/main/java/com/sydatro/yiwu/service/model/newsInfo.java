/*
 * Decoded list answer: a success flag, resultCode and message, plus DataBean rows of id, pngurl,
 * title and subtime. Here success is a boolean while resultCode is a String, unlike ServiceInfo,
 * where resultCode is an int.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class newsInfo {
    private boolean success;
    private List<DataBean> data;
    private String resultCode;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private String id;
        private String pngurl;
        private String title;
        /**
         * subtime is kept as the received text; no date parsing happens here.
         */
        private String subtime;

        public String getId() {
            return id;
        }

        public String getPngurl() {
            return pngurl;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtime() {
            return subtime;
        }
    }
}
