/*
 * Connects PayPasswdActivity's two rows to its fields and its click handler. ButterKnife.bind
 * builds this object, which looks up each row by id, stores it in the activity and routes its
 * clicks to onViewClicked. unbind undoes all of it and may be called only once.
 */
package com.sydatro.yiwu.service.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class PayPasswdActivity_ViewBinding implements Unbinder {
  private PayPasswdActivity target;

  private View viewModifyPayPassword;

  private View viewPayPasswordFind;

  @UiThread
  public PayPasswdActivity_ViewBinding(PayPasswdActivity target) {
    // Given only the activity, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswdActivity_ViewBinding(final PayPasswdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, if the row is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_modify_pay_password, "field 'rlModifyPayPassword' and method 'onViewClicked'");
    target.rlModifyPayPassword = Utils.castView(view, R.id.rl_modify_pay_password, "field 'rlModifyPayPassword'", RelativeLayout.class);
    viewModifyPayPassword = view;
    // DebouncingOnClickListener drops further clicks until the main thread posts its reset, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_password_find, "field 'rlPayPasswordFind' and method 'onViewClicked'");
    target.rlPayPasswordFind = Utils.castView(view, R.id.rl_pay_password_find, "field 'rlPayPasswordFind'", RelativeLayout.class);
    viewPayPasswordFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswdActivity target = this.target;
    // A second unbind throws, because target is already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlModifyPayPassword = null;
    target.rlPayPasswordFind = null;

    // Clearing the listeners stops the rows from holding the activity through the anonymous click
    // classes.
    viewModifyPayPassword.setOnClickListener(null);
    viewModifyPayPassword = null;
    viewPayPasswordFind.setOnClickListener(null);
    viewPayPasswordFind = null;
  }
}
