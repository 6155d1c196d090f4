/*
 * Loads InputView's bitmaps off the UI thread, then clears loading and requests a redraw, in that
 * order.
 */
package com.ixratec.chinamj;

final class InputViewInitTask implements Runnable {
    final InputView inputView;

    InputViewInitTask(InputView view) {
        inputView = view;
    }

    @Override
    public final void run() {
        inputView.initBitmap();
        inputView.loading = false;
        inputView.bneedredraw = true;
    }
}
