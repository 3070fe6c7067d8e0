/*
 * Looks up the tv_goZhima view inside the given root view and sends its debounced clicks to the
 * activity's onClick(). The view is kept in a field so that unbind() can remove the listener
 * later.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class Reg2Activity_ViewBinding implements Unbinder {
  private Reg2Activity target;

  private View view2131297125;

  @UiThread
  public Reg2Activity_ViewBinding(Reg2Activity target) {
    // The one-argument form searches the whole window decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Reg2Activity_ViewBinding(final Reg2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The description string names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.tv_goZhima, "method 'onClick'");
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Reg2Activity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297125.setOnClickListener(null);
    view2131297125 = null;
  }
}
