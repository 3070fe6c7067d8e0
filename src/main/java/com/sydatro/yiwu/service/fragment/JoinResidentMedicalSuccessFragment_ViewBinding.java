/*
 * Attaches JoinResidentMedicalSuccessFragment's two buttons and tip text to its fields and routes
 * button clicks to onCancelCLick and onSureClick. The button views are also kept in their own
 * fields, so unbind can remove their click listeners as well as null the target's fields.
 * Unbinding works once per binding; a second call throws IllegalStateException.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class JoinResidentMedicalSuccessFragment_ViewBinding implements Unbinder {
  private JoinResidentMedicalSuccessFragment target;

  private View cancelBtView;

  private View sureBtView;

  @UiThread
  public JoinResidentMedicalSuccessFragment_ViewBinding(
      final JoinResidentMedicalSuccessFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.cancelBt, "field 'cancelBt' and method 'onCancelCLick'");
    target.cancelBt = Utils.castView(view, R.id.cancelBt, "field 'cancelBt'", Button.class);
    cancelBtView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelCLick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBt, "field 'sureBt' and method 'onSureClick'");
    target.sureBt = Utils.castView(view, R.id.sureBt, "field 'sureBt'", Button.class);
    sureBtView = view;
    // The same debouncing applies to the confirm button, so a quick double tap does not call
    // onSureClick, and so request a bill, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinResidentMedicalSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBt = null;
    target.sureBt = null;
    target.tipTv = null;

    // The anonymous listeners hold the final target, so removing them from the views releases the
    // fragment from any view that outlives the binding.
    cancelBtView.setOnClickListener(null);
    cancelBtView = null;
    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
