/*
 * Shows the bank card payment agreement that matches the stored bank code and, on confirmation,
 * moves on to the opening explanation screen.
 */
package com.sydatro.yiwu.service.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.UserInfo;

/**
 * 银行卡支付协议
 * 
 */
public class BankPayAgreementActivity extends BaseActivity {

	private TextView tv_cotent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_pay_agreement);
		initView();
	}
	
	private void initView(){
		setBarTittle("银行卡支付协议");
		tv_cotent=(TextView)this.findViewById(R.id.tv_cotent);
		// Only codes "6000" and "7000" select a text; any other code leaves the layout's default
		// content.
		if(UserInfo.getInstance().getBankCode().equals("6000")){
			tv_cotent.setText(getResources().getString(R.string.bank_agreement_yiwu));
		}else if(UserInfo.getInstance().getBankCode().equals("7000")){
			tv_cotent.setText(getResources().getString(R.string.bank_agreement));
		}
		((Button)this.findViewById(R.id.btn_OK)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				movetoActivity(BankPayOpenActivity.class);
				// Finishing removes the agreement from the back stack, so Back from the next
				// screen does not return here.
				finish();
			}
		});
		
	}

}
