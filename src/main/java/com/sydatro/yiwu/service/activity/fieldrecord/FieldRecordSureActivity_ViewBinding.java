/*
 * Fills FieldRecordSureActivity's tvContent and checkbox fields from its layout and routes clicks
 * on btn_next and tv_checkbox to its onClick. Those two views are kept here so that unbind can
 * remove their listeners and then clear the fields.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class FieldRecordSureActivity_ViewBinding implements Unbinder {
  private FieldRecordSureActivity target;

  private View view2131296364;

  private View view2131297091;

  @UiThread
  public FieldRecordSureActivity_ViewBinding(FieldRecordSureActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FieldRecordSureActivity_ViewBinding(final FieldRecordSureActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // btn_next and tv_checkbox have no activity field. Only this class keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checkbox, "method 'onClick'");
    view2131297091 = view;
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
    FieldRecordSureActivity target = this.target;
    // A second unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.checkbox = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
  }
}
