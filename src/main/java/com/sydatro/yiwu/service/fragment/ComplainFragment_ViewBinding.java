/*
 * Binds complainTv and queryTv of ComplainFragment by id and wires their clicks to onComplainClick
 * and onQueryCLick. The views are kept so unbind can clear both the fragment's fields and the
 * listeners, and unbind may run only once.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class ComplainFragment_ViewBinding implements Unbinder {
  private ComplainFragment target;

  private View complainTvView;

  private View queryTvView;

  @UiThread
  public ComplainFragment_ViewBinding(final ComplainFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if complainTv is missing; the message names both the field and
    // the click method that needs it.
    view = Utils.findRequiredView(source, R.id.complainTv, "field 'complainTv' and method 'onComplainClick'");
    target.complainTv = Utils.castView(view, R.id.complainTv, "field 'complainTv'", TextView.class);
    complainTvView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current click has been
    // handled, so a quick double tap does not start the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onQueryCLick'");
    target.queryTv = Utils.castView(view, R.id.queryTv, "field 'queryTv'", TextView.class);
    queryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryCLick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainFragment target = this.target;
    // The first call clears target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complainTv = null;
    target.queryTv = null;

    // The listeners are removed before the references are dropped, so the views no longer hold the
    // fragment.
    complainTvView.setOnClickListener(null);
    complainTvView = null;
    queryTvView.setOnClickListener(null);
    queryTvView = null;
  }
}
