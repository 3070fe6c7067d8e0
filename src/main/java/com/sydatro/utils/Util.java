package com.sydatro.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydatro.yiwu.service.util.AESCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * JSON (gson), files of serialized objects, timestamps and toasts.
 */
public class Util {

    /**
     * Key of the user-centre interfaces: the same key their request fields are encrypted with.
     */
    private static final String USER_AES_KEY = "YOUR_AES_KEY_16B";

    /** Timestamps as the payment and signing peers take them (like PayUtils.currentTimestamp). */
    private static final String TIME_FORMAT = "yyyyMMddHHmmss";

    private static final Gson GSON = new Gson();

    public static <T> T decodeJSON(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T decodeJSON(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String encodeJSON(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Decodes a reply whose payload is encrypted: its "data" (or, when that is absent, its
     * "dataBack") is an AES string whose plain text is the JSON of the payload. The decrypted
     * payload takes the place of "data" and the whole reply is then decoded as {@code clazz}.
     */
    public static <T> T decodeEncryptJSON(String json, Class<T> clazz) {
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        String key = reply.has("data") ? "data" : "dataBack";
        JsonElement payload = reply.get(key);
        if (payload != null && payload.isJsonPrimitive()) {
            String plain = AESCipher.aesDecryptString(payload.getAsString(), USER_AES_KEY);
            reply.remove(key);
            reply.add("data", JsonParser.parseString(plain));
        }
        return GSON.fromJson(reply, clazz);
    }

    /**
     * Builds a JSON object string from two parallel arrays: names[i] is the key of values[i].
     */
    public static String buildJson(String[] names, String[] values) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < names.length && i < values.length; i++) {
            object.addProperty(names[i], values[i]);
        }
        return GSON.toJson(object);
    }

    public static void showToast(Context context, String msg) {
        ToastHelper.showToast(context, msg);
    }

    public static void showToast(Context context, int resId) {
        ToastHelper.showToast(context, resId);
    }

    /**
     * Reads the object written by {@link #writeSerializableObject}; null when the file is absent
     * or can't be read.
     */
    public static Object readSerializableObject(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Writes the object (which must be Serializable) to the file, replacing it; makes the folder
     * if needed.
     */
    public static void writeSerializableObject(Object object, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Now, as yyyyMMddHHmmss (the comTime of the payment SDK's requests). */
    public static String getCurrentTimeStr() {
        return format(System.currentTimeMillis());
    }

    /** Now, as yyyyMMddHHmmss (used in a download file name). */
    public static String getNowTime() {
        return format(System.currentTimeMillis());
    }

    /** Two minutes from now, as yyyyMMddHHmmss: the expiry ("exp") of a signed request. */
    public static String getTimeTwoMin() {
        return format(System.currentTimeMillis() + 2 * 60 * 1000L);
    }

    private static String format(long millis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(millis));
    }
}
