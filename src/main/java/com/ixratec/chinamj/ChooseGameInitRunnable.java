/*
 * Runnable that loads the view's bitmaps, then clears the splash flag and requests a redraw of the
 * view.
 */
package com.ixratec.chinamj;

final class ChooseGameInitRunnable implements Runnable {
    final ChooseGameView chooseGameView;

    ChooseGameInitRunnable(ChooseGameView view) {
        chooseGameView = view;
    }

    public final void run() {
        chooseGameView.initBitmap();
        chooseGameView.bShowSplash = false;
        chooseGameView.bneedredraw = true;
    }
}
