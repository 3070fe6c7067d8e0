/*
 * Fills the five view fields of an OtherPeopleByInsuerdAdapter.ViewHolder from a row's root view,
 * and sets them back to null on unbind. ButterKnife.bind, called in the holder's constructor,
 * finds this class by its name and runs the constructor with the inflated row.
 */
package com.sydatro.yiwu.service.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class OtherPeopleByInsuerdAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OtherPeopleByInsuerdAdapter.ViewHolder target;

  @UiThread
  public OtherPeopleByInsuerdAdapter$ViewHolder_ViewBinding(OtherPeopleByInsuerdAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or if its view is not of the
    // given class. The row layout must therefore contain all five ids with these widget types.
    target.cbChoise = Utils.findRequiredViewAsType(source, R.id.cb_choise, "field 'cbChoise'", CheckBox.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_firstName, "field 'tvFirstName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvShebaoNum = Utils.findRequiredViewAsType(source, R.id.tv_shebaoNum, "field 'tvShebaoNum'", TextView.class);
    target.rlCheckbox = Utils.findRequiredViewAsType(source, R.id.rl_checkbox, "field 'rlCheckbox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPeopleByInsuerdAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null. The fields are then set to null so
    // the holder no longer holds the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChoise = null;
    target.tvFirstName = null;
    target.tvUserName = null;
    target.tvShebaoNum = null;
    target.rlCheckbox = null;
  }
}
