/*
 * Connects PayStatusFragment to its layout by storing the views with ids iv, statusTv and descTv
 * in its fields. unbind nulls them again, and PayStatusFragment relies on that null to skip late
 * updates.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class PayStatusFragment_ViewBinding implements Unbinder {
  private PayStatusFragment target;

  @UiThread
  public PayStatusFragment_ViewBinding(PayStatusFragment target, View source) {
    this.target = target;

    // The layout id iv feeds the field imageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayStatusFragment target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.statusTv = null;
    target.descTv = null;
  }
}
