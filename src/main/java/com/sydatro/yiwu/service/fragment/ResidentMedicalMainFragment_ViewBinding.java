/*
 * Connects the checkInTv and paymentTv views of ResidentMedicalMainFragment to its onCheckInClick
 * and onPaymentClick handlers. No view is stored on the fragment, so this binding holds the two
 * views only so that unbind can remove their listeners.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class ResidentMedicalMainFragment_ViewBinding implements Unbinder {
  private ResidentMedicalMainFragment target;

  private View checkInTvView;

  private View paymentTvView;

  @UiThread
  public ResidentMedicalMainFragment_ViewBinding(final ResidentMedicalMainFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and its message names the handler.
    view = Utils.findRequiredView(source, R.id.checkInTv, "method 'onCheckInClick'");
    checkInTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentTv, "method 'onPaymentClick'");
    paymentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    checkInTvView.setOnClickListener(null);
    checkInTvView = null;
    paymentTvView.setOnClickListener(null);
    paymentTvView = null;
  }
}
