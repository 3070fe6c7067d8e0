/*
 * Connects the three rows of FieldRecordActivity to its onClick method and later disconnects them.
 * The constructor finds each row under the source view, keeps a reference to it and installs a
 * listener that forwards the click to the activity. unbind clears the target, every listener and
 * every view reference, and may run only once per binding.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class FieldRecordActivity_ViewBinding implements Unbinder {
  private FieldRecordActivity target;

  private View changzhu1View;

  private View changzhu2View;

  private View changzhu3View;

  @UiThread
  public FieldRecordActivity_ViewBinding(FieldRecordActivity target) {
    // With only the activity given, its window's decor view is the root searched for the rows.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FieldRecordActivity_ViewBinding(final FieldRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the text names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.rl_changzhu1, "method 'onClick'");
    changzhu1View = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changzhu2, "method 'onClick'");
    changzhu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changzhu3, "method 'onClick'");
    changzhu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of touching views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the rows from keeping a path to the activity after unbinding.
    changzhu1View.setOnClickListener(null);
    changzhu1View = null;
    changzhu2View.setOnClickListener(null);
    changzhu2View = null;
    changzhu3View.setOnClickListener(null);
    changzhu3View = null;
  }
}
