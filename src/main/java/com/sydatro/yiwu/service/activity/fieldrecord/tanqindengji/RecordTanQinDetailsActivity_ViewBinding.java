/*
 * ButterKnife binding for the detail activity. The constructors look up each annotated view by id
 * and assign it to the activity's fields. unbind clears those same fields so the activity no
 * longer holds the views.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji;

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

public class RecordTanQinDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks the binding as already
     * cleared.
     */
    private RecordTanQinDetailsActivity target;


    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    @UiThread
    public RecordTanQinDetailsActivity_ViewBinding(RecordTanQinDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source may be any view that contains the ids; all fourteen fields are assigned in one
     * pass.
     */
    @UiThread
    public RecordTanQinDetailsActivity_ViewBinding(RecordTanQinDetailsActivity target, View source) {
        this.target = target;


        // Each lookup throws if the id is missing from the layout or the view has a different
        // type; the quoted text names the field in that error.
        target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvLianxiren = Utils.findRequiredViewAsType(source, R.id.tv_lianxiren, "field 'tvLianxiren'", TextView.class);
        target.tvLianxifangshi = Utils.findRequiredViewAsType(source, R.id.tv_lianxifangshi, "field 'tvLianxifangshi'", TextView.class);
        target.tvAnzhididian = Utils.findRequiredViewAsType(source, R.id.tv_anzhididian, "field 'tvAnzhididian'", TextView.class);
        target.tvJutidizhi = Utils.findRequiredViewAsType(source, R.id.tv_jutidizhi, "field 'tvJutidizhi'", TextView.class);
        target.tvAnzhiyuanyin = Utils.findRequiredViewAsType(source, R.id.tv_anzhiyuanyin, "field 'tvAnzhiyuanyin'", TextView.class);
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
        RecordTanQinDetailsActivity target = this.target;
        // Only one unbind is allowed: a second call fails here because the first one nulled the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling each field drops the activity's references to the view hierarchy.
        target.ivTouxiang = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvLianxiren = null;
        target.tvLianxifangshi = null;
        target.tvAnzhididian = null;
        target.tvJutidizhi = null;
        target.tvAnzhiyuanyin = null;
        target.tvStarttime = null;
        target.tvEndtime = null;
        target.tvHuoqufangshi = null;
        target.tvHuoqufangshi_remark = null;
        target.gridview = null;
        target.scrollview = null;
    }
}
