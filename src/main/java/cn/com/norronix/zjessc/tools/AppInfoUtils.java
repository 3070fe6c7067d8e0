package cn.com.norronix.zjessc.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The host app's package and version, and the device id, for the SDK server's request headers.
 */
public class AppInfoUtils {

    public static class AppInfo {
        private String packageName;
        private String versionName;
        private String versionCode;

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }
    }

    /**
     * null when the package manager does not know the host app.
     */
    @SuppressWarnings("deprecation")
    public static AppInfo getAppInfo() {
        Context context = AppContextHolder.getAppContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageInfo.packageName;
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = String.valueOf(packageInfo.versionCode);
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device's ANDROID_ID as MD5 hex, so the id itself is not sent.
     */
    @SuppressLint("HardwareIds")
    public static String encodeDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return CryptoUtils.md5HexString(androidId);
    }
}
