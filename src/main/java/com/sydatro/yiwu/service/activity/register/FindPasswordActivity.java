/*
 * Resets a user's password in two steps. The send-code button validates the phone, ID and new
 * password, verifies the phone and ID with the server, then requests an SMS code and starts a
 * 60-second countdown. The next button repeats the checks, also requires the code, and submits the
 * reset. A Timer thread posts one message per second to mHandler, which updates the send button on
 * the main thread and re-enables it at zero. disableInput and enableInput lock and unlock the
 * phone, ID and password fields around the verification request.
 */
package com.sydatro.yiwu.service.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.MessageInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity {

	private Button btn_next;
	private Button btn_send_code;
	private EditText et_phone;
	private EditText et_cer_card;
	private EditText et_code;

    private EditText edtx_password;
    private CheckBox cb_view;
    
    /**
     * Message id for countdown ticks; handleMessage ignores any other what value.
     */
    private final int VERIFICATION_CODE_COUNTDOWN = 0X0000;
    /**
     * Created in initView and shared with the timer task, which posts to it from the Timer thread.
     */
    private Handler mHandler;
    private TimerTask timerTask;
	/**
	 * Created anew by each startTimer call, and cancelled when the countdown reaches zero and in
	 * onDestroy.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		initView();
		initListener();
	}

	private void initView() {
		setBarTittle("重置密码");
		btn_next = (Button) findViewById(R.id.btn_next);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_cer_card = (EditText) findViewById(R.id.et_cer_card);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_send_code = (Button) findViewById(R.id.btn_send_code);
		et_phone.setText(UserInfo.getInstance().getAppMobile());
		edtx_password = (EditText) findViewById(R.id.edtx_password);
        cb_view = (CheckBox) findViewById(R.id.cb_view);
        // When checked the password shows as plain text; when unchecked it is masked.
        cb_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                	edtx_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                	edtx_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        
		// The Handler is created here on the main thread, so messages posted from the Timer thread
		// are handled on the UI thread, where view updates are allowed.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == VERIFICATION_CODE_COUNTDOWN) {
					// msg.obj holds the remaining seconds, boxed by the timer task; it is 60 on
					// the first tick.
					int countdownType = (Integer) msg.obj;
					btn_send_code.setText(countdownType + "s后重新发送");
					// At zero the timer is cancelled and the button restored, overwriting the "0s"
					// text set just above. Until then the button stays non-clickable, as set in
					// requestMessageData.
					if (countdownType == 0) {
						timer.cancel();
						btn_send_code.setClickable(true);
						btn_send_code.setBackgroundResource(R.drawable.shape_blue);
						btn_send_code.setText("发送验证码");
						btn_send_code.setTextColor(Color.parseColor("#249dee"));
					}
				}
			}
		};
	}

	private void initListener() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doNext();
			}
		});
		btn_send_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These are the same checks as doNext minus the code, so the server is only asked
				// to send a code for input that would otherwise pass. The phone number must be
				// exactly 11 characters.
				if (TextUtils.isEmpty(et_phone.getText())) {
					ToastHelper.showToast(context, "请输入手机号码");
		            return;
				}else if(et_phone.getText().toString().length() != 11){
					ToastHelper.showToast(context, "请输入11位手机号");
		            return;
				}else if (TextUtils.isEmpty(et_cer_card.getText())) {
					ToastHelper.showToast(context, "请输入身份证号");
		            return;
				}else if (TextUtils.isEmpty(edtx_password.getText().toString())) {
					ToastHelper.showToast(context, "请输入密码");
		            return;
			    }else if (!(edtx_password.getText().toString().length() >= 6 && edtx_password.getText().toString().length() <= 18 && 
	            		YiUtil.isLetterDigit(edtx_password.getText().toString()))) {
	            	ToastHelper.showToast(context, "密码必须为6-18位数字+字母的组合，请重新输入");
	            	return;
			    }else{
			    	// Verification comes first, and the code request is made only from its success
			    	// callback.
			    	requestVerifyAccount();
				}
			}
		});
	}

	private void doNext() {
		if (TextUtils.isEmpty(et_phone.getText())) {
			ToastHelper.showToast(context, "请输入手机号码");
            return;
		}else if(et_phone.getText().toString().length() != 11){
			ToastHelper.showToast(context, "请输入11位手机号");
            return;
		}else if (TextUtils.isEmpty(et_cer_card.getText())) {
			ToastHelper.showToast(context, "请输入社会保障号");
            return;
		}else if (TextUtils.isEmpty(edtx_password.getText().toString())) {
			ToastHelper.showToast(context, "请输入密码");
            return;
	    }else if (!(edtx_password.getText().toString().length() >= 6 && edtx_password.getText().toString().length() <= 18 && 
        		YiUtil.isLetterDigit(edtx_password.getText().toString()))) {
        	ToastHelper.showToast(context, "密码必须为6-18位数字+字母的组合，请重新输入");
        	return;
	    }else if (TextUtils.isEmpty(et_code.getText())) {
			ToastHelper.showToast(context, "验证码不能为空");
			return;
		} else {
			requestResetPassword();
		}
	}
	
    /**
     * 重置密码
     */
    public void requestResetPassword() {
        
        if (!isNetwork()) {
            ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
            return;
        }
        startProgressDialog();
        // Sends the phone, the code, the app version and the password passed through YiUtil.md5,
        // rather than the raw text.
        RequestApi.reset_password(et_phone.getText().toString(), et_code.getText().toString(),
        		YiUtil.getVersion(FindPasswordActivity.this),YiUtil.md5(edtx_password.getText().toString()),new ResultListener() {
            @Override
            public void onSuccess(String url, String response) {
            	try {
            		// An empty or non-JSON response throws here and is reported as a format error.
            		JSONObject jsonObject = new JSONObject(response);
                	if(jsonObject.getBoolean("success")){
                		ToastHelper.showToast(context,"密码设置成功");
                		Intent intent = new Intent(context, LoginPFActivity.class);
            			// CLEAR_TOP returns to an existing login screen in the back stack, if
            			// there is one, and finishes the activities above it, including this one,
            			// instead of stacking a new login screen.
            			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("loginfinish", false);
			            startActivity(intent);
                	}else{
                		 ToastHelper.showToast(context, jsonObject.getString("message"));
                	}
				} catch (Exception e) {
					ToastHelper.showToast(context, R.string.http_data_format_error);
				} finally {
					// The finally block closes the dialog whatever the outcome, including a thrown
					// exception.
					stopProgressDialog();
				}
            }
            
            @Override
            public void onFailure(String url, String response) {
                stopProgressDialog();
                // On failure the network is checked again, to tell a dropped connection apart from
                // a server error.
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }
        }, this);
    }

    /**
     * 获取验证码
     */
    public void requestMessageData(){
        
        if (!isNetwork()) {
            ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
            return;
        }

        // Called only after requestVerifyAccount succeeds. "1" is passed as the second argument,
        // and no new progress dialog is started here.
        RequestApi.sendMsg(et_phone.getText().toString(), "1", new ResultListener() {
            
            @Override
            public void onSuccess(String url, String response) {
                try {
                    MessageInfo info = Util.decodeJSON(response, MessageInfo.class);
                    // On success the button is greyed and made non-clickable before the countdown
                    // starts, so a second code can't be requested until the countdown reaches
                    // zero. The input fields stay disabled from the verify step.
                    if (info.isSuccess()) {
                    	btn_send_code.setClickable(false);
    					btn_send_code.setBackgroundResource(R.drawable.shape_gray);
    					btn_send_code.setTextColor(Color.parseColor("#999999"));
    					startTimer();
                    } else {
                    	// On any failure the fields locked by requestVerifyAccount are unlocked,
                    	// so the user can correct them.
                    	enableInput();
                        ToastHelper.showToast(context, info.getMessage());
                    }
                } catch (Exception e) {
                	enableInput();
                    ToastHelper.showToast(context, R.string.http_data_format_error);
                } finally {
                    stopProgressDialog();
                }
            }
            
            @Override
            public void onFailure(String url, String response) {
                stopProgressDialog();
                enableInput();
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }
        }, this);
    }
    
    /**
     * 重置密码验证身份
     */
    public void requestVerifyAccount() {
        
        if (!isNetwork()) {
            ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
            return;
        }
        // The fields are locked before the request so the phone and ID being verified can't change
        // before the code is sent. They are unlocked only on failure paths, so after a successful
        // send they stay locked.
        disableInput();
        startProgressDialog();
        RequestApi.resetpas_verify(et_phone.getText().toString(), et_cer_card.getText().toString(),
        		new ResultListener() {
            @Override
            public void onSuccess(String url, String response) {
            	try {
            		JSONObject jsonObject = new JSONObject(response);
                	if(jsonObject.getBoolean("success")){
                		requestMessageData();
                	}else{
                		enableInput();
                		 ToastHelper.showToast(context, jsonObject.getString("message"));
                	}
				} catch (Exception e) {
					enableInput();
					 ToastHelper.showToast(context, R.string.http_data_format_error);
				} finally {
					stopProgressDialog();
				}
            }
            
            @Override
            public void onFailure(String url, String response) {
                stopProgressDialog();
                enableInput();
                if (isNetwork()) {
                    ToastHelper.showToast(context, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context, R.string.no_network_tip);
                }
            }
        }, this);
    }
    
    /**
     * Greys out and disables the phone, ID and password fields. The code field is left editable so
     * the user can enter the received code.
     */
    private void disableInput(){
    	et_phone.setTextColor(getResources().getColor(R.color.black_9));
    	et_phone.setEnabled(false);
    	
    	et_cer_card.setTextColor(getResources().getColor(R.color.black_9));
    	et_cer_card.setEnabled(false);
    	
    	edtx_password.setTextColor(getResources().getColor(R.color.black_9));
    	edtx_password.setEnabled(false);
    }
    
    /**
     * Reverses disableInput, restoring the darker text color and enabling the same three fields.
     */
    private void enableInput(){
    	et_phone.setTextColor(getResources().getColor(R.color.black_3));
    	et_phone.setEnabled(true);
    	
    	et_cer_card.setTextColor(getResources().getColor(R.color.black_3));
    	et_cer_card.setEnabled(true);
    	
    	edtx_password.setTextColor(getResources().getColor(R.color.black_3));
    	edtx_password.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Stopping the timer prevents further ticks from being posted. Clearing queued messages
    	// keeps handleMessage from touching the views of a destroyed activity.
    	if (timer != null) {
			timer.cancel();
		}
    	if (mHandler != null) {
    		mHandler.removeCallbacksAndMessages(null);
		}
    }
    
    
    /**
     * Schedules a tick immediately and then every 1000 ms. The first tick sends 60, and the tick
     * that sends 0 comes 60 seconds later, when the handler cancels the timer.
     */
    private void startTimer() {
		timer = new Timer();
		timerTask = new TimerTask() {
			// The counter lives in the task and is touched only on the Timer thread; each tick
			// sends the current value and then decrements it.
			int countdown = 60;

			@Override
			public void run() {
				// A fresh Message is used for each tick because a sent Message belongs to the
				// queue and can't be reused.
				Message message = new Message();
				message.obj = countdown;
				message.what = VERIFICATION_CODE_COUNTDOWN;
				mHandler.sendMessage(message);
				countdown--;
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}
}
