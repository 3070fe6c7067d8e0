/*
 * Connects InputTanQin2Activity's image and submit views to its fields, routes clicks on both to
 * its onClick, and undoes all of it on unbind. The one-argument constructor binds against the
 * activity's decor view, and unbind may be called at most once.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class InputTanQin2Activity_ViewBinding implements Unbinder {
  private InputTanQin2Activity target;

  private View ivHukouPhotoView;
  private View btTijiaoView;

  @UiThread
  public InputTanQin2Activity_ViewBinding(InputTanQin2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputTanQin2Activity_ViewBinding(final InputTanQin2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.iv_hukouPhoto, "field 'ivHukouPhoto' and method 'onClick'");
    target.ivHukouPhoto = Utils.castView(view, R.id.iv_hukouPhoto, "field 'ivHukouPhoto'", ImageView.class);
    ivHukouPhotoView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tijiao, "field 'btTijiao' and method 'onClick'");
    target.btTijiao = Utils.castView(view, R.id.bt_tijiao, "field 'btTijiao'", Button.class);
    btTijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTanQin2Activity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHukouPhoto = null;
    target.btTijiao = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    ivHukouPhotoView.setOnClickListener(null);
    ivHukouPhotoView = null;
    btTijiaoView.setOnClickListener(null);
    btTijiaoView = null;
  }
}
