package com.ixratec.chinamj;

import android.os.Message;

/**
 * Started by QuickReg once the server took the quick registration: fetches the account it made
 * and logs in with it. Online play is not reachable in this build (nothing calls QuickReg).
 */
final class ConnectTask implements Runnable {
    final GameEngine engine;

    ConnectTask(GameEngine engine) {
        this.engine = engine;
    }

    public final void run() {
        char[] buf = new char[100];
        // Only a result of 1 counts as a registration; the login then uses the name and password
        // the engine now reports. Any other result ends in message 103 carrying the error text.
        if (engine.quickreginfo(buf) == 1) {
            engine.LoginGame(engine.getnetusername(), engine.getnetuserpwd());
            return;
        }
        engine.errorMessage = "快速注册失败";
        Message msg = Message.obtain();
        msg.what = 103;
        msg.obj = engine.errorMessage;
        engine.handler.sendMessage(msg);
    }
}
