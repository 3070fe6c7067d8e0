/*
 * Signs in against the test server, opens the services tab and clicks tiles of the ser_grdv grid
 * by position. For each tile it checks the started WebView screen, the address in its "data"
 * extra, and the address its WebView actually loads.
 */
package com.sydatro.yiwu.service.activity;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.YiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** The citizen-card pages that are the server's H5 content: each tile opens its page's address. */
@RunWith(RobolectricTestRunner.class)
public class CitizenCardPagesTest {

    @Test
    public void eachCardTileOpensItsPageWithTokenAndVersion() throws Exception {
        Server server = AppServer.start();
        signIn("330782198503120019", "abc12345");
        // Expected query suffix for each H5 page, token=<access token>&version=<app version>,
        // appended after the page name.
        String query = "?token=" + UserInfo.getInstance().getAccess_token() + "&version=" + YiUtil.getVersion(RuntimeEnvironment.getApplication());
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.findViewById(R.id.tv_tab_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the queue of started activities so that next(tabs) below returns only the screen
        // a tile starts.
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // screens started before this one (the sign-in's main screen)
        }
        GridView grid = tabs.findViewById(R.id.ser_grdv);
        // Entries are grid positions 0 to 8. A null entry is a tile this test does not click, so
        // position i is clicked only where a page name is set.
        String[] pages = {"account_info.html", "transaction_record.html", null, null, null, null,
                "credit.html", "car_bind_step1.html", "finance_subsidy.html"};
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                grid.performItemClick(null, i, i);
                Intent page = next(tabs);
                assertEquals(WebViewHFActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(HttpUrlAddress.URL_HEFEI_H5 + pages[i] + query, page.getStringExtra("data"));
                // The WebView screen must load exactly the address it was handed.
                assertEquals(page.getStringExtra("data"), loaded(page));
            }
        }
        // Tile 10 opens a different WebView screen, whose address is built from BASE_URL_POST4
        // with only the token, not from URL_HEFEI_H5.
        grid.performItemClick(null, 10, 10);
        Intent apply = next(tabs);
        assertEquals(WebViewRsActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(HttpUrlAddress.BASE_URL_POST4 + "h5/#/applyIndex?token=" + UserInfo.getInstance().getAccess_token(), loaded(apply));
        // That address must resolve under the test server's ywresources path, taken from the
        // "server" system property that AppServer set.
        assertTrue(loaded(apply).startsWith(System.getProperty("server") + "ywresources/"));
    }

    /**
     * Builds the screen from the intent and returns the last URL its WebView was told to load.
     */
    private static String loaded(Intent page) throws Exception {
        return shadowOf((WebView) open(page).findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
