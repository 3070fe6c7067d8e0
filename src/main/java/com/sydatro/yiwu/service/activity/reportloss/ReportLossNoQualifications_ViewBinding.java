/*
 * Binds the no-qualifications screen's back button and passes its clicks, filtered by a debouncing
 * listener, to onViewClicked(). The button view is kept in a field so unbind can detach the
 * listener. unbind also nulls the activity's field and throws if called a second time.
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

public class ReportLossNoQualifications_ViewBinding implements Unbinder {
  private ReportLossNoQualifications target;

  private View view2131296352;

  @UiThread
  public ReportLossNoQualifications_ViewBinding(ReportLossNoQualifications target) {
    // Looks views up under the window's decor view, which holds the layout once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportLossNoQualifications_ViewBinding(final ReportLossNoQualifications target,
      View source) {
    this.target = target;

    View view;
    // Throws if btn_back is missing from the layout or cannot be cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131296352 = view;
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
    ReportLossNoQualifications target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;

    view2131296352.setOnClickListener(null);
    view2131296352 = null;
  }
}
