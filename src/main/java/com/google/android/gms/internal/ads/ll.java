package com.google.android.gms.internal.ads;

final class ll implements zzdgf {
    private final zzdgt a;

    ll(zzdgt target) {
        this.a = target;
    }

    @Override
    public final zzdhe zzf(Object obj) {
        this.a.zzb((Throwable) obj);
        return zzdgs.zzaj((Object) null);
    }
}
