/*
 * Runs a background loop that repaints ChooseGameView on its surface. Call setFlag(true) before
 * start(), because running begins false and run() would otherwise return at once. setFlag(false)
 * ends the loop after its current sleep.
 */
package com.ixratec.chinamj;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * ChooseGameView's copy of DrawThread: polls every 100 ms and locks the canvas only when a redraw
 * was requested.
 */
final class RenderThread extends Thread {
	private SurfaceHolder holder;
	private ChooseGameView view;
	private volatile boolean running = false;

	private int frameDelay = 100;

    public RenderThread(ChooseGameView owner,SurfaceHolder holder, ChooseGameView view) {
		
		super();
		
		this.holder = holder;
		this.view = view;
	}

	@Override
	@SuppressLint("WrongCall")
	public final void run() {
		while (running) {
			if(view.bneedredraw){
				// The flag is cleared before drawing, so a redraw requested while this frame draws
				// is kept for the next pass.
				view.bneedredraw = false ;
				
				Canvas canvas = null;
				try {
					canvas = holder.lockCanvas(null);
					synchronized (holder) {
						view.onDraw(canvas);
					}
				} catch (Exception e) {
				} finally {
					// lockCanvas can return null when the surface is not ready, and only a canvas
					// that was locked is posted back.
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
	
	
	public final void setFlag(boolean running) {
		this.running = running;
	}
	
}
