/*
 * Displays an H5 page in a WebView set up from the intent's extras, with a no-network panel, a 404
 * redirect and link routing. onCreate configures the WebView and calls fresh, which either loads
 * the URL or shows the offline panel. The chrome client closes the progress dialog at 100% and
 * either sets the bar title from the page or, for an error-looking title, replaces this screen
 * with Page404Activity. The web client keeps every http(s) link in the same view and sends other
 * schemes to outside apps. Back either steps through the page history or closes the screen.
 * Subclasses can swap in their own chrome client through createChromeClient.
 */
package com.sydatro.yiwu.service.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydatro.yiwu.service.R;

/**
 * Shows one of the app's H5 pages. Extras: "data" the URL, "title" the bar title (the page's own
 * title when none is given), "isFirst" the back flag: true closes the screen on Back, false first
 * steps back through the page's history.
 */
public class WebViewHFActivity extends BaseActivity {

    /**
     * Protected so subclasses can use the WebView; it is assigned in onCreate and torn down in
     * onDestroy.
     */
    protected WebView myWebView;
    protected String url = "";
    /**
     * Read once in onCreate; onBackPressed checks it before it looks at the WebView's history.
     */
    private boolean backCloses;
    /**
     * True only when the intent supplied a non-empty title; page titles then never overwrite the
     * bar.
     */
    private boolean hasTitle;
    /**
     * Set by the first call to fresh that finds a network, so later calls reload the page now
     * shown instead of loading url again.
     */
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_hf);
        String title = getIntent().getStringExtra("title");
        hasTitle = !TextUtils.isEmpty(title);
        // 详情 holds the bar until the page reports a title, and stays if it never does.
        setBarTittle(hasTitle ? title : "详情");
        url = getIntent().getStringExtra("data");
        backCloses = getIntent().getBooleanExtra("isFirst", false);

        myWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = myWebView.getSettings();
        // Script and DOM storage are enabled; mixed-content compatibility mode exists only from
        // API 21, hence the version check, and lets an https page load some http resources.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The chrome client comes from an overridable factory so a subclass such as
        // WebViewRsActivity can add to it, for example a file chooser.
        myWebView.setWebViewClient(new HFWebViewClient());
        myWebView.setWebChromeClient(createChromeClient());
        // The first load goes through the same path as the retry button, so the network check
        // applies here too.
        fresh(null);
    }

    /**
     * Loads the page, or shows the no-network panel (whose button calls this again).
     */
    public void fresh(View view) {
        // Offline, the WebView is hidden and loaded stays as it was, so the next successful call
        // still does the first loadUrl.
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            myWebView.setVisibility(View.GONE);
            return;
        }
        setVisible();
        myWebView.setVisibility(View.VISIBLE);
        // The dialog is closed by the chrome client when progress reaches 100, or by showPage404.
        startProgressDialog();
        if (loaded) {
            myWebView.reload();
        } else {
            loaded = true;
            myWebView.loadUrl(url);
        }
    }

    protected WebChromeClient createChromeClient() {
        return new HFChromeClient();
    }

    class HFChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty title neither changes the bar nor counts as an error.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            // The title is the only error signal checked: any title containing "404", "error" in
            // any letter case, or exactly one of the two browser error titles opens the 404
            // screen.
            if (title.contains("404") || title.toLowerCase().contains("error")
                    || "找不到网页".equals(title) || "网页无法打开".equals(title)) {
                showPage404();
                return;
            }
            // Page titles fill the bar only when no title came with the intent.
            if (!hasTitle) {
                setBarTittle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final progress event closes the dialog; every value is still passed to the
            // superclass.
            if (newProgress == 100) {
                stopProgressDialog();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * The 404 screen reopens this screen class with the same URL and title.
     */
    private void showPage404() {
        // The original title extra is sent, not the bar's current text, together with the concrete
        // class name, so a subclass is what gets reopened; finish keeps Back on the 404 screen
        // from returning to the failed page.
        stopProgressDialog();
        Intent intent = new Intent(context, Page404Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("class_name", getClass().getName());
        startActivity(intent);
        finish();
    }

    class HFWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so the WebView never follows a link on its own; http(s)
            // links are loaded back into the same view explicitly.
            if (url.startsWith("tel:")) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; placing the
                    // call is left to the user.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (Exception e) {
                    showToast("未找到可以打开此链接的应用");
                }
                return true;
            }
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return true;
            }
            // Other schemes (alipays:, weixin:, …) go to the app that handles them.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                showToast("未找到可以打开此链接的应用");
            }
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // With backCloses false, each Back goes one page back until canGoBack is false; for
        // example, after two in-page links the third Back closes the screen.
        if (!backCloses && myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because myWebView is only assigned in onCreate; stopLoading halts any pending
        // load before destroy.
        if (myWebView != null) {
            myWebView.stopLoading();
            myWebView.destroy();
        }
        super.onDestroy();
    }
}
