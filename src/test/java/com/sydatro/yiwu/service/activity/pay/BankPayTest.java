/*
 * Walks the bank-card pay switch from the mine tab through the agreement page, terms, intro and
 * SMS verification against the server that AppServer.start returns. It then taps the same row
 * again to close the switch. The server's codes map supplies the SMS code. The server's citizen
 * record, and finally UserInfo, show bankzf_status going from "1" to "0". bridge stands in for the
 * agreement page's script and is reused by WalletPayTest.
 */
package com.sydatro.yiwu.service.activity.pay;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class BankPayTest {

    @Test
    public void bankCardPayOpensWithTheBanksCodeThenCloses() throws Exception {
        Server server = AppServer.start();
        signIn("330782198503120019", "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops one intent per call, so this empty loop drains the queue;
        // next(tabs) then sees the intent from the pay row and not an earlier one.
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // screens started before this one (the sign-in's main screen)
        }
        tap(tabs, R.id.rl_bank_pay);
        Intent agreement = next(tabs);
        // The agreement opens as a web page whose address is the "server" system property followed
        // by the agreement's path, passed in the "data" extra.
        assertEquals(System.getProperty("server") + "information/pay_agreement1.html", agreement.getStringExtra("data"));
        Activity page = open(agreement);
        // On this path the page's linkBankOpen call leads on to the terms screen; WalletPayTest
        // calls "agree" instead and lands directly on the intro.
        bridge(page, "linkBankOpen");
        Activity terms = open(next(page));
        tap(terms, R.id.btn_OK);
        Activity intro = open(next(terms));
        tap(intro, R.id.btn_next);
        Activity verify = open(next(intro));
        tap(verify, R.id.btn_send_code);
        until(() -> server.codes.containsKey("13800000001"));
        type(verify, R.id.et_code, server.codes.get("13800000001"));
        tap(verify, R.id.btn_open);
        // Verification ends with the screen finishing, so the toast and the server flag are
        // checked only after that.
        until(verify::isFinishing);
        assertEquals("银行卡支付开通成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the flag as a string; "1" means bank-card pay is now open for this
        // citizen.
        assertEquals("1", server.citizen("330782198503120019").get("bankzf_status").getAsString());

        // With the flag at "1" the same row leads to BankCloseCerActivity instead of the
        // agreement.
        tap(tabs, R.id.rl_bank_pay);
        Intent close = next(tabs);
        assertEquals(BankCloseCerActivity.class.getName(), close.getComponent().getClassName());
        Activity closing = open(close);
        tap(closing, R.id.btn_open);
        // Closing sends the user back to TabsActivity, and the flag is reset both on the server
        // and in the local UserInfo.
        assertEquals(TabsActivity.class.getName(), next(closing).getComponent().getClassName());
        assertEquals("0", server.citizen("330782198503120019").get("bankzf_status").getAsString());
        assertEquals("0", UserInfo.getInstance().getBankzf_status());
    }

    /** Calls the page's android.* bridge as the page's script does. */
    static void bridge(Activity page, String method) throws Exception {
        // The WebView shadow returns the object the activity registered under the script name
        // "android".
        Object android = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("android");
        Method call = android.getClass().getMethod(method);
        // setAccessible lets the reflective call succeed even when the bridge class itself is not
        // public.
        call.setAccessible(true);
        call.invoke(android);
    }
}
