package com.norronix.ywcard.utils;

import android.util.Base64;

/**
 * Base64解码（头像、二维码图片）
 */
public class Base64Util {

    /**
     * Returns null for text that is not Base64, so callers can skip the image.
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
