/*
 * Collects a name, ID number and bank card number for registration, checks them locally and sends
 * them to the card-validation endpoint with card type "2". The next button calls doNext, which
 * checks the fields and passes the values to requestValidateCard. When the server accepts them,
 * the values are packed into a RegInfo and handed to RegisterSettingActivity. A failed check or a
 * server rejection stops the flow with a toast.
 */
package com.sydatro.yiwu.service.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.RegInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import org.json.JSONObject;

public class HarmonyRegisterActivity extends BaseActivity {

	private EditText et_name;
	private EditText et_identify_crad_number;
	private EditText et_bank_crad_number;
	private Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_harmony_register);
		initView();
		initListener();
	}

	private void initView() {
		setBarTittle("注册");
		et_name = (EditText) findViewById(R.id.et_name);
		et_identify_crad_number = (EditText) findViewById(R.id.et_identify_crad_number);
		et_bank_crad_number = (EditText) findViewById(R.id.et_bank_crad_number);
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	// Drops spaces and line breaks from input
	private InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			if (source.equals(" ") || source.toString().contentEquals("\n")) {
				return "";
			}

			return null;
		}
	};

	private void initListener() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				doNext();
			}
		});
	}

	private void doNext() {
		// The second test rejects a name made only of whitespace. Only the name is trimmed, so the
		// two number fields pass with any non-empty text, spaces included.
		if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_name.getText().toString().trim())) {
			ToastHelper.showToast(context, "请输入姓名");
			return;
		}
		if (TextUtils.isEmpty(et_identify_crad_number.getText().toString())) {
			ToastHelper.showToast(context, "请输入身份证号");
			return;
		}
		if (TextUtils.isEmpty(et_bank_crad_number.getText().toString())) {
			ToastHelper.showToast(context, "请输入银行卡号");
			return;
		}
		// The card-number argument is sent empty, with card type fixed at "2" and channel "1"; the
		// same "2" is stored in RegInfo on success.
		requestValidateCard(et_name.getText().toString().trim(), et_identify_crad_number.getText().toString(), "", et_bank_crad_number.getText().toString(), "2", "1", YiUtil.getVersion(this));
	}

	private void requestValidateCard(final String name, final String shbzh, final String chdno, final String bankno, final String cardtype, final String channel, final String appversion) {
		// When offline, nothing is sent and no progress dialog appears.
		if (!isNetwork()) {
			ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
			return;
		}
		startProgressDialog();
		RequestApi.validate_card(name, shbzh, chdno, bankno, cardtype, channel, appversion, new ResultListener() {

			@Override
			public void onSuccess(String requestType, String data) {
				try {
					// The dialog is closed before parsing, so it never stays open, even when
					// parsing throws into the catch below.
					stopProgressDialog();
					if (TextUtils.isEmpty(data)) {
						Util.showToast(context, R.string.http_data_empty);
						return;
					}
					JSONObject obj = new JSONObject(data);
					// getBoolean throws if the key is missing or not a boolean, which shows the
					// format-error toast rather than the server message.
					Boolean success = obj.getBoolean("success");
					if (success) {
						Bundle bundle = new Bundle();
						RegInfo regInfo = new RegInfo();
						regInfo.setName(name);
						regInfo.setShbzh(shbzh);
						regInfo.setCardNo(chdno);
						regInfo.setBankCard(bankno);
						regInfo.setCardType("2");
						// RegisterSettingActivity receives the collected fields as one
						// Serializable under the key "data", and this activity stays on the back
						// stack beneath it.
						bundle.putSerializable("data", regInfo);
						Intent it = new Intent(context, RegisterSettingActivity.class);
						it.putExtras(bundle);
						startActivity(it);
					} else {
						ToastHelper.showToast(context, obj.getString("message"));
					}
				} catch (Exception e) {
					ToastHelper.showToast(context, R.string.http_data_format_error);
				}
			}

			@Override
			public void onFailure(String requestType, String error) {
				stopProgressDialog();
				ToastHelper.showToast(context, R.string.http_call_fail);
			}
		}, context);
	}
}
