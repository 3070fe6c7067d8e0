/*
 * Form screen for adding another insured person by name and social security number. Name input is
 * filtered as it is typed, and the number field gets a numeric keyboard. The add button checks
 * that both fields are non-empty before calling RequestApi.insertOtherInsured, with this activity
 * as the ResultListener. onSuccess shows the server's message and closes the screen only when the
 * reply reports success; onFailure picks its toast by network state.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加其他人信息
 */

public class QualificationsAddOtherPeople extends BaseActivity implements ResultListener {
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_shebaoNum)
    EditText etShebaoNum;
    @BindView(R.id.bt_add)
    Button btAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualificationsaddotherpeople);
        ButterKnife.bind(this);
        setBarTittle("添加其他人信息");

        // After each edit, characters that isChineseOrLatinLetter rejects are deleted, so the name
        // field keeps only what that check accepts.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from s inside afterTextChanged changes the Editable, which makes
                // Android call this watcher again for the new content.
                for (int i = 0; i < s.length(); i++) {
                    if (!isChineseOrLatinLetter(s.charAt(i))) {
                        s.delete(i, i + 1);
                    }
                }
            }
        });

        // A raw input type only selects a numeric keyboard; it does not install a key listener or
        // filter.
        etShebaoNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);

    }

    /**
     * Compiles two one-character patterns on every call and tests the char against each: a CJK
     * ideograph from U+4E00 to U+9FA5, or an ASCII letter. For example 'A' and '张' return true,
     * while '1', a space or '·' return false.
     */
    public boolean isChineseOrLatinLetter(char a) {
        Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(a + "");
        Matcher matcher1 = Pattern.compile("[a-zA-Z]").matcher(a + "");
        if (matcher.matches() || matcher1.matches()) {
            return true;
        }
        return false;
    }

    @Override
    public void onFailure(String url, String response) {
        stopProgressDialog();
        // The branch on isNetwork chooses between the call-failed message and the no-network
        // message.
        if(isNetwork()){
            ToastHelper.showToast(context, R.string.http_call_fail);
        }else {
            ToastHelper.showToast(context, R.string.no_network_tip);
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        stopProgressDialog();
        // The server message is shown whether or not the request succeeded. Only success finishes
        // the activity, so after a rejected request the form stays open for another try.
        Base base = Util.decodeJSON(response,Base.class);
        ToastHelper.showToast(context,base.getMessage());
        if (base.isSuccess()){
            finish();
        }
    }

    @OnClick(R.id.bt_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                String name = etUserName.getText() + "";
                String shebaoNum = etShebaoNum.getText() + "";
                // Checks run in order, so an empty name is reported even when the number is also
                // empty; a request goes out only when both are non-empty.
                if (name.length() == 0) {
                    ToastHelper.showToast(context, "请输入姓名");
                } else if (shebaoNum.length() == 0) {
                    ToastHelper.showToast(context, "请输入社会保障号");
                } else {
                    // The progress dialog started here is stopped in both onSuccess and onFailure.
                    startProgressDialog();
                    // Sends the access token, a fixed "1", the app version, both field values,
                    // this activity as the result listener, and the context.
                    RequestApi.insertOtherInsured(UserInfo.getInstance().getAccess_token(),"1",YiUtil.getVersion(this),name,shebaoNum,this,context);
                }
                break;
        }
    }
}
