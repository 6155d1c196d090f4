/*
 * Interstitial ad listener that logs each callback under tag 123 and keeps the engine's bshowingad
 * flag matched to the ad: set on open, cleared on close. Closing also requests a redraw and calls
 * newgg; a load sets the activity's interstitialLoaded.
 */
package com.ixratec.chinamj;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdLogger extends AdListener {
    final ChinamjActivity chinamjActivity;

    InterstitialAdLogger(ChinamjActivity activity) {
        super();
        chinamjActivity = activity;
    }

    public final void onAdClosed() {
        Log.v("123", "onAdClosed");
        chinamjActivity.engine.bshowingad = false;
        chinamjActivity.engine.bneedredraw = true;
        chinamjActivity.newgg();
    }

    public final void onAdFailedToLoad(int errorCode) {
        Log.v("123", "onAdFailedToLoad");
    }

    public final void onAdLeftApplication() {
        Log.v("123", "onAdLeftApplication");
    }

    public final void onAdLoaded() {
        Log.v("123", "onAdLoaded");
        chinamjActivity.interstitialLoaded = true;
    }

    public final void onAdOpened() {
        Log.v("123", "onAdOpened");
        chinamjActivity.engine.bshowingad = true;
    }
}
