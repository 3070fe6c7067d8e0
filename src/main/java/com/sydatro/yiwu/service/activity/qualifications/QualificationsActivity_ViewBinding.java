/*
 * Wires QualificationsActivity's two rows to its onClick method through ButterKnife, and undoes
 * that wiring on unbind. Binding must come after setContentView, because the one-argument
 * constructor searches the window's decor view; unbind may run only once.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class QualificationsActivity_ViewBinding implements Unbinder {
  private QualificationsActivity target;

  /**
   * Kept so unbind can detach the listener from the ll_oneself row; the field below plays the same
   * role for ll_nonself.
   */
  private View view2131296705;

  private View view2131296702;

  @UiThread
  public QualificationsActivity_ViewBinding(QualificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent from source, quoting the onClick method in its
   * message. DebouncingOnClickListener filters rapid repeated taps before they reach onClick.
   */
  @UiThread
  public QualificationsActivity_ViewBinding(final QualificationsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_oneself, "method 'onClick'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nonself, "method 'onClick'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks bindings as already cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
  }
}
