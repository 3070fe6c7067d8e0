/*
 * Callback that receives a single String result.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.listener;

public interface ReasonListener {

    void getResult(String result);
}
