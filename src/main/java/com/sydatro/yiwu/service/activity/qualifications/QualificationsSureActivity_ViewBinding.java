/*
 * Binds QualificationsSureActivity's tvName, tvShbzh and btnSure fields and its onClick handler to
 * views of the layout that has been set. unbind reverses this by nulling the fields and detaching
 * the listener.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class QualificationsSureActivity_ViewBinding implements Unbinder {
  private QualificationsSureActivity target;
  private View view;

  @UiThread
  public QualificationsSureActivity_ViewBinding(QualificationsSureActivity target) {
    // The decor view lookup requires setContentView to have run already, as it does in onCreate
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualificationsSureActivity_ViewBinding(QualificationsSureActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShbzh = Utils.findRequiredViewAsType(source, R.id.tv_shbzh, "field 'tvShbzh'", TextView.class);
    // btn_sure is fetched once for both the field and the click binding. The view is kept so that
    // unbind can clear its listener.
    View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QualificationsSureActivity target = this.target;
    // Because target is nulled first, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvShbzh = null;
    target.btnSure = null;

    // Detaching the listener removes the anonymous listener's hold on the activity.
    this.view.setOnClickListener(null);
    this.view = null;
  }
}
