/*
 * Connects RealAuthActivity to its layout. It finds the title text and right button for the
 * activity's fields and wires the dzsbkTv and faceTv views to onDzsbkClick and onFaceClick. unbind
 * undoes all of this.
 */
package com.sydatro.yiwu.service.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class RealAuthActivity_ViewBinding implements Unbinder{
    private RealAuthActivity target;
    private View dzsbkTv;
    private View faceTv;

    @UiThread
    public RealAuthActivity_ViewBinding(RealAuthActivity target){
        // Searches the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealAuthActivity_ViewBinding(RealAuthActivity target, View view){

        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'btnRight'", Button.class);
        View clickView = Utils.findRequiredView(view, R.id.dzsbkTv, "method 'onDzsbkClick'");
        dzsbkTv = clickView;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts the request chain
        // only once.
        clickView.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                target.onDzsbkClick();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.faceTv, "method 'onFaceClick'");
        faceTv = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                target.onFaceClick();
            }
        });
    }

    @CallSuper
    public void unbind(){
        RealAuthActivity realAuthActivity = target;
        // A second unbind throws because target is already null; otherwise the fields and click
        // listeners are released.
        if(realAuthActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            target = null;
            realAuthActivity.tvTitle = null;
            realAuthActivity.btnRight = null;
            dzsbkTv.setOnClickListener(null);
            dzsbkTv = null;
            faceTv.setOnClickListener(null);
            faceTv = null;
            return;
        }
    }
}
