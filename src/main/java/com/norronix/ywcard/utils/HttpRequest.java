package com.norronix.ywcard.utils;

import com.cydara.sdk.request.HttpRequest2;

/**
 * The SDK's signed POST is the one of com.cydara.sdk: postRequest and RequestListener are
 * HttpRequest2's.
 */
public class HttpRequest extends HttpRequest2 {
}
