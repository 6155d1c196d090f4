/*
 * Hosts the game. It sets up a full-screen window, creates the GameEngine, and copies saved
 * preferences (ad counters, user name, language and a flag) into the engine before showing the
 * menu view. It also switches between the menu, input and game views and runs the ad flow: a
 * rewarded video requested at start, plus a banner and an interstitial added only to offline
 * games. It asks before quitting, handles the volume keys, and can download a package file and
 * pass it to the system installer. The engine, the handlers and the ad listeners are all given
 * this activity.
 */
package com.ixratec.chinamj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.melsalia.appconst.ChinaMjConst;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class ChinamjActivity extends Activity {

	private final int stateNone = 0;
	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 3;

	int requestCode = 41;
	/**
	 * Time in epoch milliseconds of the last interstitial MayShowAd allowed; it is set at start so
	 * the timing has a baseline.
	 */
	long lastAdTime;
	InterstitialAd interstitialAd;

	FrameLayout frameLayout;
	int designWidth = 800;
	int designHeight = 480;
	GameEngine engine;
	/**
	 * adCallCount counts every MayShowAd call, whether or not an ad is loaded.
	 */
	int adCallCount, pendingCode = -100;
	boolean adPending, interstitialLoaded, bannerLoaded;
	Handler gameHandler = new GameMessageHandler(this);
	UpdateInfo updateInfo;
	Handler updateHandler = new UpdateMessageHandler(this);
	RewardedVideoAd rewardedVideoAd;
	RewardedVideoAdListener rewardListener = new RewardedAdListener(this);
	/**
	 * Stays true until the first interstitial is allowed, which switches MayShowAd from counting
	 * calls to measuring time.
	 */
	boolean firstAd = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMConfigure.init(this, 1, null);
		// Window features must be requested before any content view is set, and the first one is
		// set in initMenuView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		engine = new GameEngine(this, gameHandler);
		
		Calendar c = Calendar.getInstance();
		lastAdTime = c.getTime().getTime();
		SharedPreferences settings = this.getSharedPreferences("chinamj" ,MODE_PRIVATE);
		engine.adType = settings.getInt("adType", ChinaMjConst.adType);
		engine.nItemCount = settings.getInt("itemCount", 2);
		engine.adDay =  settings.getString("adday", "2019");
		engine.adWatchCount = settings.getInt("nad",1);
		// With no saved value, the last reward time defaults to now.
		engine.lastRewardTime =  settings.getLong("lastadvideotime",c.getTime().getTime());
		// The saved day is compared with today's string. The default value never has that form, so
		// both a first run and a new day reset adWatchCount to 0 and store today.
		if ( !engine.adDay.equals(getnowtime()) ){
			engine.adWatchCount = 0;
			engine.adDay = getnowtime();
		}
		engine.bUserName = false;
		// The user name is read only when the saved flag is 1; otherwise bUserName stays false.
		if ( settings.getInt("busername", 0) == 1 ){
			engine.bUserName = true;
			engine.userName =  settings.getString("username", "player");
		}
		int nLan = settings.getInt("nLanguage", 0);
		// A saved language of 0 means none was chosen, so the engine keeps its own language.
		if ( nLan > 0 ){
			engine.bLanguageSet = true;
			engine.language = nLan;
		}
		if ( settings.getInt("zan", 0) == 1 ){
			engine.bZan = true;
		}		
		MelsaliaApplication.getInstance().InitBmp();
		this.initMenuView();
		MobileAds.initialize(this, new ActivityInitListener(this));
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		// The listener is attached before loadRewardedAd, so load events from the first request
		// reach rewardListener.
		rewardedVideoAd.setRewardedVideoAdListener(
			rewardListener);
		loadRewardedAd();
		new UpdateCheckThread(this).start();
	}
	
	
	final void loadRewardedAd() {
		// The engine flags are reset before the request: no ad loaded, a load in progress, and no
		// reward earned yet.
		engine.adLoaded = false;
		engine.adLoading = true;
		engine.rewardEarned = false;
		rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
				new AdRequest.Builder().build());
	}

	// First ad on the second call, afterwards at most once every 400 seconds.
	public boolean MayShowAd() {
		// Counted before the loaded check, so calls made while no ad is loaded still count toward
		// the second-call rule.
		++adCallCount;
		if (!interstitialAd.isLoaded())
			return false;
		if (firstAd) {
			if (adCallCount < 2) {
				return false;
			}
			Calendar c = Calendar.getInstance();
			lastAdTime = c.getTime().getTime();
			firstAd = false;
			return true;
		}
		Calendar c2 = Calendar.getInstance();
		// Integer division truncates: a gap of 399,999 ms gives 399 and is refused, while 400,000
		// ms passes.
		if ((c2.getTime().getTime() - lastAdTime) / 1000 < 400)
			return false;
		lastAdTime = c2.getTime().getTime();
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return null;

	}

	public void MyClose() {
		// Language 2 gets an English dialog; any other value gets the Chinese one.
		if (engine.language == 2) {
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("7733 Mahjong")
					.setMessage("Exit game?")
					.setNegativeButton("cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							})
					.setPositiveButton("confirm",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The engine is told to quit before the activity finishes.
									engine.QuitGame();
									finish();

								}
							}).show();
		} else
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("錦游麻將")
					.setMessage("要退出遊戲嗎?")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							})
					.setPositiveButton("確定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									engine.QuitGame();
									finish();

								}
							}).show();
	}

	public void ShowMessage(String msg) {
		if (engine.language == 2) {
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("Info")
					.setMessage(msg)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
		} else
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("信息")
					.setMessage(msg)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
	}

	final File downloadApk(String strURL, ProgressDialog pd) throws IOException {
		File file = null;
		URL mURL;
		InputStream inputStream = null;
		BufferedInputStream inputStream2 = null;
		FileOutputStream outputStream = null;

		mURL = new URL(strURL);
		try {
			HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
			conn.setConnectTimeout(5000);
			// getContentLength returns -1 when the server sends no length, and that value then
			// becomes the progress maximum.
			pd.setMax(conn.getContentLength());
			inputStream = conn.getInputStream();
			String path;
			// Kept in the app's own folder, where no other app can replace it; the installer may
			// only read it.
			path = Utils.getDataPath(this);
			file = new File(path, ChinaMjConst.FILE_NAME);

			outputStream = new FileOutputStream(file);
			file.setReadable(true, false);
			inputStream2 = new BufferedInputStream(inputStream);
			byte[] temp = new byte[4096];

			int len;
			long total = 0;
			while ((len = inputStream2.read(temp)) != -1) {
				outputStream.write(temp, 0, len);
				total += len;
				// Progress is the running byte total cast to int.
				pd.setProgress((int) total);
			}

		} catch (Exception e) {
			e.printStackTrace();

			file = null;

		} finally {
			if (outputStream != null)
				outputStream.close();
			if (inputStream2 != null)
				inputStream2.close();
			if (inputStream != null)
				inputStream.close();
		}
		return file;
	}


	protected final void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Uri.fromFile produces a file URI that points straight at the downloaded package.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public String getnowtime() {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, hence the +1. Parts are not zero-padded, so single-digit
		// months and days appear as one digit.
		return Integer.toString(c.get(Calendar.YEAR)) + "-"
				+ Integer.toString(c.get(Calendar.MONTH) + 1) + "-"
				+ Integer.toString(c.get(Calendar.DAY_OF_MONTH));
	}

	public void initLoginView() {
		engine.bInGameView = false;
		
	}

	public void initMenuView() {
		engine.bInGameView = false;
		setContentView(new ChooseGameView(this, engine));
		
	}

	public void initNetRoomView() {
		engine.bInGameView = false;
		
	}

	public void initHelpView() {
		engine.bInGameView = false;
		
	}

	public void initRullView() {
		engine.bInGameView = false;
		
	}

	public void initRegistView() {
		engine.bInGameView = false;

	}

	public void initInputView() {
		engine.bInGameView = false;
		setContentView(new InputView(this, engine));
	}

	
	public void initGameView() {
		Log.e("123", "initGameView");
		engine.bInGameView = true;
		frameLayout = new FrameLayout(this);

		setContentView(frameLayout);

		GameView gameView = new GameView(this, engine);
		frameLayout.addView(gameView);
		// Online games get only the game view: no banner is added, and newgg is not called, so no
		// interstitial is created here.
		if(engine.bOnline == true)
			return ;
		AdView adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		
		FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// The banner sits over the top-left corner of the game view, because a FrameLayout stacks
		// its children.
		LP.gravity = Gravity.LEFT | Gravity.TOP;
		frameLayout.addView(adView, LP);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdEventListener(this));
		// A new interstitial is requested each time an offline game view is built.
		newgg(); 
	}

	
	public void newgg()
	{
		// Each call clears interstitialLoaded and replaces the previous InterstitialAd object.
		interstitialLoaded = false;
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd
				.setAdListener(new InterstitialAdLogger(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		 
	}

    @Override
    protected void onDestroy() {
    	// Cleanup errors are caught so super.onDestroy always runs.
    	try{
    		rewardedVideoAd.destroy(this);
    		MelsaliaApplication.getInstance().FreeBmp();
    		MelsaliaApplication.getInstance().destroySound();
    		TLog.v("123","ondestroy");
    	
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	super.onDestroy();
    }
   
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	switch (keyCode) {
    	case KeyEvent.KEYCODE_VOLUME_DOWN: {
    		AudioManager mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
    		int streamMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    		int streamVolume = mAudioManager.getStreamVolume (AudioManager.STREAM_MUSIC );
    		// Each press moves one seventh of the range, using integer division. A maximum of 15
    		// gives steps of 2, and a maximum below 7 gives a step of 0.
    		streamVolume -= streamMax/7;
    		// Clamped so repeated presses stop at silence instead of going negative.
    		if(streamVolume < 0){
    			streamVolume = 0;
    		}
    		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,streamVolume, 0);
    		return true;
    	}
    	case KeyEvent.KEYCODE_VOLUME_UP: {
    		AudioManager mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
    		int streamMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    		int streamVolume = mAudioManager.getStreamVolume (AudioManager.STREAM_MUSIC );
    		streamVolume += streamMax/7;
    		// Clamped at the stream maximum; with a maximum of 15 and steps of 2, a volume of 14
    		// rises to 15, not 16.
    		if(streamVolume > streamMax){
    			streamVolume = streamMax;
    		}
    		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,streamVolume, 0);
    		return true;
    	}
    	case KeyEvent.KEYCODE_BACK: {

    		// Back opens the exit confirmation instead of closing, and returning true stops the
    		// default finish.
    		MyClose();
    		return (true);
    	}
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onPause() {
        // The rewarded ad and analytics are paused before the superclass call, and onResume
        // resumes them before its own superclass call.
        rewardedVideoAd.pause(this);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        rewardedVideoAd.resume(this);
        super.onResume();
    }
    
}
