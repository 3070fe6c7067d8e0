/*
 * A plain stand-in for the old WeChat SDK, which can't be had here: a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
