/*
 * Keeps at most one loading dialog in a static field and shows it through the given Activity's
 * FragmentManager under the tag "pro". show either creates a new dialog, replaces one attached to
 * another activity, or re-resumes the existing one. hide dismisses it and clears the field, so the
 * next show builds a fresh instance.
 */
package com.cydara.sdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.cydara.sdk.R;

/**
 * 正在加载弹窗
 */
public class ProgressDialog extends DialogFragment {

    /**
     * Shared by every show and hide call; null means no dialog is currently tracked.
     */
    private static ProgressDialog customProgressDialog = null;

    public ProgressDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.No_titile);
        dialog.setContentView(R.layout.dialog_progress);
        // Touching outside does not close it, and show also sets cancelable false, so back does
        // not close it either; only hide removes it.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 展示
     */
    public static void show(Activity context) {
        // A null or finishing activity cannot host the fragment transaction, so the call does
        // nothing.
        if (null == context || context.isFinishing())  return ;
        if (null == customProgressDialog) {
            synchronized (ProgressDialog.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two dialogs.
                if (null == customProgressDialog) {
                    customProgressDialog = new ProgressDialog();
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show(context.getFragmentManager(), "pro");
                }
            }
        } else if (customProgressDialog.getActivity() != context) {
            if (customProgressDialog.isAdded()) {
                customProgressDialog.dismissAllowingStateLoss();
            }
            customProgressDialog = new ProgressDialog();
            customProgressDialog.setCancelable(false);
            customProgressDialog.show(context.getFragmentManager(), "pro");
        } else {
            // Same activity: calls onResume directly instead of showing the dialog again.
            customProgressDialog.onResume();
        }
    }

    /**
     * 关闭
     */
    public static void hide() {
        if (null != customProgressDialog) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
    }

}
