/*
 * Binds JoinFailFragment's tipTv field to the TextView with id contentTv, so the field name and
 * the view id differ. unbind clears the field, and it throws IllegalStateException if called a
 * second time on the same binding.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class JoinFailFragment_ViewBinding implements Unbinder {
  private JoinFailFragment target;

  @UiThread
  public JoinFailFragment_ViewBinding(JoinFailFragment target, View source) {
    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinFailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
  }
}
