/*
 * Tracks one non-cancellable progress dialog in a static field shared by every activity that calls
 * show and hide. show ignores null or finishing activities and reuses the dialog when it already
 * belongs to the caller. When the dialog belongs to another activity, show replaces it. hide
 * dismisses the dialog and clears the field, so the next show builds a fresh one.
 */
package com.norronix.ywcard.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.norronix.ywcard.R;

public class ProgressCardDialog extends DialogFragment {

    private static ProgressCardDialog customProgressDialog;

    public static void hide() {
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
    }

    public static void show(Activity context) {
        if (context == null)
            return;
        // A finishing activity gets no dialog, since showing a fragment on it would attach to a
        // screen that is going away.
        if (context.isFinishing())
            return;
        // While a dialog exists for this activity, a second show creates nothing new; it only
        // calls onResume.
        if (customProgressDialog == null) {
            synchronized (ProgressDialog.class) {
                if (customProgressDialog == null) {
                    customProgressDialog = new ProgressCardDialog();
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show(context.getFragmentManager(), "pro");
                }
            }
        } else if (customProgressDialog.getActivity() != context) {
            if (customProgressDialog.isAdded()) {
                customProgressDialog.dismissAllowingStateLoss();
            }
            customProgressDialog = new ProgressCardDialog();
            customProgressDialog.setCancelable(false);
            customProgressDialog.show(context.getFragmentManager(), "pro");
        } else {
            customProgressDialog.onResume();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog wraps its content and ignores outside touches. Together with
        // setCancelable(false) in show, this keeps it on screen until hide is called.
        Dialog mDialog = new Dialog(getActivity(), R.style.No_titile1);
        mDialog.setContentView(R.layout.dialog_card_progress);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        //设置窗口高宽
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return mDialog;
    }
}
