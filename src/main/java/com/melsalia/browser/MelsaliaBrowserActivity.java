/*
 * Shows a full-window WebView for a URL taken from the "URL" intent extra or from saved state.
 * onCreate builds the WebView and its clients, then calls goUrl. Link clicks return through
 * loadurl, downloads go to the listener, and onSaveInstanceState stores the URL for recreation.
 */
package com.melsalia.browser;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MelsaliaBrowserActivity extends Activity {
	
	public static final int ALBUM_CLOSE_BUTTON_SHOW = 0x0B;
	
	public static final int ALBUM_CLOSE_BUTTON_REMOVE = 0x0C;
	
	public static final String SYSTEM_BROWSER_PACKAGENAME = "com.android.browser";
	
	public static final String SYSTEM_BROWSER_ACTIVITY = "com.android.browser.BrowserActivity";
	
	private String currentUrl = null;
	
	private WebView webView;
	
	private int closeButtonState = 0;
	private int closeButtonVisibility = 0;
	
	private DownloadListener downloadListener = new DownloadStartListener(this);
	
	/**
	 * Saved state wins over the intent, so a recreated activity reopens its stored URL; with no
	 * URL or no WebView the activity finishes instead.
	 */
	public void goUrl(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			currentUrl = getIntent().getStringExtra("URL");
		} else {
			currentUrl = savedInstanceState.getString("URL");
		}
		if(currentUrl == null || webView == null) {
			finish();
			return;
		}
		webView.loadUrl(currentUrl);
	}

	/**
	 * currentUrl is not changed here, so saved state keeps the first URL opened.
	 */
	public void loadurl(WebView view,String url){
		view.post(new UrlLoaderThread(this,view,url)); // WebView calls belong on the UI thread
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		webView = new WebView(this);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setDownloadListener(downloadListener);
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		setContentView(webView);
		// goUrl must run after the WebView exists, because it finishes the activity when webView
		// is null.
		goUrl(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.stopLoading();
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("URL", currentUrl);
		super.onSaveInstanceState(outState);
	}
}
