/*
 * Connects JydaFragment to its layout by looking up each view id in the inflated root and storing
 * it in the matching field. unbind reverses this so that the fragment's callbacks can detect a
 * destroyed view by a null field.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.CircleImageView;

public class JydaFragment_ViewBinding implements Unbinder {
  private JydaFragment target;

  @UiThread
  public JydaFragment_ViewBinding(JydaFragment target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", TextView.class);
    // The layout id value1Tv feeds the field named valueTv.
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value1Tv, "field 'valueTv'", TextView.class);
    target.noDataFl = Utils.findRequiredViewAsType(source, R.id.noDataFl, "field 'noDataFl'", FrameLayout.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.noTv, "field 'noTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JydaFragment target = this.target;
    // Clearing target first makes any later unbind call fail with this exception instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.idCardTv = null;
    target.valueTv = null;
    target.noDataFl = null;
    target.noTv = null;
  }
}
