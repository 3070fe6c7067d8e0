/*
 * Runs the two-step opening of bank card payment: the send button asks the server to text a code
 * to the bank's registered mobile, and the open button submits the typed code for verification. A
 * successful send disables and greys the send button and stores the returned mobile in UserInfo.
 * It also starts a 60-second countdown: a Timer thread produces the ticks and mHandler applies
 * them on the main thread. A successful verification sets the stored payment status to "1", saves
 * it and closes the screen.
 */
package com.sydatro.yiwu.service.activity.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.BankInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 银行卡支付开通-验证
 * 
 */
public class BankOpenCerActivity extends BaseActivity {

	private Button btn_send_code, btn_open;
	private TextView tv_phone;
	private String phoneNo = "";
	/**
	 * The what-code of countdown ticks; the timer task sets it and mHandler switches on it.
	 */
	private final int VERIFICATION_CODE_COUNTDOWN = 0;
	private Timer timer;
	private TimerTask timerTask;
	private EditText et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_open_cer);
		initView();
		initData();
	}

	private void initView() {
		setBarTittle("银行卡支付开通");
		btn_send_code = (Button) this.findViewById(R.id.btn_send_code);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		btn_send_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestMessageData();
			}
		});
		btn_open = (Button) this.findViewById(R.id.btn_open);
		et_code = (EditText) this.findViewById(R.id.et_code);
		btn_open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestData();
			}
		});
	}

	private void initData() {
		((TextView) findViewById(R.id.tv_name)).setText(UserInfo.getInstance()
				.getName());
		((TextView) findViewById(R.id.tv_id_card)).setText(UserInfo
				.getInstance().getShbzhFront());
		// Card type "2" hides the card number row; any other type shows the masked card number.
		if (UserInfo.getInstance().getCardType().equals("2")) {
			findViewById(R.id.rl_cardno).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.tv_card_number))
					.setText(UserInfo.getInstance().getCardnoFront());
		}

		((TextView) findViewById(R.id.tv_bank_card_number))
				.setText(UserInfo.getInstance().getBankCardFront());
		((TextView) findViewById(R.id.tv_bank)).setText(UserInfo.getInstance()
				.getBank());
		// The phone hint stays hidden until a code has actually been sent.
		tv_phone.setVisibility(View.GONE);
	}

	/**
	 * 银行卡开通短信发送
	 */
	public void requestMessageData() {
		if (!isNetwork()) {
			ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
			return;
		}
		startProgressDialog();
		RequestApi.yhkzf_opsend(UserInfo.getInstance().getAccess_token(), "1", SystemUtil.getIMEI(context), new ResultListener() {
			@Override
			public void onSuccess(String code, String data) {
				try {
					BankInfo model=Util.decodeJSON(data, BankInfo.class);
					
					if(model.isSuccess()){
						// The button stays unclickable until the countdown reaches zero and
						// cancels its timer, so a new Timer is only started after the previous one
						// has stopped.
						btn_send_code.setClickable(false);
						btn_send_code.setBackgroundResource(R.drawable.shape_gray);
						btn_send_code.setTextColor(Color.parseColor("#999999"));
						startTimer();
						// The response's data field is the bank-registered mobile; it is saved so
						// the cancellation screen can show it too.
						phoneNo = model.getData();
						UserInfo.getInstance().setBankMobile(phoneNo);
						UserInfo.getInstance().saveUserInfo();
						tv_phone.setVisibility(View.VISIBLE);
						try {
							// Same masking as on the cancellation screen, followed by the bank
							// name; a null or short number leaves the hint without text.
							tv_phone.setText("短信验证码发送至银行预留的"+UserInfo.getInstance().getBankMobile().substring(0, 3)+"*****"+UserInfo.getInstance().getBankMobile().substring(8)+"，如该号码非本人当前使用的有效号码，请至"+UserInfo.getInstance().getBank()+"变更。");
						} catch (Exception e) {
							
						}
					}else{
						ToastHelper.showToast(context, model.getMessage());
					}
				} catch (Exception e) {
					ToastHelper.showToast(context, "服务暂不可用，请稍后重试");
				}finally{
					stopProgressDialog();
				}
				
			}

			@Override
			public void onFailure(String code, String msg) {
				stopProgressDialog();
				// Network state is checked again at failure time to choose between the call-failed
				// and no-network messages.
				if(isNetwork()){
					ToastHelper.showToast(context, R.string.http_call_fail);
				}else{
					ToastHelper.showToast(context, R.string.no_network_tip);
				}
			}
		},this);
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
		// The typed code is sent as entered; whether it is accepted is decided only by the
		// server's success flag.
		RequestApi.yhkzf_opverify(UserInfo.getInstance().getAccess_token(), "1", SystemUtil.getIMEI(context),et_code.getText().toString(), new ResultListener() {
			@Override
			public void onSuccess(String code, String data) {
				try {
					JSONObject obj=new JSONObject(data);
					if(obj.getBoolean("success")){
						ToastHelper.showToast(context, "银行卡支付开通成功");
						UserInfo.getInstance().setBankzf_status("1");
						UserInfo.getInstance().saveUserInfo();
						// When reached through the agreement and explanation screens, which finish
						// themselves, closing goes back past them.
						finish();
					}else{
						ToastHelper.showToast(context, obj.getString("message"));
					}
				} catch (Exception e) {
					ToastHelper.showToast(context, "服务暂不可用，请稍后重试");
				}finally{
					stopProgressDialog();
				}
			}

			@Override
			public void onFailure(String code, String msg) {
				stopProgressDialog();
				if(isNetwork()){
					ToastHelper.showToast(context, R.string.http_call_fail);
				}else{
					ToastHelper.showToast(context, R.string.no_network_tip);
				}
			}
		},this);
	}

	/**
	 * 验证码倒计时
	 */

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case VERIFICATION_CODE_COUNTDOWN:
				// msg.obj holds the boxed Integer count put there by the timer task.
				int count = (int) msg.obj;
				btn_send_code.setText(count + "s后重新发送");
				// Ticks carry 60 down to 0, one per second, so the button comes back after 60
				// seconds; cancelling the timer at 0 stops the task before it sends -1.
				if (count == 0) {
					timer.cancel();
					btn_send_code.setClickable(true);
					btn_send_code
							.setBackgroundResource(R.drawable.shape_blue);
					btn_send_code.setText("发送验证码");
					btn_send_code.setTextColor(Color.parseColor("#249dee"));
				}
				break;
			}
		};
	};

	/**
	 * 停止定时器
	 */
	@Override
	protected void onDestroy() {
		// The countdown and any queued ticks are dropped with the screen; while it is only hidden
		// (reading the SMS) the countdown goes on.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 启动定时器
	 */
	private void startTimer() {
		// Each call makes a fresh Timer and replaces the field; the countdown lives in the task's
		// own count, so every start begins again at 60.
		timer = new Timer();
		timerTask = new TimerTask() {
			int count = 60;

			@Override
			public void run() {

				Message msg = new Message();
				msg.obj = count;
				msg.what = VERIFICATION_CODE_COUNTDOWN;
				mHandler.sendMessage(msg);
				count--;
			}
		};
		// The first tick runs at once, showing 60s, then every 1000 ms on the Timer's background
		// thread; mHandler was created on the main thread, which lets its ticks update the button.
		timer.schedule(timerTask, 0, 1000);
	}
}
