/*
 * Decoded answer: a numeric resultCode, a message and one DataBean holding bizNo and url as text.
 * Absent keys leave resultCode 0 and the objects null, so check data before reading bizNo or url.
 */
package com.sydatro.yiwu.service.model;

public class ZhimaCertificationInitialize {
    private int resultCode;
    private DataBean data;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private String bizNo;
        private String url;

        public String getBizNo() {
            return bizNo;
        }

        public String getUrl() {
            return url;
        }
    }
}
