/*
 * Opens the news tab of TabsActivity against the local AppServer and checks three things in turn:
 * the list page the tab's WebView loads, the detail screen that the page's "android" JavaScript
 * bridge starts, and how the WebView's client routes tel, same-host and foreign links. next(tabs)
 * gives the Intent of each screen the tab starts, and the test reads that Intent's extras.
 */
package com.sydatro.yiwu.service.fragment;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab's page, its android.openDetail bridge and its links. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void newsPageOpensDetailsAndDialsTelLinks() throws Exception {
        // The server is started before the activity is built, so any request made during setup()
        // finds it.
        AppServer.start();
        // The "value" extra picks the tab. setup() runs the activity up to resumed, so the
        // fragment's view exists for the lookup below.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class,
                new Intent().putExtra("value", TabsActivity.TAB_NEWS)).setup().get();
        WebView web = tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_NEWS)
                .getView().findViewById(R.id.webview);
        // The list URL must match as a whole string, query included, so a change to the version
        // value or the parameters fails this assertion.
        String list = HttpUrlAddress.URL_HEFEI_H5 + "news_list.html?app_version=1.0.0";
        assertEquals(list, shadowOf(web).getLastLoadedUrl());

        // The page calls android.openDetail(url) for a news item.
        String detail = HttpUrlAddress.URL_HEFEI_H5 + "news_detail.html?id=102&type=100";
        ((NewsFragment.JavaScriptinterface) shadowOf(web).getJavascriptInterface("android")).openDetail(detail);
        Intent opened = next(tabs);
        assertEquals(WebViewHFActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(detail, opened.getStringExtra("data"));
        // The title is fixed text and is not taken from the page or the URL.
        assertEquals("资讯详情", opened.getStringExtra("title"));

        // A tel:// link dials, a page of the same host stays in the tab, others go to the browser.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the client handled the link itself and the WebView loads nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel://96150"));
        Intent dial = next(tabs);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://96150", dial.getDataString());
        // The return value is not checked here; the assertion below only checks that the WebView
        // ended up loading the detail URL.
        client.shouldOverrideUrlLoading(web, detail);
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "https://www.gov.cn/");
        assertEquals(Intent.ACTION_VIEW, next(tabs).getAction());
    }
}
