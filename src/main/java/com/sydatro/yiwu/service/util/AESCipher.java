package com.sydatro.yiwu.service.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES of the wire: the callers give only a key (16 characters, used as its UTF-8 bytes), so
 * the cipher is AES/ECB/PKCS5Padding; cipher text travels as Base64. A key that is not 16, 24 or
 * 32 bytes long is refused by AES (IllegalArgumentException).
 */
public class AESCipher {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String aesEncryptString(String content, String key) {
        byte[] out = run(Cipher.ENCRYPT_MODE, content.getBytes(UTF_8), key);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String aesDecryptString(String content, String key) {
        byte[] out = run(Cipher.DECRYPT_MODE, Base64.decode(content, Base64.DEFAULT), key);
        return new String(out, UTF_8);
    }

    private static byte[] run(int mode, byte[] input, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
        }
    }
}
