package cn.com.norronix.zjessc.tools;

import android.text.TextUtils;

import cn.com.norronix.zjessc.model.SdkConfig;

/**
 * The card service's page addresses: its main page is the host given to ZjEsscSDK.init.
 */
public class ZjBiap {
    /** validateSign type of the main page and of any other page */
    private static final String TYPE_MAIN = "1";
    private static final String TYPE_OTHER = "2";

    private static final ZjBiap instance = new ZjBiap();

    public static ZjBiap getInstance() {
        return instance;
    }

    /**
     * "" before init, so startSdk can still report its own "请先初始化" error.
     */
    public String getMainUrl() {
        SdkConfig config = SdkConfig.current();
        return config == null || config.host == null ? "" : config.host;
    }

    public static String getType(String url) {
        String mainUrl = getInstance().getMainUrl();
        return !TextUtils.isEmpty(url) && TextUtils.equals(url, mainUrl) ? TYPE_MAIN : TYPE_OTHER;
    }
}
