/*
 * Binds the views of InputYidiActivity's layout to its fields and sends clicks on seven of them to
 * target.onClick. The constructor looks up each required view by id under the source view and
 * checks its type. For each clickable view it also keeps the View in a private field so that
 * unbind can detach the listener later. Build it on the UI thread after the activity's layout is
 * in place. unbind clears every field and listener and works once; a second call throws
 * IllegalStateException.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.yidianzhi;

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
 * Holds the activity while bound; a null target marks the bindings as already cleared.
 */
public class InputYidiActivity_ViewBinding implements Unbinder {
  private InputYidiActivity target;

  /**
   * Each of these seven View fields keeps one clickable view so unbind can remove its listener;
   * they are not exposed to the activity.
   */
  private View view2131296550;

  private View view2131296346;

  private View view2131296850;

  private View view2131296870;

  private View view2131296851;

  private View view2131296877;

  private View view2131296911;

  @UiThread
  public InputYidiActivity_ViewBinding(InputYidiActivity target) {
    // Searches the whole window from its decor view, so the activity must have set its content
    // view before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputYidiActivity_ViewBinding(final InputYidiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and this description names both the field and
    // the click method in the error.
    view = Utils.findRequiredView(source, R.id.im_record, "field 'imRecord' and method 'onClick'");
    // castView checks that the found view really is an ImageView before it is stored in the
    // activity's field.
    target.imRecord = Utils.castView(view, R.id.im_record, "field 'imRecord'", ImageView.class);
    view2131296550 = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick with the clicked view, so the activity
        // must tell them apart by view id.
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept here,
    // because unbind has no listener to remove from them.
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
    target.tvAnzhiyuanyin = Utils.findRequiredViewAsType(source, R.id.tv_anzhiyuanyin, "field 'tvAnzhiyuanyin'", TextView.class);
    // The start-time text is bound without a clickable row; among the time rows, only the end-time
    // row gets a listener here.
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
    view = Utils.findRequiredView(source, R.id.rl_yuanyin, "field 'rlYuanyin' and method 'onClick'");
    target.rlYuanyin = Utils.castView(view, R.id.rl_yuanyin, "field 'rlYuanyin'", RelativeLayout.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gridview and llHospitalGridview are plain field bindings with no listener, so unbind only
    // nulls them.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GriedViewForScrollview.class);
    target.llHospitalGridview = Utils.findRequiredViewAsType(source, R.id.ll_hospitalGridview, "field 'llHospitalGridview'", LinearLayout.class);
    target.tvHuoqufangshiRemark = Utils.findRequiredViewAsType(source, R.id.tv_huoqufangshi_remark, "field 'tvHuoqufangshiRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputYidiActivity target = this.target;
    // Guards against a second unbind; the first call already nulled target, so repeating the call
    // fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step makes the guard above hold even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's fields drops its references to views that belong to the window being
    // torn down.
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
    target.tvAnzhiyuanyin = null;
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.rlEndtime = null;
    target.tvAnzhiyiyuan = null;
    target.rlAnzhiyiyuan = null;
    target.tvHuoqufangshi = null;
    target.rlHuoqufangshi = null;
    target.rlYuanyin = null;
    target.gridview = null;
    target.llHospitalGridview = null;
    target.tvHuoqufangshiRemark = null;

    // Each listener is removed before the reference is dropped, so the views can no longer call
    // back into the activity after unbind.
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
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
