/*
 * Dialog button handler that leaves the current game. Online, it sends the engine a 129-char
 * message starting with 'f', clears bFlagU and posts handler message 4. Offline, it saves the game
 * and posts handler message 1.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class GameViewExitClickListener implements DialogInterface.OnClickListener {
    final GameView gameView;

    GameViewExitClickListener(GameView view) {
        gameView = view;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (gameView.engine.bOnline) {
            // Every char after the leading 'f' is zero, so the receiver sees a one-letter command.
            char[] cbuf = new char[129];
            for (int ii = 0; ii < 129; ii++) {
                cbuf[ii] = 0;
            }
            cbuf[0] = 'f';
            gameView.engine.sendmsg(cbuf);
            gameView.engine.bFlagU = false;
            gameView.engine.handler.sendEmptyMessage(4);
        } else {
            gameView.engine.save();
            gameView.engine.handler.sendEmptyMessage(1);
        }
    }
}
