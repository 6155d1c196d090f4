package com.ixratec.chinamj;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;

// Surface lifecycle (starting and stopping the drawing thread and the frame timer)
// and voice playback.
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	private MjAnimator mjAnimator;
	
	boolean inputLocked = true;
	
	GameEngine engine;
	
	Bitmap actionBadges[];

	CellPos positions[];
	
	Timer timer;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		engine.bAutoRelogin = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		mjAnimator = new MjAnimator(this.getHolder(), this);
		mjAnimator.setFlag(true);
		mjAnimator.start();
		
		timer = new Timer();
		timer.schedule(new GameViewTimerTask(this), 0L, 20L);

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// The timer is cancelled before the drawing thread is stopped, so no tick runs while the
		// surface is going away.
		timer.cancel();
		
		mjAnimator.setFlag(false);
		// wait until the drawing thread has finished
		boolean retry = true;
		// Keeps calling join until it returns normally; an interrupt is swallowed so the thread is
		// always finished before the surface is released.
		while (retry) {
			try {
				mjAnimator.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		
		// Saves only when bInGame is false.
		if(!engine.bInGame)
		{
			engine.save();
		}
	}

	// Plays a recorded voice clip; the clip id depends on the action type,
	// its index and the voice.
	public void zhenrenyuyin(int mLayoutID, int i,boolean isGril) {
		
		// Nothing plays while input is locked, while there is no sound pool, or once the engine
		// has stopped running.
		if (!inputLocked && MelsaliaApplication.getInstance().soundPool != null) {

			if(!engine.bRunning)
			{
				return;
			}

			// Each action type has its own base id per voice; clip id is base + i + 1, e.g. type
			// 1, male, i = 2 gives 40 + 3 = 43.
			switch (mLayoutID) {
			case 0:

				if (isGril) {
					MelsaliaApplication.getInstance().soundPool
							.play(90 + (i + 1));
				} else {

					MelsaliaApplication.getInstance().soundPool
							.play(49 + (i + 1));
				}

				break;
			case 1:

				if (isGril) {

					MelsaliaApplication.getInstance().soundPool
							.play(81 + (i + 1));
				} else {
					MelsaliaApplication.getInstance().soundPool
							.play(40 + (i + 1));
				}

				break;
			case 2:

				if (isGril) {

					MelsaliaApplication.getInstance().soundPool
							.play(72 + (i + 1));
				} else {
					MelsaliaApplication.getInstance().soundPool
							.play(31 + (i + 1));
				}

				break;
			case 3:

				if (isGril) {

					MelsaliaApplication.getInstance().soundPool
							.play(99 + (i + 1));
				} else {
					MelsaliaApplication.getInstance().soundPool
							.play(58 + (i + 1));
				}

				break;
			case 4:

				if (isGril) {

					// Type 4 ignores i and plays one fixed clip per voice.
					MelsaliaApplication.getInstance().soundPool.play(112);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(71);
				}

				break;

			default:
				break;
			}
			

		}
	}

}
