/*
 * Payment result whose success means resultStatus is exactly "9000".
 */
package com.sydatro.yiwu.service.model;

public class AlipayResult {

    public String resultStatus;
    public String memo;

    public boolean isSuccess() {
        return resultStatus.equals("9000");
    }
}
