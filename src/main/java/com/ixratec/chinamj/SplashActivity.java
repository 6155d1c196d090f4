/*
 * Startup screen that measures the display and then hands off to the main activity. onCreate
 * stores the width and height in landscape order, minus the status bar on API 11-12, along with
 * the density, in MelsaliaApplication. It then shows the splash drawable and starts a
 * SplashJumpRunnable thread. jump loads the game sounds, starts ChinamjActivity and finishes this
 * activity.
 */
package com.ixratec.chinamj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melsalia.utils.TLog;

import java.lang.reflect.Field;

public class SplashActivity extends Activity {
	LinearLayout layout;
	
	boolean jumped = false, started = false;

	/**
	 * Sounds are loaded before the intent is sent, so loading finishes before ChinamjActivity is
	 * launched.
	 */
	public void jump(){
			MelsaliaApplication.getInstance().initGameSound();
			
			started = true ;

			Intent intent = new Intent(this, ChinamjActivity.class);
			
			jumped = false ;
			
			Log.v("123", "start main");
			startActivity(intent);

			finish();			
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        Point pt = new Point();  
        
        Display display = this.getWindowManager().getDefaultDisplay();  
        // These give the raw display size. The swap below makes width the longer side, so 720x1280
        // becomes 1280x720.
        int width = display.getWidth();
        int height = display.getHeight();
		
        if (width<height){
        	int k = width  ;
        	width = height ;
        	height = k ;
        }
        
        this.getWindowManager();
        
        //API 11~12 上从高度中减去状态栏高度
        if(Build.VERSION.SDK_INT>=11 && Build.VERSION.SDK_INT<13)
        {
        	// Only API 11 and 12 take this path. The status_bar_height resource id is read by
        	// reflection from the internal dimen class, parsed from its string form and resolved
        	// to pixels.
        	int sb_height = 0 ;
        	
        	Class<?> c = null;
    		Object obj = null;
    		Field field = null;
    		int x = 0;
    		try {
    				c = Class.forName("com.android.internal.R$dimen");
    				obj = c.newInstance();
    				field = c.getField("status_bar_height");
    		}
    		catch (ClassNotFoundException | InstantiationException | IllegalAccessException | NoSuchFieldException e1) 
    		{}

    		try 
    		{
    			x = Integer.parseInt(field.get(obj).toString());
    			sb_height = getResources().getDimensionPixelSize(x);    			
    			TLog.e("screeninfo", String.valueOf(x));
    		} 
    		catch (IllegalArgumentException | IllegalAccessException e) 
    		{}

        	// For example, a 1280x800 screen with a 48-pixel status bar is stored as 1280x752.
        	height = height - sb_height ;
        }
        
        DisplayMetrics dm = new DisplayMetrics(); 
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);  
        int densityDpi = dm.densityDpi; 
        
        // Other screens read these values, such as From1280 comparing them to 1280x720, so they
        // are set before any later screen decodes bitmaps.
        MelsaliaApplication.getInstance().screenWidth = width ;
        MelsaliaApplication.getInstance().screenHeight = height ;
        MelsaliaApplication.getInstance().densityDpi = dm.densityDpi ;
        
        TLog.e("screen info",width+","+height+","+dm.density);
		
        layout = new LinearLayout(this) ;
        
        MelsaliaApplication.getInstance();
        
        // The splash is shown as the layout's background resource rather than through the
        // application's splashBitmap.
        layout.setBackgroundResource(
        		R.drawable.splashscreen
        		);
        
        
        LinearLayout mLl01;
        mLl01 = new LinearLayout(this);
        
        layout.addView(mLl01);      
                
        setContentView(layout);
        
        // started is reset here and set to true by jump.
        started = false ;
        
        // SplashJumpRunnable runs on a new thread, so onCreate returns and the splash can be
        // displayed while it runs.
        new Thread(new SplashJumpRunnable(this)).start();                
	}
	
	@Override  
    protected void onDestroy() {  
		TLog.v("123", "ondestroy");
        super.onDestroy();  
    }  
}
