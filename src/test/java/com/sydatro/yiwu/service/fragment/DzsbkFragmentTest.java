/*
 * Signs in a citizen who has no electronic social security card, reaches the card hub from the
 * mine tab, and calls the hub page's Android bridge directly, as its JavaScript would. The first
 * call hits the gate, whose dialog leads to the apply screen. Once that screen has run, the stub
 * server holds a card for LINA and a changed srrz_status, and the same call then opens the
 * insured-info screen.
 */
package com.sydatro.yiwu.service.fragment;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity2;
import com.sydatro.yiwu.service.activity.insuredinfo.InsuredInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Server;

/** The e-SSC gate's dialog leads to signing the card through the zjessc SDK; then the gate passes. */
@RunWith(RobolectricTestRunner.class)
public class DzsbkFragmentTest {

    /**
     * Identity of the citizen whom the stub server starts without a card.
     */
    private static final String LINA = "330782199207080029";

    @Test
    public void theGateLeadsToSigningTheCardThenLetsThrough() throws Exception {
        Server server = AppServer.start();
        signIn(LINA, "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty body is intended: each call removes one recorded start, until none remain.
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // screens started before this one (the sign-in's main screen)
        }
        tap(tabs, R.id.rl_electronic_card);
        WebViewHFActivity2 hub = open(next(tabs));
        // The object registered on the web view as "android" is the activity itself, so the cast
        // gives the same bridge the page's script calls.
        WebViewHFActivity2 page = (WebViewHFActivity2) shadowOf((WebView) hub.findViewById(R.id.webview)).getJavascriptInterface("android");

        page.toPageByType(1);   // 我的参保, behind the e-SSC gate
        // The condition holds only once the gate's alert is actually showing.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("请先完成电子社保卡申领！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the apply screen from the hub.
        Intent apply = next(hub);
        assertEquals(CommonActivity.class.getName(), apply.getComponent().getClassName());
        open(apply);
        // Running the apply screen is what makes the server store the card under LINA.
        until(() -> server.data.getAsJsonObject("esscCards").has(LINA));
        JsonObject card = server.data.getAsJsonObject("esscCards").getAsJsonObject(LINA);
        assertEquals("330782", card.get("aab301").getAsString());
        assertEquals("1", server.citizen(LINA).get("srrz_status").getAsString());

        page.toPageByType(1);
        // With the card on record, the gate no longer stops the call.
        assertEquals(InsuredInfoActivity.class.getName(), next(hub).getComponent().getClassName());
    }
}
