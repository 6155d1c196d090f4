/*
 * Main-thread dispatcher for the activity: each message code switches screens through one of the
 * activity's init*View methods, drives ad display or loading, writes one engine value to the
 * "chinamj" preferences file, or shows text. Each branch returns after its work, so at most one
 * branch runs per message. The engine fields it reads, such as bOnline, nItemCount, userName and
 * language, must be set before the message is sent.
 */
package com.ixratec.chinamj;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GameMessageHandler extends Handler {
    final ChinamjActivity chinamjActivity;

    GameMessageHandler(ChinamjActivity activity) {
        super();
        chinamjActivity = activity;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            chinamjActivity.initMenuView();
            return;
        }
        if (msg.what == 2) {
            chinamjActivity.initGameView();
            return;
        }
        if (msg.what == 3) {
            chinamjActivity.initInputView();
            return;
        }
        if (msg.what == 4) {
            chinamjActivity.initNetRoomView();
            return;
        }
        if (msg.what == 5) {
            chinamjActivity.initRegistView();
            return;
        }
        if (msg.what == 6) {
            chinamjActivity.initRullView();
            return;
        }
        if (msg.what == 7) {
            chinamjActivity.initLoginView();
            return;
        }
        // Code 21 decides whether an interstitial appears: online play never shows one, and
        // offline it is shown only when MayShowAd allows it and the ad has loaded. bshowingad
        // records the outcome in every case, so it is reset to false whenever no ad is shown.
        if (msg.what == 21) {
            if (chinamjActivity.engine.bOnline) {
                chinamjActivity.engine.bshowingad = false;
            } else if (chinamjActivity.MayShowAd()) {
                if (chinamjActivity.interstitialAd.isLoaded()) {
                    chinamjActivity.engine.bshowingad = true;
                    chinamjActivity.interstitialAd.show();
                } else {
                    chinamjActivity.engine.bshowingad = false;
                }
            } else {
                chinamjActivity.engine.bshowingad = false;
            }
            return;
        }
        if (msg.what == 22) {
            // Code 22 shows the rewarded ad only when it has loaded; otherwise the request is
            // dropped without notice.
            if (chinamjActivity.rewardedVideoAd.isLoaded()) {
                chinamjActivity.rewardedVideoAd.show();
            }
            return;
        }
        if (msg.what == 23) {
            // Code 23 starts a rewarded-ad load only when none is loaded, so a ready ad is never
            // replaced.
            if (chinamjActivity.rewardedVideoAd.isLoaded()) {
                return;
            }
            chinamjActivity.loadRewardedAd();
            return;
        }
        if (msg.what == 24) {
            chinamjActivity.initHelpView();
            return;
        }
        if (msg.what == 25) {
            // commit writes the value synchronously on this thread before the branch returns.
            SharedPreferences prefs = chinamjActivity.getSharedPreferences("chinamj", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("itemCount", chinamjActivity.engine.nItemCount);
            edit.commit();
            return;
        }
        if (msg.what == 26) {
            SharedPreferences prefs = chinamjActivity.getSharedPreferences("chinamj", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            // Stores the value 1 under busername together with the name itself.
            edit.putInt("busername", 1);
            edit.putString("username", chinamjActivity.engine.userName);
            edit.commit();
            return;
        }
        if (msg.what == 27) {
            SharedPreferences prefs = chinamjActivity.getSharedPreferences("chinamj", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("nLanguage", chinamjActivity.engine.language);
            edit.commit();
            return;
        }
        if (msg.what == 30) {
            SharedPreferences prefs = chinamjActivity.getSharedPreferences("chinamj", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("zan", 1);
            edit.commit();
            return;
        }
        // Codes 100, 102 and 104 pass these nested checks without reaching a branch and are
        // ignored, as is any code not listed.
        if (msg.what != 100) {
            if (msg.what == 101) {
                chinamjActivity.MyClose();
                return;
            }
            if (msg.what != 102) {
                if (msg.what == 103) {
                    // Code 103 expects msg.obj to be a String; any other type throws
                    // ClassCastException here.
                    String msgText = (String) msg.obj;
                    chinamjActivity.ShowMessage(msgText);
                    return;
                }
                if (msg.what != 104) {
                    if (msg.what == 111) {
                        // Code 111 also casts msg.obj to String and shows it as a short toast.
                        Toast.makeText(chinamjActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
