/*
 * Binds the views of a ResidentMedicalInfoFragment layout to that fragment's fields and sends taps
 * on two of them to its handlers. The constructor looks up each view by id in the given root and
 * stores it on the target. It also keeps its own references to the two clickable views so that
 * unbind can remove their listeners. unbind runs after binding, and only once, and clears every
 * field it set.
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

public class ResidentMedicalInfoFragment_ViewBinding implements Unbinder {
  private ResidentMedicalInfoFragment target;

  private View typeTvView;

  private View sureBtView;

  @UiThread
  public ResidentMedicalInfoFragment_ViewBinding(final ResidentMedicalInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idNumTv = Utils.findRequiredViewAsType(source, R.id.idNumTv, "field 'idNumTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    // typeTv is both a field and a click source, so it is looked up once, cast, and also kept in
    // typeTvView for unbind.
    view = Utils.findRequiredView(source, R.id.typeTv, "field 'typeTv' and method 'onTypeClick'");
    target.typeTv = Utils.castView(view, R.id.typeTv, "field 'typeTv'", TextView.class);
    typeTvView = view;
    // The debouncing listener drops rapid repeat taps before it calls onTypeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBt, "field 'sureBt' and method 'onSureClick'");
    target.sureBt = Utils.castView(view, R.id.sureBt, "field 'sureBt'", Button.class);
    sureBtView = view;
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
    ResidentMedicalInfoFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws here instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.idNumTv = null;
    target.yearTv = null;
    target.statusTv = null;
    target.typeTv = null;
    target.sureBt = null;

    typeTvView.setOnClickListener(null);
    typeTvView = null;
    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
