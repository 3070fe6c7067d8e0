/*
 * Looks up FirstPageFragment's notice marquee, its container, the search text view and the top bar
 * in the inflated layout and assigns them to its fields. unbind nulls those fields. Each lookup is
 * required, so a missing id or a view of another type throws at bind time.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.MarqueeTextView;

public class FirstPageFragment_ViewBinding implements Unbinder {
  private FirstPageFragment target;

  @UiThread
  public FirstPageFragment_ViewBinding(FirstPageFragment target, View source) {
    this.target = target;

    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeTextView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The id is rl_Top with a capital T, and it must match the layout exactly.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_Top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPageFragment target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.llNotice = null;
    target.tv_search = null;
    target.rlTop = null;
  }
}
