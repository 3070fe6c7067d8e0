/*
 * A plain stand-in for the Alipay payment SDK (billing), which can't be had here. Every payment
 * answers as one the user cancelled: not paid (resultStatus "6001").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The outcome of paying orderInfo: resultStatus, memo and result, as Alipay reports them. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
