/*
 * Event object carrying one int fixed at construction.
 */
package com.sydatro.yiwu.service.model;

/**
 * @Description: 信息输入完成事件
 */

public class InputFinish {
    public int hashCode;

    public InputFinish(int hashCode) {
        this.hashCode = hashCode;
    }
}
