/*
 * Connects WalletPayActivity's annotated fields and its onClick handler to views in the activity's
 * layout. The constructor looks up each required view and casts it to the field's type. Each of
 * the six clickable views gets a DebouncingOnClickListener that forwards to onClick. Those views
 * are also kept in private fields so unbind() can remove their listeners and drop every reference,
 * and a second unbind() throws.
 */
package com.sydatro.yiwu.service.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.CircleImageView;

public class WalletPayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the binding as already released.
     */
    private WalletPayActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners. tv_pay and btn_right have no
     * field in the activity, so these are their only references here.
     */
    private View view2131297182;
    private View view2131297183;
    private View view2131297184;
    private View view2131296606;
    private View view2131297181;
    private View view2131296371;

    @UiThread
    public WalletPayActivity_ViewBinding(WalletPayActivity target) {
        // Uses the window's decor view as the lookup root, so ids resolve over the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletPayActivity_ViewBinding(final WalletPayActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is absent or the view has another type, and the quoted text names the
        // field in that error.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay1, "field 'tvPay1' and method 'onClick'");
        target.tvPay1 = Utils.castView(view, R.id.tv_pay1, "field 'tvPay1'", TextView.class);
        view2131297182 = view;
        // Ignores a click arriving before its reset runs on the next main-loop pass. This keeps a
        // fast double tap from calling surePay twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay2, "field 'tvPay2' and method 'onClick'");
        target.tvPay2 = Utils.castView(view, R.id.tv_pay2, "field 'tvPay2'", TextView.class);
        view2131297183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay3, "field 'tvPay3' and method 'onClick'");
        target.tvPay3 = Utils.castView(view, R.id.tv_pay3, "field 'tvPay3'", TextView.class);
        view2131297184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'etPay'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        view2131296606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_pay and btn_right are looked up only to attach their click listeners.
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
        view2131297181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
        view2131296371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletPayActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvPay1 = null;
        target.tvPay2 = null;
        target.tvPay3 = null;
        target.etPay = null;
        target.ivDelete = null;

        // Each listener is removed before its reference is dropped. Afterwards no view holds the
        // activity through an anonymous listener.
        view2131297182.setOnClickListener(null);
        view2131297182 = null;
        view2131297183.setOnClickListener(null);
        view2131297183 = null;
        view2131297184.setOnClickListener(null);
        view2131297184 = null;
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
        view2131297181.setOnClickListener(null);
        view2131297181 = null;
        view2131296371.setOnClickListener(null);
        view2131296371 = null;
    }
}
