/*
 * Common fields of the server responses: a business status code, which SDKCall treats as success
 * when it is 0, a message typed as Object, a system error code and an action string. QueryInfo and
 * QRCodeInfo add their data on top of these.
 */
package com.norronix.ywcard.bean;

/**
 * 基类
 */
public class BaseInfo {
	//消息或异常信息
	private Object msg;
	//业务状态码
	private int code;
	//系统错误码
	private String errCode;
	private String action;

	public String getAction() {
		return action;
	}

	public int getCode() {
		return code;
	}

	public String getErrCode() {
		return errCode;
	}

	public Object getMsg() {
		return msg;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setMsg(Object msg) {
		this.msg = msg;
	}
}
