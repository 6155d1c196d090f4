/*
 * Runnable that calls jump on the SplashActivity it was built with, each time it runs.
 */
package com.ixratec.chinamj;

final class SplashJumpRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashJumpRunnable(SplashActivity activity) {
        splashActivity = activity;
    }

    public final void run() {
        splashActivity.jump();
    }
}
