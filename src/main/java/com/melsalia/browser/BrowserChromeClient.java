/*
 * Chrome client that the browser activity attaches; progress updates only pass through to the
 * default WebChromeClient behaviour.
 */
package com.melsalia.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
	
	final MelsaliaBrowserActivity activity;
	BrowserChromeClient(MelsaliaBrowserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView view,int newProgress){
		super.onProgressChanged(view,newProgress);
	}
}
