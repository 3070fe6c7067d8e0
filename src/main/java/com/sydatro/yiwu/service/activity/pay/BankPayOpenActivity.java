/*
 * Explains bank card payment opening and, on Next, opens the verification screen and closes itself
 * so that Back skips this page.
 */
package com.sydatro.yiwu.service.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

/**
 * 银行卡支付开通-说明
 * 
 */
public class BankPayOpenActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_pay_open);
		setBarTittle("银行卡支付开通");
		((Button)this.findViewById(R.id.btn_next)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				movetoActivity(BankOpenCerActivity.class);
				finish();
			}
		});
	}

	

}
