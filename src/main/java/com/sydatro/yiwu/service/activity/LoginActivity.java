/*
 * Runs the phone-and-password login screen. doNext validates the input, hashes the password with
 * YiUtil.md5 and passes it to requestLoginSystem. requestLoginSystem sends it with the device
 * IMEI, a fixed "1" and the app version through RequestApi.loginSystem. When the result code is
 * 200, the returned user becomes the UserInfo singleton, its pipe-joined fields are split into
 * front and after parts, and it is saved. The card status then decides the outcome: "1" registers
 * the push alias and opens TabsActivity, "9" shows one dialog, "2" or "3" clears the session and
 * shows another, and any other status clears the session with a toast. The same click handler also
 * opens registration or password recovery, clears the account field and toggles password
 * visibility.
 */
package com.sydatro.yiwu.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.register.FindPasswordActivity;
import com.sydatro.yiwu.service.activity.register.RegisterSelectActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CustomPopDialog;
import com.sydatro.yiwu.service.widget.CustomPopHarDialog;

import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_right, btn_login;
	private ImageView iv_delete;
	private CheckBox cb_view;
	private EditText et_account;// 手机号输入框
	private EditText edtx_password;// 密码输入框
	private TextView tv_forget_passwd;
	/**
	 * Read from the "loginfinish" extra in initView. When true, Back just closes; when false, Back
	 * opens TabsActivity's main tab in a fresh task.
	 */
	private boolean loginfinish = true;
	private CustomPopHarDialog hardialog;
	private CustomPopDialog dialog;
	/**
	 * Rejects a typed chunk that is exactly a space or a newline by returning ""; returning null
	 * accepts the input unchanged. Only the whole chunk is compared, so typing "138 0" drops the
	 * space, but pasting "138 0" keeps it.
	 */
	private InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (source.equals(" ") || source.toString().contentEquals("\n"))
				return "";
			return null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		initListener();
	}

	private void initView() {
		// The default is true when the extra is absent.
		loginfinish = getIntent().getBooleanExtra("loginfinish", true);
		setBarTittle("登录");
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_right.setVisibility(View.VISIBLE);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		cb_view = (CheckBox) findViewById(R.id.cb_view);
		et_account = (EditText) findViewById(R.id.et_account);
		edtx_password = (EditText) findViewById(R.id.edtx_password);
		tv_forget_passwd = (TextView) findViewById(R.id.tv_forget_passwd);
		// Prefills the field with the phone number saved by the last successful login.
		et_account.setText(MyApplication.share.getUsername());
	}

	private void initListener() {
		btn_right.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		tv_forget_passwd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		// The filter is attached to the account field only, not to the password.
		et_account.setFilters(new InputFilter[] { filter });
		et_account.setInputType(InputType.TYPE_CLASS_PHONE);
		et_account.setInputType(InputType.TYPE_CLASS_PHONE);
		findViewById(R.id.rl_passwd_view).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:// 注册
			movetoActivity(RegisterSelectActivity.class);
			break;
		case R.id.btn_login:
			// 登录
			doNext();
			break;
		case R.id.iv_delete:
			et_account.setText("");
			break;
		case R.id.rl_passwd_view:
			// The checkbox holds the visibility state (checked means the password is shown). The
			// transformation and the checkbox are flipped together so they stay in step.
			if (cb_view.isChecked()) {
				edtx_password.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				cb_view.setChecked(false);

			} else {
				edtx_password.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				cb_view.setChecked(true);
			}
			// Changing the transformation moves the cursor, so it is placed back at the end of the
			// text.
			edtx_password.setSelection(edtx_password.getText().toString()
					.length());
			break;
		case R.id.tv_forget_passwd:
			movetoActivity(FindPasswordActivity.class);
			break;
		}
	}

	private void doNext() {
		String account = et_account.getText().toString();
		String password = edtx_password.getText().toString();
		// The account is only checked for being empty. The password must be at least 6 characters:
		// "abc12" is rejected and "abc123" passes.
		if (TextUtils.isEmpty(account)) {
			ToastHelper.showToast(context, "请输入有效的手机号");
		} else if (TextUtils.isEmpty(password) || password.length() < 6) {
			ToastHelper
					.showToast(context, "密码必须为6-18位数字+字母组合，请重新输入");
		} else {
			// 登录服务器
			requestLoginSystem(account, YiUtil.md5(password),
					SystemUtil.getIMEI(context), "1", YiUtil.getVersion(context));
		}
	}

	// 登录服务器
	public void requestLoginSystem(String appMobile, String appPassword,
			String deviceId, String appLoginSystem, String appandroidVcode) {
		// The network is checked before the progress dialog opens, so an offline tap never leaves
		// a dialog showing.
		if (!isNetwork()) {
			ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
			return;
		}
		// Both callbacks call stopProgressDialog first, so the dialog closes on every outcome.
		startProgressDialog();// 显示加载进度
		RequestApi.loginSystem(appMobile, appPassword, deviceId,
				appLoginSystem, appandroidVcode, new ResultListener() {
					@Override
					public void onSuccess(String statusCode, String responseJson) {
						stopProgressDialog();

						// An empty body ends here with a toast, before any decoding.
						if (TextUtils.isEmpty(responseJson)) {
							Util.showToast(LoginActivity.this,
									R.string.http_data_empty);
							return;
						}
						UserInfo.UserInfoRes u = Util.decodeJSON(responseJson,
								UserInfo.UserInfoRes.class);
						// Any code other than 200 shows the server's message and changes no stored
						// state.
						if (u.getResultCode() == 200) {
							// The response data replaces the singleton and is then marked as
							// logged in.
							UserInfo.instance = u.getData();
							UserInfo.getInstance().setLogin(true);
							// Only card type "1" splits cardno. For example, "A|B" sets front "A"
							// and after "B"; "A" alone sets only the front.
							if (u.getData().getCardType().equals("1")) {
								// 根据 | 拆分身份证
								String[] arr = UserInfo.getInstance()
										.getCardno().split("\\|");
								if (arr != null) {
									if (arr.length > 0) {
										UserInfo.getInstance().setCardnoFront(
												arr[0]);
									}
									if (arr.length > 1) {
										UserInfo.getInstance().setCardnoAfter(
												arr[1]);
									}
								}
							}
							// 根据 | 拆分
							String[] arr = UserInfo.getInstance().getShbzh()
									.split("\\|");
							// shbzh and the bank card are split on "|" the same way for every card
							// type, whatever the card type.
							String[] arr1 = UserInfo.getInstance()
									.getBankCard().split("\\|");
							if (arr != null) {
								if (arr.length > 0) {
									UserInfo.getInstance()
											.setShbzhFront(arr[0]);
								}
								if (arr.length > 1) {
									UserInfo.getInstance()
											.setShbzhAfter(arr[1]);
								}
							}
							if (arr1 != null) {
								if (arr1.length > 0) {
									UserInfo.getInstance().setBankCardFront(
											arr1[0]);
								}
								if (arr1.length > 1) {
									UserInfo.getInstance().setBankCardAfter(
											arr1[1]);
								}
							}
							// The user is saved before the status branch, so status "9" keeps the
							// stored login. Statuses "2", "3" and any unlisted value save again
							// with login, token and alias cleared.
							UserInfo.getInstance().saveUserInfo();
							MyApplication.share.setUsername(UserInfo
									.getInstance().getAppMobile());
							String cardStatus = UserInfo.getInstance()
									.getCardStatus();
							// A null cardStatus matches none of these strings and falls to the
							// final else.
							if ("9".equalsIgnoreCase(cardStatus)) {
								showCardStatus9();
							} else if ("3".equalsIgnoreCase(cardStatus)
									|| "2".equalsIgnoreCase(cardStatus)) {
								UserInfo.getInstance().setLogin(false);
								UserInfo.getInstance().setAccess_token("");
								UserInfo.getInstance().setPush_alias("");
								// 清除之前的信息
								UserInfo.getInstance().saveUserInfo();
								showCardStatus28();
							} else if ("1".equalsIgnoreCase(cardStatus)) {
								// Sets the alias to "" first. In the callback, the stored alias is
								// then set if it is non-empty, reading the singleton at callback
								// time.
								JPushInterface.setAliasAndTags(LoginActivity.this, "", null, new TagAliasCallback() {
									@Override
									public void gotResult(int i, String s, Set<String> set) {
										if (!TextUtils.isEmpty(UserInfo.getInstance().getPush_alias())) {
											JPushInterface.setAliasAndTags(LoginActivity.this, UserInfo.getInstance().getPush_alias(), null, null);
										}
									}
								});
								ToastHelper.showToast(context, "登录成功");
								Intent mainIntent = new Intent(context,
										TabsActivity.class);
								mainIntent.putExtra("value",
										TabsActivity.mainGo);
								// Clearing the task makes TabsActivity the only activity, so Back
								// cannot return to this login screen.
								mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(mainIntent);
								finish();
							} else {
								UserInfo.getInstance().setLogin(false);
								UserInfo.getInstance().setAccess_token("");
								UserInfo.getInstance().setPush_alias("");
								// 清除之前的信息
								UserInfo.getInstance().saveUserInfo();
								ToastHelper.showToast(context, "该卡处于未启用状态");
							}
						} else {
							ToastHelper.showToast(context, u.getMessage());
						}
					}

					@Override
					public void onFailure(String errCode, String message) {
						stopProgressDialog();
						// Re-checking the network picks the message: no connectivity gives the
						// no-network tip, otherwise a generic call failure.
						if (isNetwork()) {
							ToastHelper.showToast(context,
									R.string.http_call_fail);
						} else {
							ToastHelper.showToast(context,
									R.string.no_network_tip);
						}
					}
				}, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The dialog is created once and reused. Any exception from creating or showing it is ignored,
	 * so the login callback still completes.
	 */
	private void showCardStatus9() {
		try {
			if (dialog == null) {
				dialog = CustomPopDialog.createDialog(this);
			}
			dialog.show();
		} catch (Exception ex) {
		}
	}

	/**
	 * Same lazy create-and-reuse pattern as showCardStatus9, but with the dialog used for statuses
	 * "2" and "3".
	 */
	private void showCardStatus28() {
		try {
			if (hardialog == null) {
				hardialog = CustomPopHarDialog.createDialog(this);
			}
			hardialog.show();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onBackPressed() {
		// The same navigation as a successful login is used when loginfinish is false, so Back
		// lands on the main tab.
		if (loginfinish) {
			finish();
		} else {
			Intent mainIntent = new Intent(context, TabsActivity.class);
			mainIntent.putExtra("value", TabsActivity.mainGo);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mainIntent);
			finish();
		}
	}
}
