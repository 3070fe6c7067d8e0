/*
 * Connects the @BindView fields of PersonalInfoActivity to views of its layout and releases them
 * again. The one-argument constructor searches from the window's decor view, so it must run after
 * setContentView. Each findRequired call looks an id up under source, and the quoted field name
 * goes into the error raised when the view is missing or of the wrong type.
 */
package com.sydatro.yiwu.service.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitleSiNo = Utils.findRequiredViewAsType(source, R.id.tv_title_si_no, "field 'tvTitleSiNo'", TextView.class);
    target.tvSiNo = Utils.findRequiredViewAsType(source, R.id.tv_si_no, "field 'tvSiNo'", TextView.class);
    target.tvSiCardNo = Utils.findRequiredViewAsType(source, R.id.tv_si_card_no, "field 'tvSiCardNo'", TextView.class);
    target.llSiCardNo = Utils.findRequiredViewAsType(source, R.id.ll_si_card_no, "field 'llSiCardNo'", LinearLayout.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
    target.tvMPay = Utils.findRequiredViewAsType(source, R.id.tv_m_pay, "field 'tvMPay'", TextView.class);
    target.tvBPay = Utils.findRequiredViewAsType(source, R.id.tv_b_pay, "field 'tvBPay'", TextView.class);
    // siCardNoLine is declared as plain View, so it needs no type cast.
    target.siCardNoLine = Utils.findRequiredView(source, R.id.si_card_no_line, "field 'siCardNoLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of clearing twice.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views once unbinding is
    // done.
    target.tvName = null;
    target.tvTitleSiNo = null;
    target.tvSiNo = null;
    target.tvSiCardNo = null;
    target.llSiCardNo = null;
    target.tvBankCardNo = null;
    target.tvMPay = null;
    target.tvBPay = null;
    target.siCardNoLine = null;
  }
}
