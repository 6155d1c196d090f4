/*
 * Banner ad listener that reacts only to a finished load, by setting the activity's bannerLoaded
 * flag; every other ad callback has an empty body.
 */
package com.ixratec.chinamj;

import com.google.android.gms.ads.AdListener;

final class AdEventListener extends AdListener {
    final ChinamjActivity chinamjActivity;

    AdEventListener(ChinamjActivity activity) {
        super();
        chinamjActivity = activity;
    }

    public final void onAdClicked() {
    }

    public final void onAdClosed() {
    }

    public final void onAdFailedToLoad(int errorCode) {
    }

    public final void onAdLeftApplication() {
    }

    /**
     * Runs on each successful load; nothing in this class clears the flag again.
     */
    public final void onAdLoaded() {
        chinamjActivity.bannerLoaded = true;
    }

    public final void onAdOpened() {
    }
}
