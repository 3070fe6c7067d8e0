/*
 * Connects the search activity's fields to views found by id in a source view, and sends clicks on
 * the delete icon to onViewClicked through a debouncing listener. unbind reverses this by clearing
 * the fields and the listener; a second call throws because target is already null.
 */
package com.sydatro.yiwu.service.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BikeStopSearchActivity_ViewBinding implements Unbinder {
  private BikeStopSearchActivity target;

  private View view2131296606;

  @UiThread
  public BikeStopSearchActivity_ViewBinding(BikeStopSearchActivity target) {
    // Uses the window's decor view as the root to search, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BikeStopSearchActivity_ViewBinding(final BikeStopSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // Kept so that unbind can remove the click listener from this view.
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BikeStopSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDelete = null;
    target.listview = null;
    target.rlNodata = null;

    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
