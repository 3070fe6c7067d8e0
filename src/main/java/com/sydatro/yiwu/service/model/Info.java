/*
 * Reads only the int resultCode of a reply, which is 0 when absent.
 */
package com.sydatro.yiwu.service.model;

public class Info {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
