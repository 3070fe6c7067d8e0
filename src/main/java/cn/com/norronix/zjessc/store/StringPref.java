/*
 * Reads and writes one string in the default SharedPreferences under the key held by PrefBase.
 */
package cn.com.norronix.zjessc.store;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class StringPref extends PrefBase {
    public StringPref(String key) {
        super(key);
    }

    public void putString(String value) {
        // Null or empty values delete the key, so getString afterwards returns the "" default.
        if (TextUtils.isEmpty(value)) {
            remove();
        } else {
            SharedPreferences.Editor preferencesEdit = PreferenceManager.getDefaultSharedPreferences(context)
                    .edit();
            preferencesEdit.putString(getKey(), value);
            preferencesEdit.apply();
        }
    }

    public String getString() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(getKey(), "");
    }
}
