// Stand-in for the Google Mobile Ads SDK's MobileAds: initialisation completes at once (on the main
// looper) and hands out the stand-in rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener l) {
		new Handler(Looper.getMainLooper()).post(() -> l.onInitializationComplete(new InitializationStatus()));
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
