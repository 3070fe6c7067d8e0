/*
 * Binds LoginPFActivity's fields to views by id and routes clicks on the four clickable views to
 * its single onClick method. The constructor does all lookups at once, and unbind undoes them;
 * after that, the instance cannot be used again.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class LoginPFActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; null means the bindings are already gone.
   */
  private LoginPFActivity target;

  /**
   * The four clicked views are kept here so their listeners can be removed in unbind, including
   * the two that have no field in the activity.
   */
  private View tvForgetPasswdView;
  private View btDoitView;
  private View rlCbView;
  private View btnRightView;

  @UiThread
  public LoginPFActivity_ViewBinding(LoginPFActivity target) {
    // With no root given, views are looked up from the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPFActivity_ViewBinding(final LoginPFActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change surfaces here at bind time.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.etIDcard = Utils.findRequiredViewAsType(source, R.id.et_IDcard, "field 'etIDcard'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetPasswd, "field 'tvForgetPasswd' and method 'onClick'");
    target.tvForgetPasswd = Utils.castView(view, R.id.tv_forgetPasswd, "field 'tvForgetPasswd'", TextView.class);
    tvForgetPasswdView = view;
    // The debouncing listener ignores further clicks until the main thread runs again, so a double
    // tap cannot submit a login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_Password, "field 'rlPassword'", RelativeLayout.class);
    target.rlFace = Utils.findRequiredViewAsType(source, R.id.rl_Face, "field 'rlFace'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_doit, "field 'btDoit' and method 'onClick'");
    target.btDoit = Utils.castView(view, R.id.bt_doit, "field 'btDoit'", Button.class);
    btDoitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_cb and btn_right are bound only for clicks; onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_cb, "method 'onClick'");
    rlCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    btnRightView = view;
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
    LoginPFActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.rg = null;
    target.v1 = null;
    target.v2 = null;
    target.etIDcard = null;
    target.etPassword = null;
    target.cb1 = null;
    target.tvForgetPasswd = null;
    target.rlPassword = null;
    target.rlFace = null;
    target.btDoit = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    tvForgetPasswdView.setOnClickListener(null);
    tvForgetPasswdView = null;
    btDoitView.setOnClickListener(null);
    btDoitView = null;
    rlCbView.setOnClickListener(null);
    rlCbView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
