/*
 * Two mutable global strings, null until some code assigns them.
 */
package com.norronix.ywcard.utils;

/**
 * SDK的平台与appKey，由SDKCall.initSDK写入
 */
public class ApiConfig {
    public static String PLATFORM;
    public static String API_KEY;
}
