/*
 * Binds the failure screen's only button and sends its clicks to onViewClicked(). That method
 * takes no argument, so the listener ignores the clicked view. unbind nulls the field and removes
 * the listener, and it may be called only once.
 */
package com.sydatro.yiwu.service.activity.reportloss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class ReportLossFail_ViewBinding implements Unbinder {
  private ReportLossFail target;

  private View view2131296360;

  @UiThread
  public ReportLossFail_ViewBinding(ReportLossFail target) {
    // The decor view must already hold the inflated layout, so this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportLossFail_ViewBinding(final ReportLossFail target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_i_gotit, "field 'btnIGotit' and method 'onViewClicked'");
    target.btnIGotit = Utils.castView(view, R.id.btn_i_gotit, "field 'btnIGotit'", Button.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportLossFail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIGotit = null;

    // Detaching the listener drops its reference to the activity.
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
  }
}
