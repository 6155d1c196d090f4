package com.ixratec.chinamj;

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
        boolean earned = chinamjActivity.engine.bStarted;
        chinamjActivity.loadRewardedAd();
        if (chinamjActivity.engine.bInGame) {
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
        chinamjActivity.engine.bAutoRelogin = true;
    }

    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        chinamjActivity.engine.bGameOver = false;
        chinamjActivity.engine.bLoggedIn = false;
    }

    public final void onRewardedVideoAdLeftApplication() {
    }

    public final void onRewardedVideoAdLoaded() {
        Log.d("ADS_SHOW", "loaded");
        chinamjActivity.engine.bGameOver = true;
        chinamjActivity.engine.bLoggedIn = false;
        Calendar cal = Calendar.getInstance();
        long now = cal.getTime().getTime();
        long elapsed = (now - chinamjActivity.engine.lastTick) / 1000L;
        chinamjActivity.engine.startTime = 600L - elapsed;
        chinamjActivity.engine.bAutoRelogin = true;
    }

    public final void onRewardedVideoAdOpened() {
    }

    public final void onRewardedVideoCompleted() {
        chinamjActivity.engine.bStarted = true;
        if (chinamjActivity.engine.bInGame) {
            char[] msgBuf = new char[129];
            for (int i = 0; i < 129; i++) {
                msgBuf[i] = 0;
            }
            msgBuf[0] = '\b';
            msgBuf[3] = '\u0003';
            chinamjActivity.engine.sendmsg(msgBuf);
        } else {
            chinamjActivity.engine.nItemCount += chinamjActivity.engine.speedLevel;
        }
        Calendar cal = Calendar.getInstance();
        chinamjActivity.engine.lastTick = cal.getTime().getTime();
        chinamjActivity.engine.stepIndex = chinamjActivity.engine.stepIndex + 1;
        chinamjActivity.engine.roomName = chinamjActivity.getnowtime();
        SharedPreferences prefs = chinamjActivity.getSharedPreferences("chinamj", 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("adday", chinamjActivity.engine.roomName);
        edit.putLong("lastadvideotime", chinamjActivity.engine.lastTick);
        edit.putInt("nad", chinamjActivity.engine.stepIndex);
        edit.putInt("itemCount", chinamjActivity.engine.nItemCount);
        edit.commit();
        chinamjActivity.engine.startTime = 600L;
    }

    public final void onRewardedVideoStarted() {
    }
}
