/*
 * Binds RecordYidiActivity's refreshView and rlNodata fields to their views by id and clears them
 * on unbind. It registers no listeners, so unbind only nulls the two fields. A second unbind
 * throws IllegalStateException.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.yidianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RecordYidiActivity_ViewBinding implements Unbinder {
  private RecordYidiActivity target;

  @UiThread
  public RecordYidiActivity_ViewBinding(RecordYidiActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordYidiActivity_ViewBinding(RecordYidiActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullToRefreshListView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordYidiActivity target = this.target;
    // target is nulled on the first call, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.rlNodata = null;
  }
}
