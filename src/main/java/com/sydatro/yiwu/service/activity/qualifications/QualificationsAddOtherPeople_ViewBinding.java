/*
 * Binds QualificationsAddOtherPeople's two EditText fields and its add button by id, and routes
 * button clicks to onViewClicked. On unbind it nulls those fields and removes the listener. A
 * lookup throws, naming the field, if an id is missing or the view has the wrong type.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class QualificationsAddOtherPeople_ViewBinding implements Unbinder {
  private QualificationsAddOtherPeople target;

  private View view2131296342;

  @UiThread
  public QualificationsAddOtherPeople_ViewBinding(QualificationsAddOtherPeople target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualificationsAddOtherPeople_ViewBinding(final QualificationsAddOtherPeople target,
      View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.etShebaoNum = Utils.findRequiredViewAsType(source, R.id.et_shebaoNum, "field 'etShebaoNum'", EditText.class);
    // The button is looked up once as a plain View and then cast for btAdd, so one lookup serves
    // both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled after the already-cleared check.
    QualificationsAddOtherPeople target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etShebaoNum = null;
    target.btAdd = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
