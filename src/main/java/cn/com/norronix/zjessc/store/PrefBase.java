/*
 * Base for single-key preference access: the context comes from the SDK config, so ZjEsscSDK.init
 * must have run first; remove deletes the key asynchronously via apply.
 */
package cn.com.norronix.zjessc.store;

import android.content.Context;
import android.preference.PreferenceManager;

import cn.com.norronix.zjessc.ZjEsscSDK;

public class PrefBase {
    String key;
    Context context;

    public PrefBase(String key) {
        this.context = ZjEsscSDK.getConfig().context;
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void remove() {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(getKey())
                .apply();
    }
}
