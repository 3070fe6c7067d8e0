/*
 * Collects a payment password in a dialog pinned to the bottom of the screen. Keypad clicks add
 * characters to the PayEditText or remove them. When that field reports its input finished, the
 * dialog closes and the listener gets the typed password together with its MD5 hex from PayUtils.
 * The listener can only be set through the constructor, so a fragment the system recreates with
 * the empty constructor has none, and onCreate closes it before any dialog is shown. Cancel only
 * dismisses the dialog and never calls the listener.
 */
package com.norronix.paykeyboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cydara.sdk.PayUtils;
import com.cydara.sdk.R;
import com.cydara.sdk.widget.Keyboard;
import com.cydara.sdk.widget.PayEditText;

/**
 * 输入支付密码的底部弹窗：输满六位后回调原密码和加密（MD5）后的密码
 */
public class PayKeyFragment extends DialogFragment {

    /**
     * onKeyClick treats the click position as an index into this array: 0 to 8 are the digits 1 to
     * 9, 9 is a blank key, 10 is "0" and 11, with an empty label, acts as delete.
     */
    private static final String[] keyboardKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", " ", "0", ""};

    private OnPassWordListener listener;

    public PayKeyFragment() {
    }

    @SuppressLint("ValidFragment")
    public PayKeyFragment(OnPassWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // 系统重建时没有调用方的回调：直接关闭，由调用方重新弹出
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_pay);
        // A tap outside the dialog does not close it; only cancel or finished input does.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final PayEditText passwordInput = (PayEditText) dialog.findViewById(R.id.PayEditText_pay);
        Keyboard keyboard = (Keyboard) dialog.findViewById(R.id.KeyboardView_pay);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        keyboard.setKeyboardKeys(keyboardKeys);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // For example, position 10 adds "0", position 9 (the blank key) does nothing, and
                // position 11 calls remove().
                if (position < 11 && position != 9) {
                    passwordInput.add(value);
                } else if (position == 11) {
                    passwordInput.remove();
                }
            }
        });
        passwordInput.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                dismiss();
                if (listener != null) {
                    listener.passWord(password, PayUtils.md5Hex(password));
                }
            }
        });
        return dialog;
    }

    public interface OnPassWordListener {
        void passWord(String orgPWd, String encryptPWd);
    }
}
