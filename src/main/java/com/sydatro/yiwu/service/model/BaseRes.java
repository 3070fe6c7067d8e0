package com.sydatro.yiwu.service.model;

/**
 * The server's reply envelope with its payload under "data" (same keys as {@link Response}).
 */
public class BaseRes<T> {
    private int resultCode;
    private T data;
    private String message;
    private boolean success;

    public int getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
