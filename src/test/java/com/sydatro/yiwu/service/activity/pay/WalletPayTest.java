/*
 * Covers wallet recharge, from the service grid's prompt to open bank pay, through the PIN pad, to
 * the recharge-record page. The server is seeded with a hashed pay password for 张伟. The test also
 * checks the server's wallet balance after a wrong PIN and after the right one. A second test
 * shows that a citizen without a card gets the same toast both when the wallet opens and when an
 * amount is tapped. dialogWith waits for whichever dialog is on top to contain a given view,
 * because the pay sheet, the PIN pad and the result dialogs appear one after another. pin presses
 * keys on that pad by matching their text.
 */
package com.sydatro.yiwu.service.activity.pay;

import com.google.gson.JsonParser;
import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class WalletPayTest {

    /**
     * Key of 张伟's record in the server's citizenCards and payAccounts maps.
     */
    private static final String ZHANG = "330782198503120019";

    @Test
    public void rechargeAsksForBankPayFirstThenChecksThePinAndAddsToTheWallet() throws Exception {
        Server server = AppServer.start();
        // 张伟 has set the pay password 123456 (as the payment SDK keeps it).
        server.data.getAsJsonObject("payAccounts").add("330782198503120019",
                JsonParser.parseString("{\"payPwd\": \"" + Server.md5("123456") + "\"}"));
        signIn(ZHANG, "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.findViewById(R.id.tv_tab_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // screens started before this one (the sign-in's main screen)
        }
        GridView grid = tabs.findViewById(R.id.ser_grdv);
        // Position 9 of the service grid; before bank pay is open it raises a dialog whose
        // positive button leads to the agreement.
        grid.performItemClick(null, 9, 9);
        dialogWith(R.id.btn_dialog_positive).findViewById(R.id.btn_dialog_positive).performClick();   // 去开通
        Intent agreement = next(tabs);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(System.getProperty("server") + "information/pay_agreement1.html", agreement.getStringExtra("data"));
        Activity page = open(agreement);
        // The "agree" bridge call skips the terms screen that BankPayTest passes through.
        BankPayTest.bridge(page, "agree");
        Activity intro = open(next(page));
        tap(intro, R.id.btn_next);
        Activity verify = open(next(intro));
        tap(verify, R.id.btn_send_code);
        until(() -> server.codes.containsKey("13800000001"));
        type(verify, R.id.et_code, server.codes.get("13800000001"));
        tap(verify, R.id.btn_open);
        until(verify::isFinishing);

        // The same tile, now that bank pay is open, starts the wallet screen directly.
        grid.performItemClick(null, 9, 9);
        Activity wallet = open(next(tabs));
        // The description fills in asynchronously; waiting for the bank name ensures the wallet
        // data has loaded before paying.
        until(() -> text(wallet.findViewById(R.id.tv_description)).contains("义乌农商银行"));
        tap(wallet, R.id.tv_pay1);
        Dialog sheet = dialogWith(R.id.tv_account);
        assertEquals("张伟的大钱包账户", text(sheet.findViewById(R.id.tv_account)));
        sheet.findViewById(R.id.tv_pay).performClick();
        // A wrong PIN first, to show it is refused without touching the balance.
        pin("111111");
        until(() -> "支付密码输入错误！".equals(text(dialogWith(R.id.tv_tip).findViewById(R.id.tv_tip))));
        assertEquals("支付密码错误，请重新输入", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_description)));
        // Balance unchanged at 86.50 after the refused PIN.
        assertEquals("86.50", wallet(server));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();   // 重新输入
        pin("123456");
        until(() -> "支付成功！".equals(text(dialogWith(R.id.tv_tip).findViewById(R.id.tv_tip))));
        // 136.50 − 86.50 = 50.00, the amount added by the tv_pay1 choice once the right PIN is
        // entered.
        assertEquals("136.50", wallet(server));

        tap(wallet, R.id.btn_right);
        // The title bar's right button opens a web page whose address ends in the rechargeRecord
        // type.
        assertTrue(next(wallet).getStringExtra("data").endsWith("&type=rechargeRecord"));
    }

    @Test
    public void withoutACitizenCardEachAmountAsksTheServerAgain() throws Exception {
        AppServer.start();
        // This citizen is verified but has no citizen card, so every card lookup fails.
        signIn("330782197802150037", "abc12345"); // 王芳: verified, no card
        Activity wallet = Robolectric.buildActivity(WalletPayActivity.class).setup().get();
        until(() -> "未查询到您名下的市民卡".equals(ShadowToast.getTextOfLatestToast()));
        // The toast text is the same both times; without the reset the old toast would satisfy the
        // next wait at once.
        ShadowToast.reset();
        tap(wallet, R.id.tv_pay1);
        until(() -> "未查询到您名下的市民卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String wallet(Server server) {
        // Reads the balance straight from the server's citizenCards data as a string, for example
        // "86.50".
        return server.data.getAsJsonObject("citizenCards").getAsJsonObject(ZHANG).get("wallet").getAsString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The dialog on top once it shows the view with this id. */
    private static Dialog dialogWith(int id) throws Exception {
        // All three conditions are needed: a dialog may exist but not be showing yet, or the top
        // dialog may still be the previous one without this view.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the PIN on the pay password pad. */
    private static void pin(String digits) throws Exception {
        // Expects every child of ll_input to be a row ViewGroup whose children are the keys.
        ViewGroup keys = dialogWith(R.id.ll_input).findViewById(R.id.ll_input);
        for (char digit : digits.toCharArray()) {
            for (int r = 0; r < keys.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) keys.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    // Each key whose text equals the digit is clicked; for "123456" the pad is
                    // scanned six times, once per digit in order.
                    if (row.getChildAt(k) instanceof TextView && text(row.getChildAt(k)).equals(String.valueOf(digit))) {
                        row.getChildAt(k).performClick();
                    }
                }
            }
        }
    }
}
