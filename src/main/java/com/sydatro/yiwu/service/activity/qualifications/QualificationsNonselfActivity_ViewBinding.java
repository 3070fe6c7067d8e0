/*
 * Binds the nine views that QualificationsNonselfActivity uses by id, and attaches debounced click
 * listeners to ll_doit and tv_delete, both calling onViewClicked. unbind reverses all of this.
 * Every lookup is required, so a layout missing any of these ids, or holding a view of another
 * type, makes the constructor throw with the field name. The two clickable views also get fields
 * here so unbind can remove their listeners.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class QualificationsNonselfActivity_ViewBinding implements Unbinder {
  private QualificationsNonselfActivity target;

  private View view2131296689;

  private View view2131297102;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public QualificationsNonselfActivity_ViewBinding(QualificationsNonselfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualificationsNonselfActivity_ViewBinding(final QualificationsNonselfActivity target,
      View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one required lookup serves both, and
    // castView checks its type.
    view = Utils.findRequiredView(source, R.id.ll_doit, "field 'llDoit' and method 'onViewClicked'");
    target.llDoit = Utils.castView(view, R.id.ll_doit, "field 'llDoit'", LinearLayout.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining seven views are fields only and get no listeners.
    target.lvOtherPeople = Utils.findRequiredViewAsType(source, R.id.lv_otherPeople, "field 'lvOtherPeople'", ListView.class);
    target.tvPeopleCountMax = Utils.findRequiredViewAsType(source, R.id.tv_peopleCountMax, "field 'tvPeopleCountMax'", TextView.class);
    target.tvPeopleCountMore = Utils.findRequiredViewAsType(source, R.id.tv_peopleCountMore, "field 'tvPeopleCountMore'", TextView.class);
    target.rlHasData = Utils.findRequiredViewAsType(source, R.id.rl_hasData, "field 'rlHasData'", RelativeLayout.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.ivDoitIcon = Utils.findRequiredViewAsType(source, R.id.iv_doit_icon, "field 'ivDoitIcon'", ImageView.class);
    target.tvDoitText = Utils.findRequiredViewAsType(source, R.id.tv_doit_text, "field 'tvDoitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets its fields be nulled after this.target is cleared. A second
    // call then hits the null check and throws.
    QualificationsNonselfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDoit = null;
    target.tvDelete = null;
    target.lvOtherPeople = null;
    target.tvPeopleCountMax = null;
    target.tvPeopleCountMore = null;
    target.rlHasData = null;
    target.rlNodata = null;
    target.ivDoitIcon = null;
    target.tvDoitText = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
