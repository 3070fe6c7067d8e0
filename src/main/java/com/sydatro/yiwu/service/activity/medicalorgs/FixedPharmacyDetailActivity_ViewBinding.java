/*
 * Connects FixedPharmacyDetailActivity to its layout. The constructor looks up each annotated view
 * id in the source view, casts it and assigns it to the activity's field, and both buttons get
 * listeners that forward to onViewClicked. unbind reverses this once by clearing fields and
 * listeners, and a second call throws.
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

public class FixedPharmacyDetailActivity_ViewBinding implements Unbinder {
    private FixedPharmacyDetailActivity target;
    private View btnLocView;
    private View btnStartNaviView;

    @UiThread
    public FixedPharmacyDetailActivity_ViewBinding(FixedPharmacyDetailActivity target){
        // The one-argument form searches the whole window, so it must run after setContentView has
        // installed the layout.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public FixedPharmacyDetailActivity_ViewBinding(final FixedPharmacyDetailActivity target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvZhika = Utils.findRequiredViewAsType(source, R.id.tv_zhika, "field 'tvZhika'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.tvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tvCom'", TextView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        // The button views are kept in fields so unbind can detach their listeners later.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_loc, "field 'btnLoc' and method 'onViewClicked'");
        target.btnLoc = Utils.castView(view, R.id.btn_loc, "field 'btnLoc'", Button.class);
        btnLocView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start
        // navigation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_navi, "field 'btnStartNavi' and method 'onViewClicked'");
        target.btnStartNavi = Utils.castView(view, R.id.btn_start_navi, "field 'btnStartNavi'", Button.class);
        btnStartNaviView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // A missing id makes findRequiredViewAsType throw, and the description string names the
        // field that failed.
        target.rlNavi = Utils.findRequiredViewAsType(source, R.id.rl_navi, "field 'rlNavi'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FixedPharmacyDetailActivity target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        // Removing the listeners stops clicks from reaching the activity after its fields have
        // been cleared.
        btnLocView.setOnClickListener(null);
        btnLocView = null;
        btnStartNaviView.setOnClickListener(null);
        btnStartNaviView = null;
    }
}
