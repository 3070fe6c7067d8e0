/*
 * Reply whose payload under "data" is a single string, with a success flag and a message.
 */
package com.sydatro.yiwu.service.model;

public class BankInfo {
    private boolean success;
    private String data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
