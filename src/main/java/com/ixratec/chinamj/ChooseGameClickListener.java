package com.ixratec.chinamj;

import android.content.DialogInterface;

final class ChooseGameClickListener implements DialogInterface.OnClickListener {
    final ChooseGameView chooseGameView;

    ChooseGameClickListener(ChooseGameView view) {
        chooseGameView = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        chooseGameView.game.bInRoom = true;
        chooseGameView.game.handler.sendEmptyMessage(2);
    }
}
