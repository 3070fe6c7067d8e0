/*
 * Sends the SDK's JSON POST requests to a configurable server and turns each response into
 * callbacks. Every public call builds a body and posts it through postInBackground. That method
 * runs postRequest on a new thread and hands the raw text back to the calling thread's Handler.
 * There the "success" flag selects onSuccess or onFailure, and TokenCallback and AreaListCallback
 * reshape the JSONObject for callers. Static baseUrl, apiPath and debugMode shape every request,
 * and the token that requestSdkToken saves in the SDK config is sent as a header on later
 * requests.
 */
package cn.com.norronix.zjessc.tools;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.norronix.zjessc.ZjEsscSDK;
import cn.com.norronix.zjessc.model.Area;
import cn.com.norronix.zjessc.model.RequestParamsBuilder;
import cn.com.norronix.zjessc.model.VersionCheckCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ESSC SDK 的HTTP 请求工具类
 */
public class SdkHttpClient {
	/**
	 * Results arrive on the thread that started the request, through its Handler. A failure
	 * carries a string code such as "401" or "500".
	 */
	public interface ResultCallback<E> {
		void onSuccess(E data);

		void onFailure(String code, ZjEsscException exception);
	}

	/**
	 * The regex swaps the scheme-and-host prefix for the "server" system property when that
	 * property is set. The default "$0" puts back the matched prefix, so the URL stays unchanged.
	 */
	private static String baseUrl = "http://203.0.113.10:8080/".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")); // the setting "server" (README)
	/**
	 * Goes between baseUrl and each endpoint path; setDevMode can switch it.
	 */
	private static String apiPath = "sdk/";
	/**
	 * When true, postRequest logs each request URL.
	 */
	private static boolean debugMode;
	private static Thread requestThread;

	private static String readStream(InputStream inStream) throws IOException {
		// Buffers the whole body before decoding it; toString() decodes with the platform default
		// charset.
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		// Closes the stream it was given, so callers must not reuse it.
		inStream.close();
		String result = outSteam.toString();
		outSteam.close();
		return result;
	}

	private static void setHeaders(HttpURLConnection conn,
			Map<String, String> mapExtra) {
		AppInfoUtils.AppInfo appInfo = AppInfoUtils.getAppInfo();
		// Package and version headers are sent only when app info is available. "" + value sends a
		// null field as the text "null" instead of skipping the header.
		if (appInfo != null) {
			conn.setRequestProperty("packageName",
					"" + appInfo.getPackageName());
			conn.setRequestProperty("versionName",
					"" + appInfo.getVersionName());
			conn.setRequestProperty("versionCode",
					"" + appInfo.getVersionCode());
		}
		conn.setRequestProperty("source", "android");
		conn.setRequestProperty("manufacturer", ""
				+ DeviceInfo.getManufacturer());
		conn.setRequestProperty("model", "" + DeviceInfo.getModel());
		conn.setRequestProperty("sdkVersion", "" + DeviceInfo.getSdkVersion());
		conn.setRequestProperty("sdkDesc", "Android-sdzsbk-2.0.2");

		conn.setRequestProperty("channelNo", "" + ZjEsscSDK.getConfig().channelNo);
		String deviceId = AppInfoUtils.encodeDeviceId(ZjEsscSDK.getConfig().appContext);
		conn.setRequestProperty("deviceId", "" + deviceId);

		// Caller-supplied headers are set after the defaults, so an extra header with the same
		// name replaces the default value.
		if (mapExtra != null && !mapExtra.isEmpty()) {
			for (Map.Entry<String, String> entry : mapExtra.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		// Set last, so a stored token overrides any "token" among the extras. While no token
		// exists, the header is omitted.
		if (!TextUtils.isEmpty(ZjEsscSDK.getConfig().token)) {
			conn.setRequestProperty("token", ZjEsscSDK.getConfig().token);
		}
	}

	private static String postRequest(String url,
			Map<String, String> headerParams, String jsonBody) throws ZjEsscException {
		HttpURLConnection connection = null;
		OutputStream outStream = null;
		PrintWriter out = null;
		try {
			URL getUrl = new URL(url);
			connection = (HttpURLConnection) getUrl.openConnection();
			connection.setRequestMethod("POST");
			// Reading and connecting each time out after 15 seconds. A timeout raises an
			// IOException and ends as a "500" failure.
			connection.setReadTimeout(15000);// 读取
			connection.setConnectTimeout(15000);// 连接
			connection.setDoInput(true);// 允许输入
			connection.setDoOutput(true);// 允许输出
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type",
					"application/json; charset=UTF-8");
			connection.setRequestProperty("accept", "application/json");
			// The fixed headers are set first, so extras passed to setHeaders can override them,
			// Content-Type included.
			setHeaders(connection, headerParams);

			if (ZjEsscSDK.getConfig().testMode) {
				SdkLogger.logInfo("测试环境");
			}
			if (debugMode) {
				SdkLogger.logInfo(url);
			}

			outStream = connection.getOutputStream();
			out = new PrintWriter(outStream);
			// PrintWriter writes the body using the platform default charset.
			out.write(jsonBody);
			out.flush();

			// getResponseCode completes the request and waits for the status line.
			int responseCode = connection.getResponseCode();
			SdkLogger.logInfo("responseCode:" + responseCode);
			if (responseCode != 200) {
				// A 401 first tells the SDK config that the session expired, then fails with code
				// "401" so callers can tell it apart from other errors.
				if (responseCode == 401) {
					ZjEsscException exception = new ZjEsscException("401",
							"会话已过期，请重试" + "[" + responseCode + "]");
					SdkLogger.logErrorWithTag("ZjEsscSDK", exception);
					ZjEsscSDK.getConfig().onSessionExpired();
					throw exception;
				}
				// Every other non-200 status, other 2xx codes included, becomes code "500" with
				// the status appended in brackets, for example "[503]".
				ZjEsscException exception = new ZjEsscException("500",
						"服务异常，请稍后重试" + "[" + responseCode + "]");
				SdkLogger.logErrorWithTag("ZjEsscSDK", exception);
				throw exception;
			}
			return readStream(connection.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			SdkLogger.logErrorWithTag("ZjEsscSDK", e);
			throw new ZjEsscException("500", "服务异常，请稍后重试", e);
		} finally {
			// Close errors are only printed, so they cannot replace the result or an exception
			// already being thrown.
			try {
				if (out != null) {
					out.close();
				}
				if (outStream != null) {
					outStream.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void postInBackground(final String url,
			final Map<String, String> headerParams, final String jsonBody,
			final ResultCallback<JSONObject> callback) {
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one. All callbacks run on that thread.
		final Handler handler = new Handler();
		if (requestThread != null) {
			requestThread = null;
		}
		// Each call starts its own thread; nothing waits for or cancels an earlier one.
		requestThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String response = postRequest(url, headerParams,
							jsonBody);
					// interrupted() clears the flag. An interrupt that arrived during the request
					// discards the response and reports a failure instead.
					if (Thread.interrupted()) {
						throw new InterruptedException();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject json = new JSONObject(response);
								// A missing or false "success" counts as failure. The code then
								// defaults to "500" and the message to a generic service-error
								// text.
								if (json.optBoolean("success", false)) {
									callback.onSuccess(json);
								} else {
									callback.onFailure(
											json.optString("code", "500"),
											new ZjEsscException(json.optString("code",
													"500"), json.optString("message",
													"服务异常，请稍后重试")));
								}
							} catch (Exception e) {
								e.printStackTrace();
								SdkLogger.logThrowable(e);
								callback.onFailure("500", new ZjEsscException(
										"500", "服务异常，请稍后重试", e));
							}
						}
					});
				} catch (final ZjEsscException e1) {
					e1.printStackTrace();
					SdkLogger.logErrorWithTag("ZjEsscSDK", e1);
					// If the thread was interrupted, the HTTP error is logged but no callback is
					// posted.
					if (!Thread.interrupted()) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure(e1.code, e1);
							}
						});
					}
				} catch (final InterruptedException e) {
					SdkLogger.logErrorWithTag("ZjEsscSDK", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure("500", new ZjEsscException(
									"500", "服务异常，请稍后重试", e));
						}
					});
					// Restores the interrupt status that Thread.interrupted() cleared, then ends
					// the thread.
					Thread.currentThread().interrupt();
					return;
				}
			}
		});
		requestThread.start();
	}

	private static void postJsonAsync(String url, String jsonBody,
			ResultCallback<JSONObject> callback) {
		postInBackground(url, null, jsonBody, callback);
	}

	public static void setTestServer(boolean enabled) {
		// Applies the same host override as the field initialiser. The new URL applies to every
		// request made afterwards.
		baseUrl = (enabled ? "http://203.0.113.11:9090/"
				: "http://203.0.113.10:8080/").replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"));
	}

	public static void setDevMode(boolean enabled) {
		// The dev path is chosen only when enabled is true and the SDK config is already in test
		// mode when this is called; otherwise the path is "sdk/".
		apiPath = ((enabled) && (ZjEsscSDK.getConfig().testMode) ? "sdk_dev/"
				: "sdk/");
	}

	private static class TokenCallback implements
			SdkHttpClient.ResultCallback<JSONObject> {
		ResultCallback<Void> callback;

		public TokenCallback(ResultCallback<Void> callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(JSONObject successData) {
			// Copies token and ticket into the SDK config only when each key is present in the
			// body. Missing keys leave the earlier values in place.
			JSONObject body = successData.optJSONObject("body");
			if (body.has("token")) {
				ZjEsscSDK.getConfig().token = body
						.optString("token");
			}
			if (body.has("ticket")) {
				ZjEsscSDK.getConfig().ticket = body.optString("ticket");
			}
			// Success carries no data; callers read the new token from the config.
			callback.onSuccess(null);
		}

		@Override
		public void onFailure(String errorCode, ZjEsscException exception) {
			callback.onFailure(errorCode, exception);
		}

	}

	private static class AreaListCallback implements
			SdkHttpClient.ResultCallback<JSONObject> {
		ResultCallback<ArrayList<Area>> callback;

		public AreaListCallback(ResultCallback<ArrayList<Area>> callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(JSONObject successData) {
			try {
				JSONObject body = successData.optJSONObject("body");
				// && binds tighter than ||. A null body, or a non-null "type" equal to "1", gives
				// success with a null list rather than a failure.
				if (body == null || !body.isNull("type")
						&& "1".equals(body.getString("type"))) {
					callback.onSuccess(null);
					return;
				}
				JSONArray mJsonArray = body.optJSONArray("list");
				// A missing or empty "list" also gives success with a null list, so callers must
				// handle null.
				if (mJsonArray == null || mJsonArray.length() == 0) {
					callback.onSuccess(null);
					return;
				}
				ArrayList<Area> arrList = new ArrayList<Area>();
				int mLength = mJsonArray.length();
				for (int i = 0; i < mLength; i++) {
					// Each entry's six string fields go into Area in this fixed order; a missing
					// field becomes "".
					JSONObject mJsonObject = mJsonArray.optJSONObject(i);
					arrList.add(new Area(mJsonObject.optString("aab301"),
							mJsonObject.optString("aab302"), mJsonObject
									.optString("aaz500"), mJsonObject
									.optString("aaz502"), mJsonObject
									.optString("code"), mJsonObject
									.optString("signInfo")));
				}
				callback.onSuccess(arrList);
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse error, such as a list entry that is not an object, is reported as
				// success with null, never as failure.
				callback.onSuccess(null);
			}
		}

		@Override
		public void onFailure(String errorCode, ZjEsscException exception) {
			callback.onFailure(errorCode, exception);
		}

	}

	/**
	 * 对2.0.2判断版本
	 */
	public static void checkVersion() {
		VersionCheckCache cache = VersionCheckCache.load();
		// 缓存时间内不重复检查
		if (!cache.isExpired()) {
			SdkLogger.logInfo("缓存时间内不检查版本");
			// A cache that has not expired is copied into the SDK config, and no request is made.
			ZjEsscSDK.getConfig().versionBlocked = cache.versionBlocked;
			ZjEsscSDK.getConfig().versionMessage = cache.message;
			return;
		}
		SdkLogger.logInfo("检查版本(checkVersion)");
		// Fixed version "2.0.2", system "2" and type "1" are sent together with the channel
		// number.
		postJsonAsync(
				baseUrl + apiPath + "comm/validVesion",
				new RequestParamsBuilder()
						.put("channelNo",
								ZjEsscSDK.getConfig().channelNo)
						.put("version", "2.0.2")
						.put("system", "2")
						.put("type", "1").build(),
				new ResultCallback<JSONObject>() {

					@Override
					public void onSuccess(
							JSONObject successData) {
						// Success caches an unblocked result with an empty message; the config
						// flags are left unchanged on this path.
						new VersionCheckCache(false, "")
								.save();

					}

					@Override
					public void onFailure(
							String errorCode,
							ZjEsscException exception) {
						// Code "-100" blocks the version, while "-200" only sets the message and
						// leaves versionBlocked false. Both results are cached. Any other failure
						// changes nothing, so the next call sends the request again.
						if ("-100".equals(errorCode)
								|| "-200".equals(errorCode)) {
							boolean blocked = "-100"
									.equals(errorCode);
							ZjEsscSDK.getConfig().versionBlocked = blocked;
							ZjEsscSDK.getConfig().versionMessage = exception.getMessage();
							new VersionCheckCache(blocked,
									exception.getMessage())
									.save();
						}
					}
				});
	}

	public static void requestSdkToken(String platformUserID,
			String platformSignature, final ResultCallback<Void> callback) {
		// Converts milliseconds to seconds, so 12,345,678 ms becomes 12345. The header and the
		// signature share this one timestamp.
		long currentTimeMillis = System.currentTimeMillis() / 1000;
		SdkLogger.logInfo("获取token-" + currentTimeMillis + "(sdkToken)");
		// Posted directly through postInBackground because this call needs an extra header.
		// TokenCallback stores the returned token for later requests.
		postInBackground(baseUrl + apiPath + "comm/sdkToken", new HashMap<String,String>() {
					{
						this.put("random-Param",
								currentTimeMillis + "");
					}
				},
				new RequestParamsBuilder()
						.sign("comm/sdkToken",
								currentTimeMillis,
								platformUserID,
								platformSignature)
						.build(),
				new TokenCallback(callback));
	}

	public static void validateSign(String userId, String type,
			String platformSignature,
			final ResultCallback<ArrayList<Area>> callback) {
		SdkLogger.logInfo("校验签名(validSign)");
		// The user ID is URL-encoded into "path", so "a b" becomes "a+b". The response's area list
		// reaches the callback through AreaListCallback.
		postJsonAsync(
				baseUrl + apiPath + "csb/validateSign",
				new RequestParamsBuilder()
						.put("channelNo",
								ZjEsscSDK.getConfig().channelNo)
						.put("signature", platformSignature)
						.put("type", type)
						.put("path", URLEncoder.encode(userId)).build(),
				new AreaListCallback(callback));
	}

	public static void notifyOnResult(final String userId,
			final String userName, String signSeq, final String signLevel,
			final String signNo, final String validDate,
			final String areaCode, final String signDate,
			final String actionType, final ResultCallback<JSONObject> callback) {
		SdkLogger.logInfo("调用结果(notifyOnResult)");
		// User name and ID are each sent twice, once under the plain keys and once under aac003
		// and aac002. The raw response JSONObject goes to the callback.
		postJsonAsync(
				baseUrl + apiPath + "csb/notifyOnResult",
				new RequestParamsBuilder()
						.put("channelNo",
								ZjEsscSDK.getConfig().channelNo)
						// 用户名
						.put("userName", userName)
						.put("userID", userId)
						.put("aac003", userName)
						.put("aac002", userId)
						// 流水号
						.put("signSeq", signSeq)
						// 证书级别
						.put("signLevel", signLevel)
						// 证书号
						.put("signNo", signNo)
						// 有效期
						.put("validDate", validDate)
						.put("aab301", areaCode)
						// 签发时间
						.put("signDate", signDate)
						// 操作结果
						.put("actionType", actionType).build(), callback);
	}
}
