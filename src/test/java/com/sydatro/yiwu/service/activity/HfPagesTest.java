/*
 * Each test starts from fresh server and app state, signed in as one test user. The single test
 * opens the home tab's tile 10 and two services-tab tiles found by title. The opens() helper
 * checks that each started screen is the HF WebView screen with the expected page, query parts and
 * loaded address.
 */
package com.sydatro.yiwu.service.activity;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.model.ServiceItem;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.widget.StyledGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The social-security H5 pages: family account authorisation, flexible employment, information change. */
@RunWith(RobolectricTestRunner.class)
public class HfPagesTest {

    @Before
    public void setUp() throws Exception {
        // Resets the server and the app state, then signs in, so getAccess_token below reads the
        // session this sign-in created.
        AppServer.start();
        signIn("330782198503120019", "abc12345");
    }

    /** The page the screen opens: the address the code builds, with the token, name and version. */
    private static void opens(Intent started, String page) throws Exception {
        assertEquals(WebViewHFActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("data");
        // The page name must be followed directly by "?"; for "modify.html" the address starts
        // with URL_HEFEI_H5 + "modify.html?".
        assertTrue(url, url.startsWith(HttpUrlAddress.URL_HEFEI_H5 + page + "?"));
        assertTrue(url, url.contains("token=" + UserInfo.getInstance().getAccess_token()));
        // Query order is not checked: the name must be the signed-in user's, and version only has
        // to begin with "1.".
        assertTrue(url, url.contains("authName=张伟") && url.contains("version=1."));
        Activity web = open(started);
        // Opening the intent must make its WebView load the very same address.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void eachPageOpensFromItsTile() throws Exception {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // screens started before this one (the sign-in's) are passed over
        }
        // the home page has its banner from the server
        StyledGallery banner = tabs.findViewById(R.id.myadgallery);
        // Waits for the banner adapter, which is set once the home page's server answer has
        // arrived, before tapping tile 10.
        until(() -> banner.getAdapter() != null);
        // 家庭账户授权: home tile 10, after the server confirms the real-person check.
        ((GridView) tabs.findViewById(R.id.gview)).performItemClick(null, 10, 10);
        opens(next(tabs), "account_auth_step1.html");

        tabs.findViewById(R.id.tv_tab_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = tabs.findViewById(R.id.gview_insurance);
        String[] titles = {"灵活就业人员参保", "信息修改"};
        String[] pages = {"flex_employ_index.html", "modify.html"};
        for (int t = 0; t < titles.length; t++) {
            // Clicks every tile whose title matches. A duplicate title would start two screens,
            // and next() would return the first one.
            for (int i = 0; i < grid.getCount(); i++) {
                if (titles[t].equals(((ServiceItem) grid.getItemAtPosition(i)).getTitle())) {
                    grid.performItemClick(null, i, i);
                }
            }
            // next() fails after 10 s if no tile with this title was clicked.
            opens(next(tabs), pages[t]);
        }
    }
}
