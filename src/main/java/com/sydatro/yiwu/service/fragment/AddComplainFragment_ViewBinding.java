/*
 * Connects AddComplainFragment's annotated fields to the views of its inflated layout, and routes
 * clicks on the street and reason fields to onStreetClick and onReasonClick. Each lookup is
 * required, so a missing id or a view of the wrong type fails during binding with a message naming
 * the field. unbind clears every field, removes both click listeners and may run only once.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.FormEditText;
import com.sydatro.yiwu.service.widget.FormText;

public class AddComplainFragment_ViewBinding implements Unbinder {
  private AddComplainFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View streetView;
  private View reasonView;

  @UiThread
  public AddComplainFragment_ViewBinding(final AddComplainFragment target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", FormText.class);
    target.submitBt = Utils.findRequiredViewAsType(source, R.id.submitBt, "field 'submitBt'", Button.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", FormText.class);
    target.userPhoneEt = Utils.findRequiredViewAsType(source, R.id.userPhoneEt, "field 'userPhoneEt'", FormEditText.class);
    target.homeAddressEt = Utils.findRequiredViewAsType(source, R.id.homeAddressEt, "field 'homeAddressEt'", FormEditText.class);
    target.liveAddressEt = Utils.findRequiredViewAsType(source, R.id.liveAddressEt, "field 'liveAddressEt'", FormEditText.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.companyEt, "field 'companyEt'", FormEditText.class);
    target.agentEt = Utils.findRequiredViewAsType(source, R.id.agentEt, "field 'agentEt'", FormEditText.class);
    // This view is both a bound field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.companyStreetTv, "field 'companyStreetTv' and method 'onStreetClick'");
    target.companyStreetTv = Utils.castView(view, R.id.companyStreetTv, "field 'companyStreetTv'", FormText.class);
    streetView = view;
    // The debouncing listener merges rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStreetClick();
      }
    });
    target.companyAddressEt = Utils.findRequiredViewAsType(source, R.id.companyAddressEt, "field 'companyAddressEt'", FormEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", FormEditText.class);
    view = Utils.findRequiredView(source, R.id.reasonTv, "field 'reasonTv' and method 'onReasonClick'");
    target.reasonTv = Utils.castView(view, R.id.reasonTv, "field 'reasonTv'", FormText.class);
    reasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClick();
      }
    });
    target.reasonContentEt = Utils.findRequiredViewAsType(source, R.id.reasonContentEt, "field 'reasonContentEt'", FormEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddComplainFragment target = this.target;
    // A second unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call hits the guard above.
    this.target = null;

    target.nameTv = null;
    target.submitBt = null;
    target.idCardTv = null;
    target.userPhoneEt = null;
    target.homeAddressEt = null;
    target.liveAddressEt = null;
    target.companyEt = null;
    target.agentEt = null;
    target.companyStreetTv = null;
    target.companyAddressEt = null;
    target.phoneEt = null;
    target.reasonTv = null;
    target.reasonContentEt = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    streetView.setOnClickListener(null);
    streetView = null;
    reasonView.setOnClickListener(null);
    reasonView = null;
  }
}
