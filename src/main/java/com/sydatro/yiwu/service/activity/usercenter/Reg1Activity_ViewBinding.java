/*
 * Connects Reg1Activity to its layout. The constructor finds each required view by id, stores it
 * in the activity's fields, and routes clicks on both buttons and both checkbox rows to onClick.
 * unbind reverses every one of these steps.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class Reg1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private Reg1Activity target;

  /**
   * The clickable views are held here so unbind can detach their listeners. The two rows have no
   * field in the activity, so these are their only references.
   */
  private View viewBtGetCode;

  private View viewBtNext;

  private View viewRlCb1;

  private View viewRlCb2;

  @UiThread
  public Reg1Activity_ViewBinding(Reg1Activity target) {
    // Binds against the window's decor view, so the content view must already be set, as
    // Reg1Activity does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Reg1Activity_ViewBinding(final Reg1Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the error
    // message names the field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIDcard = Utils.findRequiredViewAsType(source, R.id.et_IDcard, "field 'etIDcard'", EditText.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_getCode, "field 'btGetCode' and method 'onClick'");
    target.btGetCode = Utils.castView(view, R.id.bt_getCode, "field 'btGetCode'", Button.class);
    viewBtGetCode = view;
    // Debounced listener, so rapid repeated taps are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cb1, "method 'onClick'");
    viewRlCb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cb2, "method 'onClick'");
    viewRlCb2 = view;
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
    Reg1Activity target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etIDcard = null;
    target.etPassword1 = null;
    target.cb1 = null;
    target.etPassword2 = null;
    target.cb2 = null;
    target.etMobile = null;
    target.etCode = null;
    target.btGetCode = null;
    target.btNext = null;

    // Detaches the listeners so these views no longer call into the released activity.
    viewBtGetCode.setOnClickListener(null);
    viewBtGetCode = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewRlCb1.setOnClickListener(null);
    viewRlCb1 = null;
    viewRlCb2.setOnClickListener(null);
    viewRlCb2 = null;
  }
}
