/*
 * Shows two card choices for registration and opens the matching register activity when one is
 * tapped, with both clicks handled by this activity's onClick.
 */
package com.sydatro.yiwu.service.activity.register;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.utils.DisplayUtil;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

public class RegisterSelectActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_citizen_card;
	private RelativeLayout rl_harmony_card;
	private TextView tv_tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initView();
		initListener();
	}

	private void initView() {
		setBarTittle("注册");
		rl_citizen_card = (RelativeLayout) findViewById(R.id.rl_citizen_card);
		rl_harmony_card = (RelativeLayout) findViewById(R.id.rl_harmony_card);
		tv_tip = (TextView)findViewById(R.id.tv_tip);
		
		// Colors characters 2 to 8 of the tip text taken from the layout.
		SpannableStringBuilder style = new SpannableStringBuilder(tv_tip.getText().toString());      
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_yellow)),2,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		tv_tip.setText(style);   

		float width = DisplayUtil.getScreenWidth(context);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_citizen_card.getLayoutParams();
		// Card height is the screen width minus 70dp, divided by 1.54. On a 1080px-wide screen at
		// density 3, (1080 - 210) / 1.54 gives 564px.
		params.height = (int) ((width - DisplayUtil.dp2px(context, 70)) / 1.54);
		rl_citizen_card.setLayoutParams(params);
		// Both cards share the same params object, so they get the same height.
		rl_harmony_card.setLayoutParams(params);
	}

	private void initListener() {
		rl_citizen_card.setOnClickListener(this);
		rl_harmony_card.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Taps on any other view fall through the switch and do nothing.
		case R.id.rl_citizen_card:
			movetoActivity(CitizenRegisterActivity.class);
			break;

		case R.id.rl_harmony_card:
			movetoActivity(HarmonyRegisterActivity.class);
			break;
		}
	}
}
