/*
 * Models a checkout result as a mutable bean: whatever BaseInfo provides, plus one CheckOutData
 * object reached through getData and setData. CheckOutData holds five strings, each with a plain
 * getter and setter.
 */
package com.cydara.sdk.build;

/**
 * 订单信息
 */

public class CheckOutInfo extends BaseInfo {

    private CheckOutData data;

    public CheckOutData getData() {
        return data;
    }

    public void setData(CheckOutData data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing CheckOutInfo and is created
     * as outer.new CheckOutData().
     */
    public class CheckOutData {
        /**
         * billsNo : 账单号
         * paymentId : 支付订单号
         * orderinfo : 支付的orderinfo
         */

        private String syncId;
        /**
         * Kept as a String rather than a boolean, so callers must compare its text to learn
         * whether to poll.
         */
        private String isPoll;//是否轮询
        private String billsNo;
        private String paymentId;
        private String orderinfo;

        public String getSyncId() {
            return syncId;
        }

        public void setSyncId(String syncId) {
            this.syncId = syncId;
        }

        public String getIsPoll() {
            return isPoll;
        }

        public void setIsPoll(String isPoll) {
            this.isPoll = isPoll;
        }


        public String getBillsNo() {
            return billsNo;
        }

        public void setBillsNo(String billsNo) {
            this.billsNo = billsNo;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public String getOrderinfo() {
            return orderinfo;
        }

        public void setOrderinfo(String orderinfo) {
            this.orderinfo = orderinfo;
        }
    }
}
