package cn.com.norronix.zjessc.model;

import cn.com.norronix.zjessc.store.JsonPref;
import cn.com.norronix.zjessc.store.StringPref;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.NoSuchElementException;

/**
 * The last answer of comm/validVesion, kept in the preferences for a day so that init does not ask
 * again within that time.
 */
public class VersionCheckCache {
    private static final String KEY = "zjessc_version_check";
    private static final long VALID_MILLIS = 24L * 60 * 60 * 1000;

    public boolean versionBlocked;
    public String message;
    /** When the answer came, in ms; 0 means never. */
    public long checkedAt;

    public VersionCheckCache() {
    }

    public VersionCheckCache(boolean versionBlocked, String message) {
        this.versionBlocked = versionBlocked;
        this.message = message;
        this.checkedAt = System.currentTimeMillis();
    }

    public static VersionCheckCache getInstance() {
        return load();
    }

    /**
     * The stored answer, or an expired empty one when none is stored or it can't be read.
     */
    public static VersionCheckCache load() {
        try {
            VersionCheckCache cache = new JsonPref(KEY, VersionCheckCache.class).load();
            if (cache != null) {
                return cache;
            }
        } catch (NoSuchElementException e) {
            // Unreadable: check again.
        }
        return new VersionCheckCache();
    }

    @JSONField(serialize = false)
    public boolean isExpired() {
        long age = System.currentTimeMillis() - checkedAt;
        return checkedAt == 0 || age < 0 || age >= VALID_MILLIS;
    }

    public void save() {
        new JsonPref(KEY, VersionCheckCache.class).save(this);
    }

    public void clear() {
        new StringPref(KEY).remove();
    }
}
