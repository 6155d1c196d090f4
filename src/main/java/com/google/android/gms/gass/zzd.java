package com.google.android.gms.gass;

import android.content.Context;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.gass.internal.zzo;

/**
 * Class for fetching GASS signals
 */
@ShowFirstParty
public final class zzd {
    /**
     * Fetches GASS Signals
     */
    public static zzo zza(Context context, int adNetworkType, String adUnitId, String iosAppId, String packageName, AdShield2Logger adshield2Listener) {
        return new d(context, 1, adUnitId, iosAppId, packageName, adshield2Listener).zzdo(50000);
    }
}
