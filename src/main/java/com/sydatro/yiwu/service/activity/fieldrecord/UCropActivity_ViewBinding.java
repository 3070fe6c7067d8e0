/*
 * Routes clicks on tv_reset and tv_sure to UCropActivity's onClick and stores tv_reset in the
 * activity's tvReset field. Both clickable views are kept here so that unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class UCropActivity_ViewBinding implements Unbinder {
  private UCropActivity target;

  private View view2131297209;

  private View view2131297229;

  @UiThread
  public UCropActivity_ViewBinding(UCropActivity target) {
    // The root is the window's decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UCropActivity_ViewBinding(final UCropActivity target, View source) {
    this.target = target;

    View view;
    // tv_reset is both a field and a click target, so it is fetched once as a View and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_sure only triggers onClick. The activity holds no reference to it.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view2131297229 = view;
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
    UCropActivity target = this.target;
    // A repeated unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReset = null;

    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
  }
}
