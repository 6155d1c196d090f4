/*
 * Dialog button handler that sets the engine's bContinueGame flag and then posts empty message 2
 * to the engine's handler.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class ChooseGameClickListener implements DialogInterface.OnClickListener {
    final ChooseGameView chooseGameView;

    ChooseGameClickListener(ChooseGameView view) {
        chooseGameView = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        chooseGameView.engine.bContinueGame = true;
        chooseGameView.engine.handler.sendEmptyMessage(2);
    }
}
