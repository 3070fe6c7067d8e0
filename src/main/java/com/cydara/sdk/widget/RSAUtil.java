/*
 * Encrypts a string with RSA by passing it unchanged to PayUtils.encryptRsa and returning that
 * result.
 */
package com.cydara.sdk.widget;

import com.cydara.sdk.PayUtils;

/**
 * RSA 加密（SDK 内置公钥）
 */
public class RSAUtil {

    public static String encrypt(String data) throws Exception {
        return PayUtils.encryptRsa(data);
    }
}
