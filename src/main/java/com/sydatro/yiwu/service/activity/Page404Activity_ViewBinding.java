/*
 * Connects Page404Activity's three annotated fields to views found under a root view, and routes
 * the button's clicks to onViewClicked. unbind clears those fields and the listener, and can run
 * only once per binding.
 */
package com.sydatro.yiwu.service.activity;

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

public class Page404Activity_ViewBinding implements Unbinder {
  private Page404Activity target;

  private View btnNowebView;

  @UiThread
  public Page404Activity_ViewBinding(Page404Activity target) {
    // The decor view is used as the root, so this must run after setContentView, as
    // Page404Activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Page404Activity_ViewBinding(final Page404Activity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.ivImageNoweb = Utils.findRequiredViewAsType(source, R.id.iv_image_noweb, "field 'ivImageNoweb'", ImageView.class);
    target.tvNoweb = Utils.findRequiredViewAsType(source, R.id.tv_noweb, "field 'tvNoweb'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_noweb, "field 'btnNoweb' and method 'onViewClicked'");
    target.btnNoweb = Utils.castView(view, R.id.btn_noweb, "field 'btnNoweb'", Button.class);
    // The button view is kept so unbind can detach its listener.
    btnNowebView = view;
    // The debouncing listener ignores quick repeat taps, so a double tap calls onViewClicked once.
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
    Page404Activity target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageNoweb = null;
    target.tvNoweb = null;
    target.btnNoweb = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnNowebView.setOnClickListener(null);
    btnNowebView = null;
  }
}
