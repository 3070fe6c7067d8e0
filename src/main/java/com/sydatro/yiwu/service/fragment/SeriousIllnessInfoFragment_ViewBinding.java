/*
 * Binds the eight views that SeriousIllnessInfoFragment uses and sends taps on levelTv and sureBt
 * to its onTypeClick and onSureClick. The two clickable views are also kept here, because unbind
 * needs them to remove their listeners after the fragment's fields are nulled. Calling unbind
 * twice throws.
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

public class SeriousIllnessInfoFragment_ViewBinding implements Unbinder {
  private SeriousIllnessInfoFragment target;

  private View levelTvView;

  private View sureBtView;

  @UiThread
  public SeriousIllnessInfoFragment_ViewBinding(final SeriousIllnessInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idNumTv = Utils.findRequiredViewAsType(source, R.id.idNumTv, "field 'idNumTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    // levelTv's tap goes to onTypeClick, which on the fragment opens the level dialog.
    view = Utils.findRequiredView(source, R.id.levelTv, "field 'levelTv' and method 'onTypeClick'");
    target.levelTv = Utils.castView(view, R.id.levelTv, "field 'levelTv'", TextView.class);
    levelTvView = view;
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    target.payedTv = Utils.findRequiredViewAsType(source, R.id.payedTv, "field 'payedTv'", TextView.class);
    target.unPayTv = Utils.findRequiredViewAsType(source, R.id.unPayTv, "field 'unPayTv'", TextView.class);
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
    SeriousIllnessInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Thanks to the local copy, the fields can still be cleared after this.target is nulled, and
    // any later unbind call fails at the check above.
    this.target = null;

    target.nameTv = null;
    target.idNumTv = null;
    target.yearTv = null;
    target.statusTv = null;
    target.levelTv = null;
    target.payedTv = null;
    target.unPayTv = null;
    target.sureBt = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // click objects.
    levelTvView.setOnClickListener(null);
    levelTvView = null;
    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
