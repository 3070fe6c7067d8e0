package com.sydatro.yiwu.service.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads values kept in the app's default SharedPreferences.
 */
public class SPUtils {

    /** The string kept under the key, or "" when there is none. */
    public static String getStringSp(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
