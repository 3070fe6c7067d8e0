/*
 * ButterKnife binder for AccountSettingActivity: the constructor looks up the three rows, keeps
 * each view and routes every click to the activity's shared onClick. unbind detaches the
 * listeners. No activity fields are set, since the activity binds only a method.
 */
package com.sydatro.yiwu.service.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  private View rlPasswordView;
  private View rlMobileView;
  private View rlAddressView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // The decor view is searched, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so all three rows must exist
    // or ButterKnife.bind fails.
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    rlPasswordView = view;
    // Each listener passes on the clicked view so that onClick can switch on its id; debouncing
    // collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onClick'");
    rlMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    rlAddressView = view;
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
    // A null target means bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and the
    // stored view references are cleared after it.
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
    rlMobileView.setOnClickListener(null);
    rlMobileView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
  }
}
