/*
 * Builds the app's alert dialog from a builder. The setters only record text and listeners;
 * build() inflates one layout, fills it and installs it as the dialog's content. build is generic,
 * so create() and subclass builders can each pass their own dialog type and get it back typed
 * through the same layout path. Each button shows only when its text was set, and the divider
 * between the buttons shows only when both do.
 */
package com.sydatro.yiwu.service.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;

/**
 * The app's alert dialog: an optional title, a message and one or two buttons. A button calls its
 * listener with this dialog and DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE; the listener
 * dismisses the dialog itself when it should close.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.SharedDialog);
    }

    public static class Builder {
        /**
         * Protected so subclass builders can construct their own dialog with the same context.
         */
        protected final Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** An empty title shows none. */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
        }

        /** Without a negative button only the positive one shows. */
        public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
        }

        public CustomDialog create() {
            return build(new CustomDialog(context));
        }

        /** Puts the title, message and buttons into the given dialog. */
        <D extends CustomDialog> D build(final D dialog) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_dialog_message);
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            tvMessage.setText(message);
            boolean hasPositive = bindButton(dialog, (Button) view.findViewById(R.id.btn_dialog_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            boolean hasNegative = bindButton(dialog, (Button) view.findViewById(R.id.btn_dialog_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // Example: if only setPositiveButton was called, the negative button is gone and
            // hasNegative is false. The divider is then hidden, so the single button has no stray
            // line beside it.
            if (!hasPositive || !hasNegative) {
                view.findViewById(R.id.v_dialog_button_divider).setVisibility(View.GONE);
            }
            dialog.setContentView(view);
            return dialog;
        }

        private static boolean bindButton(final Dialog dialog, Button button, String text,
                                          final DialogInterface.OnClickListener listener, final int which) {
            // Only null text hides the button; an empty string still shows a blank button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return false;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button that has text but no listener still shows, but a tap does nothing,
                    // not even dismiss the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            return true;
        }
    }
}
