/*
 * Collects a citizen's name, social security number, citizen card number and bank card number,
 * checks them with a server call, and on success hands them to RegisterSettingActivity. onCreate
 * inflates the layout, binds the four fields and the next button, and then wires the listeners.
 * Pressing next runs doNext, which validates the fields locally before requestValidateCard sends
 * the request. The card-number field is forced to upper case as the user types.
 */
package com.sydatro.yiwu.service.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class CitizenRegisterActivity extends BaseActivity {

	private Button btn_next;
	private EditText et_name;
	private EditText et_social_crad_number;
	private EditText et_citizen_crad_number;
	private EditText et_bank_crad_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citizen_register);
		this.initView();
		this.initListener();
	}

	private void initView() {
		this.setBarTittle("注册");
		this.btn_next = (Button) this.findViewById(R.id.btn_next);
		this.et_name = (EditText) this.findViewById(R.id.et_name);
		this.et_social_crad_number = (EditText) this.findViewById(R.id.et_social_crad_number);
		this.et_citizen_crad_number = (EditText) this.findViewById(R.id.et_citizen_crad_number);
		this.et_bank_crad_number = (EditText) this.findViewById(R.id.et_bank_crad_number);
	}

	private void initListener() {
		this.btn_next.setOnClickListener(this.onNextListener);
		// Only the citizen card field gets upper-casing, and the watcher is given the same
		// EditText it is attached to so that it can rewrite that field.
		this.et_citizen_crad_number.addTextChangedListener(new EditChangedListener(et_citizen_crad_number));
	}

	private InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.equals(" ") || source.toString().contentEquals("\n")) {
				return "";
			}
			return null;
		}
	};
	
	/**
	 * Rewrites its EditText to the upper-case form of whatever was typed, for example "ab12"
	 * becomes "AB12", and keeps typing at the end of the text.
	 */
	public class EditChangedListener implements TextWatcher {
        private EditText et;
        
        public EditChangedListener(EditText et) {
        	this.et = et;
		}

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// Detaching before setText is required because setText fires onTextChanged again, and
        	// without removal this would recurse without end. The listener is re-added afterwards
        	// so later typing is still converted.
        	et.removeTextChangedListener(this);
			et.setText(s.toString().toUpperCase());
			// Puts the cursor after the last character so that further typing continues at the
			// end.
			et.setSelection(s.toString().length());
			et.addTextChangedListener(this);
        }
    }
	
	private View.OnClickListener onNextListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doNext();
		}
	};
	
	/**
	 * 事件处理
	 */
	private void doNext(){
		// The name must contain something other than whitespace, but the other three fields only
		// need to be non-empty, so a value of spaces passes there. The checks run in field order
		// and stop at the first failure, showing one toast.
		if(TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_name.getText().toString().trim())){
			ToastHelper.showToast(context, "请输入姓名");
			return;
		}else if(TextUtils.isEmpty(et_social_crad_number.getText().toString())){
			ToastHelper.showToast(context, "请输入社会保障号");
			return;
		}else if(TextUtils.isEmpty(et_citizen_crad_number.getText().toString())){
			ToastHelper.showToast(context, "请输入市民卡上的卡号");
			return;
		}else if(TextUtils.isEmpty(et_bank_crad_number.getText().toString())){
			ToastHelper.showToast(context, "请输入银行卡号");
			return;
		}else{
			// The trimmed name is sent. Card type and OS type are both passed as "1", and the
			// version comes from YiUtil.getVersion.
			requestValidateCard(et_name.getText().toString().trim(),et_social_crad_number.getText().toString(),et_citizen_crad_number.getText().toString(),
					et_bank_crad_number.getText().toString(),"1","1",YiUtil.getVersion(CitizenRegisterActivity.this));
		}
	}
	
	/**
	 * 验证市民卡
	 * @param name
	 * @param shbzh
	 * @param cardNo
	 * @param bankCard
	 * @param cardType
	 * @param osType
	 * @param version
	 */
	private void requestValidateCard(final String name,final String shbzh,final String cardNo,final String bankCard,String cardType,String osType,String version){
        // Without a network the request is not started and no progress dialog is shown, so nothing
        // needs to be stopped.
        if (!isNetwork()) {
            ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
            return;
        }
        startProgressDialog();
        RequestApi.validate_card(name, shbzh, cardNo, bankCard, cardType, osType, version,new ResultListener() {
            
            @Override
            public void onSuccess(String url, String response) {
                try {
                	// The dialog is closed before parsing, so it is gone on every path through
                	// this callback, including the exception path.
                	stopProgressDialog();
                	if (TextUtils.isEmpty(response)) {
                        Util.showToast(context, R.string.http_data_empty);
                        return;
                    }
                	JSONObject jsonObject = new JSONObject(response);
                	// A missing "success" key, or a missing "message" key on failure, throws
                	// JSONException, which the catch below reports as a format-error toast.
                	if(jsonObject.getBoolean("success")){
	                	Bundle bundle = new Bundle();
	                	// The RegInfo is built from the values captured when the request was sent,
	                	// not re-read from the fields, so edits made while waiting are not used.
	                	// The card type is fixed to "1" to match the request.
	                	RegInfo info  = new RegInfo();
	                	info.setName(name);
	                	info.setShbzh(shbzh);
	                	info.setCardNo(cardNo);
	                	info.setBankCard(bankCard);
	                	info.setCardType("1");
	                	bundle.putSerializable("data",  info);
	                	Intent intent = new Intent(context, RegisterSettingActivity.class);
	        			intent.putExtras(bundle);
	        			// This screen is not finished, so going back from the settings screen
	        			// returns here with the fields still filled.
	        			CitizenRegisterActivity.this.startActivity(intent);
                	}else{
                		ToastHelper.showToast(context, jsonObject.getString("message"));
                	}
                } catch (Exception e) {
                	 ToastHelper.showToast(context, R.string.http_data_format_error);
                } 
            }
            
            @Override
            public void onFailure(String url, String response) {
                stopProgressDialog();
                ToastHelper.showToast(context, R.string.http_call_fail);
            }
        },context);
	}


	@Override
	protected void onStop() {
		super.onStop();
	}
}
