/*
 * Connects RcdaFragment to its layout by storing the six views found by id in the fragment's
 * fields: the avatar, name, card number, status and two time labels. unbind nulls all six so the
 * fragment no longer holds its destroyed view.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.CircleImageView;

public class RcdaFragment_ViewBinding implements Unbinder {
  private RcdaFragment target;

  @UiThread
  public RcdaFragment_ViewBinding(RcdaFragment target, View source) {
    this.target = target;

    // The avatar is requested as a CircleImageView. A view with that id of another type is not
    // accepted.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", TextView.class);
    // The ids statusTv, inTimeTv and outTimeTv fill the fields of the same names that
    // RcdaFragment's success callback writes.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.inTimeTv = Utils.findRequiredViewAsType(source, R.id.inTimeTv, "field 'inTimeTv'", TextView.class);
    target.outTimeTv = Utils.findRequiredViewAsType(source, R.id.outTimeTv, "field 'outTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcdaFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset, so none of them can be used after this call.
    target.avatarIv = null;
    target.nameTv = null;
    target.idCardTv = null;
    target.statusTv = null;
    target.inTimeTv = null;
    target.outTimeTv = null;
  }
}
