/*
 * Receives the ads SDK's initialization-complete callback and ignores it. It only keeps a
 * reference to the activity it was constructed with.
 */
package com.ixratec.chinamj;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class ActivityInitListener implements OnInitializationCompleteListener {
    final ChinamjActivity activity;

    ActivityInitListener(ChinamjActivity acti) {
        activity = acti;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
