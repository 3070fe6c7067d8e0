/*
 * Links FixedHospitalDetailActivity's annotated view fields to views found under a root view and
 * routes clicks on both buttons to onViewClicked. unbind reverses all of it. Each required lookup
 * throws if the id is missing or the view has the wrong type, so a layout that lacks one of these
 * ids fails at bind time. Clicks go through DebouncingOnClickListener, which collapses rapid
 * repeated taps into one.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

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

public class FixedHospitalDetailActivity_ViewBinding implements Unbinder {
  private FixedHospitalDetailActivity target;

  /**
   * Holds the btn_loc view so unbind can detach its click listener.
   */
  private View view2131296362;

  /**
   * Holds the btn_start_navi view for the same reason.
   */
  private View view2131296375;

  @UiThread
  public FixedHospitalDetailActivity_ViewBinding(FixedHospitalDetailActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixedHospitalDetailActivity_ViewBinding(final FixedHospitalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZhika = Utils.findRequiredViewAsType(source, R.id.tv_zhika, "field 'tvZhika'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tvCom'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // One lookup fills the field and also carries the click listener; the description string names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_loc, "field 'btnLoc' and method 'onViewClicked'");
    target.btnLoc = Utils.castView(view, R.id.btn_loc, "field 'btnLoc'", Button.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_navi, "field 'btnStartNavi' and method 'onViewClicked'");
    target.btnStartNavi = Utils.castView(view, R.id.btn_start_navi, "field 'btnStartNavi'", Button.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNavi = Utils.findRequiredViewAsType(source, R.id.rl_navi, "field 'rlNavi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixedHospitalDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvZhika = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvCom = null;
    target.map = null;
    target.btnLoc = null;
    target.btnStartNavi = null;
    target.rlNavi = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity.
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
  }
}
