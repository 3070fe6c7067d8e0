/*
 * Static fields shared process-wide: TheRequest sets userId and payRequest; WXPayEntryActivity
 * reads appId, billId and payRequest.
 */
package com.cydara.sdk;

import com.cydara.sdk.request.RequestPayData;

public class SdkGlobals {

	public static String appId; // 微信AppId
	public static String userId;  //用于请求支付交易的userId
	public static String billId;  //支付成功后回传的billId

	public static RequestPayData payRequest;
}
