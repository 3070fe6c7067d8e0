/*
 * Hosts a ProgressWebView that loads the URL from the "data" extra and exposes a JavaScript bridge
 * so the page can start native flows through the TheRequest SDK: certification, opening and
 * cancelling mobile medical-insurance payment, dynamic codes, tokens, status queries, request
 * signing and bill payment. Each bridge call builds an SDK argument from the UserInfo singleton
 * and sends it. The reply is posted back to the UI thread and handed to a page callback such as
 * returnCode, returnToken, returnStatus, returnId or NewGetDate. Network state decides whether the
 * page or an offline panel is shown, and it is rechecked on NetChangeEvent. The static value set
 * by the page decides where the back key leads.
 */
package com.sydatro.yiwu.service.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.certificatereal.CertificateRealOneActivity;
import com.sydatro.yiwu.service.activity.pay.BankPayAgreementActivity;
import com.sydatro.yiwu.service.activity.pay.BankPayOpenActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.MessageInfo;
import com.sydatro.yiwu.service.model.NetChangeEvent;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.UserVisibility;
import com.sydatro.yiwu.service.util.AESCipher;
import com.sydatro.yiwu.service.util.SydatroSignUtils;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.ProgressWebView;
import com.cydara.sdk.RequestListener;
import com.cydara.sdk.TheRequest;
import com.cydara.sdk.build.AuthenticateResultArgument;
import com.cydara.sdk.build.BillPayArgs;
import com.cydara.sdk.build.CardIDArgument;
import com.cydara.sdk.build.PasArgument;
import com.cydara.sdk.build.TokenArgument;
import com.cydara.sdk.build.VerArgument;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
	/**
	 * Message codes read by handler; a success message also expects the result field to hold the
	 * JSON reply.
	 */
	private static final int URL_BANKMOBILE_FAIL = 1;

	private static final int URL_BANKMOBILE_SUCCESS = 0;
	private Button btn_noweb;
	private RelativeLayout rl_noweb;
	/**
	 * Page loaded on start, retry and network change; it is also one of the two bases isTrustedUrl
	 * compares against.
	 */
	private String url = "";
	/**
	 * Serial number from the "serNum" extra, overwritten by linktoPic; linktoSdk branches on
	 * whether it is empty.
	 */
	private String data = "";
	private ProgressWebView myWebView;
	public static String phoneNumber;
	private UserInfo userInfo;
	/**
	 * Created in onCreate on the main thread, so its posts run on the UI thread; bridge methods
	 * and SDK callbacks use it to touch the WebView.
	 */
	private Handler mHandler;
	private String result;
	/**
	 * Static, so it outlives this instance: details() sets it and onKeyDown reads it, where "1" or
	 * "0" redirects the back key and is then reset to "".
	 */
	public static String value = "";
	private boolean fromRegister = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_view);
		// May be null when the extra is absent.
		data = getIntent().getStringExtra("serNum");
		RelativeLayout rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		// The header layout stays hidden unless the first network check fails.
		rl_layout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText(getIntent().getStringExtra("title"));
		}
		fromRegister = getIntent().getBooleanExtra("from_register",
				false);

		url = getIntent().getStringExtra("data");

		myWebView = (ProgressWebView) findViewById(R.id.webview);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setBlockNetworkImage(false);
		// The page reaches the JavaScriptinterface methods as window.android.methodName(...).
		myWebView.addJavascriptInterface(new JavaScriptinterface(this),
				"android");//绑定js跟android
		//http,https混合
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			myWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// true also clears disk-cached resources, so every open fetches the page afresh.
		myWebView.clearCache(true);
		myWebView.setWebViewClient(new myWebViewClient());
		mHandler = new Handler();
		userInfo = UserInfo.getInstance();
		rl_noweb = (RelativeLayout) findViewById(R.id.rl_noweb);
		btn_noweb = (Button) findViewById(R.id.btn_noweb);
		// When offline at start the page is never loaded here; the retry button or a later
		// NetChangeEvent loads url once the network returns.
		if (!isNetwork()) {
			rl_noweb.setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.rl_layout))
					.setVisibility(View.VISIBLE);
		} else {
			rl_noweb.setVisibility(View.GONE);
			myWebView.loadUrl(url);
		}
		// Retry rechecks the network on each tap and either reloads url or keeps the offline panel
		// in place of the WebView.
		btn_noweb.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isNetwork()) {
					rl_noweb.setVisibility(View.VISIBLE);
					myWebView.setVisibility(View.GONE);
				} else {

					myWebView.setVisibility(View.VISIBLE);
					myWebView.loadUrl(url);
					rl_noweb.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Only a success message decodes result into MessageInfo: success opens certification,
	 * otherwise the server message is toasted; finally stops the progress dialog even when
	 * decoding throws.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case URL_BANKMOBILE_FAIL:
				stopProgressDialog();
				ToastHelper.showToast(context, "服务器繁忙,请稍后重试");
				break;
			case URL_BANKMOBILE_SUCCESS:
				try {
					MessageInfo info = Util.decodeJSON(result,
							MessageInfo.class);
					if (info.isSuccess()) {
						Intent intent = new Intent();
						intent.setClass(context,
								CertificateRealOneActivity.class);
						startActivity(intent);
					} else {
						ToastHelper.showToast(context, info.getMessage());
					}
				} catch (Exception e) {

				} finally {
					stopProgressDialog();

				}

				break;
			}
		}

	};

	/**
	 * Runs on the main thread for every network change; while online it reloads url from the
	 * start, not the page the user had reached.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(NetChangeEvent event) {
		if (!isNetwork()) {
			rl_noweb.setVisibility(View.VISIBLE);
			myWebView.setVisibility(View.GONE);

		} else {
			myWebView.setVisibility(View.VISIBLE);
			myWebView.loadUrl(url);
			rl_noweb.setVisibility(View.GONE);
		}
	}

	/**
	 * Back with value "1" or "0" opens a fresh WebViewActivity on goPay.html or goRegister.html,
	 * with the access token in the query, then finishes this one. Otherwise back steps through
	 * WebView history before leaving.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && value.equals("1")) {
			url = HttpUrlAddress.URL_HANGZHOU + "h5/goPay.html?access_token="
					+ UserInfo.getInstance().getAccess_token()
					+ "&device_type=1&pageNo=1&pageSize=3";
			movetoActivityStr(WebViewActivity.class, url);
			finish();
			// Cleared after use so the next instance's back key falls through to normal history
			// handling.
			value = "";
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && value.equals("0")) {
			url = HttpUrlAddress.URL_HANGZHOU + "h5/goRegister.html?access_token="
					+ UserInfo.getInstance().getAccess_token()
					+ "&device_type=1&pageNo=1&pageSize=3";
			movetoActivityStr(WebViewActivity.class, url);
			finish();
			value = "";
			return true;
		} else {
			// 点击返回按钮的时候判断有没有上一页
			if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
				myWebView.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Bridge bound as "android". WebView calls these methods on its own background thread, which
	 * is why every WebView update is posted to mHandler or myWebView.
	 */
	class JavaScriptinterface {
		private Context mContext;
		Activity activity;

		public JavaScriptinterface(Context c) {
			mContext = c;
			activity = (Activity) c;

		}

		// 跳到认证流程
		@JavascriptInterface
		public void linktoPic(String str, String txs) {
			data = str;
			phoneNumber = txs;
			Intent intent = new Intent();
			intent.setClass(context, CertificateRealOneActivity.class);
			startActivity(intent);

		}

		@JavascriptInterface
		public void linktoSdk() {
			if (!TextUtils.isEmpty(data) && !data.equals("")) {
				PasArgument.Builder pb = new PasArgument.Builder()
						.setAccount(userInfo.getBankCardAfter())
						.setApikey("YOUR_API_KEY")
						.setComTime(Util.getCurrentTimeStr())
						.setPlatform("YOUR_PLATFORM_ID")
						.setCertNum(UserInfo.getInstance().getShbzhAfter())
						.setStr(data).setSerNum(data);
				if (UserInfo.getInstance().getCardType().equals("1")) {
					pb.setCardType("100");
					pb.setCardNum(userInfo.getCardnoAfter());
				} else if (UserInfo.getInstance().getCardType().equals("2")) {
					pb.setCardType("730");
				}
				TheRequest.with_set(
						Util.encodeJSON(new PasArgument(pb)),
						WebViewActivity.this,new RequestListener() {

							@Override
							public void postData(final String response) {
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										try {
											JSONObject js = new JSONObject(
													response);
												if (!TextUtils.isEmpty(js
														.getString("code"))
														&& js.getString("code")
																.equals("1000")) {
													UserInfo.getInstance()
															.setSrrz_status("1");
													UserInfo.getInstance()
														.saveUserInfo();
													myWebView.loadUrl("javascript:returnCode('"+ js.getString("code") + "')");
												} else {
													myWebView.loadUrl("javascript:returnCode('')");
												}
										
												
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								});

							}
						});
			} else {
				// Empty-serial branch: on success it also marks the password as set and, when
				// opened from registration, returns RESULT_OK with is_success true and closes.
				PasArgument.Builder pb = new PasArgument.Builder()
						.setAccount(userInfo.getBankCardAfter())
						.setApikey("YOUR_API_KEY")
						.setComTime(Util.getCurrentTimeStr())
						.setPlatform("YOUR_PLATFORM_ID")
						.setCertNum(UserInfo.getInstance().getShbzhAfter())
						.setStr(data).setSerNum(data);
				if (UserInfo.getInstance().getCardType().equals("1")) {
					pb.setCardType("100");
					pb.setCardNum(userInfo.getCardnoAfter());
				} else if (UserInfo.getInstance().getCardType().equals("2")) {
					pb.setCardType("730");
				}
				TheRequest.with_set(
						Util.encodeJSON(new PasArgument(pb)),
						WebViewActivity.this,new RequestListener() {

							@Override
							public void postData(final String response) {
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										try {
											JSONObject js = new JSONObject(
													response);

											if (!TextUtils.isEmpty(js
													.getString("code"))
													&& js.getString("code")
															.equals("1000")) {
												UserInfo.getInstance()
														.setSrrz_status("1");
												UserInfo.getInstance()
                                                .setSetPassword("1");
												UserInfo.getInstance()
														.saveUserInfo();
												myWebView.loadUrl("javascript:returnCode('"
														+ js.getString("code")
														+ "')");
												if(fromRegister){
													Intent data = new Intent();
													data.putExtra("is_success", true);
													WebViewActivity.this.setResult(Activity.RESULT_OK, data);
													finish();
												}
											} else {
												myWebView.loadUrl("javascript:returnCode('')");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								});

							}
						});
			}
		}

		// 取消医保移动支付
		@JavascriptInterface
		public void linkCancelSdk() {
			// Cancellation uses bus type "1002". On success ydzf_status becomes "0". Both outcomes
			// pass the whole raw reply, not only the code, to returnCode inside single quotes.
			VerArgument.Builder ve = new VerArgument.Builder()
					.setAccount(userInfo.getBankCardAfter())
					.setComTime(Util.getCurrentTimeStr())
					.setPlatform("YOUR_PLATFORM_ID")
					.setApikey("YOUR_API_KEY")
					.setBusName("医保移动支付");
			if (UserInfo.getInstance().getCardType().equals("1")) {
				ve.setCardType("100");
				ve.setCardNum(userInfo.getCardnoAfter());
			} else if (UserInfo.getInstance().getCardType().equals("2")) {
				ve.setCardType("730");
				ve.setCardNum("");
			}
			ve.setBusType("1002");

			TheRequest.with_cancel(new VerArgument(ve),
					WebViewActivity.this,new RequestListener() {

						@Override
						public void postData(final String response) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									try {
										JSONObject js = new JSONObject(response);

										if (!TextUtils.isEmpty(js
												.getString("code"))
												&& js.getString("code").equals(
														"1000")) {

											myWebView
													.loadUrl("javascript:returnCode('"
															+ response + "')");
											UserInfo.getInstance()
													.setYdzf_status("0");
											UserInfo.getInstance()
													.saveUserInfo();
										} else {
											myWebView
													.loadUrl("javascript:returnCode('"
															+ response + "')");

										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});

						}
					});
		}

		// 开通
		@JavascriptInterface
		public void linkOpenSdk() {
			// Same request as linkOpenSdk's cancel counterpart but with bus type "1001"; success
			// sets ydzf_status to "1" and the raw reply goes to returnCode either way.
			VerArgument.Builder ve = new VerArgument.Builder()
					.setAccount(userInfo.getBankCardAfter())
					.setComTime(Util.getCurrentTimeStr())
					.setPlatform("YOUR_PLATFORM_ID")
					.setApikey("YOUR_API_KEY")
					.setBusName("医保移动支付");
			ve.setBusType("1001");

			if (UserInfo.getInstance().getCardType().equals("1")) {
				ve.setCardType("100");
				ve.setCardNum(userInfo.getCardnoAfter());
			} else if (UserInfo.getInstance().getCardType().equals("2")) {
				ve.setCardType("730");
				ve.setCardNum("");
			}
			TheRequest.with_open(new VerArgument(ve),
					WebViewActivity.this,new RequestListener() {

						@Override
						public void postData(final String response) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									try {
										JSONObject js = new JSONObject(response);

										if (!TextUtils.isEmpty(js
												.getString("code"))
												&& js.getString("code").equals(
														"1000")) {
											myWebView
													.loadUrl("javascript:returnCode('"
															+ response + "')");
											UserInfo.getInstance()
													.setYdzf_status("1");
											UserInfo.getInstance()
													.saveUserInfo();
										} else {
											myWebView
													.loadUrl("javascript:returnCode('"
															+ response + "')");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});

						}
					});
		}

		@JavascriptInterface
		public void linkSdkIdCode() {
			// 获取动态码
			CardIDArgument.Builder cid = new CardIDArgument.Builder()
					.setAccount(userInfo.getBankCardAfter())
					.setComTime(Util.getCurrentTimeStr())
					.setPlatform("YOUR_PLATFORM_ID")
					.setApikey("YOUR_API_KEY");
			cid.setName(UserInfo.getInstance().getName());

			if (UserInfo.getInstance().getCardType().equals("1")) {
				cid.setCardType("100");
				cid.setCardNum(userInfo.getCardnoAfter());
			} else if (UserInfo.getInstance().getCardType().equals("2")) {
				cid.setCardType("730");
				cid.setCardNum("");
			}

			TheRequest.get_card_code(
					new CardIDArgument(cid),
					new com.cydara.sdk.RequestListener() {

						@Override
						public void postData(final String response) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									try {
										JSONObject js = new JSONObject(response);

										if (!TextUtils.isEmpty(js
												.getString("code"))
												&& js.getString("code").equals(
														"1000")) {
											myWebView
													.loadUrl("javascript:returnCode('"
															+ js.getString("idCode")
															+ "')");
										} else {
											myWebView
													.loadUrl("javascript:returnCode('"
															+ "')");

										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});

						}
					});
		}

		// 医保令牌
		@JavascriptInterface
		public void getToken() {
			// The raw token reply goes to returnToken with no code check, so the page must read
			// success or failure itself.
			TokenArgument.Builder to = new TokenArgument.Builder()
					.setAccount(userInfo.getBankCardAfter())
					.setComTime(Util.getCurrentTimeStr())
					.setPlatform("YOUR_PLATFORM_ID")
					.setApikey("YOUR_API_KEY");
			to.setName(UserInfo.getInstance().getName());

			if (UserInfo.getInstance().getCardType().equals("1")) {
				to.setCardType("100");
				to.setCardNum(userInfo.getCardnoAfter());

			} else if (UserInfo.getInstance().getCardType().equals("2")) {
				to.setCardType("730");
				to.setCardNum("");
			}
			TheRequest.get_auth_token(
					new TokenArgument(to),
					WebViewActivity.this,new RequestListener() {

						@Override
						public void postData(final String response) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									try {
										myWebView
												.loadUrl("javascript:returnToken('"
														+ response + "')");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

						}
					});

		}

		// 签约状态查询
		@JavascriptInterface
		public void statusQuery() {
			// On code "1000" the hospMobpay field is passed to returnStatus; any other code passes
			// an empty string.
			AuthenticateResultArgument.Builder ar = new AuthenticateResultArgument.Builder()
					.setAccount(userInfo.getBankCardAfter())
					.setComTime(Util.getCurrentTimeStr())
					.setPlatform("YOUR_PLATFORM_ID")
					.setApikey("YOUR_API_KEY");

			if (UserInfo.getInstance().getCardType().equals("1")) {
				ar.setCardType("100");
				ar.setCardNum(userInfo.getCardnoAfter());
			} else if (UserInfo.getInstance().getCardType().equals("2")) {
				ar.setCardType("730");
				ar.setCardNum("");
			}

			TheRequest.get_AuthenticateResult(
					new AuthenticateResultArgument(ar),
					new RequestListener() {

						@Override
						public void postData(final String response) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {

									try {
										JSONObject js = new JSONObject(response);

										if (!TextUtils.isEmpty(js
												.getString("code"))
												&& js.getString("code").equals(
														"1000")) {
											myWebView
													.loadUrl("javascript:returnStatus('"
															+ js.getString("hospMobpay")
															+ "')");
										} else {
											myWebView
													.loadUrl("javascript:returnStatus('"
															+ "')");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});

						}
					});
		}

		@JavascriptInterface
		public void backRoot() {

			// Only closes this activity; back() and FinishPageByJs do the same.
			finish();

		}

		@JavascriptInterface
		public void back() {
			finish();
		}

		@JavascriptInterface
		public void agree() {
			// movetoActivity is inherited from BaseActivity; this page is closed once the open
			// screen starts.
			movetoActivity(BankPayOpenActivity.class);
			finish();
		}

		@JavascriptInterface
		public void backToTab() {
			// This page stays on the stack under the tab screen.
			Intent intent = new Intent(context, TabsActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void linkBankOpen() {
			Intent intent = new Intent(context, BankPayAgreementActivity.class);
			startActivity(intent);
		}

		// 跳到登陆
		@JavascriptInterface
		public void linkLogin() {
			// Stored login is cleared before the login screen opens, and this page is finished so
			// back does not return to it.
			YiUtil.cleanLoginInfo(context);
			Intent intent = new Intent(context, LoginPFActivity.class);
			intent.putExtra("loginfinish", false);
			startActivity(intent);
			finish();
		}

		@JavascriptInterface
		public void FinishPageByJs() {
			WebViewActivity.this.finish();
		}

		@JavascriptInterface
		public void details(String str) {
			// For example, "1" makes the next back press open goPay.html instead of going back in
			// history.
			value = str;

		}

		@JavascriptInterface
		public void SH512Sign(String str) {
			String jsonWithoutClose = str.substring(0, str.length() - 1);
			String timeStr = "\"" + Util.getTimeTwoMin() + "\"";
			String jsonWithExp = jsonWithoutClose + ",\"exp\":" + timeStr + "}";
			Map<String, String> paracontent = new HashMap<String, String>();
			paracontent = getMapForJson(jsonWithExp);
			paracontent = SydatroSignUtils.paraFilter(paracontent);
			String signSource = SydatroSignUtils.createLinkString(paracontent)
					+ "YOUR_SIGN_SALT";
			MessageDigest digest = SydatroSignUtils.getSha512Digest();
			// No charset is given, so the platform default is used, which is UTF-8 on Android.
			byte[] byteArray = signSource.getBytes();
			String hexString = SydatroSignUtils.toHex(digest.digest(byteArray));
			String jsonWithExpWithoutClose = jsonWithExp.substring(0, jsonWithExp.length() - 1);
			String hexStr = "\"" + hexString + "\"";
			final String signedJson = jsonWithExpWithoutClose + ",\"sign\":" + hexStr + "}";
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					myWebView.loadUrl("javascript:NewGetDate('" + signedJson
							+ "')");

				}
			});

		}

		// 支付
		@JavascriptInterface
		public void goToPay(final String idsandtype) {
			
			// The visibility reply's dataBack is AES-decrypted and decoded into UserVisibility.
			// Payment proceeds only when isSuccess is true; otherwise nothing is shown. A
			// transport failure toasts errorMsg.
			RequestApi.getUserInfoVisibility(context, new ResultListener() {

				@Override
				public void onFailure(String type, String errorMsg) {
					ToastHelper.showToast(context, errorMsg);

				}

				@Override
				public void onSuccess(String type, String response) {
					
					try {
						JSONObject responseJson = new JSONObject(response);
						String dataBack = responseJson.getString("dataBack");
						dataBack = AESCipher.aesDecryptString(dataBack,
								"YOUR_AES_KEY_16B");
						final UserVisibility userVisibility = Util.decodeJSON(
								dataBack, UserVisibility.class);
						if (userVisibility.isSuccess()) {
							goToPay2(idsandtype,userVisibility.getData());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		
		}
		//向页面返回安卓app版本号
		@JavascriptInterface
		public void getV(){
			// Posted to the WebView's own thread; evaluateJavascript exists from API 19, so older
			// devices use a javascript: URL.
			myWebView.post(new Runnable() {

			       @Override
			       public void run() {
			    	   if (Build.VERSION.SDK_INT >= 19) {
			    		   myWebView.evaluateJavascript("window.returnAPPVersion("+YiUtil.getVersion(context)+")", null);
			    		      } else {
			    		   myWebView.loadUrl("javascript:window.returnAPPVersion("+YiUtil.getVersion(context)+")");
			    		      }
			       }
			       });
			
		}
	}

	/**
	 * idsandtype needs at least four comma-separated fields in the order
	 * billsId,type,isMedicare,userId. For example "B1,2,1,U9" gives billsId B1, type 2, isMedicare
	 * 1 and userId U9. Fewer fields throw ArrayIndexOutOfBoundsException before any request is
	 * sent.
	 */
	private void goToPay2(String idsandtype,UserVisibility.DataBean data) {
		String[] params = idsandtype.split(",");
		UserInfo userInfo = UserInfo.getInstance();
		BillPayArgs.Builder builder = new BillPayArgs.Builder();
		BillPayArgs billPayArgs = builder
				.setBillsId(params[0])
				.setType(params[1])
				.setIsMedicare(params[2])
				.setUserId(params[3])
				.setAccount(userInfo.getBankCardAfter())
				.setComTime(Util.getCurrentTimeStr())
				.setPlatform("YOUR_PLATFORM_ID")
				.setApikey("YOUR_API_KEY")
				.setCardType(userInfo.getCardType().equals("1") ? "100" : "730")
				.setCardNum(
						userInfo.getCardType().equals("1") ? userInfo
								.getCardnoAfter() : "")
				.setAccount(UserInfo.getInstance().getBankCardAfter())
				.setName(userInfo.getName())
				.setIdCard(userInfo.getShbzhAfter())
				.setComTime(YiUtil.getTimeNow()).build();
		// On code "1000" the page's window.returnId gets an object literal such as
		// {"billId":"123"}, not a quoted string; other codes toast the reply's msg.
		TheRequest.billPayment(this, billPayArgs, new RequestListener() {

			@Override
			public void postData(String response) {
				try {
					JSONObject responseJson = new JSONObject(response);
					String code = responseJson.getString("code");
					if (TextUtils.equals("1000", code)) {
						String billId = responseJson.getString("billId");
						final JSONObject billIdJson = new JSONObject().put("billId",
								billId);
						myWebView.post(new Runnable() {

							@Override
							public void run() {
								if (Build.VERSION.SDK_INT >= 19) {
									myWebView
											.evaluateJavascript(
													"window.returnId("
															+ billIdJson.toString()
															+ ")", null);
								} else {
									myWebView
											.loadUrl("javascript:window.returnId("
													+ billIdJson.toString() + ")");
								}

							}
						});
					} else {
						ToastHelper.showToast(context,
								responseJson.getString("msg"));

					}
				} catch (Exception e) {
					// Parse failures log the error and post a generic busy toast through the
					// WebView's thread.
					e.printStackTrace();
					myWebView.post(new Runnable() {

						@Override
						public void run() {
							ToastHelper.showToast(context, "服务器繁忙,请稍后重试");
						}
					});
				}

			}
		});
	}

	/**
	 * Routing is checked in this order: a trusted URL containing "error" is left to the WebView
	 * (false); tel: opens the dialer; other trusted URLs load in this WebView; everything else
	 * goes to an external app. A missing handler is only logged.
	 */
	class myWebViewClient extends WebViewClient {

		public myWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("error") && isTrustedUrl(url)) {

				return false;
			} else if (url.contains("tel:")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			} else if (isTrustedUrl(url)) {
				view.loadUrl(url);
				return true;
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
		}
	}

	private boolean isTrustedUrl(String target) {
		Uri t = Uri.parse(target);
		String[] bases = { url, HttpUrlAddress.URL_HANGZHOU };
		for (String base : bases) {
			if (base == null || t.getHost() == null || t.getScheme() == null) {
				continue;
			}
			Uri b = Uri.parse(base);
			if (t.getHost().equalsIgnoreCase(b.getHost())
					&& t.getScheme().equalsIgnoreCase(b.getScheme())
					&& t.getPort() == b.getPort()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lines are concatenated without separators, so "a\nb" reads as "ab"; any failure, such as a
	 * missing asset, returns null.
	 */
	public String getFromAssets(String fileName) {
		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			if (bufReader != null) {
				bufReader.close();
			}
			if (inputReader != null) {
				inputReader.close();
			}
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 页面跳转
	private void movetoActivityStr(Class class1, String str) {
		Intent intent = new Intent();
		intent.setClass(context, class1);
		intent.putExtra("data", str);
		startActivity(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}		
	}

	/**
	 * 将json格式的字符串转成Map对象
	 * 
	 * @param jsonStr
	 * @return
	 */
	public Map<String, String> getMapForJson(String jsonStr) {
		// Every value becomes text via getString, so 5 becomes "5" and nested objects become their
		// JSON text. Invalid JSON returns null instead of a map.
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			Iterator<String> it = jsonObject.keys();
			Map<String, String> valueMap = new HashMap<String, String>();
			while (it.hasNext()) {
				String key = it.next();
				String value = jsonObject.getString(key);
				valueMap.put(key, value);
			}
			return valueMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
