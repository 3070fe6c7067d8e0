/*
 * Drives a KeyboardView with the number layout from paysdk_number_keyboard and writes its keys
 * into one EditText. showKeyboard hides the system input method for that field, attaches the
 * layout and listener, and shows the keyboard and its container. The listener then edits the text
 * at the cursor and hides the container on the done key.
 */
package com.cydara.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cydara.sdk.R;

/**
 * 修改支付密码页的数字键盘：把按键写入当前输入框
 */
public class AnotherKeyboardUtil {

    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;
    private final RelativeLayout keyboardLayout;
    private final android.inputmethodservice.Keyboard keyboard;

    public AnotherKeyboardUtil(Activity activity, Context context, EditText editText, KeyboardView keyboardView, RelativeLayout keyboardLayout) {
        this.activity = activity;
        this.editText = editText;
        this.keyboardView = keyboardView;
        this.keyboardLayout = keyboardLayout;
        // The layout is parsed once here and reused by every showKeyboard call.
        this.keyboard = new android.inputmethodservice.Keyboard(context, R.xml.paysdk_number_keyboard);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closing the system soft input first keeps both keyboards from showing at once.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(actionListener);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardLayout.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        // Only the container is hidden; keyboardView stays VISIBLE inside it, so the next
        // showKeyboard resets the view and shows the container again.
        keyboardLayout.setVisibility(View.GONE);
    }

    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // getSelectionStart gives -1 when the field has no cursor; delete then does nothing,
            // and insert uses position 0.
            int start = editText.getSelectionStart();
            if (primaryCode == android.inputmethodservice.Keyboard.KEYCODE_DELETE) {
                if (editable != null && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == android.inputmethodservice.Keyboard.KEYCODE_DONE) {
                hideKeyboard();
            } else {
                // The key code is taken as a character, e.g. code 49 inserts "1" at the cursor.
                editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
