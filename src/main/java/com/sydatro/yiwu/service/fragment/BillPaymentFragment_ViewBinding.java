/*
 * Looks up each view BillPaymentFragment declares by id and assigns it to the fragment's fields.
 * Clicks on both bottomPriceTv and bottomTv are routed to onPayClick. unbind reverses this by
 * clearing the fields and the two click listeners, and it may run only once.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class BillPaymentFragment_ViewBinding implements Unbinder {
  private BillPaymentFragment target;

  /**
   * Kept so unbind can remove the click listener. bottomTv has no fragment field, so bottomTvView
   * is the only reference to that view.
   */
  private View bottomPriceTvView;

  private View bottomTvView;

  @UiThread
  public BillPaymentFragment_ViewBinding(final BillPaymentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view is not of the given type.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottomPriceTv, "field 'bottomPriceTv' and method 'onPayClick'");
    target.bottomPriceTv = Utils.castView(view, R.id.bottomPriceTv, "field 'bottomPriceTv'", TextView.class);
    bottomPriceTvView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current click has been
    // handled, so a quick double tap does not call onPayClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.yibaoPayRb = Utils.findRequiredViewAsType(source, R.id.yibaoPayRb, "field 'yibaoPayRb'", RadioButton.class);
    target.alipayRb = Utils.findRequiredViewAsType(source, R.id.alipayRb, "field 'alipayRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bottomTv, "method 'onPayClick'");
    bottomTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPaymentFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTv = null;
    target.projectNameTv = null;
    target.numTv = null;
    target.bottomPriceTv = null;
    target.yibaoPayRb = null;
    target.alipayRb = null;

    // Removing the listeners drops the references to the fragment that the views hold through
    // them.
    bottomPriceTvView.setOnClickListener(null);
    bottomPriceTvView = null;
    bottomTvView.setOnClickListener(null);
    bottomTvView = null;
  }
}
