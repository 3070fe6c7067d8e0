/*
 * Connects ResidentEndowmentInfoFragment's fields to views in the inflated layout and sends clicks
 * on typeTv and sureBt to onTypeClick and onSureClick through debouncing listeners. The
 * constructor looks up each required view and fails if one is missing or has the wrong type.
 * unbind reverses this, clearing the fields and listeners, and may run only once.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class ResidentEndowmentInfoFragment_ViewBinding implements Unbinder {
  private ResidentEndowmentInfoFragment target;

  /**
   * Kept only so unbind can detach the typeTv click listener.
   */
  private View view2131297258;

  /**
   * Kept only so unbind can detach the sureBt click listener.
   */
  private View view2131296987;

  @UiThread
  public ResidentEndowmentInfoFragment_ViewBinding(final ResidentEndowmentInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing from the
    // layout.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idNumTv = Utils.findRequiredViewAsType(source, R.id.idNumTv, "field 'idNumTv'", TextView.class);
    target.villageTv = Utils.findRequiredViewAsType(source, R.id.villageTv, "field 'villageTv'", TextView.class);
    target.villageCodeTv = Utils.findRequiredViewAsType(source, R.id.villageCodeTv, "field 'villageCodeTv'", TextView.class);
    // typeTv is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.typeTv, "field 'typeTv' and method 'onTypeClick'");
    target.typeTv = Utils.castView(view, R.id.typeTv, "field 'typeTv'", TextView.class);
    view2131297258 = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not open the dialog or
    // send a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBt, "field 'sureBt' and method 'onSureClick'");
    target.sureBt = Utils.castView(view, R.id.sureBt, "field 'sureBt'", Button.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResidentEndowmentInfoFragment target = this.target;
    // Clearing target first makes a second call fail here instead of writing nulls twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.idNumTv = null;
    target.villageTv = null;
    target.villageCodeTv = null;
    target.typeTv = null;
    target.sureBt = null;

    // Removing the listeners stops the views from holding the fragment after the bindings are
    // cleared.
    view2131297258.setOnClickListener(null);
    view2131297258 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
  }
}
