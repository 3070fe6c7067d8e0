/*
 * Shows a full-screen dialog for changing the payment password, with fields for the old password,
 * the new one and its confirmation. Each field has an eye icon that toggles visibility and opens a
 * custom keyboard on touch in place of the system input method. The constructor supplies the
 * account argument, color strings for the title bar and the button, and the RequestListener. On
 * the button, validateInputs runs on the main thread, and then a worker thread calls
 * ApiRequests.modifyPayPassword. The response, or a code -1 JSON when it is null, is posted back
 * to the main thread, where the dialog is dismissed and the listener is notified.
 */
package com.cydara.sdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cydara.sdk.PayUtils;
import com.cydara.sdk.R;
import com.cydara.sdk.RequestListener;
import com.cydara.sdk.build.PasArgument;
import com.cydara.sdk.request.ApiRequests;
import com.cydara.sdk.widget.AnotherKeyboardUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改支付密码的弹窗
 */
public class ResetFragment extends DialogFragment {

    /**
     * Its account is the second argument to md5Sign for the old password, and the whole object is
     * passed to modifyPayPassword.
     */
    private PasArgument pasArgument;
    private RelativeLayout rl_title;
    RelativeLayout rl_click_back;
    ImageView iv_watch_old;
    ImageView iv_watch_new;
    ImageView iv_watch_again;
    private KeyboardView keyboardView;         //键盘
    private RelativeLayout rl_keyboard;
    Button btn_login;
    EditText et_password;        //原密码
    EditText et_new_password;    //新密码
    EditText et_new_password_again;    //再次输入新密码


    /**
     * Passed to AnotherKeyboardUtil, along with getActivity(), whenever a field is touched.
     */
    private Context context;
    private Activity mActivity;
    /**
     * Keyed 0 old, 1 new, 2 confirmation, matching the indexes of the two lists below. true means
     * the field is masked.
     */
    private HashMap<Integer, Boolean> isOpenMap;  //储存密码可见状态
    private ArrayList<EditText> passwordEditText; //存储输入框
    private ArrayList<ImageView> passwordIamgeView;

    /**
     * Both colors go through Color.parseColor in bindViews, so they must be strings it accepts,
     * such as "#3F51B5"; anything else throws IllegalArgumentException while the dialog is being
     * built.
     */
    private String titleColor;
    private String buttonColor;
    private RequestListener listener;


    public ResetFragment() {

    }


    @SuppressLint("ValidFragment")
    public ResetFragment(Activity mActivity, Context context, PasArgument pasArgument ,String titleColor , String buttonColor , RequestListener requestListener) {
        this.pasArgument = pasArgument ;
        this.mActivity = mActivity;
        this.context = context;
        this.titleColor = titleColor;
        this.buttonColor = buttonColor;
        this.listener = requestListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off showsDialog keeps onCreateDialog from running, and with it bindViews, which
        // would parse null color strings and wire handlers that call listener.
        if (listener == null) {
            // 系统重建时没有调用方的回调：直接关闭，由调用方重新弹出
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ResetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.activity_modifypas);
        dialog.setCanceledOnTouchOutside(false); // 不允许外部点击
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fills the whole screen, unlike the bottom-anchored payment dialog.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        bindViews(dialog);
        return dialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindViews(Dialog dialog) {
        et_password = (EditText) dialog.findViewById(R.id.et_password);
        et_new_password = (EditText) dialog.findViewById(R.id.et_new_password);
        et_new_password_again = (EditText) dialog.findViewById(R.id.et_new_password_again);

        rl_title = (RelativeLayout) dialog.findViewById(R.id.rl_title);
        iv_watch_new = (ImageView) dialog.findViewById(R.id.iv_watch);
        iv_watch_old = (ImageView) dialog.findViewById(R.id.iv_watch_old);
        iv_watch_again = (ImageView) dialog.findViewById(R.id.iv_watch_again);


        btn_login = (Button) dialog.findViewById(R.id.btn_login);
        rl_click_back = (RelativeLayout) dialog.findViewById(R.id.rl_click_back);
        keyboardView = (KeyboardView) dialog.findViewById(R.id.keyboard_view);
        rl_keyboard = (RelativeLayout) dialog.findViewById(R.id.rl_keyboard);

        rl_title.setBackgroundColor(Color.parseColor(titleColor));
        btn_login.setBackgroundColor(Color.parseColor(buttonColor));

        rl_click_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Insertion order fixes the ids used by viewWatch and showKeyboardFor: 0 old, 1 new, 2
        // confirmation. Both lists must keep the same order as each other.
        passwordIamgeView = new ArrayList<>();
        passwordIamgeView.add(iv_watch_old);
        passwordIamgeView.add(iv_watch_new);
        passwordIamgeView.add(iv_watch_again);

        passwordEditText = new ArrayList<>();
        passwordEditText.add(et_password);
        passwordEditText.add(et_new_password);
        passwordEditText.add(et_new_password_again);

        //密码可见状态
        isOpenMap = new HashMap<>();
        // All three start marked as masked, so the first tap on an eye icon unmasks that field.
        isOpenMap.put(0, true);
        isOpenMap.put(1, true);
        isOpenMap.put(2, true);

        //原密码
        iv_watch_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewWatch(0);
            }
        });

        //新密码
        iv_watch_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewWatch(1);
            }
        });

        //再次输入新密码
        iv_watch_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewWatch(2);
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when validation fails; the failing check has already shown its
                // toast.
                if (validateInputs()) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The field texts are read inside the worker at the moment it runs.
                            final String oldPassword = et_password.getText().toString();
                            final String newPassword = et_new_password.getText().toString();

                            // The old password is sent as md5Sign(old, account) and the new one as
                            // md5Hex(new); the confirmation field is only compared, never sent.
                            final String result = ApiRequests.modifyPayPassword(pasArgument, PayUtils.md5Sign(oldPassword,pasArgument.getAccount()), PayUtils.md5Hex(newPassword));
                            Looper.prepare();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The isAdded guard skips dismissal when the dialog is already
                                    // gone, for example after the back area was tapped during the
                                    // request; dismissAllowingStateLoss also works after state has
                                    // been saved.
                                    if (isAdded()) {
                                        dismissAllowingStateLoss();
                                    }
                                    // The listener is notified even if the dialog was closed
                                    // before the response arrived.
                                    if (result != null) {
                                        listener.postData(result);
                                    } else {
                                        listener.postData("{\"code\":\"-1\",\"msg\":\"未知错误!\"}");
                                    }
                                }
                            });
                        }
                    };
                    new Thread(runnable).start();
                }
            }
        });

        et_password.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent ev) {

                // Returning false lets the EditText still handle the touch itself, for example to
                // take focus.
                return showKeyboardFor(0);
            }
        });
        et_new_password.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent ev) {

                return showKeyboardFor(1);
            }
        });
        et_new_password_again.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent ev) {

                return showKeyboardFor(2);
            }
        });

    }

    private void viewWatch(int id) {
        // Toggles the field: masked becomes plain text with icon_show_on, and plain becomes masked
        // with icon_show. The map is flipped to match.
        if (isOpenMap.get(id)) {
            passwordEditText.get(id).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenMap.put(id, false);
            passwordIamgeView.get(id).setBackgroundResource(R.drawable.icon_show_on);
        } else {
            passwordEditText.get(id).setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenMap.put(id, true);
            passwordIamgeView.get(id).setBackgroundResource(R.drawable.icon_show);
        }
    }

    private boolean showKeyboardFor(int id) {
        // Keeps the system soft keyboard hidden for the activity window, so only the custom
        // keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        int sdkInt = Build.VERSION.SDK_INT;
        String methodName = null;
        // API 16 and up uses setShowSoftInputOnFocus, API 14–15 uses setSoftInputShownOnFocus, and
        // below 14 no method name is set, so the field falls back to TYPE_NULL.
        if (sdkInt >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (sdkInt >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            passwordEditText.get(id).setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName,
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(passwordEditText.get(id), false);
            } catch (Exception e) {
                // If the method lookup or invocation fails, the same TYPE_NULL fallback is used.
                passwordEditText.get(id).setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            }
        }
        // A new AnotherKeyboardUtil is built on each touch and bound to this field, the keyboard
        // view and its container.
        new AnotherKeyboardUtil(getActivity(), context, passwordEditText.get(id), keyboardView, rl_keyboard).showKeyboard();
        // Reapplies masking and the icon from isOpenMap after the input setup above, so a touch
        // never changes what the eye icon shows.
        if (isOpenMap.get(id)) {
            passwordEditText.get(id).setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordIamgeView.get(id).setBackgroundResource(R.drawable.icon_show);
        } else {
            passwordEditText.get(id).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordIamgeView.get(id).setBackgroundResource(R.drawable.icon_show_on);
        }

        // Moves the cursor to the end of any existing text.
        passwordEditText.get(id).setSelection(passwordEditText.get(id).getText().length());
        return false;
    }

    /**
     * 检查
     */
    public boolean validateInputs() {

        String oldPassword = et_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        String confirmPassword = et_new_password_again.getText().toString();
        // The checks run in order, and the first one that fails shows its toast and returns false.
        // Example: old "12345" (5 characters) fails here.
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            Toast.makeText(getActivity(), "请输入原密码", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            Toast.makeText(getActivity(), "请输入新密码", Toast.LENGTH_LONG).show();
            return false;
        }
        // Here the confirmation is only tested for being non-empty, and the length tested is the
        // new password's. Example: new "654321" with an empty confirmation stops at this check.
        if (TextUtils.isEmpty(confirmPassword) || newPassword.length() < 6) {
            Toast.makeText(getActivity(), "请再输入一次新密码", Toast.LENGTH_LONG).show();
            return false;
        }
        // Only a mismatch can reach this toast, because the earlier checks already cover the other
        // two conditions. Example: new "654321" with confirmation "654320" fails here.
        if ((TextUtils.isEmpty(confirmPassword) || newPassword.length() < 6) || !confirmPassword.equals(newPassword)) {
            Toast.makeText(getActivity(), "两次新密码输入不一致，请重新输入", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


}
