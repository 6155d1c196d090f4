package com.ixratec.chinamj;

import java.util.TimerTask;

/**
 * The one-second tick of an online game: calls engine.OnTimer1 on the Timer's thread.
 */
final class TickTask extends TimerTask {
    final GameEngine engine;

    TickTask(GameEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        // This runs on the Timer's thread, not the UI thread, so OnTimer1 must not touch views
        // directly.
        engine.OnTimer1();
    }
}
