package com.cydara.sdk.build;

/**
 * 支付网关返回的基类：code 为 0 表示成功，msg 为消息或异常信息
 */
public class BaseInfo {
    //消息或异常信息
    private String msg;
    //业务状态码
    private int code;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
