/*
 * Dialog click listener with an empty onClick. It only keeps the GameView passed in.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class GameViewNoOpClickListener implements DialogInterface.OnClickListener {
    final GameView gameView;

    GameViewNoOpClickListener(GameView view) {
        gameView = view;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

    }
}
