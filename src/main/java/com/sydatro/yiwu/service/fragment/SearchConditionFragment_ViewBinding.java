/*
 * Binds SearchConditionFragment's two EditText fields and dateTv to layout views, and sends taps
 * on dateTv and searchBt to onDateClick and onSearchClick. The clickable views are also kept here
 * so that unbind can remove their listeners after nulling the fragment's fields.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class SearchConditionFragment_ViewBinding implements Unbinder {
  private SearchConditionFragment target;

  private View dateTvView;

  private View searchBtView;

  @UiThread
  public SearchConditionFragment_ViewBinding(final SearchConditionFragment target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    // The layout id is idNumEet while the field is idNumEt. The lookup goes by the id, and the
    // error message uses the field name.
    target.idNumEt = Utils.findRequiredViewAsType(source, R.id.idNumEet, "field 'idNumEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onDateClick'");
    target.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
    dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    // searchBt has a handler but no field on the fragment, so it is held only here.
    view = Utils.findRequiredView(source, R.id.searchBt, "method 'onSearchClick'");
    searchBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConditionFragment target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.idNumEt = null;
    target.dateTv = null;

    dateTvView.setOnClickListener(null);
    dateTvView = null;
    searchBtView.setOnClickListener(null);
    searchBtView = null;
  }
}
