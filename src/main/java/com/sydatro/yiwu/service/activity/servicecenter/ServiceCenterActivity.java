/*
 * Menu screen whose four rows each lead somewhere: the first dials a fixed number, the second and
 * fourth open web pages in WebViewHFActivity, and the third opens AboutUsActivity. The fourth row
 * needs a logged-in user and sends a logged-out user to the login screen instead. Each web URL is
 * built from HttpUrlAddress.URL_HEFEI_H5, a page name and the app version.
 */
package com.sydatro.yiwu.service.activity.servicecenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.YiUtil;

/**
 * 服务中心
 * 
 */
public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener{

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center);
        setBarTittle("服务中心");

        // Each row uses this activity as its listener, so onClick tells the rows apart by view id.
        findViewById(R.id.rl_mysever_1).setOnClickListener(this);
        findViewById(R.id.rl_mysever_2).setOnClickListener(this);
        findViewById(R.id.rl_mysever_3).setOnClickListener(this);
        findViewById(R.id.rl_mysever_4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	Intent intent;
        switch (v.getId()){
        case R.id.rl_mysever_1:
    		// On Android 6.0 and later, if CALL_PHONE is not granted, the code requests it with
    		// request code 1 and returns without dialing on this tap.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
	                && ContextCompat.checkSelfPermission(this,
	                    Manifest.permission.CALL_PHONE)
	                    != PackageManager.PERMISSION_GRANTED) {
	                // 没有获得授权，申请授权
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                return;
    		}
		        // ACTION_DIAL opens the dialer with the number filled in, and the user still
		        // confirms the call there.
		        Intent intent2 =new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+"96150"));
		        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(intent2);
		        break;
			case R.id.rl_mysever_2:
		        // The page is passed to WebViewHFActivity under the key data, with the page title
		        // under title and isFirst set to false.
		        String url2 = HttpUrlAddress.URL_HEFEI_H5 + "question_list.html?version=" + YiUtil.getVersion(this);
		        Intent intent3 = new Intent();
		        intent3.setClass(this, WebViewHFActivity.class);
		        intent3.putExtra("data", url2);
		        intent3.putExtra("title", "疑难解答");
				intent3.putExtra("isFirst", false);
		        startActivity(intent3);
				break;
			case R.id.rl_mysever_3:
				intent = new Intent();
				intent.setClass(this,AboutUsActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_mysever_4:
                // The invite page needs an access token, so a logged-out user goes to
                // LoginPFActivity and no page is opened.
                if(!UserInfo.getInstance().isLogin()){
                    intent = new Intent();
                    intent.setClass(this,LoginPFActivity.class);
                    startActivity(intent);
                    return;
                }
		        // The token goes into the query string as it is; for example, token abc and
		        // version 1.0 give invite.html?token=abc&version=1.0 after the base URL.
		        String url = HttpUrlAddress.URL_HEFEI_H5 + "invite.html?token=" + UserInfo.getInstance().getAccess_token()+ "&version=" + YiUtil.getVersion(this);
		        intent = new Intent();
				intent.setClass(this, WebViewHFActivity.class);
				intent.putExtra("data", url);
				intent.putExtra("title", "邀请码");
				intent.putExtra("isFirst", false);
				startActivity(intent);
				break;
		}

	}


}
