package com.google.android.gms.gass;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.internal.ads.zzddh;
import com.google.android.gms.internal.ads.zzddn;
import com.google.android.gms.internal.ads.zzdrt;

/**
 * helper class for reporting blocked impressions from the client
 */
@ShowFirstParty
public final class zzf {

    private final Context a;
    private final Looper b;

    public zzf(@NonNull Context context, @NonNull Looper looper) {
        this.a = context;
        this.b = looper;
    }

    /**
     * call to report an impression was blocked
     */
    public final void zzgq(@NonNull String adUnitId) {
        String packageName = a.getPackageName();
        zzddn impression = (zzddn) (zzdrt) zzddn.zzaqn().zzgt(packageName).zzb(zzddn.zza.BLOCKED_IMPRESSION).zza(zzddh.zzaqk().zzgs(adUnitId).zzb(zzddh.zza.BLOCKED_REASON_BACKGROUND)).zzbaf();

        new e(a, b, impression).a();
    }
}
