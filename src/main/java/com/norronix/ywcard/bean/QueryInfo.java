/*
 * Response of the card status query; SDKCall reads getCode, where 0 means the query succeeded, and
 * then data.result, where "1" means the card is opened.
 */
package com.norronix.ywcard.bean;

/**
 * 卡片开通状态查询接口信息pojo类
 */
public class QueryInfo extends BaseInfo {
    private QueryData data;

    public QueryData getData() {
        return data;
    }

    public void setData(QueryData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing QueryInfo, as in
     * queryInfo.new QueryData().
     */
    public class QueryData {
        /*
        result:开通状态，"1"为已开通
         */

        private String bankMobPay;
        private String hospMobpay;
        /**
         * SDKCall compares this with TextUtils.equals, so a null result counts as not opened.
         */
        private String result;

        public String getBankMobPay() {
            return bankMobPay;
        }

        public String getHospMobpay() {
            return hospMobpay;
        }

        public String getResult() {
            return result;
        }

        public void setBankMobPay(String bankMobPay) {
            this.bankMobPay = bankMobPay;
        }

        public void setHospMobpay(String hospMobpay) {
            this.hospMobpay = hospMobpay;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
