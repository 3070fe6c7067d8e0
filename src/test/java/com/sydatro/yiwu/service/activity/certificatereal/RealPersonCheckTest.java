/*
 * Walks a signed-in citizen through the face check against the local test server, once from the
 * home grid and once from the pay-password screen. Both runs go through passFace, which agrees to
 * the terms, starts a check and delivers the return from the face app. The first test follows the
 * result into the set-password web page and confirms the server stored the status. It then shows
 * that the next tap only reports the existing certification, while the insured-info tile is
 * stopped by a card dialog. The second test uses up the daily allowance and expects the fourth
 * start to open the failure screen.
 */
package com.sydatro.yiwu.service.activity.certificatereal;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewActivity;
import com.sydatro.yiwu.service.activity.pay.PayPasswdActivity;
import com.sydatro.yiwu.service.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The real-person (face) check of a signed-in user, and the pay-password recovery by face. */
@RunWith(RobolectricTestRunner.class)
public class RealPersonCheckTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void selfCheckFromTheHomeTileThenTheCardGate() throws Exception {
        signIn("330782199207080029", "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        GridView tiles = tabs.findViewById(R.id.gview);
        tiles.performItemClick(null, 2, 2); // 实人认证
        // next(tabs) is the intent the tile fired; passFace opens it and hands back the live check
        // screen, whose card number already shows this user's data.
        AuthMessageCheckActivity check = passFace(next(tabs));
        assertEquals("A00023456", text(check, R.id.tv_cardNo));

        Intent setPassword = next(check);
        assertEquals(WebViewActivity.class.getName(), setPassword.getComponent().getClassName());
        // The page is opened with an access token in its URL and a serial number that starts with
        // SR.
        assertTrue(setPassword.getStringExtra("data").contains("h5/setPassword.html?access_token="));
        assertTrue(setPassword.getStringExtra("serNum").startsWith("SR"));
        // The server side is checked directly: this citizen's record now holds status 1.
        assertEquals("1", Server.str(server.citizen("330782199207080029"), "srrz_status"));

        // The app learns it at its next check; then the e-SSC gate asks for the card she lacks.
        tiles.performItemClick(null, 2, 2);
        // This time the tile opens no new check: the app refreshes UserInfo, finds status 1 and
        // only shows a toast, which the next assertion confirms.
        until(() -> "您已实人认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", UserInfo.getInstance().getSrrz_status());
        tiles.performItemClick(null, 0, 0); // 参保信息
        // The latest AlertDialog must be showing and carry exactly this message; null is allowed
        // while the condition is still false.
        until(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing()
                    && "请先完成电子社保卡申领！".equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
    }

    @Test
    public void payPasswordRecoveryByFaceUpToTheDailyLimit() throws Exception {
        signIn("330782198503120019", "abc12345");
        PayPasswdActivity pay = Robolectric.buildActivity(PayPasswdActivity.class).setup().get();
        tap(pay, R.id.rl_pay_password_find);
        until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_message);
            return message != null && message.getText().toString().startsWith("找回支付密码");
        });
        // Confirming the dialog starts the check screen, and its intent is tagged
        // pay_password_find so the screen knows where it was opened from.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Intent find = next(pay);
        assertEquals("pay_password_find", find.getStringExtra("fromWhere"));
        AuthMessageCheckActivity check = passFace(find);
        // After a passed check the screen moves on with an intent whose serial number starts with
        // SR.
        assertTrue(next(check).getStringExtra("serNum").startsWith("SR"));

        // Three face checks a day: two more start, the fourth is refused.
        for (int i = 0; i < 2; i++) {
            // Each accepted start gives the screen a fresh bizNo, so the old value is kept and a
            // change of it shows that the tap took effect.
            String before = check.bizNo;
            tap(check, R.id.bt_next);
            until(() -> !before.equals(check.bizNo));
        }
        tap(check, R.id.bt_next);
        // The refused fourth start opens a failure screen instead, whose kind and message both
        // name the limit.
        Intent fail = next(check);
        assertEquals("实人认证失败达上限", fail.getStringExtra("failKind"));
        assertEquals("您当天的认证次数已达上限！", text(open(fail), R.id.tv_result));
    }

    /**
     * Opens the check screen, agrees, starts the face check and returns from the face app (the
     * deep link the code expects).
     */
    private static AuthMessageCheckActivity passFace(Intent intent) throws Exception {
        // The intent is passed to buildActivity so the screen sees the caller's extras, and the
        // controller is kept so a new intent can reach the same instance later.
        ActivityController<AuthMessageCheckActivity> controller =
                Robolectric.buildActivity(AuthMessageCheckActivity.class, intent).setup();
        AuthMessageCheckActivity check = controller.get();
        // The name is filled from UserInfo once the screen has loaded, so waiting on it keeps the
        // taps from running ahead of setup.
        until(() -> UserInfo.getInstance().getName().equals(text(check, R.id.tv_name)));
        tap(check, R.id.bt_next);
        // Without agreement the first tap is refused with this toast and no check starts.
        assertEquals("请阅读并同意“实人认证用户许可协议”后进行认证操作！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) check.findViewById(R.id.cb_agree)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        tap(check, R.id.bt_next);
        // A non-null bizNo shows that a check was started.
        until(() -> check.bizNo != null);
        // newIntent delivers the view intent to the existing instance rather than starting a new
        // one, so bizNo and the screen's state are kept.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yiwuservice://zhima?from=zhima")));
        return check;
    }

    /**
     * Reads the shown text of a view that must be a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
