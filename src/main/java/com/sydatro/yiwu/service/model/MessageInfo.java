/*
 * Reply holding only a success flag and a message.
 */
package com.sydatro.yiwu.service.model;

public class MessageInfo {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
