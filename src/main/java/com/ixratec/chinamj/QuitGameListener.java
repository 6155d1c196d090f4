/*
 * Handles the quit confirmation: online in a game it sends a buffer with 'f' in slot 0 through
 * engine.sendmsg, sets leaveRequested and posts message 4; offline in a game it saves and posts
 * message 1; elsewhere it exits the process.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class QuitGameListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    QuitGameListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (chinamjActivity.engine.bInGameView) {
            if (chinamjActivity.engine.bOnline) {
                // The command sits in slot 0 alone; the other 128 slots are zero.
                char[] msgBuf = new char[129];
                for (int i = 0; i < 129; i++) {
                    msgBuf[i] = 0;
                }
                msgBuf[0] = 'f';
                chinamjActivity.engine.sendmsg(msgBuf);
                chinamjActivity.engine.leaveRequested = true;
                chinamjActivity.engine.handler.sendEmptyMessage(4);
            } else {
                // Save and return to the menu
                chinamjActivity.engine.save();
                chinamjActivity.engine.handler.sendEmptyMessage(1);
            }
        } else {
            // Reached only outside the game view; System.exit stops the process immediately.
            System.exit(0);
        }
    }
}
