package com.sydatro.yiwu.service.activity.certificatereal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.WebViewActivity;
import com.sydatro.yiwu.service.model.UserInfo;

/**
 * 实人认证 step one, opened by the vendor's payment-password page (WebViewActivity's linktoPic,
 * which keeps the page's phone number in WebViewActivity.phoneNumber). Shows whose identity is
 * checked; "开始认证" goes on to the face verification (AuthMessageCheckActivity, "mySelf"). A user
 * already verified goes straight back to the page.
 */
public class CertificateRealOneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_real_one);
        setBarTittle("实人认证");
        UserInfo user = UserInfo.getInstance();
        ((TextView) findViewById(R.id.tv_name)).setText(user.getName());
        ((TextView) findViewById(R.id.tv_idCard)).setText(mask(user.getShbzhFront()));
        String phone = TextUtils.isEmpty(WebViewActivity.phoneNumber) ? user.getAppMobile() : WebViewActivity.phoneNumber;
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * "330782199001011234" shows as "330782********1234"; other values as they are.
     */
    private static String mask(String idCard) {
        if (idCard == null) {
            return "";
        }
        return idCard.replaceAll("^(\\d{6})\\d{8}(\\w{4})$", "$1********$2");
    }

    private void next() {
        if ("1".equals(UserInfo.getInstance().getSrrz_status())) {
            showToast("您已实人认证");
            finish();
            return;
        }
        Intent intent = new Intent(context, AuthMessageCheckActivity.class);
        intent.putExtra("fromWhere", "mySelf");
        startActivity(intent);
        finish();
    }
}
