package cn.com.norronix.zjessc.model;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import cn.com.norronix.zjessc.tools.SessionManager;

/**
 * State of the SDK: the host app, the server session and the result of the version check.
 */
public class SdkConfig {
    /**
     * Shows an SDK error to the user.
     */
    public interface ErrorHandler {
        void onError(Context context, String code, String message);
    }

    private static SdkConfig current;

    public Context context;
    public Context appContext;
    /** The card service's main page (ZjBiap.getMainUrl). */
    public String host;
    public boolean testMode;
    /** Identifies the host app to the SDK server: its package name. */
    public String channelNo;
    public String token;
    public String ticket;
    /** Set by the version check: "-100" blocks this SDK version, "-200" only warns. */
    public boolean versionBlocked;
    public String versionMessage;
    /** The message reported with code 505; isUnavailable() fills it in. */
    public String unavailableMessage;
    public ErrorHandler errorHandler = new ErrorHandler() {
        @Override
        public void onError(Context context, String code, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    };

    private SdkConfig() {
    }

    /**
     * The config that ZjEsscSDK.init built, or null before init.
     */
    public static SdkConfig current() {
        return current;
    }

    public static Builder builder(Application application) {
        return new Builder(application);
    }

    /**
     * The service is unavailable while the server blocks this SDK version.
     */
    public boolean isUnavailable() {
        if (versionBlocked) {
            unavailableMessage = versionMessage == null || versionMessage.length() == 0
                    ? "当前电子社保卡服务版本已停用，请升级后重试" : versionMessage;
        }
        return versionBlocked;
    }

    /**
     * The server answered 401: the token is no longer valid.
     */
    public void onSessionExpired() {
        SessionManager.getInstance().close();
    }

    public static class Builder {
        private final Application application;
        private boolean test;
        private String host;

        Builder(Application application) {
            this.application = application;
        }

        public Builder test(boolean test) {
            this.test = test;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public SdkConfig build() {
            SdkConfig config = new SdkConfig();
            config.context = application;
            config.appContext = application.getApplicationContext();
            config.testMode = test;
            config.host = host;
            config.channelNo = application.getPackageName();
            current = config;
            return config;
        }
    }
}
