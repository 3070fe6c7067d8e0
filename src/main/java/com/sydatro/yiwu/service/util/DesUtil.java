package com.sydatro.yiwu.service.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES decryption of the card fields the server sends encrypted (Base64 cipher text,
 * DES/ECB/PKCS5Padding, the key's first 8 UTF-8 bytes as the DES key).
 */
public class DesUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The plain text, or "" when the value is empty or can't be decrypted.
     */
    public static String decrypt(String data, String key) {
        if (data == null || data.length() == 0) {
            return "";
        }
        try {
            DESKeySpec spec = new DESKeySpec(key.getBytes(UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
