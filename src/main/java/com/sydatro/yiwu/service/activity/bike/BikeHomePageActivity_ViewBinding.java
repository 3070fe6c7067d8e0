/*
 * Connects BikeHomePageActivity's annotated fields to views found by id in its layout, and routes
 * clicks on rl_search, rl_go, btn_loc and btn_refresh to onViewClicked. The one-argument
 * constructor searches from the window's decor view. unbind nulls every field and click listener,
 * and may run only once.
 */
package com.sydatro.yiwu.service.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sydatro.yiwu.service.R;

public class BikeHomePageActivity_ViewBinding implements Unbinder {
  private BikeHomePageActivity target;

  private View rlSearchView;
  private View rlGoView;
  private View btnLocView;
  private View btnRefreshView;

  @UiThread
  public BikeHomePageActivity_ViewBinding(BikeHomePageActivity target) {
    // Uses the decor view so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BikeHomePageActivity_ViewBinding(final BikeHomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description names the field and method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in one step.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_go, "field 'rlGo' and method 'onViewClicked'");
    target.rlGo = Utils.castView(view, R.id.rl_go, "field 'rlGo'", RelativeLayout.class);
    rlGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGo = Utils.findRequiredViewAsType(source, R.id.ll_go, "field 'llGo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_loc, "field 'btnLoc' and method 'onViewClicked'");
    target.btnLoc = Utils.castView(view, R.id.btn_loc, "field 'btnLoc'", Button.class);
    btnLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the view references so the activity's views are no longer held after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    BikeHomePageActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.map = null;
    target.tvName = null;
    target.tvAll = null;
    target.tvA = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.rlGo = null;
    target.llGo = null;
    target.btnLoc = null;
    target.btnRefresh = null;

    // Clearing the listeners on the held views stops them from calling back into the activity.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlGoView.setOnClickListener(null);
    rlGoView = null;
    btnLocView.setOnClickListener(null);
    btnLocView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
