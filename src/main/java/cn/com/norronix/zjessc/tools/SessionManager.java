package cn.com.norronix.zjessc.tools;

import cn.com.norronix.zjessc.model.SdkConfig;

/**
 * The local session with the SDK server: the token and ticket that comm/sdkToken put in the config.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Drops the token and ticket, so the next launch asks for new ones. Before init there is
     * nothing to close.
     */
    public void close() {
        SdkConfig config = SdkConfig.current();
        if (config != null) {
            config.token = null;
            config.ticket = null;
        }
    }
}
