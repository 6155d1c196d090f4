/*
 * Turns WebView download requests into a call to Utils.downloadAction with the URL and the
 * activity; the other download details are dropped.
 */
package com.melsalia.browser;

import android.webkit.DownloadListener;

import com.melsalia.utils.Utils;

final class DownloadStartListener implements DownloadListener {
	final MelsaliaBrowserActivity activity;
	DownloadStartListener(MelsaliaBrowserActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Utils.downloadAction(url,activity);
	}
}
