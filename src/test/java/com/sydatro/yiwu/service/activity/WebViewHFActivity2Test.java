/*
 * Signs in, opens the e-SSC hub from the mine tab, and calls toPageByType(n) for each entry,
 * checking what each one opens. Entry 5 is paused by the server's data until the test lifts the
 * pause, and entry 11 is refused because bank-card pay is not open. target reduces each started
 * intent to a page, fragment or screen name, and dialogText waits for a CustomDialog and reads its
 * message.
 */
package com.sydatro.yiwu.service.activity;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.widget.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** The e-SSC hub of the mine tab and its android.toPageByType(n); a paused entry. */
@RunWith(RobolectricTestRunner.class)
public class WebViewHFActivity2Test {

    private Server server;
    private ActivityController<WebViewHFActivity2> controller;
    private WebViewHFActivity2 hub;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // Signing in first gives the hub URL its name, ID number and token.
        signIn("330782198503120019", "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class,
                new Intent().putExtra("value", TabsActivity.TAB_MINE)).setup().get();
        // Started screens are queued on the application here, so the queue is drained app-wide
        // before the row is tapped.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_MINE).getView()
                .findViewById(R.id.rl_electronic_card).performClick();
        Intent intent = next(tabs);
        // The hub URL is built from the "server" system property, the signed-in user's name, the
        // ID card's front part, a version and the access token.
        assertEquals(System.getProperty("server") + "news_image/yiwu-dzsbk/#/index?userName=张伟&idCard="
                + UserInfo.getInstance().getShbzhFront() + "&version=1.0.0&token="
                + UserInfo.getInstance().getAccess_token(), intent.getStringExtra("data"));
        controller = Robolectric.buildActivity(WebViewHFActivity2.class, intent).setup();
        hub = controller.get();
        assertEquals(intent.getStringExtra("data"), shadowOf((WebView) hub.findViewById(R.id.webview)).getLastLoadedUrl());
        // Clears earlier dialogs so that dialogText only sees dialogs raised by the test.
        ShadowDialog.reset();
    }

    /** Closed, so that it is no longer in front when a later push arrives. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void eachEntryOfTheHubOpensItsPage() throws Exception {
        // pages[n] is the target expected for entry n; entry 5 is null because it is paused and is
        // tested on its own.
        String[] pages = {"DzsbkFragment", "InsuredInfoActivity", "PymentRecordsActivity", "MedicalActivity",
                "account_auth_step1.html", null, "ResidentMedicalMainFragment", "SeriousIllnessMainFragment",
                "ResidentEndowmentMainFragment", "RcdaFragment", "JydaFragment"};
        for (int n = 0; n < pages.length; n++) {
            if (pages[n] != null) {
                hub.toPageByType(n);
                assertEquals(pages[n], target(next(hub)));
            }
        }
        // 11 大钱包充值: verified again on the server; bank-card pay is not open for this user.
        hub.toPageByType(11);
        // Entry 11 opens nothing and shows the server's refusal in a dialog.
        assertEquals("您还没有开通银行卡支付功能,请开通后再进行充值。", dialogText());
    }

    @Test
    public void aPausedEntryShowsTheServersNoticeAndOpensNothing() throws Exception {
        hub.toPageByType(5);
        assertEquals("投诉举报系统升级中，暂停使用，请拨打12333反映。", dialogText());
        // While paused, the entry starts no screen.
        assertNull(shadowOf(hub).getNextStartedActivity());

        JsonObject pause = server.data.getAsJsonArray("pausedFunctions").get(0).getAsJsonObject();
        // Changing the server's data in place is enough: the next call checks the pause again and
        // now opens the page.
        pause.addProperty("sts", "0"); // the server lifts the pause
        hub.toPageByType(5);
        assertEquals("ComplainFragment", target(next(hub)));
    }

    private static String dialogText() throws Exception {
        // Waits for a CustomDialog, since the message may come only after the server answers.
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    /** The page an H5 screen opens, the fragment a CommonActivity hosts, or the screen. */
    private static String target(Intent intent) {
        // H5 screens carry their page URL in "data"; for example,
        // ".../account_auth_step1.html?..." gives "account_auth_step1.html".
        String data = intent.getStringExtra("data");
        if (data != null) {
            String page = data.substring(data.lastIndexOf('/') + 1);
            return page.substring(0, page.indexOf('?'));
        }
        String fragment = intent.getStringExtra("fragment_class");
        // Otherwise the hosted fragment's class is used, or failing that the screen's; only the
        // simple class name is kept.
        String name = fragment != null ? fragment : intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
