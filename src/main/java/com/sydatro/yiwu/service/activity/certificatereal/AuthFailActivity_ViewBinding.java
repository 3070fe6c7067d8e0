/*
 * Connects AuthFailActivity's annotated fields to the views in its layout and sends bottom-button
 * clicks to onViewClicked. unbind undoes both. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView. Each binding can be unbound only once.
 */
package com.sydatro.yiwu.service.activity.certificatereal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class AuthFailActivity_ViewBinding implements Unbinder {
    private AuthFailActivity target;

    /**
     * Keeps the button so unbind can still detach its listener after the target's field has been
     * cleared.
     */
    private View view2131296343;

    @UiThread
    public AuthFailActivity_ViewBinding(AuthFailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthFailActivity_ViewBinding(final AuthFailActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws, with the quoted field description in its
        // message, when the id is missing or the view has a different type.
        target.ivFailIcon = Utils.findRequiredViewAsType(source, R.id.iv_failIcon, "field 'ivFailIcon'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_failReason, "field 'tvFailReason'", TextView.class);
        target.tvFailTimes = Utils.findRequiredViewAsType(source, R.id.tv_failTimes, "field 'tvFailTimes'", TextView.class);
        // The button is looked up once and serves both as the field value and as the source of
        // clicks.
        view = Utils.findRequiredView(source, R.id.bt_bottom, "field 'btBottom' and method 'onViewClicked'");
        target.btBottom = Utils.castView(view, R.id.bt_bottom, "field 'btBottom'", Button.class);
        view2131296343 = view;
        // The debouncing listener ignores a repeat click until the current one has been posted, so
        // a double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthFailActivity target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFailIcon = null;
        target.tvResult = null;
        target.tvFailReason = null;
        target.tvFailTimes = null;
        target.btBottom = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
    }
}
