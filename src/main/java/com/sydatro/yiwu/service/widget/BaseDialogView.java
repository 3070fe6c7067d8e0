package com.sydatro.yiwu.service.widget;

import android.content.Context;

/**
 * A confirmation dialog with a title, a message and two buttons (the same dialog as
 * {@link CustomDialog}).
 */
public class BaseDialogView extends CustomDialog {

    public BaseDialogView(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BaseDialogView create() {
            return build(new BaseDialogView(context));
        }
    }
}
