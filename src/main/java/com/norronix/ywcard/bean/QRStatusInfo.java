/*
 * Reply of the QR status query: whatever BaseInfo carries, plus a nested data object holding the
 * status string. Only getters exist, so the fields get their values by reflection, for example
 * Gson.
 */
package com.norronix.ywcard.bean;

/**
 * 二维码状态查询接口信息pojo类
 */
public class QRStatusInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /*
        qrCodeStatus:二维码状态，"1"为有效
         */
        private String qrCodeStatus;

        public String getQrCodeStatus() {
            return qrCodeStatus;
        }
    }
}
