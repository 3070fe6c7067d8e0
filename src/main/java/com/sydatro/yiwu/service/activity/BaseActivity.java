package com.sydatro.yiwu.service.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's activities: the title bar (layout include_title: iv_back, tv_title), the state
 * panels (layout include_state: rl_busy, rl_nodata, rl_noweb), one shared progress dialog and a
 * few helpers. Subclasses call setContentView themselves.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This activity as a Context. Set at construction, so it is usable before onCreate; a few
     * subclasses assign it again themselves.
     */
    protected Context context = this;
    private CustomProgressDialog progressDialog = null;

    /**
     * Sets the title bar's text. Does nothing on a layout without tv_title.
     */
    public void setBarTittle(String title) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * 标题栏返回按钮（android:onClick="doBack"）
     */
    public void doBack(View view) {
        finish();
    }

    /**
     * 弹出提示框
     */
    public void startProgressDialog() {
        startProgressDialog("正在加载");
    }

    /**
     * 弹出提示框。The message is set only when the dialog is created; stopProgressDialog clears it.
     */
    public void startProgressDialog(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(this);
                progressDialog.setMessage(message);
            }
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 关闭加载提示框
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            progressDialog = null;
        }
    }

    /**
     * 检测网络. The cached broadcast flag is the fast path; a direct check follows, and a check
     * that throws counts as connected.
     */
    public boolean isNetwork() {
        try {
            if (MyApplication.NETWORK_CONNECTED) {
                return true;
            }
            return YiUtil.isNetwork(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void showToast(String msg) {
        ToastHelper.showToast(context, msg);
    }

    /**
     * Shows one of the state panels rl_busy, rl_nodata or rl_noweb and hides the other two. An id
     * outside the three leaves them as they are.
     */
    public void setVisible(int resId) {
        if (resId != R.id.rl_busy && resId != R.id.rl_nodata && resId != R.id.rl_noweb) {
            return;
        }
        showPanel(R.id.rl_busy, resId == R.id.rl_busy);
        showPanel(R.id.rl_nodata, resId == R.id.rl_nodata);
        showPanel(R.id.rl_noweb, resId == R.id.rl_noweb);
    }

    /**
     * Hides the three state panels (the normal state, once data has arrived).
     */
    public void setVisible() {
        showPanel(R.id.rl_busy, false);
        showPanel(R.id.rl_nodata, false);
        showPanel(R.id.rl_noweb, false);
    }

    /**
     * Shows the busy panel with the server's message in place of its retry button.
     */
    public void setBusyMsg(String msg) {
        setVisible(R.id.rl_busy);
        TextView tv_busy = (TextView) findViewById(R.id.tv_busy);
        if (tv_busy != null) {
            tv_busy.setText(msg);
        }
        View btn_busy = findViewById(R.id.btn_busy);
        if (btn_busy != null) {
            btn_busy.setVisibility(View.INVISIBLE);
        }
    }

    private void showPanel(int id, boolean show) {
        View panel = findViewById(id);
        if (panel != null) {
            panel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 跳转到指定activity
     */
    public void movetoActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * "19900517" (or "1990-05-17", "1990-05-17 08:00:00") becomes "1990-05-17". A value with fewer
     * than eight digits is returned as it is, null as "".
     */
    public String toYearMonthDay(String date) {
        String digits = digitsOf(date);
        if (digits.length() < 8) {
            return date == null ? "" : date;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    /**
     * "201805" (or "2018-05", "20180517") becomes "2018-05". A value with fewer than six digits is
     * returned as it is, null as "".
     */
    public String toYearMonth(String date) {
        String digits = digitsOf(date);
        if (digits.length() < 6) {
            return date == null ? "" : date;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6);
    }

    private static String digitsOf(String date) {
        return date == null ? "" : date.replaceAll("[^0-9]", "");
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A screen with @Subscribe methods gets the EventBus events while it lives (one that registers
     * itself is left as it is).
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException noSubscriberMethods) {
                // nothing to deliver to this screen
            }
        }
    }

    @Override
    protected void onDestroy() {
        stopProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
