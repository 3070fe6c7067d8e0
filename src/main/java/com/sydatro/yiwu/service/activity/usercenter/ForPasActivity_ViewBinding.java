/*
 * Connects ForPasActivity to its layout: each view is found by id and cast into the activity's
 * field. The three clickable views get listeners that forward to target.onClick through
 * ButterKnife's debouncing listener, so rapid repeat clicks are dropped. unbind reverses this by
 * clearing the fields and listeners, and a second call throws because target is already null.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class ForPasActivity_ViewBinding implements Unbinder {
  private ForPasActivity target;

  private View rlCb1View;
  private View btGetCodeView;
  private View btSaveView;

  @UiThread
  public ForPasActivity_ViewBinding(ForPasActivity target) {
    // Uses the window's decor view as the root to search, so the layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForPasActivity_ViewBinding(final ForPasActivity target, View source) {
    this.target = target;

    View view;
    target.etIDcard = Utils.findRequiredViewAsType(source, R.id.et_IDcard, "field 'etIDcard'", EditText.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_cb1, "field 'rlCb1' and method 'onClick'");
    target.rlCb1 = Utils.castView(view, R.id.rl_cb1, "field 'rlCb1'", RelativeLayout.class);
    // Kept as a plain View so its listener can be removed in unbind; the RelativeLayout cast is
    // needed only for the field.
    rlCb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_getCode, "field 'btGetCode' and method 'onClick'");
    target.btGetCode = Utils.castView(view, R.id.bt_getCode, "field 'btGetCode'", Button.class);
    btGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForPasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails the check above.
    this.target = null;

    target.etIDcard = null;
    target.etPassword1 = null;
    target.cb1 = null;
    target.rlCb1 = null;
    target.etCode = null;
    target.btGetCode = null;
    target.tvMsg = null;
    target.btSave = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    rlCb1View.setOnClickListener(null);
    rlCb1View = null;
    btGetCodeView.setOnClickListener(null);
    btGetCodeView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
  }
}
