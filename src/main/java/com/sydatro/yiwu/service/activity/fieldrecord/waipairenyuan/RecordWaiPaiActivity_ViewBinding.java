/*
 * Connects RecordWaiPaiActivity to its two views. The constructor finds refreshView and rlNodata
 * in the source view, type-checks them and stores them in the activity; unbind clears them again
 * and throws on a second call.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RecordWaiPaiActivity_ViewBinding implements Unbinder {
  private RecordWaiPaiActivity target;

  @UiThread
  public RecordWaiPaiActivity_ViewBinding(RecordWaiPaiActivity target) {
    // The decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordWaiPaiActivity_ViewBinding(RecordWaiPaiActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullToRefreshListView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordWaiPaiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.rlNodata = null;
  }
}
