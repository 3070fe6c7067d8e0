/*
 * Computes MD5 digests as uppercase hex, and runs AES through a JCE Cipher with optional Base64
 * output. The public helpers pass their work to two private workers, digest and cipher. Both
 * workers return null instead of throwing when input is null or empty or when anything fails. The
 * hex converter then turns a null digest into an empty string.
 */
package cn.com.norronix.zjessc.tools;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static String md5HexString(String src) {
        if (src == null || src.length() == 0) {
            return "";
        }
        // getBytes() uses the platform default charset, so non-ASCII text is hashed in that
        // charset's encoding.
        return CryptoUtils.md5Hex(src.getBytes());
    }

    public static String md5Hex(byte[] src) {
        return CryptoUtils.toHexString(CryptoUtils.md5(src));
    }

    public static byte[] md5(byte[] src) {
        return CryptoUtils.digest(src, "MD5");
    }

    private static byte[] digest(byte[] src, String algorithm) {
        // Null or empty input gives null, which md5Hex turns into "".
        if ((src == null) || (src.length <= 0)) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(src);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encryptAes(byte[] src, byte[] aesKey, String transformation, byte[] aesIv) {
        return CryptoUtils.cipher(src, aesKey, "AES", transformation, aesIv, true);
    }

    public static byte[] encryptAesBase64(byte[] src, byte[] aesKey, String transformation, byte[] aesIv) {
        byte[] encrypted = CryptoUtils.encryptAes(src, aesKey, transformation, aesIv);
        // A failed encryption stays null and is not encoded.
        return encrypted == null ? null : CryptoUtils.base64Encode(encrypted);
    }

    private static byte[] cipher(byte[] src, byte[] key, String algorithm, String transformation, byte[] iv,
            boolean encrypt) {
        // Null or empty data or key returns null before any Cipher is created.
        if ((src == null) || (src.length == 0)) {
            return null;
        }
        if (key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            // A null or empty IV means init gets only the key, which suits transformations such as
            // ECB that take no IV.
            if ((iv != null) && (iv.length != 0)) {
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                cipher.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                        secretKeySpec, ivParameterSpec);
            } else {
                cipher.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                        secretKeySpec);
            }
            return cipher.doFinal(src);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] base64Encode(byte[] byte2Encode) {
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        return Base64.encode(byte2Encode, Base64.NO_WRAP);
    }

    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F',};

    private static String toHexString(byte[] byte2Hex) {
        if (byte2Hex == null) {
            return "";
        }
        int byteLength = byte2Hex.length;
        if (byteLength <= 0) {
            return "";
        }
        // Each byte becomes two characters, so a 16-byte MD5 digest gives 32 characters.
        int hexLength = byteLength << 1;
        char[] chars = new char[hexLength];
        for (int i = 0, charIndex = 0; i < byteLength; i++) {
            // Masking with 0xFF removes sign extension. For example, byte 0xAB becomes 171; its
            // high nibble 10 maps to 'A' and its low nibble 11 maps to 'B'.
            int byteValue = byte2Hex[i] & 0xFF;
            chars[charIndex++] = HEX_CHARS[(byteValue >>> 4) & 0x0F];
            chars[charIndex++] = HEX_CHARS[byteValue & 0x0F];
        }
        return new String(chars);
    }
}
