/*
 * Connects InputYidi2Activity's two views to its fields and click handler, and undoes that on
 * unbind. The constructor looks up iv_hukouPhoto and bt_tijiao under a source view, stores them in
 * the activity and routes their clicks through debouncing listeners to target.onClick. unbind
 * clears both fields and listeners and may run only once.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.yidianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class InputYidi2Activity_ViewBinding implements Unbinder {
    private InputYidi2Activity target;

    private View ivHukouPhotoView;
    private View btTijiaoView;

    @UiThread
    public InputYidi2Activity_ViewBinding(InputYidi2Activity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputYidi2Activity_ViewBinding(final InputYidi2Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent under source.
        view = Utils.findRequiredView(source, R.id.iv_hukouPhoto, "field 'ivHukouPhoto' and method 'onClick'");
        target.ivHukouPhoto = Utils.castView(view, R.id.iv_hukouPhoto, "field 'ivHukouPhoto'", ImageView.class);
        ivHukouPhotoView = view;
        // DebouncingOnClickListener suppresses a second click that arrives right after the first,
        // so one quick double tap does not reach onClick twice.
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
        InputYidi2Activity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHukouPhoto = null;
        target.btTijiao = null;

        // Listeners are removed from the saved views because they capture target and would
        // otherwise keep the activity reachable.
        ivHukouPhotoView.setOnClickListener(null);
        ivHukouPhotoView = null;
        btTijiaoView.setOnClickListener(null);
        btTijiaoView = null;
    }
}
