package com.sydatro.yiwu.service.util;

import android.os.Environment;

import com.amap.api.maps.LatLng;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;

import java.io.File;

/**
 * App-wide constants.
 */
public class Constant {

    /** Where the maps centre when no own position is known: Yiwu, the city centre (approximate). */
    public static final LatLng YIWU_SI_BUREAU = new LatLng(29.3068, 120.0751);

    /**
     * Folder of the photos taken and cropped for the records (the FileProvider must expose it:
     * it lies in external storage).
     */
    public static final String IMG_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "YiwuService" + File.separator + "img" + File.separator;

    /** Label of a test build, shown on the "mine" page; empty for the production servers. */
    public static final String RUNNING_ENVIRONMENT = HttpUrlAddress.DEBUG ? "测试环境" : "";
}
