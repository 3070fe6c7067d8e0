package com.sydatro.yiwu.service.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.sydatro.yiwu.service.R;

/**
 * Dialogs built in more than one way by the screens.
 */
public class DialogHelp {

    /**
     * "实人认证成功" with one confirm button; the listener decides what follows and dismisses the
     * dialog. The dialog can only be left through the button.
     */
    public static AlertDialog.Builder getRealAuthConfirmDialog(Activity activity, View.OnClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_real_auth, null);
        view.findViewById(R.id.btn_real_auth_ok).setOnClickListener(listener);
        return new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false);
    }
}
