/*
 * Lets the signed-in user change the login password by checking three input fields locally,
 * sending them through RequestApi.update_password, and closing the screen on a successful reply.
 * onCreate inflates the layout, then initView looks up the views and shows the account text from
 * UserInfo, and initListener wires the confirm button and three row layouts to onClick; both must
 * run after setContentView. onClick either validates the input and calls requestUpdatePassword, or
 * switches one field between masked and plain text. For that switch, the matching CheckBox is the
 * only record of which mode is current.
 */
package com.sydatro.yiwu.service.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

//修改密码
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Old, new and repeated new password inputs; their text is read afresh on each confirm tap
     * rather than cached.
     */
    private EditText edtx_password;
    private EditText edtx_new_password;
    private EditText edtx_pswd_cfm;

    /**
     * onClick sets these boxes' checked state when the surrounding row is tapped, and that state
     * decides which way the next tap switches the field.
     */
    private CheckBox cb_view;        //查看原密码
    private CheckBox cb_view_new;    //查看新密码
    private CheckBox cb_psd_cfm;     //查看再次输入的新密码

    private TextView tv_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        initView();
        initListener();
    }


    private void initView()
    {
        setBarTittle("修改登录密码");
        edtx_password = (EditText) findViewById(R.id.edtx_password);
        edtx_new_password = (EditText) findViewById(R.id.edtx_new_password);
        edtx_pswd_cfm = (EditText) findViewById(R.id.edtx_pswd_cfm);

        cb_view = (CheckBox) findViewById(R.id.cb_view);
        cb_view_new = (CheckBox) findViewById(R.id.cb_view_new);
        cb_psd_cfm = (CheckBox) findViewById(R.id.cb_psd_cfm);

        tv_account = (TextView) findViewById(R.id.tv_account);
        // The account line shows UserInfo.getShbzhFront(), the same value the personal info screen
        // shows in its number row.
        tv_account.setText(UserInfo.getInstance().getShbzhFront());
    }

    private void initListener()
    {
        // The row layouts rather than the CheckBoxes are given the click listener, so tapping
        // anywhere on a row switches its field.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.rl_psd_old).setOnClickListener(this);
        findViewById(R.id.rl_psd_new).setOnClickListener(this);
        findViewById(R.id.rl_psd_cfm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            //修改密码
            case R.id.btn_confirm: {
                // Checks run in order, and the first failure shows its toast and breaks out of the
                // switch, so one tap shows at most one message; a field counts as empty when its
                // text has zero length.
                if (TextUtils.isEmpty(edtx_password.getText().toString())) {
                    ToastHelper.showToast(context, "请输入原密码");
                    break;
                }

                if (TextUtils.isEmpty(edtx_new_password.getText().toString())) {
                    ToastHelper.showToast(context, "请输入新密码");
                    break;
                }

                if (TextUtils.isEmpty(edtx_pswd_cfm.getText().toString())) {
                    ToastHelper.showToast(context, "请再输入一次新密码");
                    break;
                }

                //新密码长度6到18
                if(edtx_new_password.getText().toString().length() < 6 ||
                        edtx_new_password.getText().toString().length() > 18 ||
                        !YiUtil.isLetterDigit(edtx_new_password.getText().toString()))
                {
                    // Length is measured on the raw string, so 5 or 19 characters land here, while
                    // 6 to 18 characters still have to pass YiUtil.isLetterDigit.
                    ToastHelper.showToast(context, "新密码必须为6-18位数字+字母的组合，请重新输入");
                    break;
                }

                //保证 修改的密码与 原密码不能相同
                if(edtx_new_password.getText().toString().equals(edtx_password.getText().toString()))
                {
                    // The comparison uses String.equals, so it is exact and case-sensitive:
                    // "Abc123" and "abc123" count as different.
                    ToastHelper.showToast(context, "您修改的密码与原密码相同，请重新输入！");
                    break;
                }

                //提交到服务器
                requestUpdatePassword(YiUtil.md5(edtx_password.getText().toString()),
                        YiUtil.md5(edtx_new_password.getText().toString()),
                        YiUtil.md5(edtx_pswd_cfm.getText().toString()));

            } break;
            //查看原密码
            case R.id.rl_psd_old:
            {
                 // The box is read before it flips: checked means the text is currently shown, so
                 // the field goes back to PasswordTransformationMethod (masked) and the box is
                 // cleared; otherwise HideReturnsTransformationMethod shows the plain text.
                 if (cb_view.isChecked())
                 {
                      edtx_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                      cb_view.setChecked(false);
                 }else
                 {
                       edtx_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                       cb_view.setChecked(true);
                 }
                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the current text.
                edtx_password.setSelection(edtx_password.getText().toString().length());

            } break;
            //查看新密码
            case R.id.rl_psd_new:{
                // Same switch as the old-password row, applied to the new-password field and its
                // box.
                if (cb_view_new.isChecked())
                {
                      edtx_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                      cb_view_new.setChecked(false);
                }else
                {
                    edtx_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cb_view_new.setChecked(true);
                }
                edtx_new_password.setSelection(edtx_new_password.getText().toString().length());

            } break;
            //查看再次输入的新密码
            case R.id.rl_psd_cfm:{

                if (cb_psd_cfm.isChecked())
                {
                    edtx_pswd_cfm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    cb_psd_cfm.setChecked(false);
                }else
                {
                    edtx_pswd_cfm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cb_psd_cfm.setChecked(true);
                }
                edtx_pswd_cfm.setSelection(edtx_pswd_cfm.getText().toString().length());

            } break;
        }
    }


    //密码修改 成功后关闭页面
    private void requestUpdatePassword(String old_s, String new_s, String cfm_s)
    {
         // When offline, no request is sent and no progress dialog opens; the user only gets a
         // toast.
         if(!isNetwork())
 	     {
 	    	 ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
 	    	 return ;
 	     }

 	     // The dialog opened here is closed in both onSuccess and onFailure, so each completed
 	     // request dismisses it.
 	     startProgressDialog();

 	     RequestApi.update_password(old_s, new_s, cfm_s, context, new ResultListener() {

 	    	 @Override
 	        public void onSuccess(String callUrl, String response) {
 	              stopProgressDialog();

 	              // The reply is decoded into Base. Only isSuccess() closes the screen; otherwise
 	              // the server's message is shown and the fields stay filled for another try.
 	              Base baseEntry = Util.decodeJSON(response, Base.class);
 			      if (baseEntry.isSuccess()) {

 					  ToastHelper.showToast(context, "修改密码成功");
                      finish();

 			      } else
 			      {
 					   ToastHelper.showToast(context, baseEntry.getMessage());
 			      }
 	        }

 			@Override
 	        public void onFailure(String callUrl, String errorMsg) {
 			    stopProgressDialog();
 		        // Request failures show a fixed string resource rather than errorMsg.
 		        ToastHelper.showToast(context,R.string.http_call_fail);
 	        }
 	    });
    }
}
