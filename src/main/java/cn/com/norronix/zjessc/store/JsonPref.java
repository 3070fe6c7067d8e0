/*
 * Stores one object as a JSON string under a preference key using fastjson, through a StringPref
 * for the same key. load turns any parse failure into NoSuchElementException, and save rejects
 * objects that are not instances of the class given at construction the same way.
 */
package cn.com.norronix.zjessc.store;

import android.content.Context;

import cn.com.norronix.zjessc.ZjEsscSDK;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.NoSuchElementException;

public class JsonPref {
    Context context;
    StringPref storage;
    Type type;

    public <T> JsonPref(String key, Class<T> type) {
        this.context = ZjEsscSDK.getConfig().context;
        this.type = type;
        this.storage = new StringPref(key);
    }

    public <T> T load() {
        // A key that was never written reads as an empty string here.
        String json = storage.getString();
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            throw new NoSuchElementException();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void save(T data) {
        if (!((Class<T>) type).isInstance(data)) {
            throw new NoSuchElementException();
        }
        storage.putString(JSON.toJSONString(data));
    }
}
