/*
 * Finds the refresh list and the no-data panel for RecordTanQinActivity and stores them in its
 * fields; unbind clears both fields and throws if called a second time.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RecordTanQinActivity_ViewBinding implements Unbinder {
  private RecordTanQinActivity target;

  @UiThread
  public RecordTanQinActivity_ViewBinding(RecordTanQinActivity target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordTanQinActivity_ViewBinding(RecordTanQinActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullToRefreshListView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTanQinActivity target = this.target;
    // A repeated unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.rlNodata = null;
  }
}
