/*
 * Connects each of the activity's thirteen view fields to the view with the matching id under a
 * root view, and clears them again on unbind. Utils.findRequiredViewAsType throws if an id is
 * missing or its view has another type, so the layout set by setContentView must contain all of
 * them before binding. Each binding object can be unbound once.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;

public class RecordWaiPaiDetailsActivity_ViewBinding implements Unbinder {
  private RecordWaiPaiDetailsActivity target;

  @UiThread
  public RecordWaiPaiDetailsActivity_ViewBinding(RecordWaiPaiDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordWaiPaiDetailsActivity_ViewBinding(RecordWaiPaiDetailsActivity target, View source) {
    // Kept so that unbind can later null the fields of this same activity.
    this.target = target;

    // The field description passed with each lookup goes into the error message if the view is
    // missing or has the wrong type.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLianxiren = Utils.findRequiredViewAsType(source, R.id.tv_lianxiren, "field 'tvLianxiren'", TextView.class);
    target.tvLianxifangshi = Utils.findRequiredViewAsType(source, R.id.tv_lianxifangshi, "field 'tvLianxifangshi'", TextView.class);
    target.tvAnzhididian = Utils.findRequiredViewAsType(source, R.id.tv_anzhididian, "field 'tvAnzhididian'", TextView.class);
    target.tvJutidizhi = Utils.findRequiredViewAsType(source, R.id.tv_jutidizhi, "field 'tvJutidizhi'", TextView.class);
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.tvHuoqufangshi = Utils.findRequiredViewAsType(source, R.id.tv_huoqufangshi, "field 'tvHuoqufangshi'", TextView.class);
    target.tvHuoqufangshi_remark = Utils.findRequiredViewAsType(source, R.id.tv_huoqufangshi_remark, "field 'tvHuoqufangshi_remark'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GriedViewForScrollview.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordWaiPaiDetailsActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the activity.
    this.target = null;

    // Nulling every view field lets the views be released even while the activity object is still
    // referenced.
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvLianxiren = null;
    target.tvLianxifangshi = null;
    target.tvAnzhididian = null;
    target.tvJutidizhi = null;
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.tvHuoqufangshi = null;
    target.tvHuoqufangshi_remark = null;
    target.gridview = null;
    target.scrollview = null;
  }
}
