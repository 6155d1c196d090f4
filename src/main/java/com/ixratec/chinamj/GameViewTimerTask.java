/*
 * TimerTask that forwards each timer tick to GameView.OnTimer on the timer's thread.
 */
package com.ixratec.chinamj;

import java.util.TimerTask;

final class GameViewTimerTask extends TimerTask {
    final GameView gameView;

    GameViewTimerTask(GameView view) {
        gameView = view;
    }

    @Override
    public final void run() {
        gameView.OnTimer();
    }
}
