/*
 * Mode dialog button for free practice. It sets engine game mode 0, then posts handler message 2,
 * the same message the match button sends.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class ModeFreedomClickListener implements DialogInterface.OnClickListener {
    final InputView inputView;

    ModeFreedomClickListener(InputView view) {
        inputView = view;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int whichButton) {
        inputView.engine.setgamemode(0);
        inputView.engine.handler.sendEmptyMessage(2);
    }
}
