/*
 * Hosts the news list page in a WebView, which loads only once the fragment has been created and
 * is visible, through the lazyLoad guard. A full-screen error panel is shown when the page title
 * signals an error or the network is down. Its retry button and fresh() both reload the page.
 * Links the page opens are routed by myWebViewClient: dial links go to the dialer, links on the
 * page's own host stay in the WebView, and all others go to an external viewer. Page script can
 * open a detail screen through the JavaScriptinterface registered as "android".
 */
package com.sydatro.yiwu.service.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.WebViewHFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.util.YiUtil;

public class NewsFragment extends BaseFragment {

	private View view;
	private WebView myWebView;

	private RelativeLayout rl_noweb;
	private Button btn_noweb;
	private TextView tv_noweb;
	private ImageView iv_image_noweb;
	/**
	 * Set true once the views exist and reset to false after setup, so lazyLoad configures the
	 * WebView at most once per view creation.
	 */
	private Boolean isPrepared = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.news_two, container, false);

		rl_noweb = (RelativeLayout) view.findViewById(R.id.rl_noweb);
		btn_noweb = (Button) view.findViewById(R.id.btn_noweb);
		tv_noweb = (TextView) view.findViewById(R.id.tv_noweb);
		iv_image_noweb = (ImageView) view.findViewById(R.id.iv_image_noweb);

		isPrepared = true;
		lazyLoad();
		return view;

	}

	@Override
	protected void lazyLoad() {
		Log.e("news_fragment", "lazyLoad");
		// Setup needs both the found views and the inherited isVisible flag. If either is missing,
		// the call returns and a later lazyLoad call can try again.
		if (isPrepared == null || !isPrepared || !isVisible) {
			return;
		}

		isPrepared = false;

		btn_noweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network the panel stays up and no reload is attempted.
                if (!isNetwork()) {
                    return;
                }
                try {
                    rl_noweb.setVisibility(View.GONE);
                    startProgressDialog();
                    myWebView.reload();
                } catch (Exception e) {
                    rl_noweb.setVisibility(View.VISIBLE);
                }
            }
        });
		initView();
	}

	private void initView() {
		View view1 = view.findViewById(R.id.status_view);
		// On API 21 and above, the spacer view is sized to the status bar height so the page
		// starts below it. Below 21 it is removed.
		if (Build.VERSION.SDK_INT >= 21) {
			view1.setVisibility(View.VISIBLE);
			view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, YiUtil.getStatusBarHeight(getActivity())));
		} else {
			view1.setVisibility(View.GONE);
		}

		myWebView = (WebView) view.findViewById(R.id.webview);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setBlockNetworkImage(false);
		// Page script reaches openDetail as android.openDetail(data).
		myWebView.addJavascriptInterface(new JavaScriptinterface(getActivity()), "android");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// Passing true also drops the cached disk files, so each setup fetches the page fresh.
		myWebView.clearCache(true);
		myWebView.setWebViewClient(new myWebViewClient());
		myWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// 标题含有错误字样时，显示 404 或无网络提示
				if (!TextUtils.isEmpty(title)) {
					// Example: a title "404 Not Found" or one containing "Error" in any case shows
					// the panel. The text and image then depend on isNetwork.
					if (title.contains("404") || title.toLowerCase().contains("error")
							|| "找不到网页".equalsIgnoreCase(title) || "网页无法打开".equalsIgnoreCase(title)) {
						stopProgressDialog();
						rl_noweb.setVisibility(View.VISIBLE);
						if(isNetwork()){
							tv_noweb.setText("页面走丢了，请稍后重试~");
							iv_image_noweb.setImageResource(R.mipmap.img_404);
						}else{
							tv_noweb.setText("当前网络不可用，请检查网络设置");
							iv_image_noweb.setImageResource(R.mipmap.img_noweb);
						}


					}

				}
			}
		});
        // The app version is appended as the app_version query parameter.
        myWebView.loadUrl(HttpUrlAddress.URL_HEFEI_H5+"news_list.html"
                + "?app_version=" + YiUtil.getVersion(getActivity()));
	}

	public void fresh() {
		try {
			// rl_noweb is null before onCreateView and myWebView is null before initView. A call
			// that comes too early throws into the catch and is only printed.
			if (!isNetwork()) {
				rl_noweb.setVisibility(View.VISIBLE);
            } else {
                rl_noweb.setVisibility(View.GONE);
				if (null != myWebView) {
					myWebView.reload();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only for http or https URLs whose host equals the host of URL_HEFEI_H5,
	 * ignoring case. A base address with no host makes every URL fail the check.
	 */
	private boolean isH5Page(String url) {
		Uri base = Uri.parse(HttpUrlAddress.URL_HEFEI_H5);
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		return base.getHost() != null
				&& base.getHost().equalsIgnoreCase(target.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	/**
	 * Repeats the title test used in onReceivedTitle so that onPageFinished does not hide a panel
	 * that test has just shown.
	 */
	private boolean isErrorTitle(String title) {
		return !TextUtils.isEmpty(title) && (title.contains("404") || title.toLowerCase().contains("error")
				|| "找不到网页".equalsIgnoreCase(title) || "网页无法打开".equalsIgnoreCase(title));
	}

	class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Dial links are tested first, so they never reach the host check. Each branch returns
			// true, so the WebView never loads a URL on its own.
			if (url.contains("tel://")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			} else if (isH5Page(url)) {
				view.loadUrl(url);
				return true;
			} else {
				try {
					// A missing handler for the URL throws; the exception is printed and the page
					// stays as it is.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The dialog is only started with network, and onPageFinished always stops it.
			if (isNetwork()) {
				startProgressDialog();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopProgressDialog();
			if (isNetwork()) {
				// The panel is hidden only when the finished page's title is not an error title.
				// Without network it is always shown.
				if (!isErrorTitle(view.getTitle())) {
                    rl_noweb.setVisibility(View.GONE);
				}
			} else {
                rl_noweb.setVisibility(View.VISIBLE);

			}

		}
	}

	class JavaScriptinterface {
		Activity activity;

		public JavaScriptinterface(Context c) {
			activity = (Activity) c;
		}

		/**
		 * 打开详情页面
		 */
		@JavascriptInterface
		public void openDetail(String data) {
			Intent intent = new Intent();
			// Opens WebViewHFActivity with the raw data string from the page, a fixed title and
			// isFirst set to false.
			intent.setClass(getActivity(), WebViewHFActivity.class);
			intent.putExtra("data", data);
			intent.putExtra("title", "资讯详情");
			intent.putExtra("isFirst", false);
            startActivity(intent);
        }
	}
}
