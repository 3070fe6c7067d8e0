/*
 * Shows the user's stored identity and bank card details and cancels bank card payment with one
 * server call, reusing the opening screen's layout with the code, phone and card number rows
 * hidden and the button relabelled. A tap on the button runs requestData. On success it sets the
 * stored payment status to "0", saves it and returns to TabsActivity; if the server refuses, its
 * message is shown.
 */
package com.sydatro.yiwu.service.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;

import org.json.JSONObject;

/**
 * 银行卡支付注销-验证
 * 
 */
public class BankCloseCerActivity extends BaseActivity {

	private Button btn_open;
	private EditText et_code;
	private TextView tv_phone;
	private int sixSec=60;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_open_cer);
		initView();
		initData();
	}
	
	private void initView(){
		setBarTittle("银行卡支付注销");
		tv_phone=(TextView)this.findViewById(R.id.tv_phone);
		// The layout is shared with the opening screen, so the SMS code row, phone line and card
		// number row are hidden here; this request carries no verification code.
		findViewById(R.id.rl_code).setVisibility(View.GONE);
		findViewById(R.id.tv_phone).setVisibility(View.GONE);
		btn_open=(Button)this.findViewById(R.id.btn_open);
		btn_open.setText("注销");
		et_code=(EditText)this.findViewById(R.id.et_code);
		findViewById(R.id.rl_cardno).setVisibility(View.GONE);

		btn_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
	}
	
	private void initData(){
		((TextView)findViewById(R.id.tv_name)).setText(UserInfo.getInstance().getName());
		((TextView)findViewById(R.id.tv_id_card)).setText(UserInfo.getInstance().getShbzhFront());
		((TextView)findViewById(R.id.tv_card_number)).setText(UserInfo.getInstance().getCardnoFront());
		((TextView)findViewById(R.id.tv_bank_card_number)).setText(UserInfo.getInstance().getBankCardFront());
		((TextView)findViewById(R.id.tv_bank)).setText(UserInfo.getInstance().getBank());
		try {
			// Masks the bank mobile as its first three characters, five asterisks and everything
			// from index 8, e.g. 13812345678 becomes 138*****678; a null number or one under 8
			// characters throws here and the text is left unset.
			tv_phone.setText("短信验证码发送至银行预留手机号码"+UserInfo.getInstance().getBankMobile().substring(0, 3)+"*****"+UserInfo.getInstance().getBankMobile().substring(8)+"中");
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * 请求参数
	 */
	public void requestData() {
		if (!isNetwork()) {
			ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
			return;
		}
		startProgressDialog();
		// No user input goes into the request, only the access token, the device IMEI and the
		// fixed "1".
		RequestApi.yhkzf_cloverify(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(context), "1",new ResultListener() {
			
			@Override
			public void onSuccess(String code, String response) {
				// A malformed response or missing field shows the server-busy toast; the finally
				// block still closes the progress dialog.
				try {
					JSONObject obj=new JSONObject(response);
					if(obj.getBoolean("success")){
						ToastHelper.showToast(context, "银行卡支付注销成功");
						UserInfo.getInstance().setBankzf_status("0");
						UserInfo.getInstance().saveUserInfo();
						Intent intent = new Intent(context, TabsActivity.class);
						// FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an
						// existing TabsActivity, this one included, so the user lands back on the
						// tabs rather than the payment screens.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else{
						ToastHelper.showToast(context, obj.getString("message"));
					}
				} catch (Exception e) {
					ToastHelper.showToast(context, "服务器繁忙,请稍后重试");
				}finally{
					stopProgressDialog();
				}
			}
			
			@Override
			public void onFailure(String code, String msg) {
				stopProgressDialog();
				ToastHelper.showToast(context, "服务器繁忙,请稍后重试");
			}
		},this);
	}

}
