package com.sydatro.yiwu.service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.norronix.zjessc.ZjEsscSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydatro.yiwu.service.util.ActivitiesManager;

import java.io.File;

/**
 * The application: global state shared by the screens.
 */
public class MyApplication extends Application {

    /** The values kept across launches. */
    public static Share share;

    /** Last known connection state (set by the push receiver); false means "ask the system". */
    public static boolean NETWORK_CONNECTED;

    /** Last own position; 0 while there is none. */
    public static double latitude;
    public static double longitude;

    /** The app's private folder, ending with a separator. */
    public static String APP_PATH;

    /** Set when the server has signed this device out (another device logged in). */
    public static boolean offline;

    @Override
    public void onCreate() {
        super.onCreate();
        APP_PATH = getFilesDir().getAbsolutePath() + File.separator;
        share = new Share(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(ActivitiesManager.getInstance());
        ZjEsscSDK.init(this, "https://ssc.mohrss.gov.cn");
    }

    /**
     * The values kept in the default SharedPreferences: first launch, last account name, the
     * accepted APK hash, the version whose download was recorded and whether the installation was
     * reported.
     */
    public static class Share {
        private static final String IS_FIRST = "isFirst";
        private static final String USERNAME = "username";
        private static final String APK_SHA = "apkSha";
        private static final String DOWNLOAD_RECORD_VERSION = "downLoadRecordVersion";
        private static final String INSTALLATION_TIME = "installationTime";

        private final SharedPreferences sp;

        public Share(Context context) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }

        /** true until the guide pages have been shown once. */
        public boolean getisFirst() {
            return sp.getBoolean(IS_FIRST, true);
        }

        public void setIsFirst(boolean isFirst) {
            sp.edit().putBoolean(IS_FIRST, isFirst).apply();
        }

        public String getUsername() {
            return sp.getString(USERNAME, "");
        }

        public void setUsername(String username) {
            sp.edit().putString(USERNAME, username).apply();
        }

        public String getApkSha() {
            return sp.getString(APK_SHA, "");
        }

        public void setApkSha(String apkSha) {
            sp.edit().putString(APK_SHA, apkSha).apply();
        }

        public String getDownLoadRecordVersion() {
            return sp.getString(DOWNLOAD_RECORD_VERSION, "");
        }

        public void setDownLoadRecordVersion(String version) {
            sp.edit().putString(DOWNLOAD_RECORD_VERSION, version).apply();
        }

        /** Whether the installation has been reported to the server. */
        public boolean getInstallationTime() {
            return sp.getBoolean(INSTALLATION_TIME, false);
        }

        public void setInstallationTime(boolean reported) {
            sp.edit().putBoolean(INSTALLATION_TIME, reported).apply();
        }
    }
}
