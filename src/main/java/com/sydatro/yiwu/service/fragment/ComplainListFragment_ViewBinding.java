/*
 * Finds the four views ComplainListFragment uses in its inflated layout and stores them in its
 * fields. unbind clears them again. Each lookup is required, so a missing id or a view of the
 * wrong type throws at bind time. Unbinding works once per binding: the target reference is
 * cleared first, and a second call throws IllegalStateException.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.CircleImageView;

public class ComplainListFragment_ViewBinding implements Unbinder {
  private ComplainListFragment target;

  @UiThread
  public ComplainListFragment_ViewBinding(ComplainListFragment target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", TextView.class);
    // The listView field comes from the id recyclerView, so the field name and id differ.
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.idCardTv = null;
    target.listView = null;
  }
}
