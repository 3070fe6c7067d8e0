/*
 * Connects ResidentEndowmentMainFragment's image field to the layout and sends clicks on checkInTv
 * and paymentTv to onCheckInClick and onPaymentClick through debouncing listeners. Only the image
 * is stored as a field; the two click views are kept solely so unbind can detach their listeners.
 * unbind may run only once, and a second call throws.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class ResidentEndowmentMainFragment_ViewBinding implements Unbinder {
  private ResidentEndowmentMainFragment target;

  /**
   * Held for unbind to remove the checkInTv listener.
   */
  private View view2131296400;

  /**
   * Held for unbind to remove the paymentTv listener.
   */
  private View view2131296774;

  @UiThread
  public ResidentEndowmentMainFragment_ViewBinding(
      final ResidentEndowmentMainFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // The check-in view has no field on the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.checkInTv, "method 'onCheckInClick'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentTv, "method 'onPaymentClick'");
    view2131296774 = view;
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
    ResidentEndowmentMainFragment target = this.target;
    // Clearing target before the work means repeated unbinds fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
