/*
 * Decoded list answer: a success flag, a numeric resultCode, a message and DataBean rows. With no
 * setters, fields are set only by reflective decoding; absent keys leave success false, resultCode
 * 0 and data null.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class ServiceInfo {
    private boolean success;
    private int resultCode;
    private String message;
    private List<ServiceInfo.DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ServiceInfo.DataBean> getData() {
        return data;
    }

    /**
     * Serializable, unlike the outer class, so a single row can be handed on in a Bundle or Intent
     * while the whole answer cannot. All seven fields are text, so distance, jingdu and weidu
     * reach callers as strings.
     */
    public static class DataBean implements Serializable {
        private String branchnmae;
        private String address;
        private String ismaked;
        private String isResetPassword;
        private String distance;
        private String jingdu;
        private String weidu;

        public String getBranchnmae() {
            return branchnmae;
        }

        public String getAddress() {
            return address;
        }

        public String getIsmaked() {
            return ismaked;
        }

        public String getIsResetPassword() {
            return isResetPassword;
        }

        public String getDistance() {
            return distance;
        }

        public String getJingdu() {
            return jingdu;
        }

        public String getWeidu() {
            return weidu;
        }
    }
}
