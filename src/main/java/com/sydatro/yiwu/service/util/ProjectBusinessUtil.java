/*
 * Wraps the real-person verification status request in a progress dialog and turns its JSON answer
 * into a toast, the caller's listener, or the verification screen. CheckSrrzStatus shows the
 * dialog through showProgress, then hands a ResultListener to RequestApi.checkSrrzStatus. Both
 * callbacks first close the dialog through dismiss, which accepts the null that showProgress
 * returns when no dialog could be shown. A usable answer is written to the UserInfo singleton and
 * saved before the code branches on its value.
 */
package com.sydatro.yiwu.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.certificatereal.AuthMessageCheckActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.widget.CustomProgressDialog;

/**
 * Business checks shared by several screens.
 */
public class ProjectBusinessUtil {

    /**
     * Runs after the real-person (实人认证) check has passed.
     */
    public interface SrrzBusinessListener {
        void doSrrzBusiness();
    }

    /**
     * 校验实人认证状态: asks the server (complexServer/checkSrrzStatus.json) whether the user is
     * real-person verified. Answer {resultCode: 200, data: {srrz_status}}; "1" means verified.
     * Verified: the status is stored and listener.doSrrzBusiness() runs (with no listener the user
     * is told so). Not verified: the verification screen opens (AuthMessageCheckActivity, "mySelf").
     */
    public static void CheckSrrzStatus(final Context context, String accessToken, String deviceType,
                                       final SrrzBusinessListener listener) {
        final CustomProgressDialog progressDialog = showProgress(context);
        RequestApi.checkSrrzStatus(accessToken, deviceType, new ResultListener() {
            @Override
            public void onSuccess(String caseName, String result) {
                dismiss(progressDialog);
                // These defaults matter: a missing resultCode stays 0 and fails the 200 test
                // below, and a missing status stays null.
                int resultCode = 0;
                String message = null;
                String status = null;
                try {
                    // Any parse or type error lands in the catch and shows the data-format toast
                    // without touching the stored status: text that is not JSON, a root that is
                    // not an object, or a resultCode that is not a number.
                    JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                    resultCode = json.has("resultCode") ? json.get("resultCode").getAsInt() : 0;
                    message = string(json.get("message"));
                    JsonElement data = json.get("data");
                    if (data != null && data.isJsonObject()) {
                        // A missing or JSON-null srrz_status leaves status null, which counts as a
                        // failed call below.
                        status = string(data.getAsJsonObject().get("srrz_status"));
                    }
                } catch (Exception e) {
                    ToastHelper.showToast(context, R.string.http_data_format_error);
                    return;
                }
                // Example: {resultCode: 200, data: {}} has no status, so the server message is
                // shown, or the generic failure text when the message is empty, and nothing is
                // stored.
                if (resultCode != 200 || status == null) {
                    ToastHelper.showToast(context, TextUtils.isEmpty(message)
                            ? context.getString(R.string.http_call_fail) : message);
                    return;
                }
                // The status is stored before branching, so both the verified and the unverified
                // outcome leave the latest value saved.
                UserInfo.getInstance().setSrrz_status(status);
                UserInfo.getInstance().saveUserInfo();
                if ("1".equals(status)) {
                    if (listener != null) {
                        listener.doSrrzBusiness();
                    } else {
                        ToastHelper.showToast(context, "您已实人认证");
                    }
                } else {
                    Intent intent = new Intent(context, AuthMessageCheckActivity.class);
                    intent.putExtra("fromWhere", "mySelf");
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the screen in its own
                    // task.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(String caseName, String reason) {
                dismiss(progressDialog);
                // Shows the no-network text when YiUtil.isNetwork reports false, otherwise the
                // generic call-failure text.
                ToastHelper.showToast(context, YiUtil.isNetwork(context)
                        ? R.string.http_call_fail : R.string.no_network_tip);
            }
        }, context);
    }

    private static String string(JsonElement element) {
        // Returns null for an absent or JSON-null field; other elements go through getAsString, so
        // a number 1 comes back as "1".
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static CustomProgressDialog showProgress(Context context) {
        // A dialog needs a live Activity window, so callers get null for any other context or for
        // a finishing activity.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        try {
            CustomProgressDialog dialog = CustomProgressDialog.createDialog(context);
            dialog.setMessage("正在加载");
            dialog.show();
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }

    private static void dismiss(CustomProgressDialog dialog) {
        if (dialog != null) {
            try {
                // Any exception from dismiss is ignored, so the answer is still handled.
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
