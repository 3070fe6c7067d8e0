/*
 * Finds the activity's image and submit button in a source view, stores them in its fields and
 * sends both views' clicks to the activity's onClick; unbind() clears the fields and removes the
 * listeners.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class InputWaiPai2Activity_ViewBinding implements Unbinder {
  private InputWaiPai2Activity target;

  private View view2131296614;

  private View view2131296348;

  @UiThread
  public InputWaiPai2Activity_ViewBinding(InputWaiPai2Activity target) {
    // Uses the window's decor view as the search root, so both views must already be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputWaiPai2Activity_ViewBinding(final InputWaiPai2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error; the view is kept so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_hukouPhoto, "field 'ivHukouPhoto' and method 'onClick'");
    target.ivHukouPhoto = Utils.castView(view, R.id.iv_hukouPhoto, "field 'ivHukouPhoto'", ImageView.class);
    view2131296614 = view;
    // The debouncing listener filters rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tijiao, "field 'btTijiao' and method 'onClick'");
    target.btTijiao = Utils.castView(view, R.id.bt_tijiao, "field 'btTijiao'", Button.class);
    view2131296348 = view;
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
    InputWaiPai2Activity target = this.target;
    // target is set to null below, so a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHukouPhoto = null;
    target.btTijiao = null;

    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
