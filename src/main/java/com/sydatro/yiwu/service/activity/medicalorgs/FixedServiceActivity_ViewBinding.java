/*
 * Fills a FixedServiceActivity's fields from the given view tree and keeps each clickable view so
 * the listeners can be detached later. The constructor does all the binding at once and fails if a
 * required id is missing from the layout. unbind() empties the fields and detaches the listeners
 * again, and works only once per binding: a second call throws IllegalStateException.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

/**
 * Binds the filter popup (popWin with its two lists) and routes clicks on popWin, choose_bank and
 * choose_type to onClick.
 */
public class FixedServiceActivity_ViewBinding implements Unbinder {
  private FixedServiceActivity target;

  private View view2131297277;

  private View view2131297273;

  private View view2131297275;

  @UiThread
  public FixedServiceActivity_ViewBinding(FixedServiceActivity target) {
    // The one-argument form searches the activity's whole decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixedServiceActivity_ViewBinding(final FixedServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.popWin, "field 'popWin' and method 'onClick'");
    target.popWin = Utils.castView(view, R.id.popWin, "field 'popWin'", LinearLayout.class);
    view2131297277 = view;
    // The debouncing listener ignores a repeated click that arrives before the first one is
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two lists are bound only as fields, with no listener to remove in unbind().
    target.tcListView = Utils.findRequiredViewAsType(source, R.id.tcListView, "field 'tcListView'", ListView.class);
    target.typeListView = Utils.findRequiredViewAsType(source, R.id.typeListView, "field 'typeListView'", ListView.class);
    // choose_bank and choose_type have no field on the activity, so these references are the only
    // way unbind() can remove their listeners.
    view = Utils.findRequiredView(source, R.id.choose_bank, "method 'onClick'");
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_type, "method 'onClick'");
    view2131297275 = view;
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
    FixedServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a later call is refused even if a step below
    // fails.
    this.target = null;

    target.popWin = null;
    target.tcListView = null;
    target.typeListView = null;

    // The listeners reference the target, so removing them stops the views from holding the
    // activity after unbinding.
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
  }
}
