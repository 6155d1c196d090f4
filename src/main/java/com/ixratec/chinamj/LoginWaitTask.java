package com.ixratec.chinamj;

import android.os.Message;

/**
 * Started by LoginGame once the login request is out: waits for the server's answer, then opens
 * the room screen or shows the error. Online play is not reachable in this build (nothing calls
 * LoginGame).
 */
final class LoginWaitTask implements Runnable {
    final GameEngine engine;

    LoginWaitTask(GameEngine engine) {
        this.engine = engine;
    }

    public final void run() {
        char[] msgBuf = new char[129];
        // Only 1 counts as a login, and message 4 opens the room screen. Any other result clears
        // bOnline before message 103 carries the error text.
        if (engine.recvmsg(msgBuf) == 1) {
            engine.handler.sendEmptyMessage(4);
            return;
        }
        engine.bOnline = false;
        engine.errorMessage = "登录失败";
        Message msg = Message.obtain();
        msg.what = 103;
        msg.obj = engine.errorMessage;
        engine.handler.sendMessage(msg);
    }
}
