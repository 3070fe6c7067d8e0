package com.sydatro.yiwu.service.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 市民卡申领: the application H5 app ("data" = page URL with the token, "title", "isFirst" as in
 * WebViewHFActivity). Its forms upload photos, so the page's file inputs open the picker.
 */
public class WebViewRsActivity extends WebViewHFActivity {

    private static final int REQUEST_FILE = 1001;
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected WebChromeClient createChromeClient() {
        return new HFChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_FILE);
                } catch (Exception e) {
                    filePathCallback = null;
                    showToast("未找到可以选择图片的应用");
                    return false;
                }
                return true;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE && filePathCallback != null) {
            Uri uri = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
            // A cancelled pick must still answer the page, or its file input stays blocked.
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
    }
}
