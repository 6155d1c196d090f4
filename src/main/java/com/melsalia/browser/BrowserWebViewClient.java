/*
 * Sends every navigation the WebView would make to the activity's loadurl instead.
 */
package com.melsalia.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	final MelsaliaBrowserActivity activity;
	BrowserWebViewClient(MelsaliaBrowserActivity activity){
		this.activity = activity;
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadurl(view,url);
		// Returning true stops WebView from loading the URL itself.
		return true;
	}
}
