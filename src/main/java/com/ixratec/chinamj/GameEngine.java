/*
 * Connects the screens to the game. Each offline call is a synchronized wrapper around the
 * MjEngine in mj, and the screens get word back through numeric message codes sent to the Handler
 * given at construction. A save file named chinamj.sav in the app's files directory backs haverec,
 * loadgame and savegame, and save() writes it only while offline. LoginGame and QuickReg make one
 * native call and, on success, start a background task. LoginGame also starts a one-second Timer
 * that QuitGame cancels. Online chat timers, heartbeats and the player's score are updated through
 * OnTimer1.
 */
package com.ixratec.chinamj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melsalia.appconst.ChinaMjConst;
import com.melsalia.utils.TLog;

import java.io.File;
import java.util.Random;
import java.util.Timer;

/**
 * Java side of the "chinamj" rules library.
 * The offline game is MjEngine's; the network logic is behind the native methods.
 */
public class GameEngine {
	
	Context context;
	/**
	 * Receives the numeric message codes, such as 3, 27 and 30 from the choose-game view and 103
	 * from QuickReg.
	 */
	Handler handler;
	
	/**
	 * Created only by a successful LoginGame, so it can be null when QuitGame runs.
	 */
	Timer tickTimer;
	
	boolean bSoundOn = true;
	
	public String playerName;
	
	/**
	 * Default design size; the constructor replaces it with the application's real screen size.
	 */
	int screenWidth = 800;
	int screenHeight = 480;
	boolean bInGameView = false;
	boolean bContinueGame = false;
	boolean bWaiting = false;
	
	int adType = ChinaMjConst.adType;
	
	public int mysex = 0;
	public int myid = 0;
	
	public int nItemCount = 2;
	public int nShowMenu = 0;

	/**
	 * Four distinct seat numbers from 0 to 11, drawn in the constructor and written to the save by
	 * save().
	 */
	int[] playerSeat;
	
	String loginUser;
	String loginPwd;
	
	boolean[] bFlagsC;
	
	char[] sendBuf;
	char[] recvBuf;
	int[] scoreBuf;
	String[] roomNames;
	String[] playerNames;
	
	String errorMessage;
	
	public GameEngine(Context context, Handler handler) {
		this.context = context;	
		this.handler = handler;
		
		screenWidth = MelsaliaApplication.getInstance().screenWidth;
		screenHeight = MelsaliaApplication.getInstance().screenHeight;
		
		playerSeat = new int[4];
		Random ran = new Random();
		int i,j;
		// pick four distinct seat numbers, giving up after 1000 tries
		for(i=0;i<4;i++) {
			int k;
			k = 0;
			for(;;) {
				// Each draw is checked against the seats already chosen; e.g. with seats 3 and 7
				// taken, a draw of 3 is retried and a draw of 5 is kept.
				playerSeat[i] = ran.nextInt(12);
				boolean bAgain = false;
				for(j=0;j<i;j++) {
					if(playerSeat[i]==playerSeat[j]) {
						bAgain = true;
						break;	
					}	
				}
				k++;
				// k counts every try, so after 1000 tries the last draw is kept even if it repeats
				// an earlier seat.
				if(bAgain==false||k>=1000) break;
			}
			
		}
		
		loginUser = "YOUR_USER";
		loginPwd = "YOUR_PASSWORD";
		
		bFlagsC = new boolean[3];
		bFlagsC[0] = false;
		bFlagsC[1] = false;
		bFlagsC[2] = false;
		
		sendBuf = new char[10000];
		recvBuf = new char[2000];
		scoreBuf = new int[100];
		
		roomPrize = new int[10];
		
		roomNames = new String[10];
		// Room names are a fixed prefix plus a number from 1 to 10.
		for(i=0;i<10;i++) {
			roomNames[i] = "房间" + Integer.toString(i+1);
		}
		
		playerNames = new String[4];
		
		// nPrize has ten slots but only the first seven are set; the rest stay 0.
		nPrize = new int[10];
		nPrize[0] = 1000;
		nPrize[1] = 1200;
		nPrize[2] = 1500;
		nPrize[3] = 1800;
		nPrize[4] = 2200;
		nPrize[5] = 2500;
		nPrize[6] = 3000;
		
		nshuohuatime = new int[7];
		nshuohua = new int[7];
		shuohuastr = new String[7];
		
		nshuohua[0] = 0;
		nshuohua[1] = 0;
		nshuohua[2] = 0;
		nshuohuatime[0] = 0;
		nshuohuatime[1] = 0;
		nshuohuatime[2] = 0;
		
		// All seven talk slots start with a zero counter, a zero timer and a one-space string.
		for(i=0;i<7;i++) {
			nshuohua[i] = 0;
			nshuohuatime[i] = 0;
			shuohuastr[i] = " ";
		}
	}
	
	public void destroy() {
		// After this, rec() and so haverec, loadgame and savegame must not be called, since they
		// read context.
		context = null;
	}
	
	public void QuitGame() {
		if(tickTimer!=null) tickTimer.cancel();
	}
	
	public void setGameView(GameView gv) {
		gameView = gv;
	}
	
	public void releaseGameView() {
		gameView = null;
	}
	
	boolean adLoading = false;
	
	boolean adLoaded = false;
	
	boolean rewardEarned = false;	
	
	long lastRewardTime = 0;
	
	int timeCounter = 0;
	
	String adDay = "";
	
	int adWatchCount = 0;
	
	long adCountdown = 0;
	
	int itemReward = 2;
	
	boolean bUserName = false;
	
	/**
	 * loadgame replaces this object, so a reference taken earlier points at the previous game.
	 */
	MjEngine mj = new MjEngine();
	
	File rec() {
		return new File(context.getFilesDir(), "chinamj.sav");
	}
	
	/**
	 * Returns 1 or 0, not a boolean; callers compare the result with 1.
	 */
	public synchronized int haverec() {
		return rec().exists() ? 1 : 0;
	}
	public synchronized int loadgame() {
		MjEngine e = MjEngine.load(rec());
		// When loading fails, the current mj is kept and 0 is returned.
		if(e==null) return 0;
		mj = e;
		return 1;
	}
	public synchronized int savegame(char[] recv) {
		return mj.save(rec(), recv);
	}
	public synchronized int newplay(char[] recv) {
		return mj.newplay();
	}
	public native int gettask(int[] recv);
	
	// infotype 0: infovalue is the fan minimum, 8 or 0 (popular rules, with a joker)
	public synchronized int setrull(int infovalue, int infotype) {
		// Any other infotype changes nothing, and 1 is returned in every case.
		if(infotype==0) mj.minFan = infovalue;
		return 1;
	}
	
	public native int setyuyan(int yuyan);
	
	public native int getonline(int[] onlineString);
	
	
	public void save() {

		// Online games are never saved.
		if(bOnline) return;
		
		char[] buf = new char[10];
		int k;
		
		// The first four chars hold the seat numbers as char codes, e.g. seats {3,7,0,11} give
		// chars 3, 7, 0 and 11; the other six stay 0.
		for(k=0;k<4;k++) buf[k] = (char)playerSeat[k];
		
		savegame(buf);
	}

	public synchronized int getgamepalyerscore(int[] playerscore) {
		return mj.getscore(playerscore);
	}
	
	String userName = "";
	
	public synchronized int setspeed(int spd) {
		mj.speed = spd;
		return 1;
	}
	
	/**
	 * The code uses 1 and 2, and 2 selects English in the choose-game view.
	 */
	int language = 1;
	boolean bLanguageSet = false;
	
	public int PrizeCount = 1000;
	public int nPrize[];
	public int nTadayGameCount = 0;
	public int nShouChong = 1;
	public int nGetTadayPrize = 0;
	
	public int nGetTadayMoney = 800;
	public int logincount = 1;
	public boolean showprize = false;
	public int nNetVideo = 1;
	
	public int nNetVideoCount = 1000;
	
	
	
	public boolean bZan = false;
	/**
	 * With bZan, this decides whether the rating button shows: it needs at least 10 wins and bZan
	 * false.
	 */
	public int nWinCount = 0;
	
	boolean bTesting = false;
	
	public native String getteststring();
	public native int settestmode(int testmode);
	

	
	public synchronized int getsoundlist(char[] soundlist) {
		return mj.getsoundlist(soundlist);
	}
	
	public native int netgetgameinfo(char[] bf);
	
	public native int getroominfo(char[] bf);
	public native String getroomname(int idx);
	public native String getplayername(int playerIndex);
	
	int heartbeatCount;
	
	
	public int GameRound = 20;
	
	public native int closegu();
	public native int initgu();
	
	public int LoginGame(String user, String pwd) {
		loginUser = user;
		playerName = user;
		
		roundScore = 0;
		for(int i=0; i<10; ++i){
			roomPrize[i] = 0;
		}
		tileIdx = 0;
		bFlagR = false;
		bFlagQ = false;
		bFlagW = false;
		bOnline = true;
		bFlagP = true;
		
		bFlagO = false;
		bFlagN = false;
		
		int i;
		char[] tmpbuf1 = new char[20];
		char[] tmpbuf2 = new char[20];
		for(i=0;i<20;i++) {
			tmpbuf1[i] = 0;
			tmpbuf2[i] = 0;
		}
		// The buffers are fixed at 20, so at most 20 chars of the user name and password are copied.
		user.getChars(0, Math.min(user.length(), 20), tmpbuf1, 0);
		pwd.getChars(0, Math.min(pwd.length(), 20), tmpbuf2, 0);
		TLog.v("123", "user" + String.valueOf(tmpbuf1));

		int result;
		char[] buf2 = new char[1000];
		for(i=0;i<1000;i++) buf2[i] = 0;
		
		for(i=0;i<tmpbuf1.length;i++) {
			buf2[i] = tmpbuf1[i];
		}
		for(i=0;i<tmpbuf2.length;i++) {
			buf2[20+i] = tmpbuf2[i];
		}
		
		errorCode = 0;
		nreloginidx = 0;
		brelogin = false;
		
		// Only a result of 1 counts as success; any other value returns 0 and starts nothing.
		result = loginsvr(user, pwd);
		if(result == 1) {
			TLog.v("123", "result=" + Integer.toString(result) + " buf2=" + Integer.toString(buf2[0]));
			Thread connect = new Thread(loginTask);
			// Daemon, so this thread does not keep the process alive on its own.
			connect.setDaemon(true);
			connect.start();
			tickTimer = new Timer();
			TickTask tickTask = new TickTask(this);
			// The first tick runs at once and then one runs every 1000 ms.
			tickTimer.schedule(tickTask, 0, 1000);	
			return 1;
		}
		return 0;
	}
	
	public synchronized int getgameinfo(char[] gameinfo) {
		return mj.getgameinfo(gameinfo);
	}
	public synchronized int getplayeraction(char[] action) {
		return mj.getplayeraction(action);
	}
	public synchronized int chooseaction(char[] action) {
		return mj.chooseaction(action);
	}
	public native int recvmsg(char[] msg);
	public native int sendtalk(String talk);
	public synchronized int getplayerid(char[] ids) {
		// ids must hold at least four entries.
		for(int i=0;i<4;i++) ids[i] = mj.seats[i];
		return 1;
	}
	public synchronized int setgamemode(int gm) {
		mj.mode = gm;
		return 1;
	}
	public native int loginsvr(String user, String pwd);
	public native int reginfo(String user, String pwd, char item);
	
	public native int reginfo1(String user, String pwd, String userinfo, char item);
	
	
	public native String getnetusername();
	public native String getnetuserpwd();
	
	public synchronized int ontimer() {
		return mj.ontimer();
	}
	public native int onnettimer();
	
	public native int ontime();
    public native int ontimer1();
	
	
	public native int chimj(int idx);
	public native int chicount();
	
	public native int gangcount();
	
	public native int connectsvr(char[] msg);
	public native int disconnectsvr();
	public native int sendmsg(char[] msg);
	
	public native int getmysex();
	public native int getmyid();
	public native int getmyinfo();
	public native int recvreginfomsg(char[] msg);
	public native int recvregmsg(char[] msg);
	public native int getmsgbuf(char[] msg);
	public synchronized int huanpaiitem(char[] item) {
		return mj.huanpaiitem(item);
	}
	
	public native int quickreg(char[] bfRegName);
	public native int quickreginfo(char[] bfRegName);
	
	public synchronized int sethideitem() {
		return mj.sethideitem();
	}

	public void OnTimer1()
	{
		// Nothing happens while offline.
		if(bOnline)
		{
		   // send a heartbeat message every fifth tick
  		   heartbeatCount++;
		   if(heartbeatCount>=5)
		   {
			  heartbeatCount = 0;
			  // The message is 129 chars, all zero except 'h' in the first.
			  char buf[] = new char[129];
		  	  for(int i=0;i<129;i++) buf[i] = 0;
			  buf[0]='h';
		  	  sendmsg(buf);
		  	}
		  	
		  	 // Only the first four of the seven talk timers count down, each stopping at zero.
		  	 for(int i=0;i<4;i++)
		  	 {
		  	 	if(nshuohuatime[i]>0)
		  	 		nshuohuatime[i]--;
		  	 }
		  	 myscore=getmyinfo();
    	}
	}
	
	
    int errorCode = 0;
	int roundScore = 0;
	int roomPrize[];
	int tileIdx = 0;
	
	char lastChar = 0;
	
	public int nreloginidx = 0;
	public boolean brelogin = false;
	
	public int QuickReg() {
		char[] buf = new char[100];
		for(int i=0;i<100;i++) buf[i] = 0;
		int result;
		
		errorCode = 0;
		TLog.v("123", "quickreg start");		
		result = quickreg(buf);
		TLog.v("123", "quickreg end");
		// Success starts connectTask on a new thread; failure sends message 103 with the error
		// text as its obj.
		if(result == 1) {
			TLog.v("123", "快速注册连接服务器成功");
			Thread connect = new Thread(connectTask);
			connect.start();
			return 1;
		}
		else {
			TLog.v("123", "快速注册连接服务器失败");
			errorMessage = "连接到服务器失败，可能是网络故障或者服务器维护";
	    	Message msg = Message.obtain();
	    	msg.what = 103;
	    	msg.obj = errorMessage;
	    	handler.sendMessage(msg);	  
		}	
		
		return 0;
	}
	
	public int NormalRegInfo(String user, String pwd1, String pwd2, boolean bMan) {
		char[] buf = new char[100];
		int i;
		char[] tmpbuf1 = user.toCharArray();
		char[] tmpbuf2 = pwd1.toCharArray();
		for(i=0;i<tmpbuf1.length;i++) {
			if(i<=19) {
				buf[i] = tmpbuf1[i];
			}
		}
		for(i=0;i<tmpbuf2.length;i++) {
			if(i<=11) {
				buf[20+i] = tmpbuf2[i];
			}
		}
		if(bMan) {
			buf[62] = '1';
		}
		else {
			buf[62] = '0';
		}
		
		errorCode = 0;
		lastChar = 0;
		// lastChar records the sex, 1 for a man and 0 otherwise; registration runs on its own
		// thread, so the result arrives later and this always returns 0.
		if(bMan) lastChar = 1;
		new Thread(new	RegisterTask(this, user,pwd1,pwd2)).start();

		return 0;
	}
	
	int counter = 0;
	
	public int myscore=0;
	boolean bFlagN = false;
	boolean bFlagO = false;
	boolean bFlagP = false;
	boolean bFlagQ = false;
	boolean bFlagR = false;
	boolean bReservedState = false;
	boolean bReservedMode = false;
	boolean bFlagU = false;
	boolean bFlagW = false;
	boolean bOnline = false;
	boolean leaveRequested = false;
	boolean bTapToPlay = false;
	
	/**
	 * Both tasks are built once with this engine; each QuickReg or LoginGame call wraps the same
	 * Runnable in a new Thread.
	 */
	private Runnable connectTask = new ConnectTask(this);
	private Runnable loginTask = new LoginWaitTask(this);

	GameView gameView = null;

	boolean bFlagY = false;
	public int nshuohuatime[];
	public int nshuohua[];
	public String shuohuastr[];
    
	boolean bFlagZ = true;
	
	
	public native String getmessage();
	
	
	public synchronized int newgame(char[] scores) {
		return mj.newgame();
	}
	public synchronized int playmj(char[] scores) {
		return mj.playmj(scores);
	}
    public boolean bshowingad = false;
    
    
	protected boolean bneedredraw = true;

}
