/*
 * Application object used as a process-wide singleton. It holds the screen size and density set by
 * SplashActivity, the shared splash bitmap and the game's sound pool. getInstance returns the
 * instance recorded by the constructor, creating one if none exists yet. The splash bitmap is
 * loaded lazily by InitBmp and released by FreeBmp.
 */
package com.ixratec.chinamj;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;

import com.melsalia.sounds.ChinaMjSound;
import com.melsalia.sounds.ChinaMjSoundPool;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

public class MelsaliaApplication extends Application {
	public MelsaliaApplication() {
		super();
		// Records the instance Android creates, so getInstance returns it rather than building a
		// new object.
		instance = this;
	}

	public ChinaMjSoundPool soundPool;
	
	Bitmap splashBitmap = null ;
	
	private static MelsaliaApplication instance;

	/**
	 * -1 until SplashActivity stores the landscape-oriented screen size.
	 */
	public int screenWidth = -1;
	public int screenHeight = -1;
	public int densityDpi = 160 ;
	
	public void FreeBmp(){
        if(splashBitmap!=null){
            splashBitmap.recycle();
            splashBitmap = null;
        }
	}
	
	/**
	 * Same 1280x720 decoder choice as InputView.From1280.
	 */
	public Bitmap From1280(Resources res, int resId) {

        if (getInstance().screenWidth == 1280 && getInstance().screenHeight == 720)
            return Utils.decodeBgResource123(res, resId);
        else
            return Utils.decode1280(res, resId);
					
	}	
	
	public void InitBmp(){
		// Loads the splash only once; after FreeBmp sets it to null, the next call loads it again.
		if(splashBitmap==null){
			splashBitmap = From1280(getResources(), R.drawable.splashscreen);
		}						
	}
	
	public void destroySound(){
		soundPool.destroy();
	}
	
	public void initGameSound() {
		// Any exception is printed and swallowed, so startup continues even if some sounds did not
		// load.
		try {
			soundPool = new ChinaMjSoundPool();
			soundPool.initSounds(this);

			soundPool.loadSfxs(ChinaMjSound.soundMap);			
			TLog.e("IORY", "BRAND:"+Build.BRAND+",DEVICE"+Build.DEVICE+",Model"+Build.BOARD);					
			// Devices whose name contains mx3 skip the woman voice set; the base effects and the
			// man set load on every device.
			if(!Build.DEVICE.contains("mx3")){
				soundPool.loadSfxs(ChinaMjSound.womanSoundMap);
			}
			soundPool.loadSfxs(ChinaMjSound.manSoundMap);
			
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}
	
	public static synchronized MelsaliaApplication getInstance() {

		if (instance == null)
			instance = new MelsaliaApplication();

		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
