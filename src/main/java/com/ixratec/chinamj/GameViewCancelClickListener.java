/*
 * Dialog button listener whose onClick does nothing. It only holds the GameView it was built with.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class GameViewCancelClickListener implements DialogInterface.OnClickListener {
    final GameView gameView;

    GameViewCancelClickListener(GameView view) {
        gameView = view;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
