/*
 * Lets a user choose a new password, checks it locally and sends its md5 digest to the reset
 * endpoint along with the phone and code extras this activity was started with. A checkbox toggles
 * whether the password is shown, and the login button runs doNext, which gates
 * requestResetPassword. On success the user is returned to the login screen.
 */
package com.sydatro.yiwu.service.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import org.json.JSONObject;

public class ReSetPasswordActivity extends BaseActivity {

	private EditText edtx_password;
	private CheckBox cb_view;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		setBarTittle("重置密码");
		edtx_password = (EditText) findViewById(R.id.edtx_password);
		cb_view = (CheckBox) findViewById(R.id.cb_view);
		btn_login = (Button) findViewById(R.id.btn_login);

		cb_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows the plain text; unchecked masks it again.
				if (isChecked) {
					edtx_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					edtx_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}

			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doNext();
			}
		});
	}

	private void doNext() {
		if (TextUtils.isEmpty(edtx_password.getText().toString())) {
			ToastHelper.showToast(context, "请填入密码");
			return;
		}

		// Length must be 6 to 18 characters, so a 5-character or a 19-character entry fails before
		// the character mix is judged by YiUtil.isLetterDigit.
		if (edtx_password.getText().toString().length() < 6 || edtx_password.getText().toString().length() > 18 || !YiUtil.isLetterDigit(edtx_password.getText().toString())) {
			ToastHelper.showToast(context, "密码必须为6-18位数字+字母的组合，请重新输入");
			return;
		} else {
			requestResetPassword();
		}

	}

	public void requestResetPassword() {
		if (!isNetwork()) {
			ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
			return;
		}
		startProgressDialog();
		// Only the md5 digest of the password is sent, and the phone and code extras are read from
		// the starting intent at send time.
		RequestApi.reset_password(getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"), YiUtil.getVersion(this), YiUtil.md5(edtx_password.getText().toString()), new ResultListener() {

			@Override
			public void onSuccess(String requestType, String data) {
				try {
					// An empty or non-JSON reply throws here and shows the generic call-failure
					// toast.
					JSONObject obj = new JSONObject(data);
					Boolean success = obj.getBoolean("success");
					if (success == true) {
						Intent it = new Intent(context, LoginPFActivity.class);
						// CLEAR_TOP finishes the activities above an existing login screen in the
						// task, this one included, instead of stacking a new copy on top.
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("loginfinish", false);
						startActivity(it);
					} else {
						ToastHelper.showToast(context, obj.getString("message"));
					}
				} catch (Exception e) {
					ToastHelper.showToast(context, R.string.http_call_fail);
				} finally {
					// Runs on every path, exceptions included, so the dialog always closes.
					stopProgressDialog();
				}

			}

			@Override
			public void onFailure(String requestType, String error) {
				stopProgressDialog();
				// Network state is checked again to tell a dropped connection apart from a
				// server-side failure.
				if (isNetwork()) {
					ToastHelper.showToast(context, R.string.http_call_fail);
				} else {
					ToastHelper.showToast(context, R.string.no_network_tip);
				}

			}
		}, this);
	}
}
