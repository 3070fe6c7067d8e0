package com.sydatro.yiwu.service.model;

/**
 * The server's reply envelope without its payload (same keys as {@link Response}): decoded on
 * its own to test the result before the real payload is decoded.
 */
public class Base {
    private int resultCode;
    private String message;
    private boolean success;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
