/*
 * Assigns each view that ComplainDetailFragment declares to its field by id when the fragment
 * binds its layout, and sets them all back to null on unbind. There are no click handlers, and
 * unbind may run only once.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.CircleImageView;

public class ComplainDetailFragment_ViewBinding implements Unbinder {
  private ComplainDetailFragment target;

  @UiThread
  public ComplainDetailFragment_ViewBinding(ComplainDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the layout or the view has another type.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", TextView.class);
    // dotView is a plain View, so only its presence is checked and no cast is made.
    target.dotView = Utils.findRequiredView(source, R.id.dotView, "field 'dotView'");
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", TextView.class);
    target.refuseTv = Utils.findRequiredViewAsType(source, R.id.refuseTv, "field 'refuseTv'", TextView.class);
    target.refuseLl = Utils.findRequiredViewAsType(source, R.id.refuseLl, "field 'refuseLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainDetailFragment target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's late network callback see reasonTv as null and skip
    // its update.
    target.avatarIv = null;
    target.nameTv = null;
    target.idCardTv = null;
    target.dotView = null;
    target.statusTv = null;
    target.companyTv = null;
    target.dateTv = null;
    target.reasonTv = null;
    target.detailTv = null;
    target.refuseTv = null;
    target.refuseLl = null;
  }
}
