/*
 * Reads the running device's API level, manufacturer and model from android.os.Build, and cleans
 * up only the model.
 */
package cn.com.norronix.zjessc.tools;

import android.os.Build;

/**
 * Android 设备信息工具类
 */
public final class DeviceInfo {

    /** 获取手机的sdk版本 */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 获取制造商 */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 获取手机型号 */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Removes every whitespace character, so "A B C" becomes "ABC". A null model gives "".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }
}
