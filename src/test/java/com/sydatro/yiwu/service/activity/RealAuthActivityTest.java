/*
 * Registers a new citizen through the registration screens, then builds RealAuthActivity from the
 * intent that registration started. It checks both real-person routes, signing the e-SSC card and
 * the face check. Each route ends on a success dialog whose button opens WebViewActivity on
 * setPassword.html. The test then reuses PayBridgeTest's helpers to type a PIN there and checks
 * that the server stored its MD5.
 */
package com.sydatro.yiwu.service.activity;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * After registration, the real-person check by signing the e-SSC card or by face, then the
 * card's pay password page, which sets the new account's pay PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class RealAuthActivityTest {

    /**
     * The new registrant's ID card, which keys their entries in esscCards, the citizens and
     * payAccounts.
     */
    private static final String CHEN = "330782200001010047";

    private Server server;
    /**
     * Kept as a controller so that tests can drive the activity's lifecycle and send it new
     * intents.
     */
    private ActivityController<RealAuthActivity> auth;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        Activity reg = fillRegistration("陈明", CHEN, "13900000004");
        // The verification code is taken from the server's codes map, keyed by mobile.
        type(reg, R.id.et_code, server.codes.get("13900000004"));
        tap(reg, R.id.bt_next);
        // The real-person screen is built from the intent that the registration's next step
        // started.
        auth = Robolectric.buildActivity(RealAuthActivity.class, next(reg)).setup();
    }

    @Test
    public void signingTheCardVerifiesThenThePayPasswordPageOpens() throws Exception {
        tap(auth.get(), R.id.dzsbkTv);
        // Waits until the server has the signed card for CHEN.
        until(() -> server.data.getAsJsonObject("esscCards").has(CHEN));
        // The SDK's page closes and the screen comes back once the server has answered.
        until(() -> {
            // Pausing and resuming stands for the return from the SDK page, and is repeated until
            // the server's answer has produced the success dialog.
            auth.pause().resume();
            return successDialog() != null;
        });
        assertEquals("1", server.citizen(CHEN).get("srrz_status").getAsString());
        assertPayPasswordPage();
    }

    @Test
    public void theFaceCheckVerifiesThenThePayPasswordPageOpens() throws Exception {
        tap(auth.get(), R.id.faceTv);
        // The face page needs Alipay; with none installed, the app offers it once the check is started.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "是否下载并安装支付宝完成认证?".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The return from the face page comes as a new intent carrying from=zhima.
        auth.newIntent(new Intent().setData(Uri.parse("x://y?from=zhima")));
        until(() -> successDialog() != null);
        assertEquals("1", server.citizen(CHEN).get("srrz_status").getAsString());
        assertPayPasswordPage();
    }

    private static Dialog successDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The success dialog is told apart from other dialogs by its btn_real_auth_ok button.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_real_auth_ok) != null ? dialog : null;
    }

    private void assertPayPasswordPage() throws Exception {
        successDialog().findViewById(R.id.btn_real_auth_ok).performClick();
        Intent page = next(auth.get());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html?access_token=" + UserInfo.getInstance().getAccess_token()
                + "&device_type=1&certNum=" + CHEN + "&phone=13900000004", page.getStringExtra("data"));
        // The page also receives a serial number beginning with SN.
        assertTrue(page.getStringExtra("serNum").startsWith("SN"));
        assertEquals("1", UserInfo.getInstance().getSrrz_status());

        // The page's linktoSdk: the PIN pad, then the PIN kept for the new account's card.
        WebViewActivity web = open(page);
        PayBridgeTest.page(web).linktoSdk();
        PayBridgeTest.pin(web, "135790");
        PayBridgeTest.await(() -> "javascript:returnCode('1000')".equals(PayBridgeTest.shown(web)));
        // The PIN is kept in payAccounts under CHEN, as an MD5.
        assertEquals(Server.md5("135790"), Server.str(server.data.getAsJsonObject("payAccounts").getAsJsonObject(CHEN), "payPwd"));
    }
}
