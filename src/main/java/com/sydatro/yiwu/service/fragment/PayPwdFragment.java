/*
 * Builds an AlertDialog around a password field with cancel and OK buttons. OK accepts exactly six
 * characters, dismisses the dialog and then passes the text to the listener. The listener comes
 * only through the constructor and is not saved, so after the system recreates the dialog it has
 * no listener and onActivityCreated closes it.
 */
package com.sydatro.yiwu.service.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;

/**
 * 输入支付密码: asks for the six-digit payment password and hands it to the listener.
 */
@SuppressLint("ValidFragment")
public class PayPwdFragment extends DialogFragment {

    public interface OnPayPwdListener {
        void onPwd(String payPwd);
    }

    private OnPayPwdListener listener;

    /**
     * Lets the system recreate the fragment; the listener stays null in that case.
     */
    public PayPwdFragment() {
    }

    public PayPwdFragment(OnPayPwdListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null parent is passed because the AlertDialog supplies the container for this view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_pay_pwd, null);
        final EditText et_pay_pwd = (EditText) view.findViewById(R.id.et_pay_pwd);
        view.findViewById(R.id.btn_pay_pwd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_pay_pwd_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = et_pay_pwd.getText().toString();
                // Only the length is checked: "12345" shows the toast and keeps the dialog open,
                // while any six characters pass.
                if (pwd.length() != 6) {
                    ToastHelper.showToast(getActivity(), "请输入6位支付密码");
                    return;
                }
                // Dismissing first means the dialog is already closing when the listener runs; a
                // null listener just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onPwd(pwd);
                }
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-created by the system without its listener, there is nobody to hand a password to.
        if (listener == null) {
            dismiss();
        }
    }
}
