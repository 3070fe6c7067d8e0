package com.sydatro.yiwu.service.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.OffineNoticeEvent;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 单点登录: while a user is logged in, asks the server every minute whether the session's token is
 * still the valid one (complexServer/token_check.json, Base answer, resultCode 200 = valid). Any
 * other answer means the account was logged in elsewhere: the login data is cleared and the
 * screens are told (OffineNoticeEvent), as a push of the same notice does. Stopped on logout.
 */
public class SingalLoginService extends Service {

    private static final long CHECK_INTERVAL_MS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkToken();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    private void checkToken() {
        if (!UserInfo.getInstance().isLogin()) {
            stopSelf();
            return;
        }
        // The next check is planned first: HttpRequest answers some codes itself without calling
        // back here.
        scheduleNext();
        final String token = UserInfo.getInstance().getAccess_token();
        RequestApi.token_check(token, "1", YiUtil.getVersion(this), new ResultListener() {
            @Override
            public void onSuccess(String caseName, String result) {
                // Only an answer about the token still in use counts; a later login replaced it.
                if (!UserInfo.getInstance().isLogin() || !TextUtils.equals(token, UserInfo.getInstance().getAccess_token())) {
                    return;
                }
                Base base = null;
                try {
                    base = Util.decodeJSON(result, Base.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (base != null && base.getResultCode() != 200) {
                    YiUtil.cleanLoginInfo(SingalLoginService.this);
                    MyApplication.offline = true;
                    EventBus.getDefault().post(new OffineNoticeEvent());
                    stopSelf();
                }
            }

            @Override
            public void onFailure(String caseName, String reason) {
            }
        }, this);
    }

    private void scheduleNext() {
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL_MS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }
}
