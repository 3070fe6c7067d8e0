/*
 * Confirms a finished registration and logs the new account straight in with the phone and secret
 * passed in the intent. A successful login reply fills the shared UserInfo singleton, splits its
 * pipe-joined card fields into front and back parts and saves it. It then either registers the
 * push alias and starts SingalLoginService or, when card status is not "1", clears the login
 * again. The authentication link sends a logged-out user to login and a logged-in, unverified user
 * to AuthMessageCheckActivity. Both the toolbar back and the hardware back key go to TabsActivity.
 */
package com.sydatro.yiwu.service.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.certificatereal.AuthMessageCheckActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.service.SingalLoginService;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;
import com.sydatro.yiwu.service.util.YiUtil;

import java.util.Set;

public class RegisterCompleteActivity extends BaseActivity {

	private TextView tv_phone_tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_complete);
		initView();
		initListener();
		requestData();
	}

	private void initView() {
		setBarTittle("注册");
		tv_phone_tip = (TextView) findViewById(R.id.tv_phone_tip);
		tv_phone_tip.setText("账户" + getIntent().getStringExtra("phone") + "注册成功!");
		SpannableStringBuilder style = new SpannableStringBuilder(tv_phone_tip.getText().toString());
		// Colors indices 2 to 12, the 11 characters right after the two-character prefix, which
		// cover the whole phone number when it has 11 digits.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_yellow)), 2, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_phone_tip.setText(style);
	}

	private void requestData() {
		startProgressDialog();
		// The secret extra is md5-hashed before sending, together with the device IMEI and channel
		// "1"; the progress dialog opened just before is closed in both callbacks.
		RequestApi.loginSystem(getIntent().getStringExtra("phone"), YiUtil.md5(getIntent().getStringExtra("secret")), SystemUtil.getIMEI(context), "1", YiUtil.getVersion(context),
				new ResultListener() {

					@Override
					public void onSuccess(String requestType, String data) {
						try {
							UserInfo.UserInfoRes res = Util.decodeJSON(data, UserInfo.UserInfoRes.class);
							// Any result code other than 200 leaves UserInfo untouched and shows
							// nothing.
							if (res.getResultCode() == 200) {
								UserInfo.instance = res.getData();
								UserInfo.getInstance().setLogin(true);
								// Only card type "1" carries a cardno field to split.
								if (res.getData().getCardType().equals("1")) {
									String cardNo = UserInfo.getInstance().getCardno();
									// Values are stored as "front|back"; a value with no '|' makes
									// index 1 throw, which reaches the catch and leaves the user
									// logged out.
									String[] status = cardNo.split("\\|");
									UserInfo.getInstance().setCardnoFront(status[0]);
									UserInfo.getInstance().setCardnoAfter(status[1]);
									
								}
								
								String shbzh = UserInfo.getInstance().getShbzh();
								String[] status = shbzh.split("\\|");
								String bankCard = UserInfo.getInstance().getBankCard();
								String[] status1 = bankCard.split("\\|");
								UserInfo.getInstance().setShbzhFront(status[0]);
								UserInfo.getInstance().setBankCardFront(status1[0]);
								UserInfo.getInstance().setShbzhAfter(status[1]);
								UserInfo.getInstance().setBankCardAfter(status1[1]);
								
								
								
								UserInfo.getInstance().saveUserInfo();
								MyApplication.share.setUsername(UserInfo.getInstance().getAppMobile());
								// Card status "1" keeps the session; any other status undoes the
								// login set above and saves the cleared token and alias.
								if (!TextUtils.isEmpty(UserInfo.getInstance().getCardStatus()) && UserInfo.getInstance().getCardStatus().equals("1")) {
									// The alias is first set empty, and the stored push alias is
									// applied only inside that call's callback, so the two calls
									// run in this order.
									JPushInterface.setAliasAndTags(RegisterCompleteActivity.this, "", null, new TagAliasCallback() {

										@Override
										public void gotResult(int responseCode, String alias, Set<String> tag) {
											if (!TextUtils.isEmpty(UserInfo.getInstance().getPush_alias())) {
												JPushInterface.setAliasAndTags(RegisterCompleteActivity.this, UserInfo.getInstance().getPush_alias(), null,
														null);
											}

										}
									});
									Intent intent = new Intent(RegisterCompleteActivity.this, SingalLoginService.class);
									// An explicit package is set on the service intent so that it
									// resolves inside this app.
									intent.setPackage("com.sydatro.yiwu.service");
									startService(intent);
								} else {
									UserInfo.getInstance().setLogin(false);
									UserInfo.getInstance().setAccess_token("");
									UserInfo.getInstance().setPush_alias("");
									UserInfo.getInstance().saveUserInfo();
								}

							}
						} catch (Exception e) {
							// instance may already hold the new data here, so the login flag is
							// reset to keep a half-processed login from counting.
							if (UserInfo.instance != null) {
								UserInfo.instance.setLogin(false);
							}
							ToastHelper.showToast(context, "登录信息解析失败");
						} finally {
							stopProgressDialog();
						}

					}

					@Override
					public void onFailure(String requestType, String error) {
						// A failed request only closes the dialog; UserInfo is not changed and no
						// message is shown.
						stopProgressDialog();

					}
				}, context);
	}

	private void initListener() {
		((TextView) findViewById(R.id.tv_authentication)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The login state set by requestData decides the target, so a tap before the reply
				// arrives opens the login screen.
				if (!UserInfo.getInstance().isLogin()) {
					Intent intent = new Intent();
					intent.setClass(context, LoginPFActivity.class);
					intent.putExtra("loginfinish", false);
					startActivity(intent);
				} else {
					// Any srrz_status other than "1" is treated as not yet verified.
					if (!UserInfo.getInstance().getSrrz_status().equals("1")) {
						Intent intent = new Intent(context, AuthMessageCheckActivity.class);
						intent.putExtra("fromWhere", "mySelf");
						context.startActivity(intent);
					} else {
						ToastHelper.showToast(context, "您已实人认证");
					}
				}

			}
		});
	}

	private void movetoActivityStr(Class cls, String param) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		intent.putExtra("data", param);
		startActivity(intent);
	}

	@Override
	public void doBack(View view) {
		Intent intent = new Intent(context, TabsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so this screen is not simply finished; like
		// doBack, it goes to TabsActivity with CLEAR_TOP.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, TabsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
