/*
 * Shows a full-screen splash image, asks for runtime permissions on API 23 and above, then runs
 * normalStartApp. normalStartApp sends a download record to the server once per app version and an
 * installation record until the server accepts one, keeping both markers in MyApplication.share.
 * It then starts MyAsyncTask, which loads area data off the main thread and keeps the splash up
 * for at least 2000 ms before opening the guide or the main tabs. checkApp hashes the installed
 * APK with SHA-1 and checks it against a cached value or the server; a rejection or failed request
 * shows a dialog that ends the process.
 */
package com.sydatro.yiwu.service.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.AreaInfo;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.Info;
import com.sydatro.yiwu.service.util.AntiHijackingUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CustomDialog;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * @Description: 引导页
 */
public class SplashActivity extends Activity {

	/**
	 * Looked up in onCreate once the layout is set.
	 */
	ImageView splash;

	@Override
	protected void onStop() {
		super.onStop();
		// onStop runs each time the screen leaves the foreground; when checkActivity returns
		// false, a toast warns the user.
		if (!AntiHijackingUtil.checkActivity(this)) {
			ToastHelper.showToast(this,"疑似界面劫持攻击，请小心使用，并查杀病毒！");
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		// The result comes back to onRequestPermissionsResult with request code 123, which does
		// nothing, so startup goes on whether or not permissions are granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityCompat.requestPermissions(this,new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,               //sd卡
					Manifest.permission.ACCESS_FINE_LOCATION,     //地位信息
					Manifest.permission.CALL_PHONE,               //打电话
					Manifest.permission.READ_LOGS,                    //读日志权限
					Manifest.permission.READ_PHONE_STATE,      //手机状态
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
					Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS}, 123);
		}

		splash = (ImageView) findViewById(R.id.splash);
		
		// Both branches call normalStartApp, so startup is the same whatever the base POST URL is.
		if(HttpUrlAddress.BASE_URL_POST.equals("https://app.example:8553/service/")){
			normalStartApp();
		}else {
			normalStartApp();
		}
		
	}

	/**
	 * 判断apk是否合法及调用后续逻辑
	 */
	private void checkApp() {
        // Path of the installed APK file, which is read whole to build the hash.
        String apkSha = getPackageCodePath();
		String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[1024];
            FileInputStream in = new FileInputStream(new File(apkSha));
            int len = -1;

            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buffer)) > 0){
                digest.update(buffer, 0, len);
            }

            // Signum 1 keeps the value non-negative, and toString(16) drops leading zeros, so the
            // hex string can be shorter than 40 characters; the cached value is built the same
            // way, so the two still compare equal.
            BigInteger bigInt = new BigInteger(1,digest.digest());
            result = bigInt.toString(16);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(result)){
			// A matching cached hash skips the server call; the hash is cached only after the
			// server answers 200.
			if (!TextUtils.isEmpty(MyApplication.share.getApkSha()) && result.equals(MyApplication.share.getApkSha())){
				normalStartApp();
			}else {
				if(HttpUrlAddress.BASE_URL_POST.equals("https://app.example:8553/service/")){
					final String finalApkSha = result;
					// With the fixed base URL, the hash and app version go to the server. A 200
					// caches the hash and starts normally; any other code shows the server's
					// message in a dialog that exits.
					RequestApi.compareApkHash("1", YiUtil.getVersion(this), result, new ResultListener() {
                        @Override
                        public void onSuccess(String tag, String result) {
                            Base base = Util.decodeJSON(result, Base.class);
                            if (base.getResultCode() == 200){
                                MyApplication.share.setApkSha(finalApkSha);
                                normalStartApp();
                            }else {
                                exitDialog(base.getMessage(),"关闭");
                            }
                        }

                        @Override
                        public void onFailure(String tag, String error) {
                            // Picks the dialog text by whether any network is connected.
                            if (!isNetwork()){
                                exitDialog(getResources().getString(R.string.no_network_tip),"确定");
                            }else {
                                exitDialog(getResources().getString(R.string.http_call_fail),"确定");
                            }
                        }
                    }, this);
				}else {
					normalStartApp();
				}
			}
		}else {
			normalStartApp();
		}
	}

	/**
	 * 调用应用内正常流程业务
	 */
	private void normalStartApp(){
        try {
            // Runs when no version is recorded or the recorded one differs from the current one.
            // The version is saved before the request finishes, so a failed report is not retried
            // for that version.
            if (TextUtils.isEmpty(MyApplication.share.getDownLoadRecordVersion()) || (!SystemUtil.getAppVersion(this).equals(MyApplication.share.getDownLoadRecordVersion()))){
                String versionName = SystemUtil.getAppVersion(this);
                String vendor = SystemUtil.getDeviceBrand();
                String macId = JPushInterface.getRegistrationID(this);
                String model = SystemUtil.getSystemModel();
                String osVersion = SystemUtil.getSystemVersion();
                String imei = SystemUtil.getIMEI(this);
                MyApplication.share.setDownLoadRecordVersion(versionName);
                requestDownLoadRecord(versionName, vendor, macId, model, osVersion, imei, "1");
            }

            // The flag is set only by a 200 answer in installationTime, so the report is sent
            // again on every launch until it succeeds.
            if (!MyApplication.share.getInstallationTime()){
                String appVersion = SystemUtil.getAppVersion(this);
                String imei = SystemUtil.getIMEI(this);
                String businessType = "1";
                installationTime(appVersion, imei, businessType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

		new MyAsyncTask().execute();
	}

    private void requestDownLoadRecord(final String versionName, final String vendor, final String macId, final String model, final String osVersion,
                                       final String imei, final String businessType) {
        // Both outcomes are ignored; the call only sends data.
        ResultListener listener = new ResultListener() {
            @Override
            public void onFailure(String tag, String error) {

            }

            @Override
            public void onSuccess(String tag, String result) {

            }
        };
        RequestApi.downLoadRecord(versionName, vendor, macId, model, osVersion, imei, businessType, listener, this);
    }

    private void installationTime(final String appVersion, final String imei, final String businessType){
        ResultListener listener = new ResultListener() {
            @Override
            public void onSuccess(String tag, String result) {
                try {
                    // An empty body is skipped, and decode errors are caught so they cannot break
                    // startup.
                    if(!TextUtils.isEmpty(result)){
                        Info info = Util.decodeJSON(result, Info.class);
                        if (info.getResultCode() == 200){
                            MyApplication.share.setInstallationTime(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String tag, String error) {

            }
        };
        RequestApi.installationTime(appVersion, imei, businessType, listener, this);
    }

	private class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If checJsonData takes 500 ms, the thread sleeps 1500 ms; if it takes 2000 ms or
				// more, there is no sleep.
				long startTime = System.currentTimeMillis();
				
				AreaInfo.getInstance().checJsonData(SplashActivity.this);
				
				long usedTime = System.currentTimeMillis() - startTime;
				//让启动页至少展示2000ms
				if(usedTime < 2000) {
					Thread.sleep(2000 - usedTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Intent intent = new Intent();
			// getisFirst true sends the user to GuidanceActivity, otherwise to TabsActivity.
			if (MyApplication.share.getisFirst()) {
				intent.setClass(SplashActivity.this, GuidanceActivity.class);
			}else{
				// 判断当前应用是否使用过
				intent.setClass(SplashActivity.this, TabsActivity.class);
			}
			startActivity(intent);
			// Removes the splash from the back stack so Back does not return to it.
			finish();
		}
	}

	/**
	 * 判断网络是否有问题
	 *
	 * @return true 有网络，false 无网络
	 */
	public boolean isNetwork() {
		// The cached flag answers first. On API 23 and above every network is checked; below that,
		// only the Wi-Fi and mobile entries are checked.
		if (MyApplication.NETWORK_CONNECTED) {
			return true;
		} else if (Build.VERSION.SDK_INT >= 23) {
			ConnectivityManager connMgr = (ConnectivityManager) SplashActivity.this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Network[] networks = connMgr.getAllNetworks();
			NetworkInfo networkInfo;
			for (int i = 0; i < networks.length; i++) {
				networkInfo = connMgr.getNetworkInfo(networks[i]);
				if (networkInfo.isConnected()) {
					return true;
				}
			}
			return false;
		} else {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			ConnectivityManager connectivity = (ConnectivityManager) SplashActivity.this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Pre-23 path; true if either the Wi-Fi or the mobile connection is connected.
			Boolean wifi = connectivity.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).isConnected();
			Boolean gprs = connectivity.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).isConnected();
			if (wifi || gprs) {
				return true;
			} else {
				return false;
			}
		}
	}

	private void exitDialog(String msg, String ok) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Ends the whole process. The dialog cannot be cancelled, so this button is the
				// only way out.
				System.exit(0);
			}
		});

		CustomDialog builder1 = builder.create();
		// Blocks dismissal with the Back key, and the next line blocks dismissal by touches
		// outside the dialog.
		builder1.setCancelable(false);
		builder1.setCanceledOnTouchOutside(false);
		builder1.show();
	}

	/**
	 * Empty, so granted and denied permissions are handled the same.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
