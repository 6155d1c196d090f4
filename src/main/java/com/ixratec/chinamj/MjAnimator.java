package com.ixratec.chinamj;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * GameView's drawing thread: polls every 20 ms and draws a frame when engine.bneedredraw (the
 * redraw request) is set.
 */
final class MjAnimator extends Thread {
	private SurfaceHolder holder;
	private GameView view;
	private volatile boolean running = false;

	/**
	 * Poll period in milliseconds. The thread wakes this often even when no frame is wanted.
	 */
	private int frameDelay = 20;

	public MjAnimator(SurfaceHolder holder, GameView view) {
		super();
		this.holder = holder;
		this.view = view;
	}

	@Override
	@SuppressLint("WrongCall")
	public final void run() {
		while (running) {
			if (view.engine.bneedredraw) {
				// Cleared before drawing, so a request made during the draw gives another frame.
				view.engine.bneedredraw = false;

				Canvas canvas = null;
				try {
					canvas = holder.lockCanvas(null);
					if (canvas != null) {
						// onDraw runs while holding the holder's monitor, so other code that locks
						// the same holder waits for the frame to finish.
						synchronized (holder) {
							view.onDraw(canvas);
						}
					}
				} catch (Exception e) {
				} finally {
					// A canvas is posted whenever one was locked, even when onDraw threw, so the
					// surface is never left locked.
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}

			try {
				Thread.sleep(frameDelay);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The loop reads the volatile flag before each pass, so it stops after at most one more frame
	 * and one sleep.
	 */
	public final void setFlag(boolean running) {
		this.running = running;
	}

}
