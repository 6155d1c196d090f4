package com.ixratec.chinamj;

import android.content.DialogInterface;

/**
 * "New game" button of the continue-or-restart dialog: opens the role screen, as when no game
 * is saved.
 */
final class NewGameListener implements DialogInterface.OnClickListener {
    final ChooseGameView chooseGameView;

    NewGameListener(ChooseGameView view) {
        chooseGameView = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Only posts message 3. The screen change happens later, when the handler processes it.
        chooseGameView.engine.handler.sendEmptyMessage(3);
    }
}
