/*
 * Keeps key-value pairs in memory and, on request, persists them in the default SharedPreferences
 * through StringPref or JsonPref. Both save methods write the preference first and then update the
 * map, where empty values remove the key. getOrNew reads the map, falls back to the persisted
 * JSON, and finally to a new instance from the no-argument constructor.
 */
package cn.com.norronix.zjessc.store;

import cn.com.norronix.zjessc.tools.EmptyChecks;
import cn.com.norronix.zjessc.tools.SdkLogger;

import java.util.HashMap;
import java.util.Map;

public class AppStore {
    private Map<String, Object> store = new HashMap<>();

    /**
     * Values EmptyChecks counts as empty are removed rather than stored, so a later map read finds
     * null.
     */
    private void putValue(String key, Object value) {
        if (EmptyChecks.isEmpty(value)) {
            store.remove(key);
        } else {
            store.put(key, value);
        }
    }

    @Deprecated
    public <U> U getOrNew(Class<U> clazz, String pref) {
        Object value = store.get(pref);
        if (value == null) {
            JsonPref jpref = new JsonPref(pref, clazz);
            try {
                value = jpref.load();
                if (value == null) {
                    value = clazz.newInstance();
                }
            } catch (Exception e2) {
                SdkLogger.logErrorMessage(e2.getMessage());
                try {
                    value = clazz.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // value stays null if both construction attempts fail, and cast passes null through.
        return clazz.cast(value);
    }

    public void saveObject(boolean persist, String pref, Object value) {
        if (persist) {
            // Null deletes the preference; any other value is stored as JSON of its runtime class.
            if (value == null) {
                new StringPref(pref).remove();
            } else {
                new JsonPref(pref, value.getClass()).save(value);
            }
        }
        putValue(pref, value);
    }

    public void saveString(boolean persist, String pref, String value) {
        if (persist) {
            StringPref stringPref = new StringPref(pref);
            if (!EmptyChecks.isEmpty(value)) {
                stringPref.putString(value);
            } else {
                stringPref.remove();
            }
        }
        putValue(pref, value);
    }
}
