package com.google.android.gms.gass;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.gass.internal.zzg;
import com.google.android.gms.internal.ads.zzbs;
import com.google.android.gms.internal.ads.zzdrt;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * GASS client
 */
@VisibleForTesting
final class c implements
        BaseGmsClient.BaseConnectionCallbacks,
        BaseGmsClient.BaseOnConnectionFailedListener {
    private final LinkedBlockingQueue<zzbs.zza> d;
    private final String b;
    private final String c;

    @VisibleForTesting
    private com.google.android.gms.gass.internal.zzd a;
    private final HandlerThread e;

    public c(Context context, String appId, String appKey) {
        this.b = appId;
        this.c = appKey;

        e = new HandlerThread("GassClient");
        e.start();

        a = new com.google.android.gms.gass.internal.zzd(context, e.getLooper(), this, this);

        d = new LinkedBlockingQueue<>();
        a.checkAvailabilityAndConnect();
    }

    /// returns the remote service, or null if it is not available
    private zzg a() {
        try {
            return a.zzaqp();
        } catch (DeadObjectException | IllegalStateException e) {
            // ignore
        }
        return null;
    }

    /// disconnects the client if it is connected or connecting
    private void b() {
        if (a != null) {
            if (a.isConnected() || a.isConnecting()) {
                a.disconnect();
            }
        }
    }

    /**
     * callback for {@link BaseGmsClient.BaseConnectionCallbacks}
     */
    @Override
    public final void onConnected(Bundle bundle) {
        zzg service = a();
        if (service != null) {
            try {
                d.put(service.zza(new com.google.android.gms.gass.internal.zzc(b, c)).zzaqq());
            } catch (Throwable t) {
                // ignore any exception and put a default result to the tail
                try {
                    d.put(c());
                } catch (InterruptedException i) {
                }
            } finally {
                b();
                e.quit();
            }
        }
    }

    /**
     * callback for {@link BaseGmsClient.BaseOnConnectionFailedListener}
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        try {
            d.put(c());
        } catch (InterruptedException e) {
            // ignore
        }
    }

    /**
     * callback for {@link BaseGmsClient.BaseConnectionCallbacks}
     */
    @Override
    public final void onConnectionSuspended(int i) {
        try {
            d.put(c());
        } catch (InterruptedException e) {
            // ignore
        }
    }

    /**
     * called by {@link zzc}
     */
    public final zzbs.zza zzdn(int timeoutMillis) {
        zzbs.zza response = null;
        try {
            // waits a fixed 5000 ms regardless of the argument
            response = d.poll(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // this will be caught and default response is returned
        }
        return null == response ? c() : response;
    }

    @VisibleForTesting
    private static zzbs.zza c() {
        return (zzbs.zza) (zzdrt) zzbs.zza.zzan().zzau(32768L).zzbaf();
    }
}
