package com.ixratec.chinamj;

import android.os.Message;

/**
 * Started by NormalRegInfo: registers the account (engine.lastChar is the sex) and logs in with
 * it. Online play is not reachable in this build (nothing calls NormalRegInfo).
 */
final class RegisterTask implements Runnable {
    final GameEngine engine;
    final String user, pwd1, pwd2;

    RegisterTask(GameEngine engine, String user, String pwd1, String pwd2) {
        this.engine = engine;
        this.user = user;
        this.pwd1 = pwd1;
        this.pwd2 = pwd2;
    }

    public final void run() {
        // Mismatched passwords are rejected here and never reach the server.
        if (!pwd1.equals(pwd2)) {
            engine.errorMessage = "两次输入的密码不一致";
        } else if (engine.reginfo(user, pwd1, engine.lastChar) == 1) {
            // On success, LoginGame takes over reporting, so message 103 is not sent.
            engine.LoginGame(user, pwd1);
            return;
        } else {
            engine.errorMessage = "注册失败";
        }
        // Message 103 carries the error text for both failure cases.
        Message msg = Message.obtain();
        msg.what = 103;
        msg.obj = engine.errorMessage;
        engine.handler.sendMessage(msg);
    }
}
