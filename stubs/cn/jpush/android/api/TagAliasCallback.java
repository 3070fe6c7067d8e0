/*
 * A plain stand-in for the JPush push service, which can't be had here: told the outcome of
 * setting an alias and tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
