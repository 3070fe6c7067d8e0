/*
 * Receives the WeChat payment result: onCreate or onNewIntent hands the intent to the IWXAPI,
 * which calls back onResp. For a payment response it shows a toast for cancel, success or failure
 * and finishes; on success it also asks the RequestPayData stored in SdkGlobals to query the bill
 * status shortly afterwards. SdkGlobals.appId must be set before this activity starts.
 */
package com.sydatro.yiwu.service.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.cydara.sdk.R;
import com.cydara.sdk.SdkGlobals;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay1_result);
        // The handle is kept in a field so onNewIntent can pass later results to the same API
        // object.
        wxApi = WXAPIFactory.createWXAPI(this, SdkGlobals.appId);
        wxApi.handleIntent(this.getIntent(), this);
        wxApi.registerApp(SdkGlobals.appId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current with the newest result.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付的回调类型
        if (resp.getType() == 5) {
            // errCode 0 is success, -1 failure and -2 cancel; any other code leaves the activity
            // open without a toast.
            switch (resp.errCode) {
                case -2:
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

                    if (SdkGlobals.payRequest != null) {
                        // The query runs 500 ms later on this thread's handler, after finish();
                        // billId is read only when it runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SdkGlobals.payRequest.querySyncStatus(SdkGlobals.billId, true);
                            }
                        }, 500);
                    }

                    finish();
                    break;

                case -1:
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

            }
        }
    }
}
