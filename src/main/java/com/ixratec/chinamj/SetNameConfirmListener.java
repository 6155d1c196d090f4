package com.ixratec.chinamj;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * OK button of the name dialog: the typed name becomes the player's name and is saved (message 26).
 */
final class SetNameConfirmListener implements DialogInterface.OnClickListener {
    final GameView gameView;
    final View dialogView;

    SetNameConfirmListener(GameView view, View dialogView) {
        gameView = view;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The field belongs to the dialog's own layout, so it is looked up there and not in the
        // game view.
        EditText edit = (EditText) dialogView.findViewById(R.id.setname_edit);
        gameView.engine.userName = edit.getText().toString();
        gameView.engine.bUserName = true;
        // The next frame draws the new name. Message 26 then stores it.
        gameView.engine.bneedredraw = true;
        gameView.engine.handler.sendEmptyMessage(26);
    }
}
