/*
 * Mode dialog button for the four-round match. It sets engine game mode 1, then posts handler
 * message 2, as the freedom button does.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class ModeMatchClickListener implements DialogInterface.OnClickListener {
    final InputView inputView;

    ModeMatchClickListener(InputView view) {
        inputView = view;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int whichButton) {
        inputView.engine.setgamemode(1);
        inputView.engine.handler.sendEmptyMessage(2);
    }
}
