/*
 * Decoded update answer: a success flag and one DataBean with abk_address, version and description
 * as text. A missing data object leaves getData() null, so callers check it before reading the
 * fields.
 */
package com.sydatro.yiwu.service.model;

public class UpdateInfo {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String abk_address;
        private String version;
        private String description;

        public String getAbk_address() {
            return abk_address;
        }

        public String getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }
    }
}
