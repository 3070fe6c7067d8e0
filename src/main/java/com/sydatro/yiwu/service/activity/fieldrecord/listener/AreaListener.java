/*
 * Callback that receives a result string together with a city string.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.listener;

public interface AreaListener {

    void getResult(String result,String city);
}
