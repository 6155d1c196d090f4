package com.google.android.gms.gass;

import android.content.Context;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.internal.ads.zzbs;

/**
 * Class for fetching GASS signals
 */
@ShowFirstParty
public final class zzc {
    private static final int GASS_CLIENT_TIMEOUT_MS = 5000;

    /**
     * Fetches GASS Signals
     */
    public static zzbs.zza zzj(Context context, String appId, String appKey) {
        return new c(context, appId, appKey).zzdn(GASS_CLIENT_TIMEOUT_MS);
    }
}
