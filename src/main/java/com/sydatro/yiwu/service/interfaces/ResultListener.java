package com.sydatro.yiwu.service.interfaces;

/**
 * Description: 事件回调
 */
public interface ResultListener {

    // 成功回调
    void onSuccess(String caseName, String result);


    // 失败回调
    void onFailure(String caseName, String reason);
}
