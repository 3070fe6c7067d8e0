/*
 * Decoded operation answer: a success flag, a numeric resultCode and a message; absent keys leave
 * false, 0 and null.
 */
package com.sydatro.yiwu.service.model;

public class SmkOperateInfo {
    private boolean success;
    private int resultCode;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
