// Stand-in for the Google Mobile Ads SDK's RewardItem (passed, never read).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
