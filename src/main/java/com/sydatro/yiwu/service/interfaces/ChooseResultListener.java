package com.sydatro.yiwu.service.interfaces;

/**
 * Description:
 * -   选择结果回调
 */
public interface ChooseResultListener {


    // 选中某项
    void onChooseResult(Object value, int position);

    // 取消选择
    void cancelChoose();
}
