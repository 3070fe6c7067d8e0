/*
 * Shows the outcome of a qualification check that the launching Intent describes, and decides
 * where the user goes next. onCreate reads the "type", "reason", "WARN_TIPS" and
 * "attestInformationInfo" extras into fields, then sets the image, heading, button label and
 * optional warning block from them. The button and the back key share one exit path. For type 1 it
 * posts a QualificationsFinish event on the default EventBus. For any other type it reopens
 * QualificationsSureActivity with the saved info, if there is any. Both paths then finish.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.AttestInformationInfo;
import com.sydatro.yiwu.service.model.QualificationsFinish;

import org.greenrobot.eventbus.EventBus;

public class QualificationsResultActivity extends BaseActivity {

  @BindView(R.id.iv_result)
  ImageView ivResult;
  @BindView(R.id.tv_tip)
  TextView  tvTip;
  @BindView(R.id.tv_reason)
  TextView  tvReason;
  @BindView(R.id.dotted_line)
  View      dottedLine;
  @BindView(R.id.tv_warn)
  TextView  tvWarn;
  @BindView(R.id.btn_sure)
  TextView  btnSure;

  private int type;//1:成功，2失败
  private String reason;
  private String WARN_TIPS;
  private AttestInformationInfo attestInformationInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qualifications_result);
    ButterKnife.bind(this);
    setBarTittle("社保待遇资格认证");

    // A missing "type" defaults to 1, so a launch without the extra renders as success;
    // QualificationsSureActivity sends 1 or 2.
    type = getIntent().getIntExtra("type", 1);
    reason = getIntent().getStringExtra("reason");
    WARN_TIPS = getIntent().getStringExtra("WARN_TIPS");
    // QualificationsSureActivity sends this extra only on the failure path; when it is null, the
    // retry branch below just closes the screen.
    attestInformationInfo = (AttestInformationInfo) getIntent().getSerializableExtra("attestInformationInfo");
    if (type == 1) {
      ivResult.setImageResource(R.mipmap.img_rz_success);
      tvTip.setText("资格认证成功！");
      btnSure.setText("退 出");
    }
    else {
      ivResult.setImageResource(R.mipmap.img_rz_fail);
      tvTip.setText("资格认证失败！");
      btnSure.setText("重新认证");
    }
    // The else branch sets the text explicitly, so nothing is left over from the layout when no
    // reason is given.
    if (!TextUtils.isEmpty(reason)) {
      tvReason.setText(reason);
    }
    else {
      tvReason.setText("");
    }
    // The dotted separator and the warning text are shown or hidden together.
    if (!TextUtils.isEmpty(WARN_TIPS)) {
      dottedLine.setVisibility(View.VISIBLE);
      tvWarn.setVisibility(View.VISIBLE);
      tvWarn.setText(WARN_TIPS);
    }
    else {
      dottedLine.setVisibility(View.GONE);
      tvWarn.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.btn_sure})
  public void onClick(View view) {
    if (view.getId() == R.id.btn_sure) {
      if (type == 1) {
        EventBus.getDefault().post(new QualificationsFinish());
      }
      else {
        // Without the info, the retry button only finishes, and the user returns to whatever is
        // below in the back stack.
        if (attestInformationInfo != null) {
          Intent intent = new Intent();
          intent.setClass(this, QualificationsSureActivity.class);
          intent.putExtra("attestInformationInfo", attestInformationInfo);
          startActivity(intent);
        }
      }
      finish();

    }
  }

  @Override
  public void onBackPressed() {
    // Mirrors onClick so that back behaves like the button; super.onBackPressed is not called, and
    // finish() does the closing.
    if (type == 1) {
      EventBus.getDefault().post(new QualificationsFinish());
    }
    else {
      if (attestInformationInfo != null) {
        Intent intent = new Intent();
        intent.setClass(this, QualificationsSureActivity.class);
        intent.putExtra("attestInformationInfo", attestInformationInfo);
        startActivity(intent);
      }
    }
    finish();
  }
}
