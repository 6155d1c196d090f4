/*
 * Draws the menu where the player picks a rule set, and turns taps into engine actions. The
 * constructor starts the init runnable on its own thread. Until bShowSplash is cleared, onDraw
 * shows only the application's splash bitmap and onTouchEvent ignores input. initBitmap loads the
 * background, the title and six buttons, and places them by 800x480 design coordinates scaled to
 * the real screen. surfaceCreated starts a RenderThread and surfaceDestroyed stops it and waits
 * for it to end. On release, the two rule buttons set the engine's fan minimum and then go through
 * rullnewgame, and the language toggles switch the engine language and reload the localized
 * images.
 */
package com.ixratec.chinamj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.util.Locale;

public class ChooseGameView extends SurfaceView implements SurfaceHolder.Callback {
	GameEngine engine;
	Context context;
	BitButtonArray buttons;
	/**
	 * Offset that centres the background bitmap on the screen, set in initBitmap; it is negative
	 * when the bitmap is larger than the screen.
	 */
	public int nLeft, nTop;
	public int ndensity;
	boolean[] bflags;
	
	Bitmap backgroundBitmap, langBitmap, titleBitmap;
	boolean bReady = false;
	public ChooseGameView(Context context, GameEngine g) {
		super(context);
		nLeft = 0;
		nTop = 0;
		engine = g;

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		this.context = context;

		bneedredraw = true;
		bneedredraw = true;
			
		bflags = new boolean[5];
		bflags[0] = true;
		bflags[1] = false;
		bflags[2] = true;
		bflags[3] = false;
		bflags[4] = false;
		
		bShowSplash = true;
	    // initTask is a field initializer, so it is already built when the constructor body
	    // reaches this line; running it on its own thread lets the constructor return before the
	    // work ends.
	    Thread thread = new Thread(initTask);
        thread.start(); 
	}
	
	/**
	 * Returns 1 when the device language code ends in "zh", 2 when it ends in "en", and 0
	 * otherwise; for example a Chinese locale gives "zh" and so 1.
	 */
	static public int isZh(Context context) {  
	    Locale locale = context.getResources().getConfiguration().locale;   
	    String language = locale.getLanguage();   
	    if (language.endsWith("zh"))   
	      return 1;   
	    else if (language.endsWith("en"))
	      return 2;
	    else
	      return 0;
	  }   

	
	//screenWidth==1280&&screenHeight==720
	public Bitmap From1280(Resources r, int id)
	{
		// Picks the decoder by an exact 1280x720 screen size; every other size goes through
		// decode1280.
		if (MelsaliaApplication.getInstance().screenWidth==1280&&MelsaliaApplication.getInstance().screenHeight==720)
			return Utils.decodeBgResource123(r, id);
		return Utils.decode1280(r, id);
	}
	
	public void JoyDraw(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint )
	{
		// A null canvas or bitmap is skipped silently, so callers need no checks of their own.
		if(canvas == null || bitmap == null)
			return;
		canvas.drawBitmap(bitmap, x,y, null);
	}
	
	public int changePix_X(int zoomv)
	{
		// Scales an x value given on an 800-wide design; multiplying before dividing keeps integer
		// precision, e.g. screenWidth 1280 and zoomv 130 give 1280*130/800 = 208.
		return engine.screenWidth*zoomv/800;
	}
	
	public int changePix_X(int zoomv,int screenWidth)
	{
		return screenWidth*zoomv/800;
	}
	
	public int changePix_Y(int zoomv)
	{
		// Same scaling for y on a 480-high design, e.g. screenHeight 720 and zoomv 126 give
		// 720*126/480 = 189.
		return engine.screenHeight*zoomv/480;
	}
	
	public int changePix_Y(int zoomv, int screenHeight)
	{
		return screenHeight*zoomv/480;
	}
	
	/**
	 * buttons is only set by initBitmap, so it is still null if the view detaches before
	 * initBitmap has run.
	 */
	public void destroyBitmap() {
	    if (buttons != null)
	    	buttons.destroy();
		Utils.recycle(backgroundBitmap);
	    Utils.recycle(titleBitmap);
	    Utils.recycle(langBitmap);
	}
	
	/**
	 * Button index order matters: 0 rules, 1 official rules, 2 popular rules, 3 rating, 4 and 5 the two
	 * language toggles. onTouchEvent dispatches on these indexes.
	 */
	public void initBitmap() {
	    // The background is loaded first because nLeft and nTop below depend on its size.
	    backgroundBitmap = From1280(getResources(), R.drawable.bg80);
	    langBitmap = From1280(getResources(), R.drawable.lang);
	    if (engine.language==2)
	      titleBitmap = From1280(getResources(), R.drawable.title_en);
	    else
	      titleBitmap = From1280(getResources(), R.drawable.title);
	    
	    // Example: a 1280-wide screen with a 1200-wide background gives nLeft = (1280-1200)/2 =
	    // 40.
	    nLeft = (engine.screenWidth - backgroundBitmap.getWidth())/2;
	    nTop = (engine.screenHeight - backgroundBitmap.getHeight())/2;	      
	    
	    // A button's index is the order of its NewButton1280 call, so these calls must stay in
	    // this order.
	    buttons = new BitButtonArray();
	    if (engine.language==2) {
		      buttons.NewButton1280(getResources(), R.drawable.choosegame_guise, "");
		      buttons.NewButton1280(getResources(), R.drawable.choosegame_new_game_en, "");
		      buttons.NewButton1280(getResources(), R.drawable.choosegame_continue_game_en, "");
		      buttons.NewButton1280(getResources(), R.drawable.choosegame_zan, "");
	    	
		      buttons.GetButton(0).bitButtonDown = From1280(getResources(), R.drawable.choosegame_guise_hl);
		      buttons.GetButton(1).bitButtonDown = From1280(getResources(), R.drawable.choosegame_new_game_hl_en);
		      buttons.GetButton(2).bitButtonDown = From1280(getResources(), R.drawable.choosegame_continue_hl_en);
	    } else {
			buttons.NewButton1280(getResources(), R.drawable.choosegame_guise, "");
			buttons.NewButton1280(getResources(), R.drawable.choosegame_new_game, "");
			buttons.NewButton1280(getResources(), R.drawable.choosegame_continue_game, "");
			buttons.NewButton1280(getResources(), R.drawable.choosegame_zan, "");

			buttons.GetButton(0).bitButtonDown = From1280(getResources(), R.drawable.choosegame_guise_hl);
			buttons.GetButton(1).bitButtonDown = From1280(getResources(), R.drawable.choosegame_new_game_hl);
			buttons.GetButton(2).bitButtonDown = From1280(getResources(), R.drawable.choosegame_continue_hl);
	    }
	    
	    
	    // The pressed image of button 3 is the same for both languages, so it is set outside the
	    // branch.
	    buttons.GetButton(3).bitButtonDown = From1280(getResources(), R.drawable.choosegame_zan_hl);

	    
	    buttons.NewButton1280(getResources(), R.drawable.set_zh_en, "");
	    buttons.NewButton1280(getResources(), R.drawable.set_en_zh, "");
	    // Only the two toggles get a gray image besides the normal one.
	    buttons.GetButton(4).bitButtonGray = From1280(getResources(), R.drawable.set_zh_en_gray);
	    buttons.GetButton(5).bitButtonGray = From1280(getResources(), R.drawable.set_en_zh_gray);
	    
	    // Right-aligns button 0 at the top edge: e.g. screenWidth 1280 and a 100-wide bitmap give
	    // x = 1280-100 = 1180.
	    buttons.SetButtonPos(0, changePix_X(800) - buttons.GetButton(0).bitButton.getWidth() - 0, 0);
	    buttons.SetButtonPos(1, changePix_X(130), changePix_Y(126));
	    buttons.SetButtonPos(2, changePix_X(410), changePix_Y(126));
	    // Button 3 is right-aligned against design x 780, near the bottom.
	    buttons.SetButtonPos(3, changePix_X(780) - buttons.GetButton(3).bitButton.getWidth() - 0, changePix_Y(380));
	    
	    // Both language buttons share one spot. Exactly one of them is enabled for the current
	    // language, so that is the one that acts.
	    buttons.SetButtonPos(4, changePix_X(10), changePix_Y(400));
	    buttons.SetButtonPos(5, changePix_X(10), changePix_Y(400));
	    
	    // language 2 is English; a toggle is disabled when it would select the language already
	    // in use.
	    if(engine.language==2)
	    	buttons.GetButton(5).Enabled=false;
	    else
	    	buttons.GetButton(4).Enabled=false;
	    
		// In Chinese locales both language toggles stay hidden until a language is saved.
		if(!engine.bLanguageSet&&isZh(context)==1)
	    {
	    	buttons.GetButton(4).Visibled=false;
	    	buttons.GetButton(5).Visibled=false;
	    }
	    
		// The rating button is visible only with at least 10 wins and no rating yet; inside the
		// if, !engine.bZan is always true, e.g. nWinCount 12 and bZan false make it visible.
		buttons.GetButton(3).Visibled=false;
		if(engine.nWinCount>=10&&!engine.bZan)
		   buttons.GetButton(3).Visibled=!engine.bZan;
	}
	
	
	@Override
	protected void onDetachedFromWindow(){
		TLog.e("choosegameview", "onDetachedFromWindow");
		// Bitmaps are released before the superclass handles the detach.
		destroyBitmap();
	    super.onDetachedFromWindow();
	}
	
	
	
	/**
	 * Volatile, so a change made on another thread is seen by the drawing and touch code.
	 */
	volatile boolean bShowSplash = true;
	
	@Override
	public void onDraw(Canvas canvas) {
		if (canvas == null) {
			return; // indicating surface is not ready
		}
		
		// Returns before the menu is drawn, because buttons stays null until initBitmap has run.
		if(bShowSplash)
		{
		    if(MelsaliaApplication.getInstance().splashBitmap != null)
		    {
		    	JoyDraw(canvas, MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
		    }
			return;
		}
		
	    // The black fill covers the borders left when the background is smaller than the screen.
	    canvas.drawColor(Color.BLACK);
	    
	    JoyDraw(canvas, backgroundBitmap, nLeft, nTop, null);
	    
	    JoyDraw(canvas, titleBitmap, changePix_X(310), changePix_Y(0), null);
	    
	    // The language bitmap is drawn only when the language is not English (2).
	    if(engine.language!=2)
	       JoyDraw(canvas, langBitmap, 0, 0, null);
	    
		Paint mPaint = new Paint();
		mPaint.setColor(Color.GRAY);
		// The version text is scaled by Utils' helpers and not by this class's changePix methods.
		mPaint.setTextSize(Utils.changePix_Y(22));
		mPaint.setAntiAlias(true);
		canvas.drawText("v1.1", Utils.changePix_X(740), Utils.changePix_Y(470), mPaint);
		
		// Buttons are drawn last so they sit on top of the background and title.
		buttons.Draw(canvas);

		buttons.Draw(canvas);
	}
	
	private Runnable initTask = new ChooseGameInitRunnable(this);
	
	int frameCount = 0;
	int frameLimit = 3;

	/**
	 * Raised whenever a button changes, the language switches or the surface changes.
	 */
	public boolean bneedredraw = true;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored during the splash, which also keeps buttons from being used before
		// initBitmap.
		if(bShowSplash)
			return false;
		
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A press is consumed only when OnClick reports a hit (index 0 or more); otherwise the
			// event goes on to the superclass.
			if(buttons.OnClick((int)event.getX(), (int)event.getY())>=0)
			{
				bneedredraw = true;
				return true;
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			buttons.OnMove((int)event.getX(), (int)event.getY());
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// Any index other than 0 to 5 changes nothing except raising bneedredraw.
			int btidx = buttons.OnMouseUp((int)event.getX(), (int)event.getY());
			
			int setresult;
			
			// Button 1 (official rules) sets the fan minimum to 8 and button 2 (popular rules) to 0,
			// then both go through the resume-or-new-game prompt.
			if(btidx == 1)
			{
				// setrull(8,0) stores 8 as the fan minimum; setresult is only logged.
				setresult = engine.setrull(8,0);			
				Log.v("1234", Integer.toString(setresult));
				rullnewgame();
			}
			else if(btidx == 2)
			{
				setresult = engine.setrull(0,0);			
				Log.v("1234", Integer.toString(setresult));
				rullnewgame();
			}
			else if(btidx == 0)
			{
				// Button 0 opens the rules page in a browser: the English page for language 2, the
				// Chinese page otherwise.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				
				if(engine.language==2)
				   intent.setData(Uri.parse("http://www.game-rules.example/rules-en.html"));
				else
				   intent.setData(Uri.parse("http://www.game-rules.example/rules-cn.html"));
				context.startActivity(intent);
			}
			else if(btidx == 3)
			{
				// Button 3 opens the store listing, sends message 30, and sets bZan so the button
				// hides now and initBitmap keeps it hidden later.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
				context.startActivity(intent);
				engine.handler.sendEmptyMessage(30);
				engine.bZan=true;
				buttons.GetButton(3).Visibled=! engine.bZan;
			}
			else if(btidx == 4||btidx == 5)
			{
				// Maps button 4 to language 1 and button 5 to language 2. The enabled flags and the
				// two rule buttons' images are then rebuilt for that language.
				engine.language=btidx-3;
				
				// Both toggles are enabled first and then the one for the new language is
				// disabled, so exactly one stays usable; tapping 5 sets language 2, which disables
				// 5 and leaves 4 enabled.
				buttons.GetButton(4).Enabled=true;
		    	buttons.GetButton(5).Enabled=true;
				if(engine.language==2)
				   buttons.GetButton(5).Enabled=false;
				else
				   buttons.GetButton(4).Enabled=false;
				
				engine.handler.sendEmptyMessage(27);
				// Only buttons 1 and 2 and the title are reloaded, because buttons 0 and 3 use the
				// same images in both languages and onDraw reads engine.language for the language
				// bitmap.
				if(engine.language==2) {
					buttons.GetButton(1).bitButton = From1280(getResources(), R.drawable.choosegame_new_game_en);
				    buttons.GetButton(2).bitButton = From1280(getResources(), R.drawable.choosegame_continue_game_en);
					
					buttons.GetButton(1).bitButtonDown = From1280(getResources(), R.drawable.choosegame_new_game_hl_en);
					buttons.GetButton(2).bitButtonDown = From1280(getResources(), R.drawable.choosegame_continue_hl_en);
					titleBitmap = From1280(getResources(), R.drawable.title_en);
 
				}else {
				  buttons.GetButton(1).bitButton = From1280(getResources(), R.drawable.choosegame_new_game);
				  buttons.GetButton(2).bitButton = From1280(getResources(), R.drawable.choosegame_continue_game);

				  buttons.GetButton(1).bitButtonDown = From1280(getResources(), R.drawable.choosegame_new_game_hl);
				  buttons.GetButton(2).bitButtonDown = From1280(getResources(), R.drawable.choosegame_continue_hl);
				  titleBitmap = From1280(getResources(), R.drawable.title);
				}
				bneedredraw = true;
			}
			// Set on every release, even one that hits no button.
			bneedredraw = true;
		}
		
		return super.onTouchEvent(event);
	}
	
	public void rullnewgame()
	{
		// Both flags are cleared before the choice, so the game that follows is an offline one.
		engine.bContinueGame = false;
		engine.bOnline = false;
		String info="是否繼續之前的遊戲進度？";
		String positive="繼續遊戲";
		String negative="重新開始";
		if(engine.language==2)
		{
			info="would you like to continue or new game?";	
			positive="Continue";
			negative="NewGame";
		}
		
		// haverec returns 1 when a save file exists; the dialog then hands the choice to its two
		// listeners, and the return keeps message 3 from being sent while it is open.
		if(engine.haverec()==1)
		{
    	       new AlertDialog.Builder(context)
               .setIcon(R.drawable.icon)
               .setTitle(R.string.app_name)
               .setMessage(info)
               .setNegativeButton(negative, new NewGameListener(this))
               .setPositiveButton(positive, new ChooseGameClickListener(this))
               .show();
            return;
           }
		
		// With no save, message 3 is sent straight away.
		engine.handler.sendEmptyMessage(3);
	}
	
	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		bneedredraw = true;
	}

	private RenderThread rt;
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//start updating the surface

		rt = new RenderThread(this,getHolder(),this);
		rt.setFlag(true);
		rt.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		//stop updating

		rt.setFlag(false);
		// The flag is cleared and the thread joined, retrying after each interruption, so this
		// method does not return while the render thread may still be running.
		boolean retry = true;
		while (retry) {
			try {
				rt.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

}
