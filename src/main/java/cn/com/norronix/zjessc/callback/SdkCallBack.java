package cn.com.norronix.zjessc.callback;

import cn.com.norronix.zjessc.tools.ZjEsscException;

/**
 * What ZjEsscSDK.startSdk reports to the host app.
 */
public interface SdkCallBack {
    /**
     * A result of the card pages, as JSON (it carries "actionType").
     */
    void onResult(String json);

    void onError(String code, ZjEsscException error);

    /**
     * true while the SDK talks to its server before opening a page, false once it is done.
     */
    void onLoading(boolean loading);
}
