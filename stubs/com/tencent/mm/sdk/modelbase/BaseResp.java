/*
 * A plain stand-in for the old WeChat SDK, which can't be had here: WeChat's answer (getType 5 is
 * a payment; errCode 0 done, -1 failed, -2 cancelled).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
