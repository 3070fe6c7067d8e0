/*
 * Connects CardTypeOneReportLoss's annotated fields to views in its layout and routes clicks on
 * the send-code and report-loss buttons to onViewClicked(View); ButterKnife.bind(this) in onCreate
 * relies on it. The constructor finds each required view by id and casts it to the field's type.
 * unbind later nulls those fields and detaches the two click listeners, which is why both buttons
 * are also kept in fields here.
 */
package com.sydatro.yiwu.service.activity.reportloss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class CardTypeOneReportLoss_ViewBinding implements Unbinder {
  private CardTypeOneReportLoss target;

  /**
   * Kept only so that unbind can remove the listeners set on the two buttons.
   */
  private View view2131296374;

  private View view2131296370;

  @UiThread
  public CardTypeOneReportLoss_ViewBinding(CardTypeOneReportLoss target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardTypeOneReportLoss_ViewBinding(final CardTypeOneReportLoss target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout, and the text names the
    // field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitleSiNo = Utils.findRequiredViewAsType(source, R.id.tv_title_si_no, "field 'tvTitleSiNo'", TextView.class);
    target.tvSiNo = Utils.findRequiredViewAsType(source, R.id.tv_si_no, "field 'tvSiNo'", TextView.class);
    target.tvSiCardNo = Utils.findRequiredViewAsType(source, R.id.tv_si_card_no, "field 'tvSiCardNo'", TextView.class);
    target.llSiCardNo = Utils.findRequiredViewAsType(source, R.id.ll_si_card_no, "field 'llSiCardNo'", LinearLayout.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
    target.tvRegPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_reg_phone_no, "field 'tvRegPhoneNo'", TextView.class);
    target.edtxMsgCode = Utils.findRequiredViewAsType(source, R.id.edtx_msg_code, "field 'edtxMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    view2131296374 = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, then passes
    // the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_loss, "field 'btnReportLoss' and method 'onViewClicked'");
    target.btnReportLoss = Utils.castView(view, R.id.btn_report_loss, "field 'btnReportLoss'", Button.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The divider is bound as a plain View because its field is declared as View.
    target.siCardNoLine = Utils.findRequiredView(source, R.id.si_card_no_line, "field 'siCardNoLine'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ivTap = Utils.findRequiredViewAsType(source, R.id.iv_tap, "field 'ivTap'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTypeOneReportLoss target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTitleSiNo = null;
    target.tvSiNo = null;
    target.tvSiCardNo = null;
    target.llSiCardNo = null;
    target.tvBankCardNo = null;
    target.tvRegPhoneNo = null;
    target.edtxMsgCode = null;
    target.btnSendCode = null;
    target.btnReportLoss = null;
    target.tvTip = null;
    target.siCardNoLine = null;
    target.ll = null;
    target.ivTap = null;

    // The listeners are detached so the buttons no longer hold the activity through the anonymous
    // listeners.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
