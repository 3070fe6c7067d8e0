/*
 * ButterKnife binder for ChangeMobileActivity: the constructor fills six view fields from the
 * layout and routes both buttons' clicks to the activity's onClick. It keeps the button views so
 * that unbind can detach their listeners. unbind clears fields and listeners and may run only
 * once.
 */
package com.sydatro.yiwu.service.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  private View getCodeView;
  private View doitView;

  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // the layout and the field types must agree.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIDcard = Utils.findRequiredViewAsType(source, R.id.tv_IDcard, "field 'tvIDcard'", TextView.class);
    target.tvOldMobile = Utils.findRequiredViewAsType(source, R.id.tv_oldMobile, "field 'tvOldMobile'", TextView.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_newMobile, "field 'etNewMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // bt_getCode is both a field and a click target, so it is looked up once, cast for the field
    // and kept in getCodeView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.bt_getCode, "field 'btGetCode' and method 'onClick'");
    target.btGetCode = Utils.castView(view, R.id.bt_getCode, "field 'btGetCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bt_doit has no field, only a click binding routed to the same onClick as the code button.
    view = Utils.findRequiredView(source, R.id.bt_doit, "method 'onClick'");
    doitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled below.
    ChangeMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.tvName = null;
    target.tvIDcard = null;
    target.tvOldMobile = null;
    target.etNewMobile = null;
    target.etCode = null;
    target.btGetCode = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    doitView.setOnClickListener(null);
    doitView = null;
  }
}
