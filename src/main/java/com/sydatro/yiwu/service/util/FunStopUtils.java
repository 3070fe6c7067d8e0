package com.sydatro.yiwu.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.FunInfo;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.widget.CustomDialog;

import java.util.List;

/**
 * 功能暂停: the server's kill-switch for single features. Before a feature opens, its service code
 * is looked up in the list of paused features (URL_FUN_STOP, entries FunInfo{itemKey = code,
 * sts = "1" while paused, message = the notice}); a paused feature shows the notice instead.
 */
public class FunStopUtils {

    private static FunStopUtils instance;

    public interface CanUseCilck {
        void doNext();
    }

    private FunStopUtils() {
    }

    public static synchronized FunStopUtils getInstance() {
        if (instance == null) {
            instance = new FunStopUtils();
        }
        return instance;
    }

    /**
     * Runs cilck.doNext() unless the feature with this code is paused. When the list cannot be
     * fetched the feature is let through; the screen it opens reports the network itself.
     */
    public void canUse(final Context context, final String code, final CanUseCilck cilck) {
        RequestApi.getFunStop(context, new ResultListener() {
            @Override
            public void onSuccess(String caseName, String result) {
                FunInfo paused = findPaused(result, code);
                if (paused == null) {
                    cilck.doNext();
                } else {
                    showPausedDialog(context, paused.message);
                }
            }

            @Override
            public void onFailure(String caseName, String reason) {
                cilck.doNext();
            }
        });
    }

    private FunInfo findPaused(String result, String code) {
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            Response<List<FunInfo>> response = new Gson().fromJson(result,
                    new TypeToken<Response<List<FunInfo>>>() {
                    }.getType());
            if (response == null || response.data == null) {
                return null;
            }
            for (FunInfo info : response.data) {
                if (info != null && code.equals(info.itemKey) && "1".equals(info.sts)) {
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showPausedDialog(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(TextUtils.isEmpty(message) ? "该功能暂停使用，请稍后再试" : message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
