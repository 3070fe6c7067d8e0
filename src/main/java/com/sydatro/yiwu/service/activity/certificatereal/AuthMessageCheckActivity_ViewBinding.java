/*
 * Connects AuthMessageCheckActivity's annotated fields to its layout views. Clicks on both the
 * Next button and the agreement text go to a single onViewClicked, which tells them apart by view
 * id. The constructor fills the fields one by one and fails at the first view that is missing or
 * has the wrong type. unbind clears every field and both listeners, and it can run only once.
 */
package com.sydatro.yiwu.service.activity.certificatereal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class AuthMessageCheckActivity_ViewBinding implements Unbinder {
    private AuthMessageCheckActivity target;

    /**
     * These two fields keep the clickable views so unbind can detach their listeners after the
     * target's fields have been set to null.
     */
    private View view2131296346;
    private View view2131297065;

    @UiThread
    public AuthMessageCheckActivity_ViewBinding(AuthMessageCheckActivity target) {
        // Searching the decor view only works after setContentView has run on the target.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthMessageCheckActivity_ViewBinding(final AuthMessageCheckActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tvIdCard'", TextView.class);
        target.tvSbNo = Utils.findRequiredViewAsType(source, R.id.tv_sbNo, "field 'tvSbNo'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'tvCardNo'", TextView.class);
        target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bankCardNo, "field 'tvBankCardNo'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        view2131296346 = view;
        // Passing p0 lets onViewClicked switch on the clicked view's id, which is why both
        // listeners can share one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The checkbox is only bound here; its checked state is read when Next is clicked.
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view2131297065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_idCard, "field 'llIdCard'", LinearLayout.class);
        target.llSbNoCardNo = Utils.findRequiredViewAsType(source, R.id.ll_sbNo_cardNo, "field 'llSbNoCardNo'", LinearLayout.class);
        // fresh and onSuccess use this container to hide or show all the details at once.
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthMessageCheckActivity target = this.target;
        // A second call finds target null and throws instead of unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvIdCard = null;
        target.tvSbNo = null;
        target.tvCardNo = null;
        target.tvBankCardNo = null;
        target.tvBank = null;
        target.btNext = null;
        target.cbAgree = null;
        target.tvAgreement = null;
        target.llIdCard = null;
        target.llSbNoCardNo = null;
        target.llAll = null;

        // Removing the listeners releases the activity references held by the anonymous listener
        // classes.
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
        view2131297065.setOnClickListener(null);
        view2131297065 = null;
    }
}
