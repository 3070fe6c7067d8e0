/*
 * Finds each view the activity uses by id under a given root, stores it in the matching activity
 * field, and routes clicks on the search box, the clear icon, the type selector and both buttons
 * to onViewClicked. Each clickable view is also kept in a field here, so that unbind can detach
 * its listener and null the activity's fields. unbind may run only once.
 */
package com.sydatro.yiwu.service.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CarParkingListActivity_ViewBinding implements Unbinder {
  private CarParkingListActivity target;

  /**
   * Clickable views kept so that unbind can remove their listeners.
   */
  private View view2131296498;

  private View view2131296606;

  private View view2131296909;

  private View view2131296372;

  private View view2131296373;

  @UiThread
  public CarParkingListActivity_ViewBinding(CarParkingListActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarParkingListActivity_ViewBinding(final CarParkingListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description names the field and the method
    // for that error.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view2131296498 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no click handler, so each is found and cast in one step and not
    // stored here.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_type_select, "field 'rlTypeSelect' and method 'onViewClicked'");
    target.rlTypeSelect = Utils.castView(view, R.id.rl_type_select, "field 'rlTypeSelect'", RelativeLayout.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sb, "field 'btnSb' and method 'onViewClicked'");
    target.btnSb = Utils.castView(view, R.id.btn_sb, "field 'btnSb'", Button.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarParkingListActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDelete = null;
    target.listview = null;
    target.rlNodata = null;
    target.tvTypeName = null;
    target.rlTypeSelect = null;
    target.btnSb = null;
    target.btnSearch = null;

    // Removing each listener drops the views' references back to the activity.
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}
