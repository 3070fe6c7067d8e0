/*
 * Edits the user's home address: on open it fetches the stored address and prefills the field, and
 * as text is typed it keeps only Chinese characters, letters and digits. On confirm it posts the
 * text and stores it in UserInfo. Both requests show a progress dialog, and every callback path
 * closes it. A save finishes the screen only when the reply's JSON success flag is true.
 */
package com.sydatro.yiwu.service.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AddFamilyAddrActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_address;
    /**
     * Matches any single character outside ASCII letters, digits and the CJK range U+4E00 to
     * U+9FA5, so spaces and punctuation count as invalid.
     */
    private Pattern invalidCharPattern = Pattern.compile("[^a-zA-Z0-9\u4e00-\u9fa5]"); //匹配非中文、字母、数字的字符
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_addr);
        initView();
        
        // The fetch starts right after initView, so the watcher is already attached when the
        // prefilled text arrives.
        requestGetUserAddress();
    }
    
    private void initView(){
        setBarTittle("添加家庭住址");
        
        et_address = (EditText) findViewById(R.id.et_address);
        
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                
                // setText inside onTextChanged fires this watcher again; the second pass finds no
                // invalid character and does nothing, so the repeat ends after one round.
                Matcher matcher = invalidCharPattern.matcher(charSequence);
                if (matcher.find()) {
                    // Example: typing 北 京-1 号 leaves 北京1号 in the field.
                    et_address.setText(matcher.replaceAll("").trim());
                    // setText moves the cursor, so it is put back at the end of the text that
                    // remains.
                    et_address.setSelection(et_address.getText().toString().length());
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId){
            case R.id.btn_confirm:
                // Only empty text is rejected here, because the watcher has already removed
                // invalid characters.
                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    ToastHelper.showToast(context,"请输入家庭住址");
                    return;
                }
                requestData();
                break;
        }
    }
    
    public void requestData() {
        // Connectivity is checked before the dialog is shown, so no dialog is left open when the
        // device is offline.
        if (!isNetwork()) {
            ToastHelper.showToast(context,"当前网络不可用，请检查网络设置");
            return;
        }
        startProgressDialog();
        // The string "0" is sent as it is, and the address is read from the field when the request
        // is made.
        RequestApi.add_address(UserInfo.getInstance().getAccess_token(), "0", et_address.getText().toString(), new ResultListener() {
            @Override
            public void onFailure(String errorno, String strMsg) {
                stopProgressDialog();
                // The failure toast depends on the network state now: a generic call failure if
                // connected, the no-network tip if not.
                if (isNetwork()) {
                    ToastHelper.showToast(context,R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(context,R.string.no_network_tip);
                }
            }
            
            @Override
            public void onSuccess(String errorno, String strMsg) {
                try {
                    JSONObject obj = new JSONObject(strMsg);
                    // A reply that is not JSON, or that lacks a success key, throws here, and the
                    // catch turns that into the generic failure toast.
                    if (obj.getBoolean("success")) {
                        ToastHelper.showToast(context,"修改家庭住址成功");
                        // Keeps the in-memory user info in step with what was just saved.
                        UserInfo.getInstance().setYjdz(et_address.getText().toString());
                        finish();
                    } else {
                        String message = obj.getString("message");
                        ToastHelper.showToast(context,message);
                    }
                } catch (Exception e) {
                    ToastHelper.showToast(context,R.string.http_call_fail);
                } finally {
                    // finally closes the dialog on every outcome, parse exceptions included.
                    stopProgressDialog();
                }
            }
        },this);
    }
    
    private void requestGetUserAddress() {
        startProgressDialog();
        // Sends the access token, the string "1" and the app version; on failure the dialog closes
        // and the field is left empty.
        RequestApi.get_userAddress(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(this), new ResultListener() {
            @Override
            public void onFailure(String errorno, String strMsg) {
                stopProgressDialog();
            }
            
            @Override
            public void onSuccess(String errorno, String strMsg) {
                stopProgressDialog();
                
                // An empty reply is ignored and the field stays blank.
                if (TextUtils.isEmpty(strMsg)) {
                    return;
                }
                // decodeJSON maps the reply onto UserInfoRes, and only a reply with isSuccess true
                // fills the field.
                UserInfo.UserInfoRes res = Util.decodeJSON(strMsg, UserInfo.UserInfoRes.class);
                if (res.isSuccess()) {
                    // The literal text "null" is treated as no address, so it never shows in the
                    // field.
                    if (TextUtils.isEmpty(res.getData().getYjdz()) || "null".equals(res.getData().getYjdz())) {
                        return;
                    }
                    
                    et_address.setText(res.getData().getYjdz());
                    // setText above also runs the watcher, so any punctuation in a stored address
                    // is stripped before the cursor is moved to the end.
                    et_address.setSelection(et_address.getText().toString().length());
                }
            }
        },this);
    }
    
}
