/*
 * Connects InputWaiPaiActivity to the views of its layout. The constructor finds each required
 * view by id in a source view, type-checks it and stores it in the matching activity field. Six of
 * those views are also wired to the activity's single onClick(View) handler, and they are kept in
 * this object's own fields so unbind can detach the listeners later. Binding runs on the UI thread
 * after the layout is set, and unbind may be called only once.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;

public class InputWaiPaiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, and that null is also how
   * a second unbind is detected.
   */
  private InputWaiPaiActivity target;

  /**
   * Each view that gets a click listener is kept here only so unbind can remove that listener.
   * These are the same objects as the matching activity fields.
   */
  private View imRecordClick;
  private View btNextClick;
  private View rlAnzhididianClick;
  private View rlEndtimeClick;
  private View rlAnzhiyiyuanClick;
  private View rlHuoqufangshiClick;

  @UiThread
  public InputWaiPaiActivity_ViewBinding(InputWaiPaiActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputWaiPaiActivity_ViewBinding(final InputWaiPaiActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use plain findRequiredView because the raw View is needed twice: for the
    // cast into the field and for attaching the listener. The description string names the field
    // and method in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.im_record, "field 'imRecord' and method 'onClick'");
    target.imRecord = Utils.castView(view, R.id.im_record, "field 'imRecord'", ImageView.class);
    imRecordClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding them. Every clickable
    // view forwards to the same target.onClick, which receives the clicked view p0 to tell which
    // one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are looked up and type-checked in one call, so a wrong widget type
    // in the layout fails here rather than at first use.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLianxiren = Utils.findRequiredViewAsType(source, R.id.et_lianxiren, "field 'etLianxiren'", EditText.class);
    target.etLianxifangshi = Utils.findRequiredViewAsType(source, R.id.et_lianxifangshi, "field 'etLianxifangshi'", EditText.class);
    target.tvAnzhididian = Utils.findRequiredViewAsType(source, R.id.tv_anzhididian, "field 'tvAnzhididian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_anzhididian, "field 'rlAnzhididian' and method 'onClick'");
    target.rlAnzhididian = Utils.castView(view, R.id.rl_anzhididian, "field 'rlAnzhididian'", RelativeLayout.class);
    rlAnzhididianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etJutidizhi = Utils.findRequiredViewAsType(source, R.id.et_jutidizhi, "field 'etJutidizhi'", EditText.class);
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
    target.rlEndtime = Utils.castView(view, R.id.rl_endtime, "field 'rlEndtime'", RelativeLayout.class);
    rlEndtimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAnzhiyiyuan = Utils.findRequiredViewAsType(source, R.id.tv_anzhiyiyuan, "field 'tvAnzhiyiyuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_anzhiyiyuan, "field 'rlAnzhiyiyuan' and method 'onClick'");
    target.rlAnzhiyiyuan = Utils.castView(view, R.id.rl_anzhiyiyuan, "field 'rlAnzhiyiyuan'", RelativeLayout.class);
    rlAnzhiyiyuanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHuoqufangshi = Utils.findRequiredViewAsType(source, R.id.tv_huoqufangshi, "field 'tvHuoqufangshi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_huoqufangshi, "field 'rlHuoqufangshi' and method 'onClick'");
    target.rlHuoqufangshi = Utils.castView(view, R.id.rl_huoqufangshi, "field 'rlHuoqufangshi'", RelativeLayout.class);
    rlHuoqufangshiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast requires GriedViewForScrollview or a subclass of it, not just any grid view.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GriedViewForScrollview.class);
    target.llHospitalGridview = Utils.findRequiredViewAsType(source, R.id.ll_hospitalGridview, "field 'llHospitalGridview'", LinearLayout.class);
    target.tvHuoqufangshiRemark = Utils.findRequiredViewAsType(source, R.id.tv_huoqufangshi_remark, "field 'tvHuoqufangshiRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputWaiPaiActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read as null, so no code may touch them once
    // unbind has run.
    target.imRecord = null;
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvPhone = null;
    target.btNext = null;
    target.etLianxiren = null;
    target.etLianxifangshi = null;
    target.tvAnzhididian = null;
    target.rlAnzhididian = null;
    target.etJutidizhi = null;
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.rlEndtime = null;
    target.tvAnzhiyiyuan = null;
    target.rlAnzhiyiyuan = null;
    target.tvHuoqufangshi = null;
    target.rlHuoqufangshi = null;
    target.gridview = null;
    target.llHospitalGridview = null;
    target.tvHuoqufangshiRemark = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. The stored reference is then nulled.
    imRecordClick.setOnClickListener(null);
    imRecordClick = null;
    btNextClick.setOnClickListener(null);
    btNextClick = null;
    rlAnzhididianClick.setOnClickListener(null);
    rlAnzhididianClick = null;
    rlEndtimeClick.setOnClickListener(null);
    rlEndtimeClick = null;
    rlAnzhiyiyuanClick.setOnClickListener(null);
    rlAnzhiyiyuanClick = null;
    rlHuoqufangshiClick.setOnClickListener(null);
    rlHuoqufangshiClick = null;
  }
}
