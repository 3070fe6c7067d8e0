/*
 * ButterKnife binder for ReportLossSuccess: the constructor finds the button, stores it in the
 * activity's field and routes its clicks to onViewClicked. unbind undoes both steps and may run
 * only once.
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

public class ReportLossSuccess_ViewBinding implements Unbinder {
  private ReportLossSuccess target;

  private View btnIGotitView;

  @UiThread
  public ReportLossSuccess_ViewBinding(ReportLossSuccess target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportLossSuccess_ViewBinding(final ReportLossSuccess target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_i_gotit, "field 'btnIGotit' and method 'onViewClicked'");
    target.btnIGotit = Utils.castView(view, R.id.btn_i_gotit, "field 'btnIGotit'", Button.class);
    btnIGotitView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportLossSuccess target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIGotit = null;

    btnIGotitView.setOnClickListener(null);
    btnIGotitView = null;
  }
}
