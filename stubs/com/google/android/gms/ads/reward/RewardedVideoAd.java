// Stand-in for the Google Mobile Ads SDK's (pre-20) RewardedVideoAd: the video "loads" at once;
// show() plays it through to its reward and closes it. Listener calls run on the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private final Handler main = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
		listener = l;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		main.post(() -> {
			loaded = true;
			if (listener != null)
				listener.onRewardedVideoAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		// Always rewards at once; a real viewer may close early unrewarded.
		main.post(() -> {
			if (listener == null)
				return;
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewardedVideoCompleted();
			listener.onRewarded(new RewardItem());
			listener.onRewardedVideoAdClosed();
		});
	}

	public void pause(Context context) {
	}

	public void resume(Context context) {
	}

	public void destroy(Context context) {
	}
}
