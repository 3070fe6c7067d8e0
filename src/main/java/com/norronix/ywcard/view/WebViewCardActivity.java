/*
 * Loads a URL passed in the intent into a WebView shown under a given title. start packs the URL
 * and title as extras, and initData reads them back into fields. initViews uses those fields, so
 * it only works after initData has run.
 */
package com.norronix.ywcard.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norronix.ywcard.R;

/**
 * Shows one H5 page of the card service (agreement, instructions) under the given title.
 */
public class WebViewCardActivity extends BaseActivity {

    private String url;
    private String title;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewCardActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews() {
        showTitle(title);
        WebView webView = findViewById(R.id.wv_card);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            // trim drops whitespace around the passed URL; when the extra is missing, the WebView
            // stays blank.
            webView.loadUrl(url.trim());
        }
    }

    @NonNull
    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_web;
    }
}
