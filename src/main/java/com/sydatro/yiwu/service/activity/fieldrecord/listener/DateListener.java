/*
 * Callback that receives a single Date result.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.listener;

import java.util.Date;

public interface DateListener {

    void getResult(Date date);
}
