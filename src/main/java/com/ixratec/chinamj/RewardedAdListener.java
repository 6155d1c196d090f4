package com.ixratec.chinamj;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;

final class RewardedAdListener implements RewardedVideoAdListener {
    final ChinamjActivity chinamjActivity;

    RewardedAdListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onRewarded(RewardItem item) {
    }

    public final void onRewardedVideoAdClosed() {
        boolean earned = chinamjActivity.engine.rewardEarned;
        chinamjActivity.loadRewardedAd();
        if (chinamjActivity.engine.bOnline) {
            if (!earned) {
                chinamjActivity.ShowMessage("領取金幣失敗！需要看完廣告才能領取。");
            }
        } else {
            if (earned) {
                chinamjActivity.ShowMessage("成功領取2個遊戲道具!");
            } else {
                chinamjActivity.ShowMessage("領取免費道具失敗！需要看完廣告才能領取。");
            }
        }
        chinamjActivity.engine.bneedredraw = true;
    }

    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        chinamjActivity.engine.adLoaded = false;
        chinamjActivity.engine.adLoading = false;
    }

    public final void onRewardedVideoAdLeftApplication() {
    }

    public final void onRewardedVideoAdLoaded() {
        Log.d("ADS_SHOW", "loaded");
        chinamjActivity.engine.adLoaded = true;
        chinamjActivity.engine.adLoading = false;
        Calendar cal = Calendar.getInstance();
        long now = cal.getTime().getTime();
        long elapsed = (now - chinamjActivity.engine.lastRewardTime) / 1000L;
        chinamjActivity.engine.adCountdown = 600L - elapsed;
        chinamjActivity.engine.bneedredraw = true;
    }

    public final void onRewardedVideoAdOpened() {
    }

    public final void onRewardedVideoCompleted() {
        chinamjActivity.engine.rewardEarned = true;
        if (chinamjActivity.engine.bOnline) {
            char[] msgBuf = new char[129];
            for (int i = 0; i < 129; i++) {
                msgBuf[i] = 0;
            }
            msgBuf[0] = '\b';
            msgBuf[3] = '\u0003';
            chinamjActivity.engine.sendmsg(msgBuf);
        } else {
            chinamjActivity.engine.nItemCount += chinamjActivity.engine.itemReward;
        }
        Calendar cal = Calendar.getInstance();
        chinamjActivity.engine.lastRewardTime = cal.getTime().getTime();
        chinamjActivity.engine.adWatchCount = chinamjActivity.engine.adWatchCount + 1;
        chinamjActivity.engine.adDay = chinamjActivity.getnowtime();
        SharedPreferences prefs = chinamjActivity.getSharedPreferences("chinamj", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("adday", chinamjActivity.engine.adDay);
        edit.putLong("lastadvideotime", chinamjActivity.engine.lastRewardTime);
        edit.putInt("nad", chinamjActivity.engine.adWatchCount);
        edit.putInt("itemCount", chinamjActivity.engine.nItemCount);
        edit.commit();
        chinamjActivity.engine.adCountdown = 600L;
    }

    public final void onRewardedVideoStarted() {
    }
}
