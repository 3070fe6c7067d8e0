/*
 * Sends one SOAP call to a web service on a background thread and hands the first value of the
 * reply to a callback. sendRequest builds the request parameter, and an AsyncTask runs
 * getWebService off the main thread. Back on the main thread, onPostExecute passes any non-empty
 * result to the registered listener. A failed or empty call gives no callback at all, and the
 * listener must be set before the task finishes.
 */
package com.sydatro.yiwu.service.widget;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceRequest {

	private String url;
	/**
	 * Read in onPostExecute, so set it through setOnWebServiceRequestCallBackListener before
	 * calling sendRequest.
	 */
	private OnWebServiceRequestCallBackListener listener;

	public WebServiceRequest() {
		super();
		this.url = "http://203.0.113.10:8051/nws/services/MobileService?wsdl";
	}

	public WebServiceRequest(String url) {
		super();
		this.url = url;
	}

	/**
	 * 描述：发送请求
	 * 
	 * @param uid
	 * @param methodName
	 * @param keys
	 * @param values
	 */
	public void sendRequest(String uid, String methodName, String[] keys,
			String[] values) {
		String xmlStr = createRequest(uid, methodName, keys, values);

		WebServiceAsyncTask webServiceAsyncTask = new WebServiceAsyncTask(
				xmlStr, methodName);
		// execute returns at once, and the result arrives later through the listener.
		webServiceAsyncTask.execute();

	}

	private class WebServiceAsyncTask extends AsyncTask<Void, Integer, String> {

		private String xmlStr;
		private String methodName;
		private String res;

		public WebServiceAsyncTask(String xmlStr, String methodName) {
			super();
			this.xmlStr = xmlStr;
			this.methodName = methodName;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			res = getWebService(xmlStr, methodName);
			// Empty strings are folded into null, so onPostExecute has a single "no result" value
			// to test.
			if (TextUtils.isEmpty(res)) {
				return null;
			} else {
				return res;
			}
		}

		@Override
		protected void onPostExecute(String strResult) {
			if (strResult == null) {

			} else {
				listener.onSuccess(strResult);
			}

		}

	}

	private String getWebService(String xmlStr, String methodName) {

		// 指定WebService的命名空间和调用的方法名
		SoapObject rpc = new SoapObject("", methodName);

		// 设置调用WebService接口需要传入的参数xmlStr
		rpc.addProperty("xmlStr", xmlStr);

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);

		// bodyOut and the setOutputSoapObject call below both set the outgoing body to rpc.
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net开发的WebService
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);

		// Targets the url chosen in the constructor.
		HttpTransportSE transport = new HttpTransportSE(this.url);

		try {
			// 调用WebService
			transport.call("", envelope);
			// 获取返回的数据
			if (!(envelope.bodyIn instanceof SoapObject)) {
				return null;
			}
			// Only a SoapObject reply with at least one non-null property yields a value, and the
			// text of its first property is returned.
			SoapObject result = (SoapObject) envelope.bodyIn;
			if (result.getPropertyCount() == 0 || result.getProperty(0) == null) {
				return null;
			}
			return result.getProperty(0).toString();
		} catch (IOException e) {
			// Network and XML parse errors both become null, so the caller gets no callback for
			// them.
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}

	}

	private String createRequest(String uid, String methodName, String[] keys,
			String[] values) {
		String request = "";
		// Builds one <web:param> element holding a JSON object whose five fields are all written
		// as quoted strings.
		request += "<web:param>" + "{\"shbzh\":" + "\"" + 110000199001010000L
				+ "\",\"year\":" + "\"" + 2015 + "\",\"pageNo\":" + "\"" + 1
				+ "\",\"pageSize\":" + "\"" + 10 + "\",\"TradeCode\":" + "\""
				+ 30008 + "\"" + "}" + "</web:param>";
		return request;
	}

	public void setOnWebServiceRequestCallBackListener(
			OnWebServiceRequestCallBackListener lis) {
		listener = lis;
	}

	public interface OnWebServiceRequestCallBackListener {
		public void onSuccess(String response);

	}
}
