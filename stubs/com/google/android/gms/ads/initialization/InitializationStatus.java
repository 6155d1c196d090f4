// Stand-in for the Google Mobile Ads SDK's InitializationStatus (passed, never read).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
