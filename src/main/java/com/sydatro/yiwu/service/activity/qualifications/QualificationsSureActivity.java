/*
 * Shows the person's name and social security number from the AttestInformationInfo extra, and
 * runs a two-step remote verification. A button click calls
 * RequestApi.zhimaCertificationInitialize, keeps the returned bizNo and passes the returned URL to
 * YiUtil.doVerify. When an Intent arrives whose data URI has the query from=zhima, zhima() sends
 * bizNo with the record's id and serial number to RequestApi.zhimaAuthResult. It then opens
 * QualificationsResultActivity with type 1, or with type 2 plus the reason, warnings and info for
 * a retry. bizNo is held only in memory, so the result query works only in the instance that
 * started the check.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.AttestInformationInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.ZhimaAuthResult;
import com.sydatro.yiwu.service.model.ZhimaCertificationInitialize;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

/**
 * 资格认证页面
 */
public class QualificationsSureActivity extends BaseActivity {

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_shbzh)
  TextView tvShbzh;
  @BindView(R.id.btn_sure)
  TextView    btnSure;
  /**
   * Set from the initialize response and read by zhima(); while it is empty, no result query is
   * sent.
   */
  String      bizNo;

  private AttestInformationInfo attestInformationInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qualifications_sure);
    ButterKnife.bind(this);
    setBarTittle("社保待遇资格认证");

    attestInformationInfo = (AttestInformationInfo) getIntent().getSerializableExtra("attestInformationInfo");
    // Without the info, nothing can be shown. FLAG_ACTIVITY_CLEAR_TOP removes any activities above
    // an existing TabsActivity, and this screen finishes.
    if (attestInformationInfo == null) {
      Intent intent = new Intent(context, TabsActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    }
    else {
      tvName.setText(attestInformationInfo.getData().getName());
      tvShbzh.setText(attestInformationInfo.getData().getShbzh());
      btnSure.setVisibility(View.VISIBLE);

      // The launch Intent is checked too. A fresh instance has no bizNo yet, so zhima() returns
      // early here unless a query was already started.
      zhima(getIntent());
    }

  }

  @OnClick({
          R.id.btn_sure,
  })
  public void onClick(View view) {
    if (view.getId() == R.id.btn_sure) {
      // Network state is checked before the progress dialog opens, so offline taps only show a
      // toast.
      if (!isNetwork()) {
        ToastHelper.showToast(context, R.string.no_network_tip);
      }
      else {
        startProgressDialog();

        RequestApi.zhimaCertificationInitialize(
                UserInfo.getInstance().getAccess_token(),
                "1",
                YiUtil.getVersion(this),
                "12",
                attestInformationInfo.getData().getId(),
                new ResultListener() {
                  @Override
                  public void onSuccess(String resultCode, String resultJson) {
                    stopProgressDialog();
                    ZhimaCertificationInitialize result = Util.decodeJSON(resultJson, ZhimaCertificationInitialize.class);
                    // The code compared is the one decoded from the JSON body, not the resultCode
                    // parameter. When the code is 200 but data is null, the dialog closes with no
                    // message.
                    if (result.getResultCode() == 200) {
                      if (result.getData() != null) {
                        // bizNo is stored before the verification URL opens, so it is present when
                        // the app is reached again through the from=zhima Intent.
                        bizNo = result.getData().getBizNo();
                        YiUtil.doVerify(QualificationsSureActivity.this, result.getData().getUrl());
                      }
                    }
                    else {
                      ToastHelper.showToast(context, result.getMessage());
                    }
                  }

                  @Override
                  public void onFailure(String resultCode, String resultString) {
                    stopProgressDialog();
                    // The failure message is chosen by the network state at the moment of failure.
                    if (isNetwork()) {
                      ToastHelper.showToast(context, R.string.http_call_fail);
                    }
                    else {
                      ToastHelper.showToast(context, R.string.no_network_tip);
                    }
                  }
                },
                this);
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    
    // The Intent is passed on explicitly, because getIntent() would still return the original
    // launch Intent.
    if (attestInformationInfo == null) {
      Intent intentapp = new Intent(context, TabsActivity.class);
      intentapp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intentapp);
      finish();
    }
    else {
      zhima(intent);
    }
  }

  /**
   * Every early return below is silent except the offline case, which shows a toast.
   */
  private void zhima(Intent intent) {
    try {
      Uri data = intent.getData();
      if (data != null) {
        String from = data.getQueryParameter("from");
        // Both an absent "from" and any value other than "zhima" end the method here.
        if (TextUtils.isEmpty(from) || !from.equals("zhima")) {
          return;
        }
        if (TextUtils.isEmpty(bizNo)) {
          return;
        }
        UserInfo userInfo = UserInfo.getInstance();
        if (!userInfo.isLogin()) {
          return;
        }
        if (!isNetwork()) {
          ToastHelper.showToast(context, R.string.no_network_tip);
          return;
        }

        startProgressDialog();

        RequestApi.zhimaAuthResult(
                UserInfo.getInstance().getAccess_token(),
                "1",
                YiUtil.getVersion(this),
                attestInformationInfo.getData().getId(),
                bizNo,
                attestInformationInfo.getData().getSerialNumber(),
                "1",
                new ResultListener() {
                  @Override
                  public void onSuccess(String resultCode, String resultJson) {
                    stopProgressDialog();
                    ZhimaAuthResult result = Util.decodeJSON(resultJson, ZhimaAuthResult.class);
                    // On success, only type 1 is sent. The result screen then posts its finish
                    // event instead of offering a retry.
                    if (result.getResultCode() == 200) {
                      Intent intent = new Intent();
                      intent.setClass(QualificationsSureActivity.this, QualificationsResultActivity.class);
                      intent.putExtra("type", 1);
                      startActivity(intent);
                      finish();
                    }
                    else {
                      // Any other code counts as a failure, and the server's message is shown as
                      // the reason.
                      Intent intent = new Intent();
                      intent.setClass(QualificationsSureActivity.this, QualificationsResultActivity.class);
                      intent.putExtra("type", 2);
                      intent.putExtra("reason", result.getMessage());
                      // Warnings are attached only when the response carries data; otherwise the
                      // result screen hides its warning block.
                      if (result.getData() != null) {
                        intent.putExtra("WARN_TIPS", result.getData().getWarnTips());
                      }
                      // The info is passed so that the result screen can reopen this activity for
                      // another attempt.
                      intent.putExtra("attestInformationInfo", attestInformationInfo);
                      startActivity(intent);
                      finish();
                    }
                  }

                  @Override
                  public void onFailure(String resultCode, String resultString) {
                    stopProgressDialog();
                    if (isNetwork()) {
                      ToastHelper.showToast(context, R.string.http_call_fail);
                    }
                    else {
                      ToastHelper.showToast(context, R.string.no_network_tip);
                    }
                  }
                },
                this);
      }
    } catch (Exception e) {
      // Any exception thrown while this method runs is printed and swallowed, so the screen stays
      // open without a message.
      e.printStackTrace();
    }
  }

}
