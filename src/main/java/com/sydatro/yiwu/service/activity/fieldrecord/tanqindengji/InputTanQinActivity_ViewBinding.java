/*
 * Looks up the views of an InputTanQinActivity inside a root view, stores them in the activity's
 * fields, and sends taps on six of them to the activity's onClick. Construction must come first,
 * since it fills both the activity fields and the six stored views. unbind then undoes this in
 * reverse: it clears the activity fields and detaches the six listeners. A second unbind call
 * throws, because the first one clears the stored activity.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;

/**
 * Holds every view binding for one activity instance until unbind is called.
 */
public class InputTanQinActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are gone.
   */
  private InputTanQinActivity target;

  /**
   * This and the next five fields keep the clickable views so unbind can detach their listeners
   * later.
   */
  private View view2131296550;

  private View view2131296346;

  private View view2131296850;

  private View view2131296870;

  private View view2131296851;

  private View view2131296877;

  @UiThread
  public InputTanQinActivity_ViewBinding(InputTanQinActivity target) {
    // With no root given, the whole window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputTanQinActivity_ViewBinding(final InputTanQinActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both; a
    // missing id fails with that text.
    view = Utils.findRequiredView(source, R.id.im_record, "field 'imRecord' and method 'onClick'");
    target.imRecord = Utils.castView(view, R.id.im_record, "field 'imRecord'", ImageView.class);
    // Kept so unbind can reach the view after the activity field is cleared.
    view2131296550 = view;
    // Taps pass through a debouncing listener, which drops rapid repeats before calling the
    // activity's onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares one onClick, so the activity must tell them apart by view
        // id.
        target.onClick(p0);
      }
    });
    // Non-clickable views are found and cast in a single call, which fails if the id is missing or
    // the type differs.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLianxiren = Utils.findRequiredViewAsType(source, R.id.et_lianxiren, "field 'etLianxiren'", EditText.class);
    target.etLianxifangshi = Utils.findRequiredViewAsType(source, R.id.et_lianxifangshi, "field 'etLianxifangshi'", EditText.class);
    target.tvAnzhididian = Utils.findRequiredViewAsType(source, R.id.tv_anzhididian, "field 'tvAnzhididian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_anzhididian, "field 'rlAnzhididian' and method 'onClick'");
    target.rlAnzhididian = Utils.castView(view, R.id.rl_anzhididian, "field 'rlAnzhididian'", RelativeLayout.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etJutidizhi = Utils.findRequiredViewAsType(source, R.id.et_jutidizhi, "field 'etJutidizhi'", EditText.class);
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
    target.rlEndtime = Utils.castView(view, R.id.rl_endtime, "field 'rlEndtime'", RelativeLayout.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAnzhiyiyuan = Utils.findRequiredViewAsType(source, R.id.tv_anzhiyiyuan, "field 'tvAnzhiyiyuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_anzhiyiyuan, "field 'rlAnzhiyiyuan' and method 'onClick'");
    target.rlAnzhiyiyuan = Utils.castView(view, R.id.rl_anzhiyiyuan, "field 'rlAnzhiyiyuan'", RelativeLayout.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHuoqufangshi = Utils.findRequiredViewAsType(source, R.id.tv_huoqufangshi, "field 'tvHuoqufangshi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_huoqufangshi, "field 'rlHuoqufangshi' and method 'onClick'");
    target.rlHuoqufangshi = Utils.castView(view, R.id.rl_huoqufangshi, "field 'rlHuoqufangshi'", RelativeLayout.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid and its enclosing layout are bound separately, so the activity can show or hide the
    // container independently.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GriedViewForScrollview.class);
    target.llHospitalGridview = Utils.findRequiredViewAsType(source, R.id.ll_hospitalGridview, "field 'llHospitalGridview'", LinearLayout.class);
    target.tvHuoqufangshiRemark = Utils.findRequiredViewAsType(source, R.id.tv_huoqufangshi_remark, "field 'tvHuoqufangshiRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTanQinActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partial run counts as unbound.
    this.target = null;

    target.imRecord = null;
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvPhone = null;
    target.btNext = null;
    target.etLianxiren = null;
    target.etLianxifangshi = null;
    target.tvAnzhididian = null;
    target.rlAnzhididian = null;
    target.etJutidizhi = null;
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.rlEndtime = null;
    target.tvAnzhiyiyuan = null;
    target.rlAnzhiyiyuan = null;
    target.tvHuoqufangshi = null;
    target.rlHuoqufangshi = null;
    target.gridview = null;
    target.llHospitalGridview = null;
    target.tvHuoqufangshiRemark = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity alive.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
  }
}
