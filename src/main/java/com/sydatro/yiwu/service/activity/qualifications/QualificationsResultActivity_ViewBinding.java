/*
 * Connects QualificationsResultActivity's @BindView fields and its @OnClick handler to the views
 * of the layout it has set. unbind later nulls those fields and removes the click listener.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class QualificationsResultActivity_ViewBinding implements Unbinder {
  private QualificationsResultActivity target;
  private View view;

  @UiThread
  public QualificationsResultActivity_ViewBinding(QualificationsResultActivity target) {
    // The one-argument form searches the activity's decor view, so it must run after
    // setContentView, as onCreate does through ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualificationsResultActivity_ViewBinding(QualificationsResultActivity target, View source) {
    this.target = target;

    // Each "required" lookup fails with an error that uses the given description string if the id
    // is absent or the view has another type.
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.dottedLine = Utils.findRequiredView(source, R.id.dotted_line, "field 'dottedLine'");
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    // btn_sure is looked up once and serves both as the btnSure field and as the click source. The
    // view is kept so that unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    this.view = view;
    // DebouncingOnClickListener filters quick repeated clicks before forwarding to target.onClick,
    // so rapid taps do not start several exits.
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
    QualificationsResultActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvTip = null;
    target.tvReason = null;
    target.dottedLine = null;
    target.tvWarn = null;
    target.btnSure = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    this.view.setOnClickListener(null);
    this.view = null;
  }
}
