/*
 * Looks up the views of FieldRecordChooseHospActivity's layout, stores them in the activity's
 * fields, and sends clicks on eight of them to the activity's single onClick method. unbind later
 * clears those fields and listeners. All lookups run against one root view: the two-argument
 * constructor takes it directly, and the one-argument form uses the activity window's decor view.
 * Each clickable view is also kept in a private field here, because unbind needs it to detach the
 * listener. Binding needs the layout already set on the activity, and unbind may run only once,
 * because a second call throws.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FieldRecordChooseHospActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks that the bindings are already
   * cleared.
   */
  private FieldRecordChooseHospActivity target;

  /**
   * Each of these view fields keeps one clickable view, so that unbind can remove its listener.
   * Two of them, ll_opera_click and tv_search, have no field on the activity and are reachable
   * only from here.
   */
  private View view2131297180;

  private View view2131296498;

  private View view2131296499;

  private View view2131296483;

  private View view2131296484;

  private View view2131296361;

  private View view2131296707;

  private View view2131297214;

  @UiThread
  public FieldRecordChooseHospActivity_ViewBinding(FieldRecordChooseHospActivity target) {
    // The decor view is the whole window tree, so the layout must already be set on the activity,
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FieldRecordChooseHospActivity_ViewBinding(final FieldRecordChooseHospActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted text is only used in the
    // exception that ButterKnife throws when the id is missing or the view has another type.
    target.tvOpera = Utils.findRequiredViewAsType(source, R.id.tv_opera, "field 'tvOpera'", TextView.class);
    target.ivOpera = Utils.findRequiredViewAsType(source, R.id.iv_opera, "field 'ivOpera'", ImageView.class);
    target.lineSearch = Utils.findRequiredView(source, R.id.line_search, "field 'lineSearch'");
    // This view is both a field and a click target. It is fetched as a plain View first so that
    // the same reference can be cast for the field, stored for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_opera2, "field 'tvOpera2' and method 'onClick'");
    target.tvOpera2 = Utils.castView(view, R.id.tv_opera2, "field 'tvOpera2'", TextView.class);
    view2131297180 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    // Its guard is shared by all such listeners, so a quick tap on a second view is also ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same target.onClick. The activity must
        // therefore branch on the clicked view's id.
        target.onClick(p0);
      }
    });
    target.llOpera = Utils.findRequiredViewAsType(source, R.id.ll_opera, "field 'llOpera'", LinearLayout.class);
    target.lineOpera = Utils.findRequiredView(source, R.id.line_opera, "field 'lineOpera'");
    // The search EditText gets a click listener as well as a field, so tapping it also reaches
    // onClick.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_clear, "field 'etSearchClear' and method 'onClick'");
    target.etSearchClear = Utils.castView(view, R.id.et_search_clear, "field 'etSearchClear'", ImageView.class);
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlInuptSearch = Utils.findRequiredViewAsType(source, R.id.rl_inupt_search, "field 'rlInuptSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_input_edit, "field 'etInputEdit' and method 'onClick'");
    target.etInputEdit = Utils.castView(view, R.id.et_input_edit, "field 'etInputEdit'", EditText.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_edit_clear, "field 'etInputEditClear' and method 'onClick'");
    target.etInputEditClear = Utils.castView(view, R.id.et_input_edit_clear, "field 'etInputEditClear'", ImageView.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flInputEdit = Utils.findRequiredViewAsType(source, R.id.fl_input_edit, "field 'flInputEdit'", FrameLayout.class);
    target.llInputEdit = Utils.findRequiredViewAsType(source, R.id.ll_input_edit, "field 'llInputEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_input_edit, "field 'btnInputEdit' and method 'onClick'");
    target.btnInputEdit = Utils.castView(view, R.id.btn_input_edit, "field 'btnInputEdit'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.llSearchResultTip = Utils.findRequiredViewAsType(source, R.id.ll_search_result_tip, "field 'llSearchResultTip'", LinearLayout.class);
    target.searchListView = Utils.findRequiredViewAsType(source, R.id.searchListView, "field 'searchListView'", PullToRefreshListView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GriedViewForScrollview.class);
    // Only the method is bound here. The view is kept in view2131296707 and nowhere on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_opera_click, "method 'onClick'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldRecordChooseHospActivity target = this.target;
    // Guards against a second unbind. Without it the second call would fail later with a
    // NullPointerException on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call always stops at the check above.
    this.target = null;

    // Dropping these references stops the activity from holding the old view tree after unbinding.
    target.tvOpera = null;
    target.ivOpera = null;
    target.lineSearch = null;
    target.tvOpera2 = null;
    target.llOpera = null;
    target.lineOpera = null;
    target.etSearch = null;
    target.etSearchClear = null;
    target.rlInuptSearch = null;
    target.etInputEdit = null;
    target.etInputEditClear = null;
    target.flInputEdit = null;
    target.llInputEdit = null;
    target.btnInputEdit = null;
    target.llSearchResult = null;
    target.llSearchResultTip = null;
    target.searchListView = null;
    target.gridview = null;

    // Each anonymous listener captures target. Removing the listeners breaks the path from the
    // views back to the activity.
    view2131297180.setOnClickListener(null);
    view2131297180 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
  }
}
