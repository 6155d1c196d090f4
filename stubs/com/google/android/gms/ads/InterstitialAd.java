// Stand-in for the Google Mobile Ads SDK's (pre-20) InterstitialAd: the ad "loads" at once; show()
// opens and closes it. Listener calls run on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler main = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		// Always loads; onAdFailedToLoad is never called.
		main.post(() -> {
			loaded = true;
			if (listener != null)
				listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		main.post(() -> {
			if (listener != null) {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		});
	}
}
