/*
 * Connects SeriousIllnessMainFragment to its inflated layout. The constructor looks up the image
 * and the two clickable views by id, stores the image in the fragment's field, and routes
 * debounced clicks to the fragment's handlers. unbind reverses this exactly once, dropping the
 * fragment reference, its image field and both listeners.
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

public class SeriousIllnessMainFragment_ViewBinding implements Unbinder {
  private SeriousIllnessMainFragment target;

  private View checkInTvView;
  private View paymentTvView;

  @UiThread
  public SeriousIllnessMainFragment_ViewBinding(final SeriousIllnessMainFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail with the quoted description when an id is absent from source,
    // so the layout must contain all three ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkInTv, "method 'onCheckInClick'");
    // Kept so unbind can detach the listener later.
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
    SeriousIllnessMainFragment target = this.target;
    // A second unbind call ends up here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    checkInTvView.setOnClickListener(null);
    checkInTvView = null;
    paymentTvView.setOnClickListener(null);
    paymentTvView = null;
  }
}
