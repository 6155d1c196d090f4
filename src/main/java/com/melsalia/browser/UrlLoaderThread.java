/*
 * Holds one URL load posted by loadurl; post runs run() on the WebView's UI thread rather than as
 * a new thread.
 */
package com.melsalia.browser;

import android.webkit.WebView;

final class UrlLoaderThread extends Thread {

	final MelsaliaBrowserActivity activity;
	final WebView view;
	final String url;
	
	UrlLoaderThread(MelsaliaBrowserActivity activity,WebView view,String url){
		this.activity = activity;
		this.view = view;
		this.url = url;
	}
	
	@Override
	public final void run() {
		view.loadUrl(url);
	}
}
