package com.ixratec.chinamj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;
import java.util.Calendar;
import java.util.Timer;

/**
 * 遊戲畫面 SurfaceView
 */
/**
 * Surface view for the mahjong table. It registers itself for surface callbacks and with the
 * engine, and it maps taps on the bottom hand to tiles.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    private MjAnimator mjAnimator;
    GameEngine engine;
    Game game;//遊戲
    Context appContext;
    /**
     * Seat indices 0..3 double as indices into the four-entry per-seat arrays such as tingSoundPlayed
     * and buhuaCounts.
     */
    public static final int PS = 0;
    public static final int PE = 1;
    public static final int PN = 2;
    public static final int PW = 3;
    public static final int BUHUA = 4;
    /**
     * Suit codes used for tiles.
     */
    public static final int WAN = 0;
    public static final int TIAO = 1;
    public static final int TONG = 2;
    public static final int ZI = 3;
    Timer timer;
    Bitmap hintHandFrames[];
    Bitmap seziImages[];
    boolean bRearranging = false;//重配桌台中
    boolean tingSoundPlayed[] = new boolean[4];   
    int buhuaCounts[] = new int[4];
    boolean bScoreEnabled = true;//積分顯示控制
    BitButtonArray menuButtons;
    BitButton btnPeng;
    BitButton btnGang;
    BitButton btnThird;
    BitButton btnPass;
    BitButton btnChupai;
    BitButton btnSixth;
    BitButton btnChi;
    BitButtonArray buttons;//遊戲按鈕
    Bitmap tableImage;
    Bitmap panelImage;
    Bitmap selfTileImages[];
    Bitmap rightTileImages[];
    Bitmap oppositeTileImages[];
    Bitmap leftTileImages[];
    Bitmap discardTileImages[];
    Bitmap smallTileImages[];
    Bitmap meldTileImages[];
    Bitmap sideTileImages[];
    Bitmap wallTileImages[];
    Bitmap tileBackImage;
    Bitmap sideBackImage;
    Bitmap diceImages[];
    Bitmap arrowImage;
    Bitmap digitImages[];
    Bitmap markerImage;
    Bitmap cursorImage;
    Bitmap frameImage;
    Bitmap talkImage;
    Bitmap dialogImage;
    Bitmap titleImage;
    Bitmap scoreImage;
    Bitmap resultImage;
    Bitmap avatarImages[];
    Bitmap faceImages[];
    Bitmap buttonImage;
    Bitmap buttonDownImage;
    Bitmap hintImage;
    Bitmap logoImage;
    Bitmap boardImage;
    Bitmap effectImages[];
    Bitmap labelImages[];
    Bitmap iconImages[];
    int dealerSeat = PS;
    int drawOffsetY = 0;
    int fanScrollPos = 0;//番種列表滾動位置
    int scrollLimit = 9;//一頁顯示的番種數
    int cooldown = 0;
    /**
     * Input starts locked.
     */
    volatile boolean inputLocked = true;//锁定屏幕操作
    private Runnable loadTask = new GameViewLoadTask(this);
    int frameCount = 0;
    int ontimeTicks = 0;
    int lastTouchY = 0;
    int ontimeResult = 0;
    int hoverIndex = 0;
    int actionState = 0;
    int timeCounter = 0;
    int avatarX = 0;
    int avatarY = 329;
    int tableTop = 50;
    int leftMargin = 8;
    boolean adPending = true;
    int infoTop = 35;
    /**
     * Set on the first frame of each dice throw.
     */
    private boolean firstSezi = true;
    private boolean isDestroyed = false;
    boolean seziSound0Played = false;
    boolean seziSound1Played = false;
    boolean canPass = false;
    boolean isHuAllowed = false;
    boolean cardSelected = false;//按下時選中了手牌
    Bitmap rankBgImage = null;
    Bitmap rankTitleImage = null;
    Bitmap winNumImage = null;      
    Bitmap loseNumImage = null; 
    Bitmap propsBgImage = null; 
    Bitmap transparentImage = null; 
    Bitmap itemText1Image = null;
    Bitmap itemText3Image = null;      
    boolean propsPanelShown = false;
    boolean hideItemUsed = false;
    char charBuffer[];

    /**
     * Action codes for what a player can do with a tile.
     */
    public static final int atnothing = 0;
    public static final int atpeng = 1;
    public static final int atgang = 2;
    public static final int athu = 3;
    public static final int atdianpao = 4;
    public static final int atchi = 5;

    /**
     * Default tile size and base screen size for the 480x320 layout. The constructor replaces
     * nWidth and nHeight with the engine's screen size.
     */
    public int mjwidth = 45, mjheight = 71, nWidth = 480, nHeight = 320, nAllLeft = 0, nAllTop = 0;
    Paint paint;

    public GameView(Context context, GameEngine ge)   {
        super(context);
        appContext = context;
        engine = ge;
        // The engine is given this view before any layout values are read from it.
        if (engine != null) {
            engine.setGameView(this);
        }
        getHolder().addCallback(this);
        nWidth = engine.screenWidth;
        nHeight = engine.screenHeight;
        // Center the largest supported layout that fits the screen
        if(engine.screenWidth >= 1280) {
            nAllLeft = (engine.screenWidth - 1280) / 2;
            nAllTop = (engine.screenHeight - 720) / 2;
        }
        else if(engine.screenWidth >= 960) {
            nAllLeft = (engine.screenWidth - 960) / 2;
            nAllTop = (engine.screenHeight - 640) / 2;
        }
        else if(engine.screenWidth >= 800) {
            nAllLeft = (engine.screenWidth - 800) / 2;
            nAllTop = (engine.screenHeight - 480) / 2;
        }
        else {
            // Any width below 800 falls back to the 480x320 layout. On a narrower screen this
            // gives a negative nAllLeft, which the clamp below resets.
            nAllLeft = (engine.screenWidth - 480) / 2;
            nAllTop = (engine.screenHeight - 320) / 2;
        }
        // The screen can be narrower or shorter than the chosen layout, for example 1280x600
        // against a 1280x720 layout. The offset would then be negative (-60 here), so it is
        // clamped to 0 and the layout is anchored at the top-left edge instead.
        if(nAllTop<0) nAllTop = 0;
        if(nAllLeft<0) nAllLeft = 0;
        game = new Game();
        charBuffer = new char[2000];
        tileX = new int[52];
        tileY = new int[52];
        RoleName = new String[12];
        // language 2 selects the English name tables. Any other value uses the Chinese tables.
        if(engine.language == 2)
        {
            RoleName[0] = "Jing" ;
            RoleName[1] = "xiaomei" ;
            RoleName[2] = "tiantian" ;
            RoleName[3] = "flower" ;
            RoleName[4] = "mei" ;
            RoleName[5] = "tutu" ;
            RoleName[6] = "luozhen" ;
            RoleName[7] = "acool" ;
            RoleName[8] = "glasses" ;
            RoleName[9] = "xiaobai" ;
            RoleName[10] = "afei" ;
            RoleName[11] = "nangong" ;
        	RoleName[0] = "Jingzi" ;
            RoleName[1] = "yusheng" ;
            RoleName[2] = "xiaoyemi" ;
            RoleName[3] = "zoci" ;
            RoleName[4] = "nizi" ;
            RoleName[5] = "huizi" ;
            RoleName[6] = "ruoyue" ;
            RoleName[7] = "frank" ;
        }
        else
        {
            RoleName[0] = "小靜" ;
            RoleName[1] = "小美" ;
            RoleName[2] = "甜甜" ;
            RoleName[3] = "阿花" ;
            RoleName[4] = "阿梅" ;
            RoleName[5] = "兔兔" ;
            RoleName[6] = "洛錚" ;
            RoleName[7] = "阿酷" ;
            RoleName[8] = "眼鏡仔" ;
            RoleName[9] = "小白" ;
            RoleName[10] = "阿飛" ;
            RoleName[11] = "南宮" ;
        	RoleName[0] = "静子" ;
            RoleName[1] = "羽生田司" ;
            RoleName[2] = "小野蜜" ;
            RoleName[3] = "佐僖" ;
            RoleName[4] = "佳奈子" ;
            RoleName[5] = "惠子" ;
            RoleName[6] = "若月神保" ;
            RoleName[7] = "弗里克" ;
        }
        // Fan names are looked up by fan id 1..88, so the array is sized 89 and index 0 is never a
        // real fan.
        FanName = new String[89];
        if(engine.language == 2)
        {
            FanName[1] = "BIG FOUR WINDS" ;
            FanName[2] = "BIG THREE DRAGONS" ;
            FanName[3] = "ALL GREEN" ;
            FanName[4] = "NINE GATES" ;
            FanName[5] = "FOUR KONGS" ;
            FanName[6] = "SEVEN SHIFTED PAIRS" ;
            FanName[7] = "THIRTEEN ORPHANS" ;
            FanName[8] = "ALL TERMINALS" ;
            FanName[9] = "LITTLE FOUR WINDS" ;
            FanName[10] = "LITTLE THREE DRAGONS" ;
            FanName[11] = "ALL HONORS" ;
            FanName[12] = "FOUR CONCEALED PUNGS" ;
            FanName[13] = "PURE TERMINAL CHOWS" ;
            FanName[14] = "QUADRUPLE CHOW" ;
            FanName[15] = "FOUR PURE SHIFTED PUNGS" ;
            FanName[16] = "FOUR SHIFTED CHOWS" ;
            FanName[17] = "THREE KONGS" ;
            FanName[18] = "ALL TERMINALS AND HONORS" ;
            FanName[19] = "SEVEN PAIRS" ;
            FanName[20] = "GREATER HONORS AND KNITTED TILES" ;
            FanName[21] = "ALL EVEN" ;
            FanName[22] = "FULL FLUSH" ;
            FanName[23] = "PURE TRIPLE CHOW" ;
            FanName[24] = "PURE SHIFTED PUNGS" ;
            FanName[25] = "UPPER TILES" ;
            FanName[26] = "MIDDLE TILES" ;
            FanName[27] = "LOWER TILES" ;
            FanName[28] = "PURE STRAIGHT" ;
            FanName[29] = "THREE-SUITED TERMINAL CHOWS" ;
            FanName[30] = "PURE SHIFTED CHOWS" ;
            FanName[31] = "ALL FIVES" ;
            FanName[32] = "TRIPLE PUNG " ;
            FanName[33] = "THREE CONCEALED PUNGS " ;
            FanName[34] = "LESSER HONORS AND KNITTED TILES" ;
            FanName[35] = "KNITTED STRAIGHT" ;
            FanName[36] = "UPPER FOUR" ;
            FanName[37] = "LOWER FOUR" ;
            FanName[38] = "BIG THREE WINDS" ;
            FanName[39] = "MIXED STRAIGHT" ;
            FanName[40] = "REVERSIBLE TILES" ;
            FanName[41] = "MIXED TRIPLE CHOW" ;
            FanName[42] = "MIXED SHIFTED PUNGS" ;
            FanName[43] = "CHICKEN HAND" ;
            FanName[44] = "LAST TILE DRAW" ;
            FanName[45] = "TILE CLAIM" ;
            FanName[46] = "OUT WITH REPLACEMENT TILE" ;
            FanName[47] = "ROBBING THE KONG " ;
            FanName[48] = "ALL PUNGS" ;
            FanName[49] = "HALF FLUSH" ;
            FanName[50] = "MIXED SHIFTED CHOWS" ;
            FanName[51] = "ALL TYPES" ;
            FanName[52] = "MELDED HAND" ;
            FanName[53] = "Two Concealed Kongs " ;
            FanName[54] = "TWO DRAGONS" ;
            FanName[55] = "OUTSIDE HAND" ;
            FanName[56] = "FULLY CONCEALED HAND" ;
            FanName[57] = "TWO MELDED KONGS" ;
            FanName[58] = "LAST TILE" ;
            FanName[59] = "DRAGON PUNG" ;
            FanName[60] = "PUNG OF PREVALENT WIND" ;
            FanName[61] = "PUNG OF SEAT WIND" ;
            FanName[62] = "CONCEALED HAND" ;
            FanName[63] = "ALL CHOWS" ;
            FanName[64] = "TILE HOG" ;
            FanName[65] = "DOUBLE PUNG" ;
            FanName[66] = "TWO CONCEALED PUNGS" ;
            FanName[67] = "CONCEALED KONG " ;
            FanName[68] = "ALL SIMPLES" ;
            FanName[69] = "PURE DOUBLE CHOW" ;
            FanName[70] = "MIXED DOUBLE CHOW" ;
            FanName[71] = "SHORT STRAIGHT" ;
            FanName[72] = "TWO TERMINAL CHOWS" ;
            FanName[73] = "PUNG OF TEMINALS OR HONORS" ;
            FanName[74] = "MELDED KONG " ;
            FanName[75] = "ONE VOIDED SUIT" ;
            FanName[76] = "NO HONORS" ;
            FanName[77] = "EDGE WAIT" ;
            FanName[78] = "CLOSED WAIT" ;
            FanName[79] = "SINGLE WAIT" ;
            FanName[80] = "SELF-DRAWN" ;
            FanName[81] = "FLOWER TILES " ;
            FanName[82] = "FIRST SELF-DRAWN" ;
            FanName[83] = "FIRST WIN" ;
            FanName[84] = "PEOPLE WIN" ;
            FanName[85] = "FOUR POSITION WIN" ;
            FanName[86] = "258 PAIR " ;
            FanName[87] = "19 HEAD" ;
            FanName[88] = "WAITING" ;
        }
        else
        {
            FanName[0] = "" ;
            FanName[1] = "大四喜" ;
            FanName[2] = "大三元" ;
            FanName[3] = "綠壹色" ;
            FanName[4] = "九蓮寶燈" ;
            FanName[5] = "四杠" ;
            FanName[6] = "連七對" ;
            FanName[7] = "十三幺" ;
            FanName[8] = "清幺九" ;
            FanName[9] = "小四喜" ;
            FanName[10] = "小三元" ;
            FanName[11] = "字壹色" ;
            FanName[12] = "四暗刻" ;
            FanName[13] = "壹色雙龍會" ;
            FanName[14] = "壹色四同順" ;
            FanName[15] = "壹色四節高" ;
            FanName[16] = "壹色四步高" ;
            FanName[17] = "三杠" ;
            FanName[18] = "混幺九" ;
            FanName[19] = "七對" ;
            FanName[20] = "七星不靠" ;
            FanName[21] = "全雙刻" ;
            FanName[22] = "清壹色" ;
            FanName[23] = "壹色三同順" ;
            FanName[24] = "壹色三節高" ;
            FanName[25] = "全大" ;
            FanName[26] = "全中" ;
            FanName[27] = "全小" ;
            FanName[28] = "清龍" ;
            FanName[29] = "三色雙龍會" ;
            FanName[30] = "壹色三步高" ;
            FanName[31] = "全帶五" ;
            FanName[32] = "三同刻" ;
            FanName[33] = "三暗刻" ;
            FanName[34] = "全不靠" ;
            FanName[35] = "組合龍" ;
            FanName[36] = "大於五" ;
            FanName[37] = "小於五" ;
            FanName[38] = "三風刻" ;
            FanName[39] = "花龍" ;
            FanName[40] = "推不倒" ;
            FanName[41] = "三色三同順" ;
            FanName[42] = "三色三節高" ;
            FanName[43] = "無番和" ;
            FanName[44] = "妙手回春" ;
            FanName[45] = "海底撈月" ;
            FanName[46] = "杠上開花" ;
            FanName[47] = "搶杠和" ;
            FanName[48] = "碰碰和" ;
            FanName[49] = "混壹色" ;
            FanName[50] = "三色三步高" ;
            FanName[51] = "五門齊" ;
            FanName[52] = "全求人" ;
            FanName[53] = "雙暗杠" ;
            FanName[54] = "雙箭刻" ;
            FanName[55] = "全帶幺" ;
            FanName[56] = "不求人" ;
            FanName[57] = "雙明杠" ;
            FanName[58] = "和絕張" ;
            FanName[59] = "箭刻" ;
            FanName[60] = "圈風刻" ;
            FanName[61] = "門風刻" ;
            FanName[62] = "門前清" ;
            FanName[63] = "平和" ;
            FanName[64] = "四歸壹" ;
            FanName[65] = "雙同刻" ;
            FanName[66] = "雙暗刻" ;
            FanName[67] = "暗杠" ;
            FanName[68] = "斷幺" ;
            FanName[69] = "壹般高" ;
            FanName[70] = "喜相逢" ;
            FanName[71] = "連六" ;
            FanName[72] = "老少副" ;
            FanName[73] = "幺九刻" ;
            FanName[74] = "明杠" ;
            FanName[75] = "缺壹門" ;
            FanName[76] = "無字" ;
            FanName[77] = "邊張" ;
            FanName[78] = "坎張" ;
            FanName[79] = "單釣將" ;
            FanName[80] = "自摸" ;
            FanName[81] = "花牌" ;
            FanName[82] = "天和" ;
            FanName[83] = "地和" ;
            FanName[84] = "人和" ;
            FanName[85] = "四方大發財" ;
            FanName[86] = "二五八將" ;
            FanName[87] = "幺九頭" ;
            FanName[88] = "聽牌" ;
        }
        // Index 0 is the empty name in both languages. Ids 1..7 are the named entries, and 8 and 9
        // stay null.
        HunFanName = new String[10];
        HunFanName[0] = "";
        if(engine.language == 2)
        {
            HunFanName[1] = "Hun 4 Jie" ;
            HunFanName[2] = "Hun 4 Bu" ;
            HunFanName[3] = "Hun 3 Jie" ;
            HunFanName[4] = "Hun 3 Bu" ;
            HunFanName[5] = "No Joker" ;
            HunFanName[6] = "Hun dragon" ;
            HunFanName[7] = "LIZHI" ;
        }
        else
        {
            HunFanName[1] = "混四節" ;
            HunFanName[2] = "混四步" ;
            HunFanName[3] = "混三節" ;
            HunFanName[4] = "混三步" ;
            HunFanName[5] = "無混" ;
            HunFanName[6] = "混龍" ;
            HunFanName[7] = "立直" ;
        }
        // Only the first four chat lines are filled. Entries 4..9 stay null.
        talkstr = new String[10];
        talkstr[0] = "快点吧，我等到花儿都谢了";
        talkstr[1] = "大家好，很高兴见到各位";
        talkstr[2] = "安逸，胡了";
        talkstr[3] = "小心上碰下自摸哦";
        // The per-seat ting-sound flags start cleared for all four seats, matching the four-entry
        // arrays.
        for (int i = 0; i < 4; i++)
        {
            // Each player's name comes from the role table through the engine's seat mapping, so
            // every playerSeat value must be an index in 0..11.
            game.players[i].name = RoleName[engine.playerSeat[i]];
            tingSoundPlayed[i] = false;
            buhuaCounts[i] = 0;
        }
        paint = new Paint();
        paint.setColor(Color.BLACK);
        // Text size is scaled through the same Y conversion as the layout, so labels keep their
        // proportion to the board.
        paint.setTextSize(changePix_Y(20));
        paint.setAntiAlias(true);
        // Buttons are created before the loading thread starts, so the task never sees unset
        // button fields.
        InitButton();
        // Loading runs on its own thread, so the constructor returns at once. Fields filled by the
        // task may still be null when the first callbacks arrive.
        Thread loadingThread = new Thread(loadTask);
        loadingThread.start();
    }

    /**
     * Returns true only when the tapped tile, from the hand or the drawn slot, is enabled. Any tap
     * outside the one-tile-high strip along the bottom returns false.
     */
    public boolean ChooseMj(int xPos, int yPos) {
        int x_s = 0;
        // The hand is right-aligned. With mjwidth 45, CardNum 13 and changePix_X/changePix_Y
        // returning their input, cardStartX is 800 - 585 - 45 - 20 = 150. The hand then spans x
        // 150..735, and the drawn tile sits alone at 755..800. cardStartY is 480 - 71 - 10 = 399.
        int cardStartX = changePix_X(800) + x_s - mjwidth * game.players[0].CardNum - mjwidth - changePix_X(20);     
        int cardStartY = changePix_Y(480) - mjheight - changePix_Y(10);                                 
        // Taps on hand tiles are ignored while the fourth button is showing, unless passing is
        // allowed at that moment.
        if(btnPass.Visibled && !canPass)                          
            return false;
        // Tiles can be chosen only while game.bCanDiscard is set. The checks before the position test
        // keep a tap from touching PlayedMj outside that state.
        if (!game.bCanDiscard)                          
            return false;
        if (yPos < cardStartY || yPos > cardStartY + mjheight) 
            return false;
        if (xPos < cardStartX)                  
            return false;
        if (xPos < cardStartX + mjwidth * game.players[0].CardNum)    
        {
            // Integer division maps the x offset to a hand slot, 0 at the leftmost tile. An offset
            // of 100 with width 45 gives slot 2.
            int cardIndex = (xPos - cardStartX) / mjwidth;
            // PlayedMj is overwritten before the enabled check, so a tap on a disabled tile still
            // changes PlayedMj even though false is returned.
            CopyMj(game.players[0].PlayedMj, game.players[0].Mj[cardIndex]);
            if (!game.players[0].m_bEnabled[cardIndex])           
                return false;
            return true;
        }
        else if (game.players[0].bHand && xPos >= changePix_X(800) - mjwidth + x_s && xPos <= changePix_X(800) + x_s)
        {
            CopyMj(game.players[0].PlayedMj, game.players[0].HandMj);
            // The drawn tile's enabled flag is stored one past the hand, at index CardNum. So
            // m_bEnabled needs at least CardNum + 1 entries.
            if (!game.players[0].m_bEnabled[game.players[0].CardNum])
                return false;
            return true;
        }
        else
            return false;
    }

    /**
     * Only suit and number are copied. Any other state in the target tile is left as it was.
     */
    public void CopyMj(CharPair mj1, CharPair mj2)
    {
        mj1.suit = mj2.suit;
        mj1.value = mj2.value;
    }


    public String[] RoleName;
    public String[] FanName;    
    public String[] HunFanName;
    public String[] talkstr;

	Bitmap[] tableMjImages;
	Bitmap[] tableMjEImages;
	Bitmap[] tableMjNImages;
	Bitmap[] tableMjWImages;
	Bitmap[] roleAvatars;//頭像圖片 用於點擊判定
	Bitmap scorePanelImage;
	Bitmap[] actionBitmaps;
	Bitmap[] gangBackIcons;// Hide side of the Kang cards
	CellPos[] positions;
	Bitmap[] effectModelImages;

	/**
	 * Maps a tile to an index into each tile bitmap array: suits 1 to 3 start at 9, 18 and 27, and
	 * suit 0 starts at 0, so suit 2 rank 3 gives 18 + 3 - 1 = 20.
	 */
	public void DrawCCMj(Canvas c, CharPair t, int x, int y, int w) {
		// A tile with suit 0 and rank 0 keeps index 1 rather than going through the suit table.
		boolean bNorm = (!(t.suit == 0 && t.value == 0));
		int num = 1;
		if (bNorm) {
			switch (t.suit) {
			case 1:
				num = 9;
				break;
			case 2:
				num = 18;
				break;
			case 3:
				num = 27;
				break;
			case 4:
				num = 34;
				break;
			default:
				num = 0;
			}
			num += t.value - 1;
		}

		// Suit 4 starts at 34 and so always fails this check, as does rank 0 in suit 0 (index -1);
		// such tiles draw nothing.
		if (num < 0 || num >= 34) {
			return;
		}

		// Index 34 of each array is drawn first as the base under the face, and the face is drawn
		// over it. Any w other than 0 to 3 draws nothing.
		switch (w) {
		case 0:
			c.drawBitmap(tableMjImages[34], x, y, null);
			c.drawBitmap(tableMjImages[num], x, y, null);
			break;

		case 1:
			c.drawBitmap(tableMjWImages[34], x, y, null);
			c.drawBitmap(tableMjWImages[num], x, y, null);
			break;
		case 2:
			c.drawBitmap(tableMjNImages[34], x, y, null);
			c.drawBitmap(tableMjNImages[num], x, y, null);
			break;
		case 3:
			c.drawBitmap(tableMjEImages[34], x, y, null);
			c.drawBitmap(tableMjEImages[num], x, y, null);
			break;
		}
	}

	/**
	 * Draws only the face, without the base image at index 34, clipped to the size of the first
	 * image in the chosen set.
	 */
	public void DrawCCMjNull(Canvas c, CharPair t, int x, int y, int w) {
		boolean bNorm = (!(t.suit == 0 && t.value == 0));
		int num = 1;
		if (bNorm) {
			switch (t.suit) {
			case 1:
				num = 9;
				break;
			case 2:
				num = 18;
				break;
			case 3:
				num = 27;
				break;
			case 4:
				num = 34;
				break;
			default:
				num = 0;
			}
			num += t.value - 1;
		}

		if (num < 0 || num >= 34) {
			return;
		}
		// The clip is set inside save and restore so it does not spread to later drawing on this
		// canvas.
		c.save();
		switch (w) {
		case 0:

			// For sets 0 and 1 the bottom 14 scaled pixels are cut off the clip; sets 2 and 3 keep
			// the full height.
			c.clipRect(x, y, x + tableMjImages[0].getWidth(), y + tableMjImages[0].getHeight()
					- changePix_Y(14));
			c.drawBitmap(tableMjImages[num], x, y, null);
			break;

		case 1:
			c.clipRect(x, y, x + tableMjWImages[0].getWidth(), y + tableMjWImages[0].getHeight()
					- changePix_Y(14));
			c.drawBitmap(tableMjWImages[num], x, y, null);
			break;
		case 2:
			c.clipRect(x, y, x + tableMjNImages[0].getWidth(), y + tableMjNImages[0].getHeight());
			c.drawBitmap(tableMjNImages[num], x, y, null);
			break;
		case 3:
			c.clipRect(x, y, x + tableMjEImages[0].getWidth(), y + tableMjEImages[0].getHeight());
			c.drawBitmap(tableMjEImages[num], x, y, null);
			break;
		}
		c.restore();
	}

	/**
	 * loseNumImage is a strip of 12 equal cells. The cell at 0 is drawn for zero or positive
	 * values, the cell at 1 for negative ones, and cells 2 to 11 hold the digits 0 to 9.
	 */
	public void DrawDefenFu(Canvas canvas, int fu, int x, int y, int alpha) {
		Paint pnt = new Paint();

		pnt.setAlpha(alpha);

		int px;
		// The sign cell is drawn before the range check, so a value of a million or more still
		// shows its sign but no digits.
		if (fu < 0) {
			fu = -fu;
			canvas.save();
			canvas.clipRect(x, y, x + loseNumImage.getWidth() / 12,
					y + loseNumImage.getHeight());
			// Shifting the strip left by one cell width puts the second cell inside the clip.
			canvas.drawBitmap(loseNumImage, x - loseNumImage.getWidth() / 12
					* 1, y, pnt);
			canvas.restore();
		} else {
			canvas.save();
			canvas.clipRect(x, y, x + loseNumImage.getWidth() / 12,
					y + loseNumImage.getHeight());
			canvas.drawBitmap(loseNumImage, x, y, pnt);
			canvas.restore();
		}

		px = x + loseNumImage.getWidth() / 12;
		int plus = 0;
		int max = 5;
		int[] mul = new int[max + 1];
		for (int i = 0; i < max + 1; i++) {
			mul[i] = 0;
		}

		int number = fu;
		if (number >= 1000000) {
			return;
		}

		// Splits the value into six decimal digits, most significant in mul[5]; 305 gives
		// 0,0,0,3,0,5.
		mul[5] = number / 100000;
		number = number - mul[5] * 100000;
		mul[4] = number / 10000;
		number = number - mul[4] * 10000;
		mul[3] = number / 1000;
		number = number - mul[3] * 1000;
		mul[2] = number / 100;
		number = number - mul[2] * 100;
		mul[1] = number / 10;
		number = number - mul[1] * 10;
		mul[0] = number % 10;

		// The division is done on ints before the result becomes a float, so any remainder of the
		// strip width is dropped.
		float width = loseNumImage.getWidth() / 12;

		for (int i = max; i >= 0; i--) {
			if (mul[i] >= 0 && mul[i] <= 9) {
				// Leading zeros are skipped until the first nonzero digit, and the ones digit is
				// always drawn, so 305 shows "305" and 0 shows "0".
				if ((plus > 0) || (mul[i] > 0) || (i == max - 5) || (i == 0)) {
					// Digit d sits in cell d + 2, so the strip is shifted left by that many cells
					// to bring it under the clip.
					float add = (mul[i] + 2) * width;
					int drawX = (int) (width * plus) + px;
					canvas.save();
					canvas.clipRect(drawX, y, drawX + width, y
							+ loseNumImage.getHeight());
					canvas.drawBitmap(loseNumImage, drawX - add, y, pnt);
					canvas.restore();
					plus++;
				}
			}
		}
	}

	/**
	 * Same layout as DrawDefenFu but uses winNumImage, and a zero value draws nothing at all, not even
	 * a sign.
	 */
	public void DrawDefenWin(Canvas canvas, int win, int x, int y, int alpha) {
		if (win == 0) {
			return;
		}

		Paint pnt = new Paint();

		pnt.setAlpha(alpha);

		int px;
		if (win < 0) {
			win = -win;
			canvas.save();
			canvas.clipRect(x, y, x + winNumImage.getWidth() / 12,
					y + winNumImage.getHeight());
			canvas.drawBitmap(winNumImage, x - winNumImage.getWidth() / 12 * 1, y, pnt);
			canvas.restore();
		} else {
			canvas.save();
			canvas.clipRect(x, y, x + winNumImage.getWidth() / 12,
					y + winNumImage.getHeight());
			canvas.drawBitmap(winNumImage, x, y, pnt);
			canvas.restore();
		}

		px = x + winNumImage.getWidth() / 12;
		int plus = 0;
		int max = 5;
		int[] mul = new int[max + 1];
		for (int i = 0; i < max + 1; i++) {
			mul[i] = 0;
		}

		int number = win;
		if (number >= 1000000) {
			return;
		}

		mul[5] = number / 100000;
		number = number - mul[5] * 100000;
		mul[4] = number / 10000;
		number = number - mul[4] * 10000;
		mul[3] = number / 1000;
		number = number - mul[3] * 1000;
		mul[2] = number / 100;
		number = number - mul[2] * 100;
		mul[1] = number / 10;
		number = number - mul[1] * 10;
		mul[0] = number % 10;

		float width = winNumImage.getWidth() / 12;

		for (int i = max; i >= 0; i--) {
			if (mul[i] >= 0 && mul[i] <= 9) {
				if ((plus > 0) || (mul[i] > 0) || (i == max - 5) || (i == 0)) {
					float add = (mul[i] + 2) * width;
					int drawX = (int) (width * plus) + px;
					canvas.save();
					canvas.clipRect(drawX, y, drawX + width, y + winNumImage.getHeight());
					canvas.drawBitmap(winNumImage, drawX - add, y, pnt);
					canvas.restore();
					plus++;
				}
			}
		}
	}

	/**
	 * Positions are given in fixed layout units and scaled to the current nWidth and nHeight on
	 * every call.
	 */
	public void DrawFlatAvatar(Canvas canvas) {
		avatarX = 0;
		avatarY = 329;
		avatarX = changePix_X(avatarX, nWidth);
		avatarY = changePix_Y(avatarY, nHeight);

		int cX2 = changePix_X(740, nWidth);
		int cY2 = changePix_Y(110, nHeight);

		int tH = changePix_X(542, nWidth);
		int tH2 = changePix_Y(0, nHeight);
		int cXY1 = changePix_X(0, nWidth);

		int cY1 = changePix_Y(110, nHeight);

		int nickX = changePix_X(55, nWidth);
		int nickY = changePix_Y(339, nHeight);

		int nickX2 = changePix_X(725, nWidth);
		int nickY2 = changePix_Y(170, nHeight);

		int nickX3 = changePix_X(600, nWidth);
		int nickY3 = changePix_Y(0, nHeight);

		int nickX4 = changePix_X(0, nWidth);
		int nickY4 = changePix_Y(170, nHeight);
		//积分背景
		int scoreX = changePix_X(55, nWidth);
		int scoreY = changePix_Y(364, nHeight);

		int sbH2 = changePix_X(800, nWidth) - scorePanelImage.getWidth();
		int sbH3 = changePix_Y(195, nHeight);

		int tbrH4 = changePix_X(600, nWidth);
		int scoY4 = changePix_Y(25, nHeight);

		int sadH5 = changePix_X(0, nWidth);
		int scoY5 = changePix_Y(195, nHeight);

		// Offline the names come from RoleName by seat; once the player has set a name, slot 0
		// shows it instead.
		if (!engine.bOnline) {
			canvas.drawBitmap(roleAvatars[0], avatarX, avatarY, null);
			canvas.drawBitmap(roleAvatars[1], cX2, cY2, null);
			canvas.drawBitmap(roleAvatars[2], tH, tH2, null);
			canvas.drawBitmap(roleAvatars[3], cXY1, cY1, null);

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setTextSize(Utils.changePix_Y(22));
			paint.setAntiAlias(true);

			canvas.drawText(
					(engine.bUserName ? engine.userName
							: RoleName[engine.playerSeat[0]]),
					nickX, nickY+Utils.changePix_Y(20), paint);
			canvas.drawText(RoleName[engine.playerSeat[1]], nickX2, nickY2+Utils.changePix_Y(20),
					paint);
			canvas.drawText(RoleName[engine.playerSeat[2]], nickX3, nickY3+Utils.changePix_Y(20),
					paint);
			canvas.drawText(RoleName[engine.playerSeat[3]], nickX4, nickY4+Utils.changePix_Y(20),
					paint);

			canvas.drawBitmap(scorePanelImage, scoreX, scoreY, null);
			canvas.drawBitmap(scorePanelImage, sbH2, sbH3, null);

			canvas.drawBitmap(scorePanelImage, tbrH4, scoY4, null);
			canvas.drawBitmap(scorePanelImage, sadH5, scoY5, null);

			DrawNum(canvas, game.players[0].score, scoreX
					+ Utils.changePix_X(25), scoreY + Utils.changePix_Y(5));
			DrawNum(canvas, game.players[1].score, sbH2
					+ Utils.changePix_X(25), sbH3 + Utils.changePix_Y(5));
			DrawNum(canvas, game.players[2].score, tbrH4
					+ Utils.changePix_X(25), scoY4 + Utils.changePix_Y(5));
			DrawNum(canvas, game.players[3].score, sadH5
					+ Utils.changePix_X(25), scoY5 + Utils.changePix_Y(5));

			return;
		}

		Paint paint = new Paint();
		paint.setTextSize(changePix_Y(22));
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		// Online only players marked present are drawn. Frame 0 marks the one whose seat is 0,
		// and frame 1 marks all others.
		if (game.players[0].present) {
			if (engine.playerSeat[0] == 0) {
				canvas.drawBitmap(roleAvatars[0], avatarX, avatarY, null);
			} else {
				canvas.drawBitmap(roleAvatars[1], avatarX, avatarY, null);
			}

			canvas.drawText(engine.playerNames[0], nickX, nickY+Utils.changePix_Y(20), paint);
			canvas.drawBitmap(scorePanelImage, scoreX, scoreY, null);

			DrawNum(canvas, game.players[0].score, scoreX
					+ Utils.changePix_X(25), scoreY + Utils.changePix_Y(5));
			// Drawing also copies the local player's score into engine.myscore, so that value is
			// only refreshed while this view draws.
			engine.myscore = game.players[0].score;
		}

		if (game.players[1].present) {
			if (engine.playerSeat[1] == 0) {
				canvas.drawBitmap(roleAvatars[0], cX2, cY2, null);
			} else {
				canvas.drawBitmap(roleAvatars[1], cX2, cY2, null);
			}

			canvas.drawText(engine.playerNames[1], nickX2, nickY2+Utils.changePix_Y(20), paint);
			canvas.drawBitmap(scorePanelImage, sbH2, sbH3, null);
			DrawNum(canvas, game.players[1].score, sbH2
					+ Utils.changePix_X(25), sbH3 + Utils.changePix_Y(5));
		}

		if (game.players[2].present) {
			if (engine.playerSeat[2] == 0) {
				canvas.drawBitmap(roleAvatars[0], tH, tH2, null);
			} else {
				canvas.drawBitmap(roleAvatars[1], tH, tH2, null);
			}

			canvas.drawText(engine.playerNames[2], nickX3, nickY3+Utils.changePix_Y(20), paint);
			canvas.drawBitmap(scorePanelImage, tbrH4, scoY4, null);
			DrawNum(canvas, game.players[2].score, tbrH4
					+ Utils.changePix_X(25), scoY4 + Utils.changePix_Y(5));
		}

		if (game.players[3].present) {
			if (engine.playerSeat[3] == 0) {
				canvas.drawBitmap(roleAvatars[0], cXY1, cY1, null);
			} else {
				canvas.drawBitmap(roleAvatars[1], cXY1, cY1, null);
			}

			canvas.drawText(engine.playerNames[3], nickX4, nickY4+Utils.changePix_Y(20), paint);
			canvas.drawBitmap(scorePanelImage, sadH5, scoY5, null);
			DrawNum(canvas, game.players[3].score, sadH5
					+ Utils.changePix_X(25), scoY5 + Utils.changePix_Y(5));
		}
	}

	/**
	 * positions[i].x is used as x and col as y.
	 */
	public void DrawFlatAction(Canvas canvas) {
		for (int i = 0; i < 4; i++) {
			// The badge is shown for any nonzero action, including values that have no action
			// bitmap below.
			if (game.players[i].action != 0) {
				canvas.drawBitmap(effectModelImages[i], positions[i].x - Utils
						.changePix_X(45), positions[i].y
						+ Utils.changePix_Y(30)
						- effectModelImages[i].getHeight(), null);
			}

			switch (game.players[i].action) {
			case atpeng:// 碰
				canvas
						.drawBitmap(actionBitmaps[0], positions[i].x,
								positions[i].y, null);
				break;
			case atgang:
				canvas
						.drawBitmap(actionBitmaps[1], positions[i].x,
								positions[i].y, null);// 杠
				break;
			case athu:
				canvas
						.drawBitmap(actionBitmaps[2], positions[i].x,
								positions[i].y, null);// 胡
				break;
			case atdianpao:
				canvas
						.drawBitmap(actionBitmaps[3], positions[i].x,
								positions[i].y, null);// 点炮
				break;
			case atchi:
				canvas
						.drawBitmap(actionBitmaps[4], positions[i].x,
								positions[i].y, null);// 吃
				break;
			}
		}
	}

	/**
	 * pai holds four walls of 18 stacks and must have at least 72 entries. A value of 2 means two
	 * tiles, drawn twice with the upper copy raised, and 1 means a single tile.
	 */
	public void DrawFlatCC(Canvas canvas, char[] pai) {
		// Centers the 18 horizontal stacks across the view width.
		int startX = (nWidth - gangBackIcons[0].getWidth() * 18) / 2;
		int i;

		for (i = 0; i < 18; i++) {

			int nIndex = 36 + i;
			if (pai[nIndex] == 2) {
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableTop + 62, null);
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableTop + 62 - 5, null);
			} else if (pai[nIndex] == 1) {
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableTop + 62, null);
			}
		}

		for (i = 0; i < 18; i++) {
			// This wall is read from 17 down to 0, so its order runs against the wall at 36 to 53.
			int nIndex = 17 - i;
			if (pai[nIndex] == 2) {
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableTop + 300, null);
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), (nAllTop
						+ tableTop + 300 - 5), null);
			} else if (pai[nIndex] == 1) {
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableTop + 300, null);
			}
		}

		// The side walls step down 15 pixels per stack, and their upper tile is raised 8 pixels
		// where the horizontal walls use 5.
		int startY = nAllTop + 50 + tableTop;
		for (i = 0; i < 18; i++) {
			int nIndex = 35 - i;
			if (pai[nIndex] == 2) {
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 142, startY + i
						* 15, null);
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 142, startY + i
						* 15 - 8, null);
			} else if (pai[nIndex] == 1) {
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 142, startY + i
						* 15, null);
			}
		}

		for (i = 0; i < 18; i++) {
			int nIndex = 54 + i;
			if (pai[nIndex] == 2) {
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 620, startY + i
						* 15, null);
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 620, (startY + i
						* 15 - 8), null);
			} else if (pai[nIndex] == 1) {
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 620, startY + i
						* 15, null);
			}
		}
	}

	
	Bitmap hintBitmap;
	Bitmap disabledOverlay;
	Bitmap[] backTiles;
	Bitmap bufferBitmap = null;
	int[] tileX;
	int[] tileY;

	//画打出去的牌
	public void DrawFlatGived(Canvas canvas)
	{
		// 下面的麻将
		int Xoff = leftMargin + 235 - 20;
		int Y = changePix_Y(333, nHeight);
		int X = changePix_X(Xoff, nWidth);
		int nLastStartX = changePix_X(Xoff, nWidth);
		int TileWidth = changePix_X(32, nWidth);
		int TileHeight = changePix_Y(48, nHeight);
		int nStartP2 = 11; //11张一列
		int Np = 11;
		// Discards are laid out in rows that shrink by two: 11, then 9, 7, 5, 3, 1. nStartP2 is
		// the index where the next row begins, so rows start at 11, 20, 27, 32 and 35. Once Np
		// reaches zero or below, every later row holds one tile.
		for (int i = 0; i < game.players[0].GivedMjNum; i++)
		{
			if (i == nStartP2)
			{
				Np = Np - 2;
				if (Np <= 0)
				{
					nStartP2 = nStartP2 + 1;
				}
				else
				{
					nStartP2 = nStartP2 + Np;
				}
				// Each new row moves up by less than a full tile height, so the rows overlap.
				Y = Y - (TileHeight - changePix_Y(10, nHeight));
				if (Np > 0)
				{
					// Each shorter row starts one tile further right, so the rows narrow toward
					// the centre.
					X = nLastStartX + TileWidth;
				}
				nLastStartX = X;
			}
			else if (i != 0)
			{
				X = X + TileWidth;
			}
			// Positions are stored first so the loop below can draw in reverse. tileX and tileY must
			// hold at least GivedMjNum entries.
			tileX[i] = X;
			tileY[i] = Y;
		}
		// Drawing from the last discard back to the first leaves earlier tiles, which sit on lower
		// rows, painted over the rows above them.
		for (int i = game.players[0].GivedMjNum - 1; i >= 0; i--)
		{
			X = tileX[i];
			Y = tileY[i];
			DrawCCMj(canvas, game.players[0].GivedMj[i], X, Y, 0);
		}

		// 上面的牌
		Y = changePix_Y(121, nHeight);
		X = changePix_X(leftMargin + 500 - 5 + 40, nWidth);
		nLastStartX = changePix_X(leftMargin + 500 - 5 + 40, nWidth);
		TileWidth = changePix_X(32, nWidth);
		TileHeight = changePix_Y(48, nHeight);
		nStartP2 = 11;
		Np = 11;
		for (int i = 0; i < game.players[2].GivedMjNum; i++)
		{
			if (i == nStartP2)
			{
				Np = Np - 2;
				if (Np <= 0)
				{
					nStartP2 = nStartP2 + 1;
				}
				else
				{
					nStartP2 = nStartP2 + Np;
				}
				// The opposite player's rows grow downward and leftward, mirroring the bottom
				// layout.
				Y = Y + (TileHeight - changePix_Y(10, nHeight));
				X = nLastStartX - TileWidth;
				nLastStartX = X;
			}
			else if (i != 0)
			{
				X = X - TileWidth;
			}
			DrawCCMj(canvas, game.players[2].GivedMj[i], X, Y, 2);
		}

		// 左边的麻将
		Y = changePix_Y(tableTop + 100 - 20, nHeight);
		int nLast = changePix_Y(tableTop + 100 - 20, nHeight);
		X = changePix_X(leftMargin + 175 - 50, nWidth);
		changePix_X(leftMargin + 175 - 50, nWidth);
		int nStepX = changePix_X(40, nWidth);
		int nStepY = changePix_Y(40, nHeight);
		// nStartP1 is set here but only used by the right-hand block below, which uses the same 9,
		// 7, 5 row pattern.
		int nStartP1 = 9;
		nStartP2 = 9;
		Np = 9;
		for (int i = 0; i < game.players[3].GivedMjNum; i++)
		{
			if (i == nStartP2)
			{
				Np = Np - 2;
				if (Np <= 0)
				{
					nStartP2 = nStartP2 + 1;
				}
				else
				{
					nStartP2 = nStartP2 + Np;
				}
				X = X + nStepX;
				// Side columns overlap vertically by 17 scaled pixels per tile.
				Y = nLast + (nStepY - changePix_Y(17, nHeight));
				nLast = Y;
			}
			else if (i != 0)
			{
				Y = Y + (nStepY - changePix_Y(17, nHeight));
			}
			DrawCCMj(canvas, game.players[3].GivedMj[i], X, Y, 3);
		}

		// 右边的麻将
		X = changePix_X(leftMargin + 570 + 50);
		changePix_X(leftMargin + 570 + 50);
		Y = changePix_Y(tableTop + 255 - 10 + 20);
		nLast = changePix_Y(tableTop + 255 - 10 + 20);
		Np = 9;
		for (int i = 0; i < game.players[1].GivedMjNum; i++)
		{
			// This uses nStartP1, which still holds the 9 set for the left block.
			if (i == nStartP1)
			{
				Np = Np - 2;
				if (Np <= 0)
				{
					nStartP1 = nStartP1 + 1;
				}
				else
				{
					nStartP1 = nStartP1 + Np;
				}
				X = X - tableMjWImages[0].getWidth();
				nLast = nLast - (nStepY - changePix_Y(17, nHeight));
				Y = nLast;
			}
			else if (i != 0)
			{
				Y = Y - (nStepY - changePix_Y(17, nHeight));
			}
			// This reuses tileX and tileY after the bottom block has finished with them, again so tiles
			// can be drawn in reverse.
			tileX[i] = X;
			tileY[i] = Y;
		}
		for (int i = game.players[1].GivedMjNum - 1; i >= 0; i--)
		{
			X = tileX[i];
			Y = tileY[i];
			DrawCCMj(canvas, game.players[1].GivedMj[i], X, Y, 1);
		}
	}

	public void DrawFlatPE(Canvas canvas)
	{
			int X = 702,Y = 80;
			// When gameState is 2 or cooldown is set, the right hand is drawn higher and further
			// left.
			if(game.gameState == Game.gsScore || cooldown > 0){
				X = 702 - 20;
				Y = 60;
			}
			Y = changePix_Y(Y, nHeight);
			int TileHeight ;
			 
			TileHeight = 23;
			TileHeight = changePix_Y(TileHeight, nHeight);
			
			changePix_Y(43, nHeight);
			changePix_Y(40, nHeight);
			X = changePix_X(X, nWidth);
			if(game.players[1].bhu)
			{
				Y += Utils.changePix_Y(20);
				DrawCCMj(canvas,game.players[1].humj,X,Y - TileHeight - Utils.changePix_Y(5),1);

			}
			else if(game.players[1].bHand){
				canvas.drawBitmap(backTiles[1],X,Y - Utils.changePix_Y(21),null);
			}
			
			// 背面朝上显示手牌
			if(game.gameState == Game.gsPlay && cooldown == 0){
				for(int i = 0; i < game.players[1].CardNum; i++){
					canvas.drawBitmap(backTiles[1],X,Utils.changePix_Y(15)*i+Y, null);
				}
				Y = Y + (game.players[1].CardNum-1)*Utils.changePix_Y(15)+ Utils.changePix_Y(26);         
			}
			else {
				for(int i = 0; i < game.players[1].CardNum; i++){
					DrawCCMj(canvas,game.players[1].Mj[i],X,Y + i*TileHeight,1);
				}
				Y = Y + (game.players[1].CardNum-1)*TileHeight + Utils.changePix_Y(22)+ Utils.changePix_Y(5);         
			}
			
			int cX = X;
			if(game.gameState == Game.gsPlay && cooldown == 0)
				cX -= changePix_X(30-3, nWidth);
			for(int j=0;j < game.players[1].gMjNum;j++){
				// 暗杠
				if(game.players[1].gMj[j].count == 4 && game.players[1].m_nGangType[j] == 0){
					if(game.gameState == Game.gsPlay){
						canvas.drawBitmap(gangBackIcons[1],cX,Y,null);
						canvas.drawBitmap(gangBackIcons[1],cX,Y+TileHeight,null);
						canvas.drawBitmap(gangBackIcons[1],cX,Y+2*TileHeight,null);
					}
					else{
						DrawCCMj(canvas,game.players[1].gMj[j].tiles[0],cX,Y,1);
						DrawCCMj(canvas,game.players[1].gMj[j].tiles[1],cX,Y+TileHeight,1);
						DrawCCMj(canvas,game.players[1].gMj[j].tiles[2],cX,Y+2*TileHeight,1);
					}
									
					canvas.drawBitmap(gangBackIcons[1],cX,Y+TileHeight - Utils.changePix_Y(12),null);
					Y+=3*TileHeight+ Utils.changePix_Y(5);					
				}
				else
				{						
					// Y1 ends up holding the middle tile's position, where the fourth tile of an
					// exposed kong is stacked 12 scaled pixels higher.
					int Y1 = cX;
				
					for(int i=0;i<3;i++)
					{										
							if(i == 1)
								Y1 = Y;
							// gMjPos marks which of the three tiles came from another player. That
							// tile is drawn rotated, with extra spacing.
							if(game.players[1].gMjPos[j] == i){
								if(i>0)
									Y+= Utils.changePix_Y(6);
								if(i == 1)
									Y1 = Y;
								DrawCCMj(canvas,game.players[1].gMj[j].tiles[i],cX,Y,0);
								Y += changePix_Y(30, nHeight);		
							} 
							else{
								DrawCCMj(canvas,game.players[1].gMj[j].tiles[i],cX,Y,1);
								Y += TileHeight;		
							}								
					}
					
					if(game.players[1].gMj[j].count == 4){
						if(game.players[1].gMjPos[j] == 1)
							DrawCCMj(canvas,game.players[1].gMj[j].tiles[3],cX,Y1-Utils.changePix_Y(12),0);
						else
							DrawCCMj(canvas,game.players[1].gMj[j].tiles[3],cX,Y1-Utils.changePix_Y(12),1);
					}
					Y+=Utils.changePix_Y(5);						
				}
			}					
	}
	
	public void DrawFlatPN(Canvas canvas)
	{
		int Y = changePix_Y(70, nHeight);
		int nStep = changePix_X(32, nWidth);
		int TileWidth = changePix_X(32, nWidth);
		changePix_Y(48, nHeight);
		int X = 200;
		X = changePix_X(X, nWidth);
		changePix_X(15, nWidth);
		changePix_Y(43, nHeight);
		
		if(game.players[2].bhu)
		{
			DrawCCMj(canvas,game.players[2].humj,X,Y,2);
			
			X = X + TileWidth + Utils.changePix_X(10);
		}
		else if(game.players[2].bHand){
			canvas.drawBitmap(backTiles[2],X-TileWidth - Utils.changePix_X(3), Y, null);
		}

		// 背面朝上显示手牌
		if(game.gameState == Game.gsPlay && cooldown == 0){	
			for(int i=0; i < game.players[2].CardNum;i++){
				canvas.drawBitmap(backTiles[2],backTiles[2].getWidth()*i+X, Y, null);
			}
			X +=backTiles[2].getWidth()*game.players[2].CardNum;
		}			
		else{
			for (int i =0; i < game.players[2].CardNum;i++) {						 
				 DrawCCMj(canvas,game.players[2].Mj[i],X+i*nStep,Y,2);						 
			}
			X +=game.players[2].CardNum*nStep;
		}
		X = X + Utils.changePix_X(10);
		for(int j=0;j < game.players[2].gMjNum;j++){
			// 暗杠
			if(game.players[2].gMj[j].count == 4 && game.players[2].m_nGangType[j] == 0){			
				// The same gameState test that hides the hand also hides the opposite player's
				// concealed kong tiles.
				if(game.gameState == Game.gsPlay){
					canvas.drawBitmap(gangBackIcons[0],X,Y,null);
					canvas.drawBitmap(gangBackIcons[0],X+nStep,Y,null);
					canvas.drawBitmap(gangBackIcons[0],X+nStep*2,Y,null);
					X = X+nStep*3;
				}
				else{
					DrawCCMj(canvas,game.players[2].gMj[j].tiles[0],X,Y,2);
					DrawCCMj(canvas,game.players[2].gMj[j].tiles[1],X+nStep,Y,2);
					DrawCCMj(canvas,game.players[2].gMj[j].tiles[2],X+nStep*2,Y,2);
					X = X+nStep*3;
				}
					
				canvas.drawBitmap(gangBackIcons[0],X-nStep*2,Y- Utils.changePix_Y(18),null);
			}
			else
			{						
				int X4 = X;
			
				for(int i=0;i<3;i++)
				{										
						if(i == 1)
							X4 = X;
						if(game.players[2].gMjPos[j] == i){
							// The claimed tile is drawn sideways and raised 6 pixels, so X
							// advances by the sideways tile width instead of the upright one.
							DrawCCMj(canvas,game.players[2].gMj[j].tiles[i],X,Y-changePix_Y(6, nHeight),3);
							X += tableMjEImages[0].getWidth();
						} 
						else{
							DrawCCMj(canvas,game.players[2].gMj[j].tiles[i],X,Y,2);
							 
							X+= tableMjNImages[0].getWidth();
						}
							
				}
				
				if(game.players[2].gMj[j].count == 4){
					if(game.players[2].gMjPos[j] == 1)
						DrawCCMj(canvas,game.players[2].gMj[j].tiles[3],X4,Y-Utils.changePix_Y(18),3);
					else
						DrawCCMj(canvas,game.players[2].gMj[j].tiles[3],X4,Y-Utils.changePix_Y(18),2);
				}
			}
			X=X+Utils.changePix_X(10);
		}
	}

	//画自己的牌
	public void DrawFlatPS(Canvas canvas)
	{
		// The hand is right-aligned in a 1280-wide design space. For example, with 13 tiles, 1280
		// - 13*89 - 89 - 34 = 0, so the hand starts at the left edge.
		int X = 1280 - game.players[0].CardNum * 89 - 89 - 34;
		int Y = changePix_Y_1280(592, nHeight);
		int nStepX = changePix_X_1280(89, nWidth);
		changePix_Y_1280(128, nHeight);
		X = changePix_X_1280(X, nWidth);
		changePix_X(32, nWidth);
		int TileHeight = changePix_Y(48, nHeight);
		// When button 22 is showing, selected tiles are raised 15 pixels instead of showing
		// disabled overlays.
		if (buttons.GetButton(22).Visibled)
		{
			for (int i = 0; i < game.players[0].CardNum; i++)
			{
				if (game.players[0].m_bSelected[i])
				{
					DrawMj(canvas, game.players[0].Mj[i], X + i * nStepX, Y - changePix_X(15), 0);
				}
				else
				{
					DrawMj(canvas, game.players[0].Mj[i], X + i * nStepX, Y, 0);
				}
			}
		}
		else
		{
			for (int i = 0; i < game.players[0].CardNum; i++)
			{
				DrawMj(canvas, game.players[0].Mj[i], X + i * nStepX, Y, 0);
				// m_bEnabled and m_bSelected are also indexed at CardNum for the drawn tile, so
				// both need CardNum + 1 entries.
				if (!game.players[0].m_bEnabled[i])
					canvas.drawBitmap(disabledOverlay, X + i * nStepX, Y, null);
			}
		}

		// 吃碰杠的牌
		int nMeldX = 0;
		for (int i = 0; i < game.players[0].gMjNum; i++)
		{
			// Melds start from x 0 and run rightward. nMeldX is reused to hold the middle tile's
			// x, so the fourth kong tile can be drawn above it.
			int cX = nMeldX;
			for (int j = 0; j < 3; j++)
			{
				if (j == 1)
					nMeldX = cX;
				if (game.players[0].gMjPos[i] == j)
				{
					DrawCCMj(canvas, game.players[0].gMj[i].tiles[j], cX, changePix_Y(480, nHeight) - 0 - changePix_Y(40, nHeight), 3);
					cX += tableMjEImages[0].getWidth();
				}
				else
				{
					DrawCCMj(canvas, game.players[0].gMj[i].tiles[j], cX, changePix_Y(480, nHeight) - 0 - TileHeight, 0);
					cX += tableMjImages[0].getWidth();
				}
			}
			if (game.players[0].gMj[i].count == 4)
			{
				if (game.players[0].m_nGangType[i] == 0)
				{
					canvas.drawBitmap(gangBackIcons[0], nMeldX, changePix_Y(480, nHeight) - 0 - TileHeight - changePix_Y(10, nHeight), null);
				}
				else
				{
					if (game.players[0].gMjPos[i] == 1)
						DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nMeldX, changePix_Y(480, nHeight) - 0 - TileHeight - changePix_Y(10, nHeight), 3);
					else
						DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nMeldX, changePix_Y(480, nHeight) - 0 - TileHeight - changePix_Y(10, nHeight), 0);
				}
			}
			// There is a 10-pixel gap between melds.
			nMeldX = cX + changePix_X(10, nWidth);
		}

		// 手中摸到的牌
		CharPair m;
		int HandX;
		if (buttons.GetButton(22).Visibled)
		{
			// If no tile has been drawn, the method returns here and nothing more is painted.
			if (!game.players[0].bHand)
				return;
			if (game.players[0].m_bSelected[game.players[0].CardNum])
			{
				m = game.players[0].HandMj;
				HandX = changePix_X(800, nWidth) - nStepX + 0;
				Y -= changePix_X(15);
			}
			else
			{
				m = game.players[0].HandMj;
				HandX = changePix_X(800, nWidth) - nStepX + 0;
			}
		}
		else
		{
			// Before a win, the drawn tile is painted here and the method returns. After a win,
			// humj is drawn in the drawn tile's slot instead.
			if (!game.players[0].bhu)
			{
				if (game.players[0].bHand)
				{
					if (game.bShowHint)
						canvas.drawBitmap(hintBitmap, changePix_X(724, nWidth), changePix_Y(347, nHeight), null);
					DrawMj(canvas, game.players[0].HandMj, changePix_X(800, nWidth) - nStepX + 0, Y, 0);
					if (!game.players[0].m_bEnabled[game.players[0].CardNum])
						canvas.drawBitmap(disabledOverlay, changePix_X(800, nWidth) - nStepX + 0, Y, null);
					if (game.bShowHint)
					{
						// Out-of-range frame indices fall back to frame 6, so hintHandFrames must hold
						// at least 7 bitmaps.
						if (game.nHintFrame < 0 || game.nHintFrame >= 7)
							game.nHintFrame = 6;
						canvas.drawBitmap(hintHandFrames[game.nHintFrame], changePix_X(728) + 0, changePix_Y(301, nHeight), null);
						return;
					}
				}
				return;
			}
			m = game.players[0].humj;
			HandX = changePix_X(800, nWidth) - nStepX + 0;
		}
		DrawMj(canvas, m, HandX, Y, 0);
	}

	Bitmap[] psmjImages;
	Bitmap[] counterDigits;
	Bitmap[] rankModelImages;
	Bitmap netStartImage;

	public void DrawFlatPW(Canvas canvas) {
		int Sx = changePix_Y(67, nHeight), Sy = changePix_Y(23, nHeight), Sz = changePix_X(40, nWidth), Sw = changePix_Y(40,
				nHeight);

		int pt;

		pt = changePix_X(86, nWidth);

		int plx = Sx;
		int off = 0;

		for (int i = 0; i < game.players[3].gMjNum; i++) {
			if (game.players[3].gMj[i].count == 4 && game.players[3].m_nGangType[i] == 0) {   //暗杠
				if (game.gameState != Game.gsPlay) {
					DrawCCMj(canvas, game.players[3].gMj[i].tiles[0], pt, plx, 3);
					DrawCCMj(canvas, game.players[3].gMj[i].tiles[1], pt, plx + Sy, 3);
					DrawCCMj(canvas, game.players[3].gMj[i].tiles[2], pt, plx + Sy * 2, 3);
				} else {
					canvas.drawBitmap(gangBackIcons[1], pt, plx, null);
					canvas.drawBitmap(gangBackIcons[1], pt, plx + Sy, null);
					canvas.drawBitmap(gangBackIcons[1], pt, plx + Sy * 2, null);
				}
				canvas.drawBitmap(gangBackIcons[1], pt, plx + Sy - Utils.changePix_Y(12), null);
				plx += Sy * 3 + Utils.changePix_Y(5);
			} else {
				off = plx; // 初始位置

				for (int j = 0; j < 3; j++) {

					if (j == 1) {
						off = plx;
					} else {
						off = off;
					}
					if (game.players[3].gMjPos[i] == j) { // 如果左1，则　左1　再对齐中1，如果是中１，则不
						if (j > 0) {
							plx += Utils.changePix_Y(6);
						}
						if (j == 1) {
							off = plx;
						}
						DrawCCMj(canvas, game.players[3].gMj[i].tiles[j], pt, plx, 0);
						plx += changePix_Y(30, nHeight);
					} else {
						DrawCCMj(canvas, game.players[3].gMj[i].tiles[j], pt, plx, 3);
						plx += Sy;
					}

				}

				if (game.players[3].gMj[i].count == 4) {   //杠最上面多画一张牌    并且  上下居中中1
					if (game.players[3].gMjPos[i] == 1) {
						DrawCCMj(canvas, game.players[3].gMj[i].tiles[3], pt, off - Utils.changePix_Y(12), 0);
					} else {
						DrawCCMj(canvas, game.players[3].gMj[i].tiles[3], pt, off - Utils.changePix_Y(12), 3);
					}
				}

				plx += Utils.changePix_Y(5);
			}
		}

		int vs = 0;
		if (game.gameState == Game.gsPlay && cooldown == 0) {
			for (int i = 0; i < game.players[3].CardNum; i++) {
				canvas.drawBitmap(backTiles[3], pt, plx + i * Utils.changePix_Y(15), null);
			}
			vs = game.players[3].CardNum * Utils.changePix_Y(15);
		} else {
			plx += Utils.changePix_Y(5);

			for (int i = 0; i < game.players[3].CardNum; i++) {
				DrawCCMj(canvas, game.players[3].Mj[i], pt, plx + i * Sy, 3);
			}

			plx += (game.players[3].CardNum - 2) * Sy;
			vs = tableMjWImages[0].getHeight();
		}
		plx += vs + Utils.changePix_Y(5);
		if (game.players[3].bhu) {
			DrawCCMj(canvas, game.players[3].humj, pt, plx + Utils.changePix_Y(5), 3);
		} else if (game.players[3].bHand) {
			canvas.drawBitmap(backTiles[3], pt, plx, null);
		}
	}

	public void DrawJuShou(Canvas canvas) {
		if (!engine.bOnline) {
			return;
		}

		if (game.players[0].bWaitingDraw && game.players[0].present && game.gameState != Game.gsPlay) {
			canvas.drawBitmap(netStartImage, (nWidth - netStartImage.getWidth()) / 2, 0
					+ (nHeight - netStartImage.getHeight() - mjheight - changePix_Y(10)), null);
		}
		if (game.players[1].bWaitingDraw && game.players[1].present && game.gameState != Game.gsPlay) {
			canvas.drawBitmap(netStartImage, (nWidth - netStartImage.getWidth() - changePix_X(85)), 0
					+ changePix_Y(130) + roleAvatars[1].getHeight(), null);
		}
		if (game.players[2].bWaitingDraw && game.players[2].present && game.gameState != Game.gsPlay) {
			canvas.drawBitmap(netStartImage, (nWidth - netStartImage.getWidth()) / 2, 0 + changePix_Y(80), null);
		}
		if (game.players[3].bWaitingDraw && game.players[3].present && game.gameState != Game.gsPlay) {
			canvas.drawBitmap(netStartImage, (netStartImage.getWidth() + changePix_X(50)), 0
					+ changePix_Y(130) + roleAvatars[1].getHeight(), null);
		}
	}

	public void DrawMj(Canvas canvas, CharPair mj, int pt, int plx, int type) {
		int midx = 0;
		boolean bok = mj.suit == 0 && mj.value == 0;
		bok = !bok;

		if (bok) {
			switch (mj.suit) {
			case 1:
				midx = 9;
				break;
			case 2:
				midx = 18;
				break;
			case 3:
				midx = 27;
				break;
			case 4:
				midx = 34;
				break;
			}
			midx = midx + (mj.value - 1);
		} else {
			midx = 1;
		}

		if (midx < 0 || midx >= 42)
			return;

		if (midx >= 0 && midx < 42) {
			canvas.drawBitmap(psmjImages[42], pt, plx, null);// 先画牌底
			canvas.drawBitmap(psmjImages[midx], pt, plx, null);
		}

		if (engine.language == 2) {
			if (mj.suit < 3) {
				canvas.drawText(Integer.toString(mj.value), pt + changePix_X(3, nWidth), plx + changePix_Y(26, nHeight), paint);
			}
		}
	}

	public void DrawNum(Canvas canvas, int d, int pt, int plx) {
		Paint paint;
		if (d < 0 || d > 999999) {
			paint = new Paint();
			paint.setTextSize(Utils.changePix_Y(22));
			paint.setAntiAlias(true);
			paint.setColor(Color.rgb(252, 220, 68));
			canvas.drawText(Integer.toString(d), pt, plx + Utils.changePix_Y(20), paint);
			return;
		}

		int[] dn = new int[10];

		for (int i = 0; i < 10; i++) {
			dn[i] = 0;
		}
		if (d >= 1000000) {
			return;
		}
		dn[5] = d / 100000;
		d -= dn[5] * 100000;
		dn[4] = d / 10000;
		d -= dn[4] * 10000;
		dn[3] = d / 1000;
		d -= dn[3] * 1000;
		dn[2] = d / 100;
		d -= dn[2] * 100;
		dn[1] = d / 10;
		d -= dn[1] * 10;
		dn[0] = d % 10;

		int pc = 0;
		for (int i = 5; i >= 0; i--) {
			if (dn[i] < 0 || dn[i] > 9) {
				continue;
			}
			if (pc > 0 || dn[i] > 0 || i == 0) {
				canvas.drawBitmap(counterDigits[dn[i]], pt + pc * counterDigits[0].getWidth(), plx, null);
				pc++;
			}
		}
	}

	public void DrawPSSelect(Canvas canvas) {
		int nDown = 0;
		int bx = 0;
		if (nWidth >= 800) {
			if (game.players[0].bhu) {
				bx = nAllLeft + (changePix_X(800) - mjwidth * game.players[0].CardNum);
			} else {
				bx = changePix_X(800) - mjwidth * game.players[0].CardNum - mjwidth - changePix_X(20);
			}
			int by = changePix_Y(480) - mjheight + nDown;
			for (int i = 0; i < game.players[0].CardNum; i++) {
				if (cardSelected && game.players[0].SelectIndex == i) {
					DrawMj(canvas, game.players[0].Mj[i], bx + mjwidth * i, by - mjheight, 0);
				}
			}

			if (game.players[0].bHand && cardSelected && (game.players[0].SelectIndex == game.players[0].CardNum)) {
				DrawMj(canvas, game.players[0].HandMj, changePix_X(800) - mjwidth + nDown, by - mjheight, 0);
			}
		} else {
			bx = 800 - game.players[0].CardNum * 56 - 56 - 20 + nDown;
			int by = changePix_Y(399, nHeight);
			int Sx = changePix_X(56, nWidth), Sy = changePix_Y(81, nHeight), Sz = changePix_X(32, nWidth), Sw = changePix_Y(48,
					nHeight);
			bx = changePix_X(bx, nWidth);
			for (int i = 0; i < game.players[0].CardNum; i++) {
				if (cardSelected && game.players[0].SelectIndex == i) {
					DrawMj(canvas, game.players[0].Mj[i], bx + i * Sx, by - Sy, 0);
				}
			}
			if (game.players[0].bHand && cardSelected && (game.players[0].SelectIndex == game.players[0].CardNum)) {
				DrawMj(canvas, game.players[0].HandMj, changePix_X(800) - Sx + nDown, by - Sy, 0);
			}
		}

	}

	public void DrawPlayCurrMj(Canvas canvas) {
		int bx = changePix_X(370, nWidth), by = changePix_Y(280, nHeight);
		int Sx = changePix_X(615, nWidth), Sy = changePix_Y(150, nHeight);
		int dx = changePix_X(370, nWidth), dy = changePix_Y(88, nHeight);
		int Ux = changePix_X(130, nWidth), Uy = changePix_Y(150, nHeight);

		for (int i = 0; i < 4; i++) {
			if (game.players[i].bDrawPlay) {
				switch (i) {
				case 0:
					DrawMj(canvas, game.players[i].PlayedMj, bx, by, 0);
					break;
				case 1:
					DrawMj(canvas, game.players[i].PlayedMj, Sx, Sy, 0);
					break;
				case 2:
					DrawMj(canvas, game.players[i].PlayedMj, dx, dy, 0);
					break;
				case 3:
					DrawMj(canvas, game.players[i].PlayedMj, Ux, Uy, 0);
					break;
				}
			}
		}
	}

	public void DrawRanking(Canvas canvas) {
		if (!game.bMatchOver) {
			return;
		}
		buttons.GetButton(16).Visibled = false;
		buttons.GetButton(17).Visibled = false;
		buttons.GetButton(18).Visibled = false;
		buttons.GetButton(5).Visibled = false;

		if (rankBgImage == null) {
			rankBgImage = From1280(getResources(), R.drawable.menuwin800);
		}
		if (rankTitleImage == null) {
			if (engine.language == 2) {
				rankTitleImage = From1280(getResources(), R.drawable.en_paihangbang);
			} else {
				rankTitleImage = From1280(getResources(), R.drawable.logo_paihangbang);
			}
		}

		GetRank();

		for (int i = 0; i < 4; i++) {
			if (rankModelImages[i] == null) {
				rankModelImages[i] = SetRankModel(engine.playerSeat[i]);
			}
		}
		Paint paint;

		if (engine.bUserName) {
			game.players[0].name = engine.userName;
		}

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(Utils.changePix_Y(22));
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

		canvas.drawBitmap(rankBgImage, nAllLeft, nAllTop, null);
		canvas.drawBitmap(rankTitleImage, (rankBgImage.getWidth() - rankTitleImage.getWidth()) / 2 + 0, nAllTop, null);

		Rect src = new Rect();
		src.set(0, 0, rankModelImages[0].getWidth(), rankModelImages[0].getHeight());

		Rect dst = new Rect();
		dst.set(Utils.changePix_X(18), Utils.changePix_Y(115), Utils.changePix_X(211), Utils.changePix_Y(370));

		if (game.rankidx[0] >= 0 && game.rankidx[0] < 4 && rankModelImages[game.rankidx[0]] != null
				&& !rankModelImages[game.rankidx[0]].isRecycled()) {
			canvas.drawBitmap(rankModelImages[game.rankidx[0]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[0]].name, Utils.changePix_X(230 - 172), Utils.changePix_Y(398),
					paint);
			canvas.drawText(Integer.toString(game.players[game.rankidx[0]].score), Utils.changePix_X(230 - 172),
					Utils.changePix_Y(427), paint);

		}

		dst.set(Utils.changePix_X(228), Utils.changePix_Y(130), Utils.changePix_X(410), Utils.changePix_Y(370));

		if (game.rankidx[1] >= 0 && game.rankidx[1] < 4
				&& rankModelImages[game.rankidx[1]] != null && !rankModelImages[game.rankidx[1]].isRecycled()) {
			canvas.drawBitmap(rankModelImages[game.rankidx[1]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[1]].name, Utils.changePix_X(265), Utils.changePix_Y(398), paint);
			canvas.drawText(Integer.toString(game.players[game.rankidx[1]].score), Utils.changePix_X(265),
					Utils.changePix_Y(427), paint);

		}

		dst.set(Utils.changePix_X(438), Utils.changePix_Y(145), Utils.changePix_X(600), Utils.changePix_Y(370));

		if (game.rankidx[2] >= 0 && game.rankidx[2] < 4 && rankModelImages[game.rankidx[2]] != null
				&& !rankModelImages[game.rankidx[2]].isRecycled()) {
			canvas.drawBitmap(rankModelImages[game.rankidx[2]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[2]].name, Utils.changePix_X(460), Utils.changePix_Y(398),
					paint);
			canvas.drawText(Integer.toString(game.players[game.rankidx[2]].score), Utils.changePix_X(460),
					Utils.changePix_Y(427), paint);

		}

		dst.set(Utils.changePix_X(630), Utils.changePix_Y(160), Utils.changePix_X(775), Utils.changePix_Y(370));

		if (game.rankidx[3] >= 0 && game.rankidx[3] < 4
				&& rankModelImages[game.rankidx[3]] != null && !rankModelImages[game.rankidx[3]].isRecycled()) {
			canvas.drawBitmap(rankModelImages[game.rankidx[3]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[3]].name, Utils.changePix_X(646), Utils.changePix_Y(398),
					paint);
			canvas.drawText(Integer.toString(game.players[game.rankidx[3]].score), Utils.changePix_X(646),
					Utils.changePix_Y(427), paint);
		}

	}

    /** Image resource */
    Bitmap huangZhuangImage;
    Bitmap caiShenIcon;//cai shen image
    Bitmap dzmjImage;
    Bitmap gbmjImage;
    
    Bitmap scoreWinImage;
    Bitmap markOverlay;
	Bitmap buhuaImage;
	Bitmap tingImage;

	Bitmap[] menFengImages;
    BitButtonArray talkButtons;//發言按鈕

	public void DrawScore(Canvas canvas) {
        // Process button Visiable status
        buttons.GetButton(16).Visibled = false;
        buttons.GetButton(17).Visibled = false;
        if (!engine.bOnline) {
            buttons.GetButton(5).Visibled = false;
            
        }
        if (engine.bOnline) {
            buttons.GetButton(18).Visibled = false;
        }
        // Process button Visiable over

        int bSomeAnswer = 0;
        // Any player still holding a pending action keeps the score panel from drawing and delays
        // the ad below.
        for (int j = 0; j < 4; j++) {
            if (game.players[j].action > 0) {
                bSomeAnswer = 1;
            }
        }

        // If several players have bhu set, the highest seat index is taken as the winner.
        int winner = -1;
        for (int j = 0; j < 4; j++) {
            if (game.players[j].bhu)
                winner = j;
        }

        if (game.gameState == Game.gsScore) {
            if (winner == -1) {
                // adPending makes the ad request fire once. It stays false until something else sets
                // it back to true.
                if (adPending) {
                    engine.bshowingad = true;
                    engine.handler.sendEmptyMessage(21);
                    adPending = false;
                }
            } else {
                if (bSomeAnswer == 0) {
                    if (adPending) {
                        engine.bshowingad = true;
                        engine.handler.sendEmptyMessage(21);
                        adPending = false;
                        // The win count only rises when there is a winner and nobody has a pending
                        // action, and only together with the ad request.
                        engine.nWinCount++;
                    }
                }
            }
        }

        if (game.gameState == Game.gsScore && bScoreEnabled && bSomeAnswer == 0) {
            buttons.GetButton(18).Visibled = false;

            if (!engine.bOnline) {
                buttons.GetButton(5).Visibled = true;

                // While an ad is up, nothing else of the score panel is drawn.
                if (engine.bshowingad) { // while an ad is showing, keep button 5 hidden
                    buttons.GetButton(5).Visibled = false;
                    return;
                }
            } else {
                // A paused local player suppresses the panel during an online game.
                if (game.players[0].bPause) {
                    return;
                }
            }

            Paint temppaint = new Paint();
            temppaint.setColor(Color.WHITE);
            temppaint.setTextSize(changePix_Y(18));
            temppaint.setAntiAlias(true);
            temppaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

            /**
             * Nobody won: draw the single image and stop
             */

            if (winner == -1) {
                // A round with no winner shows only this image, with no scores or tiles.
                canvas.drawBitmap(huangZhuangImage, Utils.changePix_X(0), Utils.changePix_Y(180), null);
                return;
            }
            int top = 0;
            canvas.drawBitmap(scoreWinImage, 0, top, null);

            temppaint.setColor(Color.BLACK);
            canvas.drawText(Integer.toString(game.players[winner].fan) + "番", 0 + changePix_X(294, nWidth), top
                    * 0 + changePix_Y(208, nHeight), temppaint);
            temppaint.setColor(Color.WHITE);

            /**
             * draw defeat or victory
             */
            if (game.players[0].currscore >= 0) {
                DrawDefenWin(canvas, game.players[0].currscore, changePix_X(167), changePix_Y(402), 100);
            } else {
                DrawDefenFu(canvas, game.players[0].currscore, changePix_X(167), changePix_Y(402), 100);
            }
            if (game.players[1].currscore >= 0) {
                DrawDefenWin(canvas, game.players[1].currscore, changePix_X(597), changePix_Y(190), 100);
            } else {
                DrawDefenFu(canvas, game.players[1].currscore, changePix_X(597), changePix_Y(190), 100);
            }
            if (game.players[2].currscore >= 0) {
                DrawDefenWin(canvas, game.players[2].currscore, changePix_X(351), changePix_Y(21), 100);
            } else {
                DrawDefenFu(canvas, game.players[2].currscore, changePix_X(351), changePix_Y(21), 100);
            }
            if (game.players[3].currscore >= 0) {
                DrawDefenWin(canvas, game.players[3].currscore, changePix_X(40), changePix_Y(190), 100);
            } else {
                DrawDefenFu(canvas, game.players[3].currscore, changePix_X(40), changePix_Y(190), 100);
            }

            /**
             * Winner's side
             */
            changePix_Y(156);
            PlayerState ps = game.players[winner];
            /**
             * Hand Tiles
             */
            DrawCCMj(canvas, ps.huTile, 0 + changePix_X(582), top * 0 + changePix_Y(66), 0);
            
            int kx = 0 + changePix_X(100);
            int ky = top * 0 + changePix_Y(66);
            // With m_nMaxGetMjNum 0 the hand is laid out plainly: melds, then hand tiles, then the
            // winning tile after a 10 px gap. Otherwise the melds are followed by the m_MaxGetMj
            // groups.
            if (ps.m_nMaxGetMjNum == 0) {
                for (int i = 0; i < ps.gMjNum; i++) {
                    if (ps.gMj[i].count <= 3) {
                        for (int j = 0; j < ps.gMj[i].count; j++) {
                            DrawCCMj(canvas, ps.gMj[i].tiles[j], kx, ky, 0);
                            kx += tableMjImages[0].getWidth();
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            DrawCCMj(canvas, ps.gMj[i].tiles[j], kx, ky, 0);
                            kx += tableMjImages[0].getWidth();
                        }
                        // A kong's fourth tile is drawn on top of the middle tile. kx has already
                        // moved past three tiles, so kx minus two widths is the second tile,
                        // raised 12 px.
                        DrawCCMj(canvas, ps.gMj[i].tiles[3], kx - tableMjImages[0].getWidth() * 2, ky - changePix_Y(12), 0);
                    }
                    kx += changePix_X(3);
                }
                for (int i = 0; i < ps.CardNum; i++) {
                    DrawCCMj(canvas, ps.Mj[i], kx, ky, 0);
                    kx += tableMjImages[0].getWidth();
                }
                kx += changePix_X(10);
                DrawCCMj(canvas, ps.huTile, kx, ky, 0);
            } else {
                for (int i = 0; i < ps.gMjNum; i++) {
                    if (ps.gMj[i].count <= 3) {
                        for (int j = 0; j < ps.gMj[i].count; j++) {
                            DrawCCMj(canvas, ps.gMj[i].tiles[j], kx, ky, 0);
                            kx += tableMjImages[0].getWidth();
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            DrawCCMj(canvas, ps.gMj[i].tiles[j], kx, ky, 0);
                            kx += tableMjImages[0].getWidth();
                        }
                        // Kong type 0 shows the face-down image instead of the tile, so a
                        // concealed kong stays hidden even on the result screen.
                        if (ps.m_nGangType[i] == 0) {
                            canvas.drawBitmap(gangBackIcons[0], kx - tableMjImages[0].getWidth() * 2, ky
                                    - changePix_Y(12), null);
                        } else {
                            DrawCCMj(canvas, ps.gMj[i].tiles[3], kx - tableMjImages[0].getWidth() * 2, ky - changePix_Y(12),
                                    0);
                        }
                    }
                    kx += changePix_X(3);
                }
                for (int i = 0; i < ps.m_nMaxGetMjNum; i++) {
                    if (ps.m_MaxGetMj[i].count <= 3) {
                        for (int j = 0; j < ps.m_MaxGetMj[i].count; j++) {
                            // Tiles marked 1 get the markOverlay overlay drawn over them, so the
                            // overlay must come after the tile.
                            if (ps.m_MaxGetMj[i].marks[j] == 1) {
                                DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[j], kx, ky, 0);
                                canvas.drawBitmap(markOverlay, kx, ky, null);
                            } else {
                                DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[j], kx, ky, 0);
                            }
                            kx += tableMjImages[0].getWidth();
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            if (ps.m_MaxGetMj[i].marks[j] == 1) {
                                DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[j], kx, ky, 0);
                                canvas.drawBitmap(markOverlay, kx, ky, null);
                            } else {
                                DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[j], kx, ky, 0);
                            }
                            kx += tableMjImages[0].getWidth();
                        }
                        // For a four-tile group, marks[3] decides whether the stacked fourth tile
                        // is framed. marks must therefore hold at least four entries.
                        if (ps.m_MaxGetMj[i].marks[3] == 1) {
                            DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[3], kx - tableMjImages[0].getWidth() * 2, ky
                                    - changePix_Y(12), 0);
                            canvas.drawBitmap(markOverlay, kx - tableMjImages[0].getWidth() * 2, ky - changePix_Y(12), null);
                        } else {
                            DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[3], kx - tableMjImages[0].getWidth() * 2, ky
                                    - changePix_Y(12), 0);
                        }
                    }
                    kx = kx + changePix_X(3);
                }
            }
            /**
             * Hu hua tile
             */
            if (ps.m_nBuhua > 0) {
                // Any flower tiles force entry 81 into the list; its fan is later replaced by the
                // flower count.
                ps.bFan[81] = true;
            }
            // 画牌结束

            dealerSeat = 0;
            drawOffsetY = top * dealerSeat;
            changePix_Y(196);
            changePix_Y(206);
            String sNames = "";
            int i;
            // Entries 1 to 88 get their fan from fixed index bands: 1-7 give 88, 8-13 give 64,
            // down to 69 and above giving 1. The reordering of FanName must keep these bands in
            // step.
            for (i = 1; i <= 88; i++) {
                if (ps.bFan[i] == true) {
                    String sName = FanName[i];
                    int fan = 6;
                    if (i <= 7) {
                        fan = 88;
                    } else if (i <= 13) {
                        fan = 64;
                    } else if (i <= 15) {
                        fan = 48;
                    } else if (i <= 18) {
                        fan = 32;
                    } else if (i <= 27) {
                        fan = 24;
                    } else if (i <= 33) {
                        fan = 16;
                    } else if (i <= 38) {
                        fan = 12;
                    } else if (i <= 47) {
                        fan = 8;
                    } else if (i <= 54) {
                        fan = 6;
                    } else if (i <= 58) {
                        fan = 4;
                    } else if (i <= 68) {
                        fan = 2;
                    } else {
                        fan = 1;
                    }

                    // These entries show a value taken from the player state instead of the band
                    // value.
                    if (i == 81) {
                        fan = ps.m_nBuhua;
                    }
                    else if (i == 69)
                    {
                        fan = ps.nYiBanGao;
                    }
                    else if (i == 70)
                    {
                        fan = ps.nXiXiangFeng;
                    }
                    else if (i == 71)
                    {
                        fan = ps.nLianLiu;
                    }
                    else if (i == 72)
                    {
                        fan = ps.nLaoShaoFu;
                    }
                    else if (i == 73)
                    {
                        fan = ps.nYaoJiuKe;
                    }
                    else if (i == 64)
                    {
                        // Entry 64 is twice nSiGuiYi, but never shown below 2.
                        fan = ps.nSiGuiYi * 2;
                        if (fan == 0) fan = 2;
                    }

                    // Each entry becomes "name:fan " and all are joined into one string.
                    // StaticLayout wraps that string, not explicit line breaks.
                    sName += ":";
                    sName += Integer.toString(fan);
                    sName += " ";

                    sNames = sNames + sName;
                    changePix_Y(25);
                }
            }

            // The bHunFan entries are the hun fans, named HunFanName 1 to 7. Index 0 scores 6, 1 and 2
            // score 4, and 3 to 6 score 2.
            for (i = 0; i <= 6; i++) {
                if (ps.bHunFan[i] == true) {
                    String sName = HunFanName[i + 1];
                    int fan = 6;
                    if (i == 0) {
                        fan = 6;
                    } else if (i < 3) {
                        fan = 4;
                    } else {
                        fan = 2;
                    }
                    sName += ":";
                    sName += Integer.toString(fan);
                    sName += " ";

                    sNames = sNames + sName;
                    changePix_Y(25);
                }
            }

            // The translate must be undone by restore, or every later draw on this canvas would be
            // shifted.
            canvas.save();
            TextPaint paint = new TextPaint();// Create a word
            paint.setTextSize(changePix_X(16));// set font
            paint.setColor(Color.BLACK);// set font color
            // Calculate TextView the height and width
            StaticLayout layout = new StaticLayout(sNames, paint, changePix_X(320), Layout.Alignment.ALIGN_NORMAL,
                    1.0F, 0.0F, true);
            // Move to the drawing position of the fan list
            canvas.translate(0 + changePix_X(186 + 53), changePix_Y(215));
            layout.draw(canvas);
            canvas.restore();
        }
    }

	public void DrawText(Canvas canvas) {
        int[][] point = new int[22][2];

        point[0][0] = 622;
		point[0][1] = 366;
		point[1][0] = 658;
		point[1][1] = 371;

		point[2][0] = 600;
		point[2][1] = 49;
		point[3][0] = 636;
		point[3][1] = 54;

		point[4][0] = 728;
		point[4][1] = 220;
		point[5][0] = 764;
		point[5][1] = 225;
		point[6][0] = 0;
		point[6][1] = 220;
		point[7][0] = 36;
		point[7][1] = 225;

		point[8][0] = 719;
		point[8][1] = 254;
		point[9][0] = 0;
		point[9][1] = 262;
		point[10][0] = 27;
		point[10][1] = 257;
		point[11][0] = 719;
		point[11][1] = 254;

		point[12][0] = 544;
		point[12][1] = 361;
		point[13][0] = 588;
		point[13][1] = 362;

		point[14][0] = 730;
		point[14][1] = 68;
		point[15][0] = 774;
		point[15][1] = 69;

		point[16][0] = 580;
		point[16][1] = 75;
		point[17][0] = 624;
		point[17][1] = 76;

		point[18][0] = 0;
		point[18][1] = 75;
		point[19][0] = 44;
		point[19][1] = 76;

        point[20][0] = 0;
		point[20][1] = 248;
		point[21][0] = 43;
		point[21][1] = 280;
		
		// Every x is scaled against nWidth and every y against nHeight. Raw points are in the 800
		// by 480 layout, the same as the other literals.
		for (int i = 0; i < 22; i++) {
			for (int j = 0; j < 2; j++) {
				if (j == 0) {
					point[i][j] = this.changePix_X(point[i][j], nWidth);
				} else {
					point[i][j] = this.changePix_Y(point[i][j], nHeight);
				}
			}
		}
		// The first background is nudged 3 px left of its point, unlike the other three.
		canvas.drawBitmap(buhuaImage, point[0][0] - changePix_X(3), point[0][1], null);
		
		// flower tile
		DrawNum(canvas, game.players[0].m_nBuhua, point[1][0]
				- changePix_X(7), point[1][1]
				+ changePix_Y(3));

		canvas.drawBitmap(buhuaImage, point[2][0], point[2][1], null);
		DrawNum(canvas, game.players[2].m_nBuhua, point[3][0]
				- changePix_X(7), point[3][1]
				+ changePix_Y(3));

		canvas.drawBitmap(buhuaImage, point[4][0], point[4][1], null);
		DrawNum(canvas, game.players[1].m_nBuhua, point[5][0]
				- changePix_X(7), point[5][1]
				+ changePix_Y(3));
		canvas.drawBitmap(buhuaImage, point[6][0], point[6][1], null);
		DrawNum(canvas, game.players[3].m_nBuhua, point[7][0]
				- changePix_X(7), point[7][1]
				+ changePix_Y(3));

		// m_nMiniFan 0 shows dzmjImage; any other value shows gbmjImage in the same
		// place. language 2 moves either image 20 px left.
		if (game.m_nMiniFan == 0)
		{
            if (engine.language == 2) {
                canvas.drawBitmap(dzmjImage, nAllLeft
                        + Utils.changePix_X(348), nAllTop
                        + Utils.changePix_Y(188), null);
            } else {
                canvas.drawBitmap(dzmjImage, nAllLeft
                        + Utils.changePix_X(368), nAllTop
                        + Utils.changePix_Y(188), null);
            }

			if (game.g_bUseCaiShen) {
				canvas.drawBitmap(caiShenIcon, point[9][0], point[9][1],
						null);
				// The cai shen tile itself is only shown for gameState 1 or 2. The icon shows
				// whenever g_bUseCaiShen is set.
				if (game.gameState == Game.gsPlay || game.gameState == Game.gsScore) {
					this.DrawCCMj(canvas, game.m_CaiShen, point[10][0],
							point[10][1], 0);
				}
			}
		} else {
            if (engine.language == 2) {
                canvas.drawBitmap(gbmjImage, nAllLeft
                        + Utils.changePix_X(348), nAllTop
                        + Utils.changePix_Y(188), null);
            } else {
                canvas.drawBitmap(gbmjImage, nAllLeft
                        + Utils.changePix_X(368), nAllTop
                        + Utils.changePix_Y(188), null);
            }
		}
		// wind
		if (game.players[0].m_nQuanFeng > 0
				&& game.players[0].m_nQuanFeng <= 4) {
			canvas.drawBitmap(
					quanFengImages[game.players[0].m_nQuanFeng - 1],
					point[12][0], point[12][1], null);
			if (game.players[0].m_nMenFeng > 0
					&& game.players[0].m_nMenFeng <= 4) {
				canvas.drawBitmap(
						menFengImages[game.players[0].m_nMenFeng - 1],
						point[13][0], point[13][1], null);
			}
		}
		// wind
		if (game.players[1].m_nQuanFeng > 0
				&& game.players[1].m_nQuanFeng <= 4) {
			canvas.drawBitmap(
					quanFengImages[game.players[1].m_nQuanFeng - 1],
					point[14][0], point[14][1], null);
			if (game.players[1].m_nMenFeng > 0
					&& game.players[1].m_nMenFeng <= 4) {
				canvas.drawBitmap(
						menFengImages[game.players[1].m_nMenFeng - 1],
						point[15][0], point[15][1], null);
			}
		}
		// wind
		if (game.players[2].m_nQuanFeng > 0
				&& game.players[2].m_nQuanFeng <= 4) {
			canvas.drawBitmap(
					quanFengImages[game.players[2].m_nQuanFeng - 1],
					point[16][0], point[16][1], null);
			if (game.players[2].m_nMenFeng > 0
					&& game.players[2].m_nMenFeng <= 4) {
				canvas.drawBitmap(
						menFengImages[game.players[2].m_nMenFeng - 1],
						point[17][0], point[17][1], null);
			}
		}
		if (game.players[3].m_nQuanFeng > 0
				&& game.players[3].m_nQuanFeng <= 4) {
			canvas.drawBitmap(
					quanFengImages[game.players[3].m_nQuanFeng - 1],
					point[18][0], point[18][1], null);
			if (game.players[3].m_nMenFeng > 0
					&& game.players[3].m_nMenFeng <= 4) {
				canvas.drawBitmap(
						menFengImages[game.players[3].m_nMenFeng - 1],
						point[19][0], point[19][1], null);
			}
		}

	}
	
	public void DrawTing(Canvas canvas) {
		int x0, y0, x1, y1, x2, y2, x3, y3;
		x0 = 0 + this.changePix_X(744, nWidth);
		y0 = 0 + this.changePix_Y(340, nHeight);
		x1 = 0 + this.changePix_X(498, nWidth);
		y1 = 0 + this.changePix_Y(30, nHeight);
		x2 = 0 + this.changePix_X(718, nWidth);
		y2 = 0 + this.changePix_Y(117, nHeight);
		x3 = 0 + this.changePix_X(55, nWidth);
		y3 = 0 + this.changePix_Y(117, nHeight);

		// Seats map to screen sides: 0 bottom, 1 right (x2), 2 top (x1), 3 left (x3).
		if (game.players[0].bting) {
			canvas.drawBitmap(tingImage, x0, y0, null);
		}
		if (game.players[1].bting) {
			canvas.drawBitmap(tingImage, x2, y2, null);
		}
		if (game.players[2].bting) {
			canvas.drawBitmap(tingImage, x1, y1, null);
		}
		if (game.players[3].bting) {
			canvas.drawBitmap(tingImage, x3, y3, null);
		}

	}

	/**
	 * Exactly 1280x720 uses the direct decoder. Every other size goes through decode1280.
	 */
	public Bitmap From1280(Resources res, int id) {
        if (MelsaliaApplication.getInstance().screenWidth == 1280 && MelsaliaApplication.getInstance().screenHeight == 720) {
            return Utils.decodeBgResource123(res, id);
        }
        return Utils.decode1280(res, id);
    }
	/**
	 * Exactly 800x480 uses the direct decoder. Every other size goes through decode800.
	 */
	public Bitmap From800(Resources res, int id) {
        if (MelsaliaApplication.getInstance().screenWidth == 800 && MelsaliaApplication.getInstance().screenHeight == 480) {
            return Utils.decodeBgResource123(res, id);
        }
		return Utils.decode800(res, id);
	}
	/***
	 * Get the index of the selected tile in the player's hand
	 * @param selX
	 * @param selY
	 * @return tile index, or -1 if none
	 */
	public int GetChoose(int selX, int selY) {
		// CardNum excludes the drawn tile, which is handled as its own slot to the right.
		int nUserUINum = game.players[0].CardNum;// Hand value
		int newHisX = this.changePix_X_1280(1280);

		// Left edge of the hand. It is measured back from the right edge by the whole hand, one
		// more tile slot for the drawn tile, and a 34 px gap. At 1280 wide with 13 tiles: 1280 -
		// 585 - 45 - 34 = 616.
		int kuangmax = newHisX - mjwidth * nUserUINum + 0 - mjwidth - this.changePix_X_1280(34);
		int y0 = changePix_Y_1280(720) - mjheight
				- this.changePix_Y_1280(10);

		// Left，
		if (selX < kuangmax  ) {
			return -1;
		}
		
		// Taps above or below the single row of hand tiles never select anything.
		if (selY < y0 || selY > y0 + mjheight) {
			return -1;
		}

		// hand
		if (selX < kuangmax + mjwidth * nUserUINum) {
			// Column index counts from the hand's left edge. With mjwidth 45, a tap 100 px right
			// of kuangmax gives 100 / 45 = 2, the third tile.
			int i = (selX - kuangmax) / mjwidth;

			if (game.players[0].m_bEnabled[i] == false)
				return -1;

			return i;
		}

		// Right
		if (game.players[0].bHand && selX >= changePix_X(800) - mjwidth
				+ 0 && selX <= changePix_X(800) + 0) {
			// The drawn tile uses index CardNum, one past the last hand tile, so m_bEnabled must
			// hold CardNum + 1 entries.
			int i = game.players[0].CardNum;
			if (game.players[0].m_bEnabled[i] == false)
				return -1;

			return i;
		}

		return -1;
	}

	
	public void GetGameInfo() 
	{
		engine.getgameinfo(charBuffer);
		
		
		int i = 0;
		int wi = 0;
		int ci = 0;
		int indexi = 0;
		game.gameState = charBuffer[0];
		buttons.GetButton(5).Visibled = false;
		

		game.bFirstRound = true;
		
		
		int gi = 0;
		int[] getscore = new int[600];
		engine.getgamepalyerscore(getscore);
		// Each player's block in getscore is 3 + 88 + 7 + 6 = 104 ints, so four players read
		// indices 0 to 415 of the 600.
		for (gi=0; gi<4; gi++)
		{
			game.players[gi].currscore = getscore[indexi++];    //当拿结果
			game.players[gi].fan = getscore[indexi++];          //番
			game.players[gi].score = getscore[indexi++];        //总得分
			
			// bFan is filled from index 1 to 88, so slot 0 is never written here.
			for (int mi=1;mi<=88;mi++)
			{
				if (getscore[indexi++] == 1)
				{
					game.players[gi].bFan[mi] = true; 
				}
				else
				{
					game.players[gi].bFan[mi] = false; 
				}
			}
			
			for (int mi=0;mi<=6;mi++)
			{
				if (getscore[indexi++] == 1)
				{
					game.players[gi].bHunFan[mi] = true; 
				}
				else
				{
					game.players[gi].bHunFan[mi] = false; 
				}
			}
			
			game.players[gi].nXiXiangFeng=getscore[indexi++];
			game.players[gi].nLaoShaoFu=getscore[indexi++];
			game.players[gi].nLianLiu=getscore[indexi++];
			game.players[gi].nYaoJiuKe=getscore[indexi++];
			game.players[gi].nSiGuiYi=getscore[indexi++];
			game.players[gi].nYiBanGao=getscore[indexi++];
		}
		
		
		
		//牌墙
		for (i=0;i<72;i++)
		{
			// The wall occupies charBuffer[1..72], and the single flags after it run from
			// charBuffer[73] to charBuffer[79].
			game.wallTiles[i] = charBuffer[wi+1];
			wi++;
		}
		if (charBuffer[wi+1] == 1)
			game.bCanDiscard = true;
		else
			game.bCanDiscard = false;
		game.m_nMiniFan = charBuffer[wi+2];
		if (charBuffer[wi+3] == 1)
			game.g_bUseCaiShen = true;
		else
			game.g_bUseCaiShen = false;
	
		game.m_CaiShen.suit = charBuffer[wi+4];
		game.m_CaiShen.value = charBuffer[wi+5];
		if (charBuffer[wi+6] == 1)
			game.bMatchOver = true;
		else
			game.bMatchOver = false;
		game.discardCount = charBuffer[wi+7];
		
		// Player blocks always start at offset 100, whatever the header before it used. From here
		// every field is read in sequence, so the order of the reads below must match the buffer
		// exactly.
		indexi = 100;
		for (i=0;i<4;i++)
		{
			PlayerState player;
			player = game.players[i];

			player.CardNum = charBuffer[indexi++];
			// Each tile is stored value first, then suit. The later fields use the same order.
			for (ci=0;ci<player.CardNum;ci++)
			{
				player.Mj[ci].value = charBuffer[indexi++];
				player.Mj[ci].suit = charBuffer[indexi++];
			}
			if (charBuffer[indexi++] == 1)
				player.bHand = true;
			else
				player.bHand = false;
			player.HandMj.value = charBuffer[indexi++];
			player.HandMj.suit = charBuffer[indexi++];
			
			player.gMjNum = charBuffer[indexi++];
			for (ci=0;ci<player.gMjNum;ci++)
			{
				player.gMj[ci].count = charBuffer[indexi++];
				player.gMj[ci].type = charBuffer[indexi++];
				
				// Every meld carries four tile slots, even when it uses fewer, so the read stride
				// stays fixed.
				for (int mi=0;mi<4;mi++)
				{
					player.gMj[ci].tiles[mi].value = charBuffer[indexi++];
					player.gMj[ci].tiles[mi].suit = charBuffer[indexi++];
					player.gMj[ci].marks[mi] = charBuffer[indexi++];
					player.gMj[ci].extra[mi].value = charBuffer[indexi++];
					player.gMj[ci].extra[mi].suit = charBuffer[indexi++];
				}
				player.m_nGangType[ci] = charBuffer[indexi++];
				player.gMjPos[ci] = charBuffer[indexi++];
				player.gMjMing[ci].value = charBuffer[indexi++];
				player.gMjMing[ci].suit = charBuffer[indexi++];

				// map the seat the meld was taken from to a side relative to this player
				int qdir = player.gMjPos[ci];
				// A dir of 3 means the source seat did not match any mapped case. The mapping
				// differs for each seat i.
				int dir = 3;
				if (i == 0)
				{
					if (qdir == 2)
						dir = 1;
					else if (qdir == 3)
						dir = 0;
					else if (qdir == 1)
						dir = 2;
					else
						dir = 3;
				}
				else if (i == 2)
				{
					if (qdir == 0)
						dir = 1;
					else if (qdir == 1)
						dir = 2;
					else if (qdir == 3)
						dir = 0;
					else
						dir = 3;
				}
				else if (i == 3)
				{
					if (qdir == 0)
						dir = 2;
					else if (qdir == 2)
						dir = 0;
					else if (qdir == 1)
						dir = 1;
					else
						dir = 3;
				}
				else if (i == 1)
				{
					if (qdir == 0)
						dir = 2;
					else if (qdir == 2)
						dir = 0;
					else if (qdir == 3)
						dir = 1;
					else
						dir = 3;
				}
				
				CharPair ming=player.gMjMing[ci];

				if (ci<0||ci>=player.gMjNum){
					continue;
				}

				// An unmapped side (dir 3) turns the position into 5.
				if (dir<0||dir>=3){
					player.gMjPos[ci]=5;
					continue;
				}
				
				// For type 2, the position becomes the index of the claimed tile among the first
				// three tiles. If none of them match, it falls back to the relative side.
				if (player.gMj[ci].type==2)
				{
					int j=0;
					while (j<3)
					{
						if (PlayerState.isSameCard(ming, player.gMj[ci].tiles[j ]))
						{
							player.gMjPos[ci]=j;
							break;
						}
						j++;
					}
					if (j==3)
					{
						player.gMjPos[ci]=dir;
					}
				}
				else{
					player.gMjPos[ci]=dir;
				}
			}

			player.GivedMjNum = charBuffer[indexi++];
			for (ci=0;ci<player.GivedMjNum;ci++)
			{
				player.GivedMj[ci].value = charBuffer[indexi++];
				player.GivedMj[ci].suit = charBuffer[indexi++];
			}


			if (charBuffer[indexi++] == 1)
				player.bDrawPlay = true;
			else
				player.bDrawPlay = false;
			player.PlayedMj.value = charBuffer[indexi++];
			player.PlayedMj.suit = charBuffer[indexi++];
			if (player.bDrawPlay)
			{
				game.lastPlayedMj.suit = player.PlayedMj.suit;
				game.lastPlayedMj.value = player.PlayedMj.value;
			}
			player.action = charBuffer[indexi++];
			if (charBuffer[indexi++] == 1)
				player.bting = true;
			else
				player.bting = false;
			if (charBuffer[indexi++] == 1)
				player.bCanGang = true;
			else
				player.bCanGang = false;
			if (charBuffer[indexi++] == 1)
				player.bCanChi = true;
			else
				player.bCanChi = false;
			// This reads CardNum + 1 flags. The extra slot, at index CardNum, belongs to the drawn
			// tile (HandMj).
			for (ci=0;ci<=player.CardNum;ci++)
			{
				if (charBuffer[indexi++] == 1)
					player.m_bEnabled[ci] = true;
				else
					player.m_bEnabled[ci] = false;
			}
			if (charBuffer[indexi++] == 1)
				player.bhu = true;
			else
				player.bhu = false;
			player.huTile.value = charBuffer[indexi++];
			player.huTile.suit = charBuffer[indexi++];
			player.humj.value = player.huTile.value;
			player.humj.suit = player.huTile.suit;
			
			player.m_nMaxGetMjNum = charBuffer[indexi++];
			for (ci=0;ci<player.m_nMaxGetMjNum;ci++)
			{
				player.m_MaxGetMj[ci].count = charBuffer[indexi++];
				player.m_MaxGetMj[ci].type = charBuffer[indexi++];
				
				for (int mi=0;mi<4;mi++)
				{
					player.m_MaxGetMj[ci].tiles[mi].value = charBuffer[indexi++];
					player.m_MaxGetMj[ci].tiles[mi].suit = charBuffer[indexi++];
					player.m_MaxGetMj[ci].marks[mi] = charBuffer[indexi++];
					player.m_MaxGetMj[ci].extra[mi].value = charBuffer[indexi++];
					player.m_MaxGetMj[ci].extra[mi].suit = charBuffer[indexi++];
				}
			}
			
			player.m_nBuhua = charBuffer[indexi++];
			player.m_nQuanFeng = charBuffer[indexi++];
			player.m_nMenFeng = charBuffer[indexi++];
			
			// remove the winning tile from the hand
			if (player.bhu && game.gameState == Game.gsScore)
			{

				CharPair target =player.huTile;
				for (ci=0;ci<player.CardNum;ci++)
				{
					if (PlayerState.isSameCard(player.Mj[ci],target))
					{
						break;
					}
				}
				if (ci<player.CardNum)
				{
					// This stops at CardNum - 1 so that Mj[ci + 1] never passes the last valid
					// tile.
					while (ci<player.CardNum-1)
					{
						PlayerState.copyCard(player.Mj[ci], player.Mj[ci+1]);
						player.m_bEnabled[ci]=player.m_bEnabled[ci+1];
						ci++;
					}
					
					player.CardNum--;
				}
			}

		}
		
		
		// Buttons 0 to 7 each take two bytes, visible then enabled.
		for (i=0;i<=7;i++)
		{
			
			if (charBuffer[indexi++] == 1)
				buttons.GetButton(i).Visibled = true;
			else
				buttons.GetButton(i).Visibled = false;
			if (charBuffer[indexi++] == 1)
				buttons.GetButton(i).Enabled = true;
			else
				buttons.GetButton(i).Enabled = false;
		}
		buttons.GetButton(4).Visibled = false;
		// When button 3 shows, the others show only if they are enabled. They are packed right to
		// left in 75 px steps from x = 680, in the order 3, 2, 7, 1, 0, 6. For example, if only 2
		// and 0 show, the x values are 680, 605 and 530.
		if (buttons.GetButton(3).Visibled)
		{
			buttons.GetButton(6).Visibled = buttons.GetButton(6).Enabled;
			buttons.GetButton(0).Visibled = buttons.GetButton(0).Enabled;
			buttons.GetButton(1).Visibled = buttons.GetButton(1).Enabled;
			buttons.GetButton(7).Visibled = buttons.GetButton(7).Enabled;
			buttons.GetButton(2).Visibled = buttons.GetButton(2).Enabled;
			
			
			
			i = 1;
			buttons.SetButtonPos(3, changePix_X( 680- 75 * 0), changePix_Y(300));
			if (buttons.GetButton(2).Visibled)
			{
				buttons.SetButtonPos(2, changePix_X( 680- 75 * 1), changePix_Y(300));
				i++;
			}
			if (buttons.GetButton(7).Visibled)
			{
				buttons.SetButtonPos(7, changePix_X( 680- 75 * i), changePix_Y(300));
				i++;
			}
			if (buttons.GetButton(1).Visibled)
			{
				buttons.SetButtonPos(1, changePix_X( 680- 75 * i), changePix_Y(300));
				i++;
			}
			if (buttons.GetButton(0).Visibled)
			{
				buttons.SetButtonPos(0, changePix_X( 680- 75 * i), changePix_Y(300));
				i++;
			}
			if (buttons.GetButton(6).Visibled)
			{
				buttons.SetButtonPos(6, changePix_X( 680- 75 * i), changePix_Y(300));
				i++;
			}
		}
		
	
		// Tiles equal to m_CaiShen cannot be chosen. The drawn tile is checked separately through
		// the slot at index CardNum.
		if (game.g_bUseCaiShen)
		{
			for (i=0;i<game.players[0].CardNum;i++)
			{
				if (game.players[0].Mj[i].suit == game.m_CaiShen.suit && game.players[0].Mj[i].value == game.m_CaiShen.value)
					game.players[0].m_bEnabled[i] = false;
			}
			if (game.players[0].bHand && game.players[0].HandMj.suit == game.m_CaiShen.suit && game.players[0].HandMj.value == game.m_CaiShen.value)
				game.players[0].m_bEnabled[game.players[0].CardNum] = false;
		}
		
		// the seat whose turn it is, 0..3
		game.whoIsOnTurn = charBuffer[indexi++];
		if (charBuffer[indexi++] == 1)
			game.bHu = true;
		else
			game.bHu = false;
		
		game.seziCount = charBuffer[indexi++];
		game.sezipoint[0] = charBuffer[indexi++];
		game.sezipoint[1] = charBuffer[indexi++];
		
		game.m_nSeziAni = charBuffer[indexi++];
		game.m_nSeziIdx = charBuffer[indexi++];

		Log.v("msgtype", "game.m_nSeziAni="+Integer.toString(game.m_nSeziAni));
		Log.v("msgtype", "game.m_nSeziIdx="+Integer.toString(game.m_nSeziIdx));
		
		if (charBuffer[indexi++] == 1)
			game.bNoScore = true;
		else
			game.bNoScore = false;
		game.flagsA = charBuffer[indexi++];

		
		// buttons 13-15 offer the three possible chi combinations
		buttons.GetButton(13).Visibled = false;
		buttons.GetButton(14).Visibled = false;
		buttons.GetButton(15).Visibled = false;
		// Chi choices are offered only while button 3 shows and button 6 is hidden. Each choice
		// needs both companion tiles in hand.
		if (game.players[0].bCanChi && buttons.GetButton(3).Visibled && !buttons.GetButton(6).Visibled)
		{
			// Button 13 takes value - 2 and value - 1, button 14 takes value - 1 and value + 1,
			// and button 15 takes value + 1 and value + 2. The value bounds keep each pair inside
			// 1 to 9.
			if (game.lastPlayedMj.value>=3)
			{
				if (game.players[0].TheMjCount( game.lastPlayedMj.suit, game.lastPlayedMj.value-2)>0 &&
					game.players[0].TheMjCount( game.lastPlayedMj.suit, game.lastPlayedMj.value-1)>0)
				{
					buttons.GetButton(13).Visibled=true;
				}
			}
			if (game.lastPlayedMj.value>=2&&game.lastPlayedMj.value<=8)
			{
				if (game.players[0].TheMjCount( game.lastPlayedMj.suit, game.lastPlayedMj.value-1)>0 &&
					game.players[0].TheMjCount( game.lastPlayedMj.suit, game.lastPlayedMj.value+1)>0)
					buttons.GetButton(14).Visibled=true;
			}
			if (game.lastPlayedMj.value<=7)
			{ 
				if (game.players[0].TheMjCount( game.lastPlayedMj.suit, game.lastPlayedMj.value+1)>0 &&
					game.players[0].TheMjCount( game.lastPlayedMj.suit, game.lastPlayedMj.value+2)>0)
					buttons.GetButton(15).Visibled=true;
			}
			int j=1;
			for (i=13;i<=15;i++)
			{
				if (buttons.GetButton(i).Visibled)
				{
					// Visible chi buttons are laid out in 120 px steps from x = 560, so the third
					// lands at 320.
					buttons.SetButtonPos(i, changePix_X( 680- 120 * j), changePix_Y(300));
					j++;
				}
			}
		
		}
		if (engine.bOnline)
		{
			this.GetNetGameInfo();
		}
		engine.bneedredraw=true;
		i=0;
		// PlaySoundList is called at most 20 times and stops early when it returns 0, so one call
		// here cannot loop forever.
		while (i<20){
			if (PlaySoundList()==0)
			{
				break;
			}
			i++;
		}
	}
	/**
	 * Reads the network state of each seat into a buffer of 1000 chars. The data starts at offset
	 * 3, with three flag bytes per player.
	 */
	public void GetNetGameInfo(){
		int i, indexi;
		char[] msgsrc=new char[1000];
		engine.netgetgameinfo(msgsrc);
		indexi=3;
		for (i=0;i<4;i++){
			PlayerState player=game.players[i];
			if (msgsrc[indexi++]==1)
				player.present=true;
			else
				player.present=false;
			if (msgsrc[indexi++]==1)
				player.bWaitingDraw=true;
			else
				player.bWaitingDraw=false;
			if (msgsrc[indexi++]==1){
				// A set third flag stores 6 in playerSeat, and a clear one stores 0.
				engine.playerSeat[i]=6;
			}
			else{
				engine.playerSeat[i]=0;
			}
				
		}
	}
	/**
	 * Sorts the four total scores in descending order into rankScore. rankidx moves with each score, so
	 * rankidx[k] is the seat holding place k. Equal scores are not swapped with each other.
	 */
	public void GetRank()
	{
		int i = 0, j = 0;
		for (i=0;i<4;i++)
		{
			game.rankidx[i] = i;
			game.rankScore[i] = game.players[i].score;
		}
		for (i=0;i<3;i++)
			for (j=i+1;j<4;j++)
			{
				if (game.rankScore[i] < game.rankScore[j])
				{
					int nidx = game.rankidx[i];
					game.rankidx[i] = game.rankidx[j];
					game.rankidx[j] = nidx;
					int nscore = game.rankScore[i];
					game.rankScore[i] = game.rankScore[j];
					game.rankScore[j] = nscore;
				}
			}
		
	}

	char[] temp;
	Bitmap banner;
	Bitmap talkBoxImage;
	Bitmap talk2Image;
	BitButton btnHu;
	Bitmap statusIcon;
	BitButton btnTing;
	Bitmap[] quanFengImages;
	Bitmap cursorIcon;
	Bitmap[] seziAniImages;
	Bitmap backgroundImage;
	Bitmap[] arrowImages;

	// Loads the table bitmaps and lays out the buttons for the current language.
	public void InitBitmap() {
		// One screen anchor per seat, four seats.
		positions = new CellPos[4];
		for (int n = 0; n < 4; n++)
			positions[n] = new CellPos();
		{
			positions[0].x = Utils.changePix_X(350) + 0;
			positions[0].y = Utils.changePix_Y(280) + 0;
			positions[1].x = Utils.changePix_X(615) + 0;
			positions[1].y = Utils.changePix_Y(150) + 0;
			positions[2].x = Utils.changePix_X(350) + 0;
			positions[2].y = Utils.changePix_Y(75) + 0;
			positions[3].x = Utils.changePix_X(130) + 0;
			positions[3].y = Utils.changePix_Y(150) + 0;
		}

		seziAniImages = new Bitmap[10];
		seziImages = new Bitmap[6];

		seziAniImages[0] = From1280(this.getResources(), R.drawable.seziani1_800);
		seziAniImages[1] = From1280(this.getResources(), R.drawable.seziani2_800);
		seziAniImages[2] = From1280(this.getResources(), R.drawable.seziani3_800);
		seziAniImages[3] = From1280(this.getResources(), R.drawable.seziani4_800);
		seziAniImages[4] = From1280(this.getResources(), R.drawable.seziani5_800);
		seziAniImages[5] = From1280(this.getResources(), R.drawable.seziani6_800);
		seziAniImages[6] = From1280(this.getResources(), R.drawable.seziani7_800);
		seziAniImages[7] = From1280(this.getResources(), R.drawable.seziani8_800);
		seziAniImages[8] = From1280(this.getResources(), R.drawable.seziani9_800);
		seziAniImages[9] = From1280(this.getResources(), R.drawable.seziani10_800);

		seziImages[0] = From1280(this.getResources(), R.drawable.sezi1_800);
		seziImages[1] = From1280(this.getResources(), R.drawable.sezi2_800);
		seziImages[2] = From1280(this.getResources(), R.drawable.sezi3_800);
		seziImages[3] = From1280(this.getResources(), R.drawable.sezi4_800);
		seziImages[4] = From1280(this.getResources(), R.drawable.sezi5_800);
		seziImages[5] = From1280(this.getResources(), R.drawable.sezi6_800);

		hintHandFrames = new Bitmap[7];

		hintHandFrames[0] = From1280(this.getResources(), R.drawable.hand1);
		hintHandFrames[1] = From1280(this.getResources(), R.drawable.hand2);
		hintHandFrames[2] = From1280(this.getResources(), R.drawable.hand3);
		hintHandFrames[3] = From1280(this.getResources(), R.drawable.hand4);
		hintHandFrames[4] = From1280(this.getResources(), R.drawable.hand5);
		hintHandFrames[5] = From1280(this.getResources(), R.drawable.hand6);
		hintHandFrames[6] = From1280(this.getResources(), R.drawable.hand7);

		hintBitmap = From1280(this.getResources(), R.drawable.hand);

		// Button 7 starts hidden and button 8 starts visible. Button 7 is hidden again through
		// btnTing below, so its state does not depend on this order.
		buttons.GetButton(7).Visibled = false;
		buttons.GetButton(8).Visibled = true;

		// Exactly one of buttons 9 and 10 is visible, chosen by whether the sound is on.
		// They occupy the same position, set further down.
		if (engine.bSoundOn) {
			buttons.GetButton(9).Visibled = true;
			buttons.GetButton(10).Visibled = false;
		} else {
			buttons.GetButton(9).Visibled = false;
			buttons.GetButton(10).Visibled = true;
		}
		// The shortcut references are taken before buttons 0 to 4 are hidden. They point at the
		// same objects, so the hiding applies to them as well. Button 5 has no shortcut field.
		btnPeng = buttons.GetButton(0);
		btnGang = buttons.GetButton(1);

		btnHu = buttons.GetButton(2);

		btnPass = buttons.GetButton(3);
		btnChupai = buttons.GetButton(4);

		btnChi = buttons.GetButton(6);
		btnTing = buttons.GetButton(7);

		// Allocated here but filled only at the end of the method. Nothing between here and there
		// may read arrowImages.
		arrowImages = new Bitmap[5];
		// The first five buttons always start hidden, whatever the language.
		for (int n = 0; n < 5; n++) {
			buttons.GetButton(n).Visibled = false;
		}
		btnChi.Visibled = false;
		btnTing.Visibled = false;

		// Language 2 uses its own set of pressed images. The other branch covers every other
		// language. Some indices, such as 3, 4, 8 to 10, 12 to 17, 22 and 23, load the same resource
		// in both branches, so only the differing ones need to be kept in step when editing.
		if (engine.language == 2) {
			buttons.GetButton(0).bitButtonDown = From1280(this.getResources(), R.drawable.en_btpengc);
			buttons.GetButton(1).bitButtonDown = From1280(this.getResources(), R.drawable.en_btgangc);
			buttons.GetButton(2).bitButtonDown = From1280(this.getResources(), R.drawable.en_bthuc);
			buttons.GetButton(3).bitButtonDown = From1280(this.getResources(), R.drawable.btpassc);
			buttons.GetButton(4).bitButtonDown = From1280(this.getResources(), R.drawable.btchupaic);
			buttons.GetButton(5).bitButtonDown = From1280(this.getResources(), R.drawable.en_btstartc);
			buttons.GetButton(6).bitButtonDown = From1280(this.getResources(), R.drawable.en_btchic);
			buttons.GetButton(7).bitButtonDown = From1280(this.getResources(), R.drawable.en_bttingc);
			buttons.GetButton(8).bitButtonDown = From1280(this.getResources(), R.drawable.btguanbic);
			buttons.GetButton(9).bitButtonDown = From1280(this.getResources(), R.drawable.soundopen);
			buttons.GetButton(10).bitButtonDown = From1280(this.getResources(), R.drawable.soundclose);
			buttons.GetButton(11).bitButtonDown = From1280(this.getResources(), R.drawable.en_changetablec);
			buttons.GetButton(12).bitButtonDown = From1280(this.getResources(), R.drawable.netgamec);
			// Buttons 13, 14 and 15 share one pressed bitmap, loaded three times.
			buttons.GetButton(13).bitButtonDown = From1280(this.getResources(), R.drawable.chi3c);
			buttons.GetButton(14).bitButtonDown = From1280(this.getResources(), R.drawable.chi3c);
			buttons.GetButton(15).bitButtonDown = From1280(this.getResources(), R.drawable.chi3c);
			buttons.GetButton(16).bitButtonDown = From1280(this.getResources(), R.drawable.shangc);
			buttons.GetButton(17).bitButtonDown = From1280(this.getResources(), R.drawable.xiac);
			buttons.GetButton(18).bitButtonDown = From1280(this.getResources(), R.drawable.en_btn_propsc);
			buttons.GetButton(19).bitButtonDown = From1280(this.getResources(), R.drawable.en_item_1c);
			buttons.GetButton(20).bitButtonDown = From1280(this.getResources(), R.drawable.en_item_2c);
			buttons.GetButton(21).bitButtonDown = From1280(this.getResources(), R.drawable.en_item_3c);
			buttons.GetButton(22).bitButtonDown = From1280(this.getResources(), R.drawable.btn_huansanzhangc);
			buttons.GetButton(23).bitButtonDown = From1280(this.getResources(), R.drawable.btn_quxiaoc);
			buttons.GetButton(24).bitButtonDown = From1280(this.getResources(), R.drawable.en_btlingquc);

			// Only buttons 18 and 24 receive a gray bitmap. The grayEnabled flags set just below
			// must stay limited to buttons that have one.
			buttons.GetButton(18).bitButtonGray = From1280(this.getResources(), R.drawable.en_btn_propsgray);
			buttons.GetButton(24).bitButtonGray = From1280(this.getResources(), R.drawable.en_btlingqugray);
		}

		else {
			buttons.GetButton(0).bitButtonDown = From1280(this.getResources(), R.drawable.btpengc);
			buttons.GetButton(1).bitButtonDown = From1280(this.getResources(), R.drawable.btgangc);
			buttons.GetButton(2).bitButtonDown = From1280(this.getResources(), R.drawable.bthuc);
			buttons.GetButton(3).bitButtonDown = From1280(this.getResources(), R.drawable.btpassc);
			buttons.GetButton(4).bitButtonDown = From1280(this.getResources(), R.drawable.btchupaic);
			buttons.GetButton(5).bitButtonDown = From1280(this.getResources(), R.drawable.btstartc);
			buttons.GetButton(6).bitButtonDown = From1280(this.getResources(), R.drawable.btchic);
			buttons.GetButton(7).bitButtonDown = From1280(this.getResources(), R.drawable.bttingc);
			buttons.GetButton(8).bitButtonDown = From1280(this.getResources(), R.drawable.btguanbic);
			buttons.GetButton(9).bitButtonDown = From1280(this.getResources(), R.drawable.soundopen);
			buttons.GetButton(10).bitButtonDown = From1280(this.getResources(), R.drawable.soundclose);
			buttons.GetButton(11).bitButtonDown = From1280(this.getResources(), R.drawable.changetablec);
			buttons.GetButton(12).bitButtonDown = From1280(this.getResources(), R.drawable.netgamec);
			buttons.GetButton(13).bitButtonDown = From1280(this.getResources(), R.drawable.chi3c);
			buttons.GetButton(14).bitButtonDown = From1280(this.getResources(), R.drawable.chi3c);
			buttons.GetButton(15).bitButtonDown = From1280(this.getResources(), R.drawable.chi3c);
			buttons.GetButton(16).bitButtonDown = From1280(this.getResources(), R.drawable.shangc);
			buttons.GetButton(17).bitButtonDown = From1280(this.getResources(), R.drawable.xiac);
			buttons.GetButton(18).bitButtonDown = From1280(this.getResources(), R.drawable.btn_propsc);
			buttons.GetButton(19).bitButtonDown = From1280(this.getResources(), R.drawable.item_1c);
			buttons.GetButton(20).bitButtonDown = From1280(this.getResources(), R.drawable.item_2c);
			buttons.GetButton(21).bitButtonDown = From1280(this.getResources(), R.drawable.item_3c);
			buttons.GetButton(22).bitButtonDown = From1280(this.getResources(), R.drawable.btn_huansanzhangc);
			buttons.GetButton(23).bitButtonDown = From1280(this.getResources(), R.drawable.btn_quxiaoc);
			buttons.GetButton(24).bitButtonDown = From1280(this.getResources(), R.drawable.btlingquc);

			buttons.GetButton(18).bitButtonGray = From1280(this.getResources(), R.drawable.btn_propsgray);
			buttons.GetButton(24).bitButtonGray = From1280(this.getResources(), R.drawable.btlingqugray);
		}

		buttons.GetButton(18).grayEnabled = true;
		buttons.GetButton(24).grayEnabled = true;

		// The action button row sits at y = 431 - 184 = 247. From left to right the buttons are 3,
		// 6, 0, 1, 7, 2, at x = 176, 252, 326, 403, 479 and 555, which is roughly 76 units apart.
		buttons.SetButtonPos(3, changePix_X(136 + 40),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(6, changePix_X(211 + 41),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(0, changePix_X(285 + 41),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(1, changePix_X(361 + 42),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(7, changePix_X(437 + 42),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(2, changePix_X(513 + 42),
				changePix_Y(431 - 184));

		// Button 5 has a fixed position in both languages. Its pressed image still differs by
		// language above.
		buttons.SetButtonPos(5, changePix_X(600), changePix_Y(380));

		// Centres button 4 across the design width. For example, with a 200-pixel bitmap on an
		// 800-pixel screen scale, x = (800 - 200) / 2 = 300.
		buttons.SetButtonPos(4, (changePix_X(800) - buttons
				.GetButton(4).bitButton.getWidth()) / 2, changePix_Y(329));

		// Pins button 8 flush to the top-right corner, with no margin.
		buttons.SetButtonPos(8, changePix_X(800)
				- buttons.GetButton(8).bitButton.getWidth() - 0, 0);

		// Buttons 9 and 10 share one slot, two button-widths in from the right edge plus a 5-unit
		// gap. Both positions use button 9's width, so the pair lines up only if the two bitmaps
		// are the same width. The bSoundOn branch above keeps exactly one of them visible.
		buttons.SetButtonPos(
				9,
				changePix_X(800)
						- buttons.GetButton(9).bitButton.getWidth() * 2
						- changePix_X(5), 0);

		buttons.SetButtonPos(
				10,
				changePix_X(800)
						- buttons.GetButton(9).bitButton.getWidth() * 2
						- changePix_X(5), 0);

		buttons.SetButtonPos(11, changePix_X(423 + 47), changePix_Y(0));

		buttons.SetButtonPos(12, changePix_X(200), changePix_Y(380));

		// Buttons 16 and 17 share one column: x = 360 in language 2 and 242 otherwise. They differ
		// only in height, 177 against 407.
		if (engine.language == 2) {
			buttons.SetButtonPos(16, changePix_X(360), changePix_Y(177));
		} else {
			buttons.SetButtonPos(16, changePix_X(242), changePix_Y(177));
		}
		buttons.SetButtonPos(
				17,
				changePix_X((engine.language == 2) ? 360 : 242),
				changePix_Y(407));

		// Right-aligns button 18 against x = 792, which leaves an 8-unit margin from the right
		// edge of the 800-wide design space.
		buttons.SetButtonPos(
				18,
				changePix_X(792)
						- buttons.GetButton(18).bitButton.getWidth()
						- changePix_X(0), changePix_Y(270));

		// Buttons 19, 20 and 21 form one row at y = 185, at x = 207, 345 and 480, so the gaps are
		// 138 and then 135.
		buttons.SetButtonPos(
				19,
				Utils.changePix_X(207),
				Utils.changePix_Y(185));

		buttons.SetButtonPos(
				20,
				Utils.changePix_X(207 + 138),
				Utils.changePix_Y(185));

		buttons.SetButtonPos(
				21,
				Utils.changePix_X(207 + 138 + 135),
				Utils.changePix_Y(185));

		buttons.SetButtonPos(
				24,
				Utils.changePix_X(525),
				Utils.changePix_Y(330));

		// Buttons 22 and 23 share the y = 300 line, at x = 300 and x = 430.
		buttons.SetButtonPos(
				22,
				Utils.changePix_X((229 + 71)),
				Utils.changePix_Y(300));

		buttons.SetButtonPos(
				23,
				Utils.changePix_X(430),
				Utils.changePix_Y(300));

		// All of these dialog-style buttons start hidden, whatever the language or game state.
		buttons.GetButton(11).Visibled = false;
		buttons.GetButton(12).Visibled = false;

		buttons.GetButton(19).Visibled = false;
		buttons.GetButton(20).Visibled = false;
		buttons.GetButton(21).Visibled = false;
		buttons.GetButton(22).Visibled = false;
		buttons.GetButton(23).Visibled = false;
		buttons.GetButton(24).Visibled = false;
		buttons.GetButton(18).Visibled = false;

		if (engine.bOnline) {
			buttons.GetButton(18).Visibled = false;
		}

		{
			// Talk button 0 is right-aligned to the same 792 line as button 18 and sits just above
			// it, at 260 against 270.
			talkButtons.SetButtonPos(0, changePix_X(792)
					- talkButtons.GetButton(0).GetWidth(),
					Utils.changePix_Y(260));

		}

		// Talk buttons 1 to 4 form a column at x = 268, spaced 32 units apart: y = 183, 215, 247
		// and 279.
		talkButtons.SetButtonPos(1,
				Utils.changePix_X(268),
				Utils.changePix_Y(183));

		talkButtons.SetButtonPos(2,
				Utils.changePix_X(268),
				Utils.changePix_Y(215));

		talkButtons.SetButtonPos(3,
				Utils.changePix_X(268),
				Utils.changePix_Y(247));

		talkButtons.SetButtonPos(4,
				Utils.changePix_X(268),
				Utils.changePix_Y(279));
		// Index 0 is left out here, so the talk toggle keeps its state. It is hidden below only
		// when not online.
		for (int ni = 1; ni < 5; ni++) {
			talkButtons.GetButton(ni).Visibled = false;
		}

		if (engine.bOnline == false)
			talkButtons.GetButton(0).Visibled = false;

		backgroundImage = From1280(this.getResources(), R.drawable.table);
		// Index 42 loads a separate resource from the rest of the sequence, and so does index 34
		// in each of the 35-entry arrays below. Treat these index layouts as fixed. Callers index
		// the arrays by slot number, so reordering entries changes which image is drawn.
		psmjImages = new Bitmap[43];

		psmjImages[0] = From1280(this.getResources(), R.drawable.psmj1);
		psmjImages[1] = From1280(this.getResources(), R.drawable.psmj2);
		psmjImages[2] = From1280(this.getResources(), R.drawable.psmj3);
		psmjImages[3] = From1280(this.getResources(), R.drawable.psmj4);
		psmjImages[4] = From1280(this.getResources(), R.drawable.psmj5);
		psmjImages[5] = From1280(this.getResources(), R.drawable.psmj6);
		psmjImages[6] = From1280(this.getResources(), R.drawable.psmj7);
		psmjImages[7] = From1280(this.getResources(), R.drawable.psmj8);
		psmjImages[8] = From1280(this.getResources(), R.drawable.psmj9);
		psmjImages[9] = From1280(this.getResources(), R.drawable.psmj10);
		psmjImages[10] = From1280(this.getResources(), R.drawable.psmj11);
		psmjImages[11] = From1280(this.getResources(), R.drawable.psmj12);
		psmjImages[12] = From1280(this.getResources(), R.drawable.psmj13);
		psmjImages[13] = From1280(this.getResources(), R.drawable.psmj14);
		psmjImages[14] = From1280(this.getResources(), R.drawable.psmj15);
		psmjImages[15] = From1280(this.getResources(), R.drawable.psmj16);
		psmjImages[16] = From1280(this.getResources(), R.drawable.psmj17);
		psmjImages[17] = From1280(this.getResources(), R.drawable.psmj18);
		psmjImages[18] = From1280(this.getResources(), R.drawable.psmj19);
		psmjImages[19] = From1280(this.getResources(), R.drawable.psmj20);
		psmjImages[20] = From1280(this.getResources(), R.drawable.psmj21);
		psmjImages[21] = From1280(this.getResources(), R.drawable.psmj22);
		psmjImages[22] = From1280(this.getResources(), R.drawable.psmj23);
		psmjImages[23] = From1280(this.getResources(), R.drawable.psmj24);
		psmjImages[24] = From1280(this.getResources(), R.drawable.psmj25);
		psmjImages[25] = From1280(this.getResources(), R.drawable.psmj26);
		psmjImages[26] = From1280(this.getResources(), R.drawable.psmj27);
		psmjImages[27] = From1280(this.getResources(), R.drawable.psmj28);
		psmjImages[28] = From1280(this.getResources(), R.drawable.psmj29);
		psmjImages[29] = From1280(this.getResources(), R.drawable.psmj30);
		psmjImages[30] = From1280(this.getResources(), R.drawable.psmj31);
		psmjImages[31] = From1280(this.getResources(), R.drawable.psmj32);
		psmjImages[32] = From1280(this.getResources(), R.drawable.psmj33);
		psmjImages[33] = From1280(this.getResources(), R.drawable.psmj34);
		psmjImages[34] = From1280(this.getResources(), R.drawable.psmj35);
		psmjImages[35] = From1280(this.getResources(), R.drawable.psmj36);
		psmjImages[36] = From1280(this.getResources(), R.drawable.psmj37);
		psmjImages[37] = From1280(this.getResources(), R.drawable.psmj38);
		psmjImages[38] = From1280(this.getResources(), R.drawable.psmj39);
		psmjImages[39] = From1280(this.getResources(), R.drawable.psmj40);
		psmjImages[40] = From1280(this.getResources(), R.drawable.psmj41);
		psmjImages[41] = From1280(this.getResources(), R.drawable.psmj42);
		psmjImages[42] = From1280(this.getResources(), R.drawable.psmj0);

		// The tile cell size comes from the first psmjImages bitmap and replaces the 45 by 71
		// defaults. This throws if that bitmap failed to load. Anything that lays tiles out from
		// mjwidth or mjheight must run after this point.
		mjwidth = psmjImages[0].getWidth();
		mjheight = psmjImages[0].getHeight();

		// Two fixed icons, with no per-language variant.
		gangBackIcons = new Bitmap[2];
		gangBackIcons[0] = From1280(this.getResources(), R.drawable.cc2);
		gangBackIcons[1] = From1280(this.getResources(), R.drawable.cc1);

		// Slots 0 and 1 load the same resource. The array is indexed by seat, so all four seats
		// need an entry even where two seats share an image.
		backTiles = new Bitmap[4];
		backTiles[0] = From1280(this.getResources(), R.drawable.cemian2);
		backTiles[1] = From1280(this.getResources(), R.drawable.cemian2);
		backTiles[2] = From1280(this.getResources(), R.drawable.cemian3);
		backTiles[3] = From1280(this.getResources(), R.drawable.cemian4);

		// tableMjImages, tableMjEImages, tableMjNImages and tableMjWImages all have 35 entries following the
		// same index pattern. Each array's resource IDs skip at the same offsets, and each has its
		// odd entry at index 34. Any change to the layout of one should be made to all four.
		tableMjImages = new Bitmap[35];
		tableMjImages[0] = From1280(this.getResources(), R.drawable.tablemjh1);
		tableMjImages[1] = From1280(this.getResources(), R.drawable.tablemjh2);
		tableMjImages[2] = From1280(this.getResources(), R.drawable.tablemjh3);
		tableMjImages[3] = From1280(this.getResources(), R.drawable.tablemjh4);
		tableMjImages[4] = From1280(this.getResources(), R.drawable.tablemjh5);
		tableMjImages[5] = From1280(this.getResources(), R.drawable.tablemjh6);
		tableMjImages[6] = From1280(this.getResources(), R.drawable.tablemjh7);
		tableMjImages[7] = From1280(this.getResources(), R.drawable.tablemjh8);
		tableMjImages[8] = From1280(this.getResources(), R.drawable.tablemjh9);
		tableMjImages[9] = From1280(this.getResources(), R.drawable.tablemjh10);
		tableMjImages[10] = From1280(this.getResources(), R.drawable.tablemjh11);
		tableMjImages[11] = From1280(this.getResources(), R.drawable.tablemjh12);
		tableMjImages[12] = From1280(this.getResources(), R.drawable.tablemjh13);
		tableMjImages[13] = From1280(this.getResources(), R.drawable.tablemjh14);
		tableMjImages[14] = From1280(this.getResources(), R.drawable.tablemjh15);
		tableMjImages[15] = From1280(this.getResources(), R.drawable.tablemjh16);
		tableMjImages[16] = From1280(this.getResources(), R.drawable.tablemjh17);
		tableMjImages[17] = From1280(this.getResources(), R.drawable.tablemjh18);
		tableMjImages[18] = From1280(this.getResources(), R.drawable.tablemjh19);
		tableMjImages[19] = From1280(this.getResources(), R.drawable.tablemjh20);
		tableMjImages[20] = From1280(this.getResources(), R.drawable.tablemjh21);
		tableMjImages[21] = From1280(this.getResources(), R.drawable.tablemjh22);
		tableMjImages[22] = From1280(this.getResources(), R.drawable.tablemjh23);
		tableMjImages[23] = From1280(this.getResources(), R.drawable.tablemjh24);
		tableMjImages[24] = From1280(this.getResources(), R.drawable.tablemjh25);
		tableMjImages[25] = From1280(this.getResources(), R.drawable.tablemjh26);
		tableMjImages[26] = From1280(this.getResources(), R.drawable.tablemjh27);
		tableMjImages[27] = From1280(this.getResources(), R.drawable.tablemjh28);
		tableMjImages[28] = From1280(this.getResources(), R.drawable.tablemjh29);
		tableMjImages[29] = From1280(this.getResources(), R.drawable.tablemjh30);
		tableMjImages[30] = From1280(this.getResources(), R.drawable.tablemjh31);
		tableMjImages[31] = From1280(this.getResources(), R.drawable.tablemjh32);
		tableMjImages[32] = From1280(this.getResources(), R.drawable.tablemjh33);
		tableMjImages[33] = From1280(this.getResources(), R.drawable.tablemjh34);
		tableMjImages[34] = From1280(this.getResources(), R.drawable.tablemjh0);

		tableMjEImages = new Bitmap[35];
		tableMjEImages[0] = From1280(this.getResources(), R.drawable.tablemjeh1);
		tableMjEImages[1] = From1280(this.getResources(), R.drawable.tablemjeh2);
		tableMjEImages[2] = From1280(this.getResources(), R.drawable.tablemjeh3);
		tableMjEImages[3] = From1280(this.getResources(), R.drawable.tablemjeh4);
		tableMjEImages[4] = From1280(this.getResources(), R.drawable.tablemjeh5);
		tableMjEImages[5] = From1280(this.getResources(), R.drawable.tablemjeh6);
		tableMjEImages[6] = From1280(this.getResources(), R.drawable.tablemjeh7);
		tableMjEImages[7] = From1280(this.getResources(), R.drawable.tablemjeh8);
		tableMjEImages[8] = From1280(this.getResources(), R.drawable.tablemjeh9);
		tableMjEImages[9] = From1280(this.getResources(), R.drawable.tablemjeh10);
		tableMjEImages[10] = From1280(this.getResources(), R.drawable.tablemjeh11);
		tableMjEImages[11] = From1280(this.getResources(), R.drawable.tablemjeh12);
		tableMjEImages[12] = From1280(this.getResources(), R.drawable.tablemjeh13);
		tableMjEImages[13] = From1280(this.getResources(), R.drawable.tablemjeh14);
		tableMjEImages[14] = From1280(this.getResources(), R.drawable.tablemjeh15);
		tableMjEImages[15] = From1280(this.getResources(), R.drawable.tablemjeh16);
		tableMjEImages[16] = From1280(this.getResources(), R.drawable.tablemjeh17);
		tableMjEImages[17] = From1280(this.getResources(), R.drawable.tablemjeh18);
		tableMjEImages[18] = From1280(this.getResources(), R.drawable.tablemjeh19);
		tableMjEImages[19] = From1280(this.getResources(), R.drawable.tablemjeh20);
		tableMjEImages[20] = From1280(this.getResources(), R.drawable.tablemjeh21);
		tableMjEImages[21] = From1280(this.getResources(), R.drawable.tablemjeh22);
		tableMjEImages[22] = From1280(this.getResources(), R.drawable.tablemjeh23);
		tableMjEImages[23] = From1280(this.getResources(), R.drawable.tablemjeh24);
		tableMjEImages[24] = From1280(this.getResources(), R.drawable.tablemjeh25);
		tableMjEImages[25] = From1280(this.getResources(), R.drawable.tablemjeh26);
		tableMjEImages[26] = From1280(this.getResources(), R.drawable.tablemjeh27);
		tableMjEImages[27] = From1280(this.getResources(), R.drawable.tablemjeh28);
		tableMjEImages[28] = From1280(this.getResources(), R.drawable.tablemjeh29);
		tableMjEImages[29] = From1280(this.getResources(), R.drawable.tablemjeh30);
		tableMjEImages[30] = From1280(this.getResources(), R.drawable.tablemjeh31);
		tableMjEImages[31] = From1280(this.getResources(), R.drawable.tablemjeh32);
		tableMjEImages[32] = From1280(this.getResources(), R.drawable.tablemjeh33);
		tableMjEImages[33] = From1280(this.getResources(), R.drawable.tablemjeh34);
		tableMjEImages[34] = From1280(this.getResources(), R.drawable.tablemjeh0);

		tableMjNImages = new Bitmap[35];
		tableMjNImages[0] = From1280(this.getResources(), R.drawable.tablemjnh1);
		tableMjNImages[1] = From1280(this.getResources(), R.drawable.tablemjnh2);
		tableMjNImages[2] = From1280(this.getResources(), R.drawable.tablemjnh3);
		tableMjNImages[3] = From1280(this.getResources(), R.drawable.tablemjnh4);
		tableMjNImages[4] = From1280(this.getResources(), R.drawable.tablemjnh5);
		tableMjNImages[5] = From1280(this.getResources(), R.drawable.tablemjnh6);
		tableMjNImages[6] = From1280(this.getResources(), R.drawable.tablemjnh7);
		tableMjNImages[7] = From1280(this.getResources(), R.drawable.tablemjnh8);
		tableMjNImages[8] = From1280(this.getResources(), R.drawable.tablemjnh9);
		tableMjNImages[9] = From1280(this.getResources(), R.drawable.tablemjnh10);
		tableMjNImages[10] = From1280(this.getResources(), R.drawable.tablemjnh11);
		tableMjNImages[11] = From1280(this.getResources(), R.drawable.tablemjnh12);
		tableMjNImages[12] = From1280(this.getResources(), R.drawable.tablemjnh13);
		tableMjNImages[13] = From1280(this.getResources(), R.drawable.tablemjnh14);
		tableMjNImages[14] = From1280(this.getResources(), R.drawable.tablemjnh15);
		tableMjNImages[15] = From1280(this.getResources(), R.drawable.tablemjnh16);
		tableMjNImages[16] = From1280(this.getResources(), R.drawable.tablemjnh17);
		tableMjNImages[17] = From1280(this.getResources(), R.drawable.tablemjnh18);
		tableMjNImages[18] = From1280(this.getResources(), R.drawable.tablemjnh19);
		tableMjNImages[19] = From1280(this.getResources(), R.drawable.tablemjnh20);
		tableMjNImages[20] = From1280(this.getResources(), R.drawable.tablemjnh21);
		tableMjNImages[21] = From1280(this.getResources(), R.drawable.tablemjnh22);
		tableMjNImages[22] = From1280(this.getResources(), R.drawable.tablemjnh23);
		tableMjNImages[23] = From1280(this.getResources(), R.drawable.tablemjnh24);
		tableMjNImages[24] = From1280(this.getResources(), R.drawable.tablemjnh25);
		tableMjNImages[25] = From1280(this.getResources(), R.drawable.tablemjnh26);
		tableMjNImages[26] = From1280(this.getResources(), R.drawable.tablemjnh27);
		tableMjNImages[27] = From1280(this.getResources(), R.drawable.tablemjnh28);
		tableMjNImages[28] = From1280(this.getResources(), R.drawable.tablemjnh29);
		tableMjNImages[29] = From1280(this.getResources(), R.drawable.tablemjnh30);
		tableMjNImages[30] = From1280(this.getResources(), R.drawable.tablemjnh31);
		tableMjNImages[31] = From1280(this.getResources(), R.drawable.tablemjnh32);
		tableMjNImages[32] = From1280(this.getResources(), R.drawable.tablemjnh33);
		tableMjNImages[33] = From1280(this.getResources(), R.drawable.tablemjnh34);
		tableMjNImages[34] = From1280(this.getResources(), R.drawable.tablemjnh0);

		tableMjWImages = new Bitmap[35];
		tableMjWImages[0] = From1280(this.getResources(), R.drawable.tablemjwh1);
		tableMjWImages[1] = From1280(this.getResources(), R.drawable.tablemjwh2);
		tableMjWImages[2] = From1280(this.getResources(), R.drawable.tablemjwh3);
		tableMjWImages[3] = From1280(this.getResources(), R.drawable.tablemjwh4);
		tableMjWImages[4] = From1280(this.getResources(), R.drawable.tablemjwh5);
		tableMjWImages[5] = From1280(this.getResources(), R.drawable.tablemjwh6);
		tableMjWImages[6] = From1280(this.getResources(), R.drawable.tablemjwh7);
		tableMjWImages[7] = From1280(this.getResources(), R.drawable.tablemjwh8);
		tableMjWImages[8] = From1280(this.getResources(), R.drawable.tablemjwh9);
		tableMjWImages[9] = From1280(this.getResources(), R.drawable.tablemjwh10);
		tableMjWImages[10] = From1280(this.getResources(), R.drawable.tablemjwh11);
		tableMjWImages[11] = From1280(this.getResources(), R.drawable.tablemjwh12);
		tableMjWImages[12] = From1280(this.getResources(), R.drawable.tablemjwh13);
		tableMjWImages[13] = From1280(this.getResources(), R.drawable.tablemjwh14);
		tableMjWImages[14] = From1280(this.getResources(), R.drawable.tablemjwh15);
		tableMjWImages[15] = From1280(this.getResources(), R.drawable.tablemjwh16);
		tableMjWImages[16] = From1280(this.getResources(), R.drawable.tablemjwh17);
		tableMjWImages[17] = From1280(this.getResources(), R.drawable.tablemjwh18);
		tableMjWImages[18] = From1280(this.getResources(), R.drawable.tablemjwh19);
		tableMjWImages[19] = From1280(this.getResources(), R.drawable.tablemjwh20);
		tableMjWImages[20] = From1280(this.getResources(), R.drawable.tablemjwh21);
		tableMjWImages[21] = From1280(this.getResources(), R.drawable.tablemjwh22);
		tableMjWImages[22] = From1280(this.getResources(), R.drawable.tablemjwh23);
		tableMjWImages[23] = From1280(this.getResources(), R.drawable.tablemjwh24);
		tableMjWImages[24] = From1280(this.getResources(), R.drawable.tablemjwh25);
		tableMjWImages[25] = From1280(this.getResources(), R.drawable.tablemjwh26);
		tableMjWImages[26] = From1280(this.getResources(), R.drawable.tablemjwh27);
		tableMjWImages[27] = From1280(this.getResources(), R.drawable.tablemjwh28);
		tableMjWImages[28] = From1280(this.getResources(), R.drawable.tablemjwh29);
		tableMjWImages[29] = From1280(this.getResources(), R.drawable.tablemjwh30);
		tableMjWImages[30] = From1280(this.getResources(), R.drawable.tablemjwh31);
		tableMjWImages[31] = From1280(this.getResources(), R.drawable.tablemjwh32);
		tableMjWImages[32] = From1280(this.getResources(), R.drawable.tablemjwh33);
		tableMjWImages[33] = From1280(this.getResources(), R.drawable.tablemjwh34);
		tableMjWImages[34] = From1280(this.getResources(), R.drawable.tablemjwh0);

		// The five action images, scoreWinImage, huangZhuangImage and caiShenIcon all switch
		// together on language 2.
		actionBitmaps = new Bitmap[5];

		if (engine.language == 2) {
			actionBitmaps[0] = From1280(this.getResources(), R.drawable.en_peng);
			actionBitmaps[1] = From1280(this.getResources(), R.drawable.en_gang);
			actionBitmaps[2] = From1280(this.getResources(), R.drawable.en_hu);
			actionBitmaps[3] = From1280(this.getResources(), R.drawable.en_dianpao);
			actionBitmaps[4] = From1280(this.getResources(), R.drawable.en_chi);
			scoreWinImage = From1280(this.getResources(), R.drawable.en_scorewin);
			huangZhuangImage = From1280(this.getResources(), R.drawable.en_huangzhuang800);
			caiShenIcon = From1280(this.getResources(), R.drawable.en_caishen);
		} else {
			actionBitmaps[0] = From1280(this.getResources(), R.drawable.peng);
			actionBitmaps[1] = From1280(this.getResources(), R.drawable.gang);
			actionBitmaps[2] = From1280(this.getResources(), R.drawable.hu);
			actionBitmaps[3] = From1280(this.getResources(), R.drawable.dianpao);
			actionBitmaps[4] = From1280(this.getResources(), R.drawable.chi);
			scoreWinImage = From1280(this.getResources(), R.drawable.scorewin);
			huangZhuangImage = From1280(this.getResources(), R.drawable.huangzhuang800);
			caiShenIcon = From1280(this.getResources(), R.drawable.caishen);
		}

		buhuaImage = From1280(this.getResources(), R.drawable.buhua);

		tingImage = From1280(this.getResources(), R.drawable.ting);

		// These two images follow the same language-2 switch as the action images.
		if (engine.language == 2) {
			dzmjImage = From1280(this.getResources(), R.drawable.en_dzmj);
			gbmjImage = From1280(this.getResources(), R.drawable.en_gbmj);
		} else {
			dzmjImage = From1280(this.getResources(), R.drawable.dzmj);
			gbmjImage = From1280(this.getResources(), R.drawable.gbmj);
		}

		cursorIcon = From1280(this.getResources(), R.drawable.zhuang);

		winNumImage = From1280(this.getResources(), R.drawable.winnum);

		loseNumImage = From1280(this.getResources(), R.drawable.losernum);

		// Every slot is left null on purpose. Code that draws from rankModelImages must check for null
		// first.
		rankModelImages = new Bitmap[4];
		rankModelImages[0] = null;
		rankModelImages[1] = null;
		rankModelImages[2] = null;
		rankModelImages[3] = null;

		// quanFengImages and menFengImages each hold four entries per language, one per wind
		// (m_nQuanFeng or m_nMenFeng minus 1).
		quanFengImages = new Bitmap[4];
		if (engine.language == 2) {
			quanFengImages[0] = From1280(this.getResources(), R.drawable.en_dongfeng);
			quanFengImages[1] = From1280(this.getResources(), R.drawable.en_nanfeng);
			quanFengImages[2] = From1280(this.getResources(), R.drawable.en_xifeng);
			quanFengImages[3] = From1280(this.getResources(), R.drawable.en_beifeng);
		} else {
			quanFengImages[0] = From1280(this.getResources(), R.drawable.dongfeng);
			quanFengImages[1] = From1280(this.getResources(), R.drawable.nanfeng);
			quanFengImages[2] = From1280(this.getResources(), R.drawable.xifeng);
			quanFengImages[3] = From1280(this.getResources(), R.drawable.beifeng);
		}

		menFengImages = new Bitmap[4];
		if (engine.language == 2) {
			menFengImages[0] = From1280(this.getResources(), R.drawable.en_east);
			menFengImages[1] = From1280(this.getResources(), R.drawable.en_south);
			menFengImages[2] = From1280(this.getResources(), R.drawable.en_west);
			menFengImages[3] = From1280(this.getResources(), R.drawable.en_north);
		} else {
			menFengImages[0] = From1280(this.getResources(), R.drawable.east);
			menFengImages[1] = From1280(this.getResources(), R.drawable.south);
			menFengImages[2] = From1280(this.getResources(), R.drawable.west);
			menFengImages[3] = From1280(this.getResources(), R.drawable.north);
		}

		disabledOverlay = From1280(this.getResources(), R.drawable.mb2);

		markOverlay = From1280(this.getResources(), R.drawable.mb1);

		netStartImage = From1280(this.getResources(), R.drawable.netstart);

		banner = From1280(this.getResources(), R.drawable.bgtext);

		scorePanelImage = From1280(this.getResources(), R.drawable.score);

		talkBoxImage = From1280(this.getResources(), R.drawable.talkbox);

		talk2Image = From1280(this.getResources(), R.drawable.talk_2);

		talkImage = From1280(this.getResources(), R.drawable.talk_1);

		// Entry i is the bitmap for digit i, 0 to 9. Code that draws a number can therefore index
		// the array directly with value % 10.
		counterDigits = new Bitmap[10];
		counterDigits[0] = From1280(this.getResources(), R.drawable.shuzi_0);
		counterDigits[1] = From1280(this.getResources(), R.drawable.shuzi_1);
		counterDigits[2] = From1280(this.getResources(), R.drawable.shuzi_2);
		counterDigits[3] = From1280(this.getResources(), R.drawable.shuzi_3);
		counterDigits[4] = From1280(this.getResources(), R.drawable.shuzi_4);
		counterDigits[5] = From1280(this.getResources(), R.drawable.shuzi_5);
		counterDigits[6] = From1280(this.getResources(), R.drawable.shuzi_6);
		counterDigits[7] = From1280(this.getResources(), R.drawable.shuzi_7);
		counterDigits[8] = From1280(this.getResources(), R.drawable.shuzi_8);
		counterDigits[9] = From1280(this.getResources(), R.drawable.shuzi_9);

		// The five arrows are not loaded in resource-ID order. The index, not the ID, decides
		// which image a caller gets.
		arrowImages[0] = From1280(this.getResources(), R.drawable.arrow2);
		arrowImages[1] = From1280(this.getResources(), R.drawable.arrow4);
		arrowImages[2] = From1280(this.getResources(), R.drawable.arrow1);
		arrowImages[3] = From1280(this.getResources(), R.drawable.arrow3);
		arrowImages[4] = From1280(this.getResources(), R.drawable.arrow0);
	}

	Bitmap[] sideFrames;

	/**
	 * Buttons are added in a fixed order, so positions in the array are the indices used elsewhere
	 * (GetButton(3), for example). Both languages add 25 buttons, and the same position must mean the
	 * same action in each language.
	 */
	public void InitButton(){
		buttons=new BitButtonArray();
			if(engine.language == 2){
				buttons.NewButton1280(getResources(), R.drawable.en_btpeng, "");
				buttons.NewButton1280(getResources(), R.drawable.en_btgang, "");
				buttons.NewButton1280(getResources(), R.drawable.en_bthu, "");
				buttons.NewButton1280(getResources(), R.drawable.btpass, "");
				buttons.NewButton1280(getResources(), R.drawable.btchupai, "");
				buttons.NewButton1280(getResources(), R.drawable.en_btstart, "");
				buttons.NewButton1280(getResources(), R.drawable.en_btchi, "");
				buttons.NewButton1280(getResources(), R.drawable.en_btting, "");
				buttons.NewButton1280(getResources(), R.drawable.btguanbi, "");
				buttons.NewButton1280(getResources(), R.drawable.soundopen, "");
				buttons.NewButton1280(getResources(), R.drawable.soundclose, "");
				buttons.NewButton1280(getResources(), R.drawable.en_changetable, "");
				buttons.NewButton1280(getResources(), R.drawable.netgame, "");
				buttons.NewButton1280(getResources(), R.drawable.chi3, "");
				buttons.NewButton1280(getResources(), R.drawable.chi3, "");
				buttons.NewButton1280(getResources(), R.drawable.chi3, "");
				buttons.NewButton1280(getResources(), R.drawable.shang, "");
				buttons.NewButton1280(getResources(), R.drawable.xia, "");
				buttons.NewButton1280(getResources(), R.drawable.en_btn_props, "");
				buttons.NewButton1280(getResources(), R.drawable.en_item_1, "");
				buttons.NewButton1280(getResources(), R.drawable.en_item_2, "");
				buttons.NewButton1280(getResources(), R.drawable.en_item_3, "");
				buttons.NewButton1280(getResources(), R.drawable.btn_huansanzhang, "");
				buttons.NewButton1280(getResources(), R.drawable.btn_quxiao, "");
				buttons.NewButton1280(getResources(), R.drawable.en_btlingqu, "");
			}else {
				buttons.NewButton1280(getResources(), R.drawable.btpeng, "");
				buttons.NewButton1280(getResources(), R.drawable.btgang, "");
				buttons.NewButton1280(getResources(), R.drawable.bthu, "");
				buttons.NewButton1280(getResources(), R.drawable.btpass, "");
				buttons.NewButton1280(getResources(), R.drawable.btchupai, "");
				buttons.NewButton1280(getResources(), R.drawable.btstart, "");
				buttons.NewButton1280(getResources(), R.drawable.btchi, "");
				buttons.NewButton1280(getResources(), R.drawable.btting, "");
				buttons.NewButton1280(getResources(), R.drawable.btguanbi, "");
				buttons.NewButton1280(getResources(), R.drawable.soundopen, "");
				buttons.NewButton1280(getResources(), R.drawable.soundclose, "");
				buttons.NewButton1280(getResources(), R.drawable.changetable, "");
				buttons.NewButton1280(getResources(), R.drawable.netgame, "");
				buttons.NewButton1280(getResources(), R.drawable.chi3, "");
				buttons.NewButton1280(getResources(), R.drawable.chi3, "");
				buttons.NewButton1280(getResources(), R.drawable.chi3, "");
				buttons.NewButton1280(getResources(), R.drawable.shang, "");
				buttons.NewButton1280(getResources(), R.drawable.xia, "");
				buttons.NewButton1280(getResources(), R.drawable.btn_props, "");
				buttons.NewButton1280(getResources(), R.drawable.item_1, "");
				buttons.NewButton1280(getResources(), R.drawable.item_2, "");
				buttons.NewButton1280(getResources(), R.drawable.item_3, "");
				buttons.NewButton1280(getResources(), R.drawable.btn_huansanzhang, "");
				buttons.NewButton1280(getResources(), R.drawable.btn_quxiao, "");
				buttons.NewButton1280(getResources(), R.drawable.btlingqu, "");
			}
			
			talkButtons=new BitButtonArray();
			talkButtons.NewButton1280(getResources(), R.drawable.fayan, "");
			talkButtons.NewButton1280(getResources(), R.drawable.btyuju, "");
			talkButtons.NewButton1280(getResources(), R.drawable.btyuju, "");
			talkButtons.NewButton1280(getResources(), R.drawable.btyuju, "");
			talkButtons.NewButton1280(getResources(), R.drawable.btyuju, "");
	}
	public Bitmap InitEffectAvatar(int url){
		//建立角色图像
		Bitmap img=null;
			// Values 1–7 pick their own image. Any other value falls back to the default.
			if (url==1)
				img=From1280(getResources(), R.drawable.effect_model2);
			else if (url==2)
				img=From1280(getResources(), R.drawable.effect_model3);
			else if (url==3)
				img=From1280(getResources(), R.drawable.effect_model4);
			else if (url==4)
				img=From1280(getResources(), R.drawable.effect_model5);
			else if (url==5)
				img=From1280(getResources(), R.drawable.effect_model6);
			else if (url==6)
				img=From1280(getResources(), R.drawable.effect_model7);
			else if (url==7)
				img=From1280(getResources(), R.drawable.effect_model8);
			else
				img=From1280(getResources(), R.drawable.effect_model1);
			
			return img;
	}
	public Bitmap InitRole(int url){
		//建立角色图像
		Bitmap img=null;
			// Values 1–12 pick their own image. Any other value reuses the image for 1.
			if (url==1)
				img=From1280(getResources(), R.drawable.avatar1);
			else if (url==2)
				img=From1280(getResources(), R.drawable.avatar2);
			else if (url==3)
				img=From1280(getResources(), R.drawable.avatar3);
			else if (url==4)
				img=From1280(getResources(), R.drawable.avatar4);
			else if (url==5)
				img=From1280(getResources(), R.drawable.avatar5);
			else if (url==6)
				img=From1280(getResources(), R.drawable.avatar6);
			else if (url==7)
				img=From1280(getResources(), R.drawable.avatar7);
			else if (url==8)
				img=From1280(getResources(), R.drawable.avatar8);
			else if (url==9)
				img=From1280(getResources(), R.drawable.avatar9);
			else if (url==10)
				img=From1280(getResources(), R.drawable.avatar10);
			else if (url==11)
				img=From1280(getResources(), R.drawable.avatar11);
			else if (url==12)
				img=From1280(getResources(), R.drawable.avatar12);
			else
				img=From1280(getResources(), R.drawable.avatar1);
	
			return img;
	}

	public int MjToChar(CharPair m)
	{
		// Suit 4 tiles are coded from 136 upward (value + 135, so value 1 gives 136). Suits 0–3
		// use 36 codes each, so suit 1 value 5 gives 1*36+5-1 = 40. Both values must be at least
		// 1, or the code drops into the previous block.
		if (m.suit == 4)
			return m.value + 135;
		else
			return m.suit * 36 + m.value - 1;
	}

	int cnt=0;
	int ct=0;

	public void OnTimer()
	{ //定时器
		if(engine.bOnline==true)
		{
			int i;
			int mm = engine.onnettimer();
			if (mm == 2)
			{
			   char[] buf=new char[10];
			  engine.getplayeraction(buf);
			  for(i=0;i<4;++i)
			    game.players[i].action=buf[i];
			  // Every branch that changes state sets bneedredraw.
			  engine.bneedredraw=true;
			}
			ct++;

			// The heavier work below runs only on every tenth call. The auto-action check at 227
			// adds another factor of five, so it runs once per 50 calls.
			if(ct<10)return;
			ct=0;
				
			ontimeTicks++;
			if(ontimeTicks>=5)
			{
				ontimeTicks=0;
				ontimeResult=engine.ontime();
				// The automatic reply is sent only when ontime returns 0 and gameState is 1. The
				// value of ontimeResult is overwritten here on every fifth pass.
				if(ontimeResult==0 && game.gameState==Game.gsPlay)
				{
				
					// 消息包：buf[0]为动作类型，buf[3]为牌编码
					char[] buf;
					if(game.seziCount==0)
					{
						// If button 3 is visible, type 1 is sent with a zero tile code. Otherwise,
						// while dealing, the hand tile is played as type 2.
						if(buttons.GetButton(3).Visibled)
						{
							// Each message is a 129-char zeroed packet. Only buf[0] (type) and
							// buf[3] (tile code) are filled in. GetGameInfo is called right after
							// every send to pull the new state.
							buf = new char[129];
							for(int a=0;a<129;a++)
								buf[a] = 0;
							buf[0]=1;
							buf[3]=0;
							engine.sendmsg(buf);
							GetGameInfo();
						}
						else 
						{
							if(game.bCanDiscard==true)
							{
								game.players[0].PlayedMj.value = game.players[0].HandMj.value;
								game.players[0].PlayedMj.suit = game.players[0].HandMj.suit;
				
								buf = new char[129];
								for(int a=0;a<129;a++)
									buf[a] = 0;
								buf[0]=2;
								// The played tile goes out in its one-char code from MjToChar. It
								// must be copied from HandMj on the line above first, or the
								// previous played tile would be sent.
								buf[3]=(char)MjToChar(game.players[0].PlayedMj);
								engine.sendmsg(buf);
								GetGameInfo();
							}
						}
					}
					else
					{
						if(buttons.GetButton(3).Visibled==true)
						{
							buf = new char[129];
							for(int a=0;a<129;a++)
								buf[a] = 0;
							buf[0]=1;
							buf[3]=0;
							engine.sendmsg(buf);
							GetGameInfo();
						}
					}
				}
				engine.bneedredraw=true;
			}
		}
		else
		{
			int i=0;
			if(cooldown>0)
			{
				cooldown--;
				if(cooldown==0)
				{
					engine.bneedredraw=true;
				}
			}
			if(propsPanelShown==true&& engine.adCountdown>0)
			{
				// 每计满50次按600秒重新计算剩余时间
				cnt++;
				// This recalculation runs only on every 50th call, and only while propsPanelShown is set
				// and adCountdown is still positive.
				if(cnt>=50)
				{
					cnt=0;
					Calendar cd =Calendar.getInstance();
					long ss=(cd.getTime().getTime()-engine.lastRewardTime)/1000;
					// Remaining time is 600 seconds minus the whole seconds since engine.lastRewardTime.
					// If more than 600 seconds have passed, adCountdown goes negative.
					engine.adCountdown=600-ss;
					engine.bneedredraw=true;
				}
			}
			
			// ontimer result: 3 refreshes game info and player actions, 1 refreshes game info
			// only, and 2 refreshes actions only. Any other value does nothing.
			int sd=engine.ontimer();
			if(3==sd)
			{
				GetGameInfo();
				
				Log.v("1234", Integer.toString(game.flagsA));
				char[] buf=new char[10];
				  engine.getplayeraction(buf);
				  for(i=0;i<4;++i)
				    game.players[i].action=buf[i];
				  engine.bneedredraw=true;
			}
			else if(1==sd)
			{
				GetGameInfo();
			}
			else if(2==sd)
			{
			  char[] buf=new char[10];
			  engine.getplayeraction(buf);
			  for(i=0;i<4;++i)
			    game.players[i].action=buf[i];
			  engine.bneedredraw=true;
			}
			
		}
	}
	public void PlaySoundForNet1()
	{
		  // No sound plays while input is locked or when the application has no soundPool.
		  if(inputLocked)return;
		  int i;
		  int girlVoice;
		  if(MelsaliaApplication.getInstance().soundPool==null)
			  return;
		  CharPair m=new CharPair();
		  for(i=0;i<4;++i)
		  {
			  // 座位号6及以上使用另一套语音
			  girlVoice=0;
			  // The voice set is chosen from playerSeat. Seats below 6 use the first set, and the
			  // rest use the second.
			  if(engine.playerSeat[i]<6)
			  {
				  girlVoice=0;
			  }
			  else
			  {
				  girlVoice=1;
			  }
			  if(game.players[i].bDrawPlay==true)
			  {
					  m.suit=game.players[i].PlayedMj.suit;
					  m.value=game.players[i].PlayedMj.value;
				    if(girlVoice==1)
					  {
					  zhenrenyuyin(m.suit,m.value,true);
					  }
				  else
					 zhenrenyuyin(m.suit,m.value,false);
			  }

			  if(game.players[i].action==atpeng && engine.bSoundOn)
			  {
				  if(girlVoice==1)
					  MelsaliaApplication.getInstance().soundPool.play(108);  
				  else
					  MelsaliaApplication.getInstance().soundPool.play(67);  
			  }

				if(game.players[i].action==atgang && engine.bSoundOn)
				{
					  if(girlVoice==1)
						  MelsaliaApplication.getInstance().soundPool.play(110);
					  else
						  MelsaliaApplication.getInstance().soundPool.play(69);
				}

				// This sound plays at most once per seat, because tingSoundPlayed[i] is set on first
				// play. The flag is never cleared in this method.
				if(game.players[i].bting==true&&engine.bSoundOn&&tingSoundPlayed[i]==false)
				{
				    tingSoundPlayed[i]=true;
				    if(girlVoice==1)
  				    MelsaliaApplication.getInstance().soundPool.play(109);
				    else
				    	MelsaliaApplication.getInstance().soundPool.play(68);
				}
				if(game.players[i].action==atchi && engine.bSoundOn)
				{
				  if(girlVoice==1)
					  MelsaliaApplication.getInstance().soundPool.play(113);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(72);
				}
				if((game.players[i].bhu==true||game.players[i].action==athu)&& engine.bSoundOn)
				{
				  if(girlVoice==1)
  					  MelsaliaApplication.getInstance().soundPool.play(111);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(70);
					
				}
				// This sound plays only when the held tile is suit 4.
				if(game.players[i].bHand==true&&game.players[i].HandMj.suit==4 && engine.bSoundOn)
				{
				  if(girlVoice==1)
  					  MelsaliaApplication.getInstance().soundPool.play(112);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(71);
			  }
		  }
	}

	public int
	PlaySoundList()
	{
		boolean isGirl=false;
		int gmtp;
		char[] buf=new char[10];
		gmtp=engine.getsoundlist(buf);
		// getsoundlist is called before the lock and soundPool checks, so the pending sound entry
		// is consumed and its code returned even when nothing is played.
		if(inputLocked)return gmtp;
		if(MelsaliaApplication.getInstance().soundPool==null)
			  return gmtp;
		if(gmtp==1)
		{
			// 座位号为1或7时使用另一套语音
			if(engine.playerSeat[buf[1]]==1||engine.playerSeat[buf[1]]==7)
			{				
				isGirl=true;
			}
			// buf[0] is the sound type. For 18, buf[2] and buf[3] carry the tile suit and value.
			// Type 17 plays nothing. All other typed sounds require engine.bSoundOn.
			if(buf[0]==18)
			{
				CharPair tmplasta=new CharPair();
				tmplasta.suit=buf[2];
	      		tmplasta.value=buf[3];
	      		if(isGirl)
	      		{
	      			zhenrenyuyin(tmplasta.suit,tmplasta.value,true);
	      		}
	      		else
	      		{
	      			zhenrenyuyin(tmplasta.suit,tmplasta.value,false);
	      		}
			}
			else if(buf[0]==17)
	    	  return gmtp;
	    	else if(buf[0]==0){
	    		if(engine.bSoundOn==false)return gmtp;
	    		if(isGirl)
					  MelsaliaApplication.getInstance().soundPool.play(108);
				   else
					  MelsaliaApplication.getInstance().soundPool.play(67);	
	    	}
			else if(buf[0]==1||buf[0]==2)
			{
				if(engine.bSoundOn==false)return gmtp;
				  if(isGirl)
					  MelsaliaApplication.getInstance().soundPool.play(110);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(69);
			}
			else if(buf[0]==3)
			{
				if(engine.bSoundOn==false)return gmtp;
		    	if(isGirl)
					  MelsaliaApplication.getInstance().soundPool.play(114); 
		    	else
		    		MelsaliaApplication.getInstance().soundPool.play(73);  
			}
			else if(buf[0]==4)
			{
				if(engine.bSoundOn==false)return gmtp;
				if(isGirl)
	  					  MelsaliaApplication.getInstance().soundPool.play(111);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(70);
			}
			else if(buf[0]==5)
			{
				if(engine.bSoundOn==false)return gmtp;
				if(isGirl)
					  MelsaliaApplication.getInstance().soundPool.play(113);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(72);
			}
			else if(buf[0]==6)
			{
				if(engine.bSoundOn==false)return gmtp;
				if(isGirl)
					  MelsaliaApplication.getInstance().soundPool.play(109);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(68);
	    	}
	    	else if(buf[0]==19){
	    		if(engine.bSoundOn==false)return gmtp;
	    		if(isGirl)
					  MelsaliaApplication.getInstance().soundPool.play(112);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(71);
	    	}
		}
		else
			return gmtp;
		
		return gmtp;

	}

	/**
	 * Roles 0–6 have their own image. Every other role, including negative ones, uses the last
	 * image.
	 */
	public Bitmap SetRankModel(int role){
		Bitmap img=null;
		switch(role)
		{
		case 0:
			img=From800(getResources(), R.drawable.ranking_model_1);
			break;
		case 1:
			img=From800(getResources(), R.drawable.ranking_model_2);
			break;
		case 2:
			img=From800(getResources(), R.drawable.ranking_model_3);
			break;
		case 3:
			img=From800(getResources(), R.drawable.ranking_model_4);
			break;
		case 4:
			img=From800(getResources(), R.drawable.ranking_model_5);
			break;
		case 5:
			img=From800(getResources(), R.drawable.ranking_model_6);
			break;
		case 6:
			img=From800(getResources(), R.drawable.ranking_model_7);
			break;
		default:
			img=From800(getResources(), R.drawable.ranking_model_8);
			break;
		}
		return img;
	}

  /**
   * Scales an 800-wide layout value to nWidth with integer math. With the default 480 width, 100
   * becomes 60.
   */
  public int changePix_X(int mark) {
	  return (nWidth * mark / 800);
  }
  
  public int changePix_X(int mark,int width) {
	  return (width * mark / 800);
  }
  
  /**
   * Scales from a 1280×720 design. On a 1920-wide screen, 100 becomes 150, and the result is
   * truncated toward zero.
   */
  public int changePix_X_1280(int mark,int width) {
	  return (int) ((float)width / 1280 * mark);
  }
  
  public int changePix_X_1280(int mark) {
	  return (int)((float)MelsaliaApplication.getInstance().screenWidth/1280 * mark);
  }

  /**
   * Scales a 480-high layout value to nHeight. With the default 320 height, 120 becomes 80.
   */
  public int changePix_Y(int mark) {
      return (nHeight * mark / 480);
  }
  
  public int changePix_Y(int mark,int height) {
      return (height * mark / 480);
  }
  
  public int changePix_Y_1280(int mark,int height) {
      return (int) ((float)height / 720 * mark);
  }
  
  public int changePix_Y_1280(int mark) {
      return (int) ((float)MelsaliaApplication.getInstance().screenHeight / 720 * mark);
  }
 

	/**
	 * 释放按钮和位图资源
	 */
	public void destroyBitmap() {
		// The button arrays are checked for null first, since this may run before InitButton has
		// created them.
		if (buttons != null) {
			buttons.destroy();
		}
		if (talkButtons != null) {
			talkButtons.destroy();
		}
		Utils.recycle(winNumImage);
		Utils.recycle(loseNumImage);
		Utils.recycle(buhuaImage);
		Utils.recycle(caiShenIcon);
		Utils.recycle(dzmjImage);
		Utils.recycle(gbmjImage);
		Utils.recycle(huangZhuangImage);
		Utils.recycle(netStartImage);
		Utils.recycle(disabledOverlay);
		Utils.recycle(markOverlay);
		Utils.recycle(scoreWinImage);
		Utils.recycle(tingImage);
		Utils.recycle(backgroundImage);
		Utils.recycle(scorePanelImage);
		Utils.recycle(talkBoxImage);
		Utils.recycle(talk2Image);
		Utils.recycle(talkImage);
		Utils.recycle(cursorIcon);
		Utils.recycle(hintBitmap);
		Utils.recycle(banner);
		Utils.recycle(propsBgImage);
		Utils.recycle(transparentImage);
		Utils.recycle(itemText1Image);
		Utils.recycle(itemText3Image);
		Utils.recycle(psmjImages);
		Utils.recycle(backTiles);
		Utils.recycle(actionBitmaps);
		Utils.recycle(arrowImages);
		Utils.recycle(roleAvatars);
		Utils.recycle(hintHandFrames);
		Utils.recycle(gangBackIcons);
		Utils.recycle(menFengImages);
		Utils.recycle(sideFrames);
		Utils.recycle(counterDigits);
		Utils.recycle(tableMjNImages);
		Utils.recycle(tableMjImages);
		Utils.recycle(tableMjWImages);
		Utils.recycle(tableMjEImages);
		Utils.recycle(rankBgImage);
		Utils.recycle(rankTitleImage);
		Utils.recycle(effectModelImages);
		Utils.recycle(rankModelImages);
	}

	/**
	 * Draws the dice throw while gameState is 3. Any other gameState resets firstSezi, so the next
	 * throw sets adPending again.
	 */
	public void drawSezi(Canvas canvas){
		 int[] seziposx = new int[10];
		 int[] seziposy = new int[10];
	    if(game.gameState==Game.gssezi){
	        // Runs once per throw: the first frame marks the ad as showing and passes that to the
	        // engine.
	        if(firstSezi){
	            firstSezi = false;
	            adPending = true;
	            engine.bshowingad = adPending;
	        }
	        
	        if(engine.bSoundOn) {
	        	// seziSound0Played and seziSound1Played let the sound play only once for m_nSeziIdx 0 and once
	        	// for m_nSeziIdx 1, even though this runs every frame. While inputLocked is set,
	        	// the sound is skipped but the flag is still set.
	        	if(game.m_nSeziIdx==0&&!seziSound0Played){
	        		seziSound0Played = true;
	        		if(inputLocked==false && MelsaliaApplication.getInstance().soundPool != null) {
	        			MelsaliaApplication.getInstance().soundPool.play(20);
	        		}
	        	}else if(game.m_nSeziIdx==1&&!seziSound1Played){
	        		seziSound1Played = true;
	        		if(inputLocked==false && MelsaliaApplication.getInstance().soundPool != null) {
	        			MelsaliaApplication.getInstance().soundPool.play(20);
	        		}
	        	}

	        }
	        if(game.gameState==Game.gssezi&&game.m_nSeziAni>=0){
	            // Screens 480 wide or narrower use these raw pixel positions. Wider screens scale
	            // the standard positions with Utils.
	            if(engine.screenWidth<=480){
	                 seziposx[0] = 50;
	                 seziposy[0] = 33;
	                 seziposx[1] = 60;
	                 seziposy[1] = 44;
	                 seziposx[2] = 76;
	                 seziposy[2] = 63;
	                 seziposx[3] = 90;
	                 seziposy[3] = 75;
	                 seziposx[4] = 115;
	                 seziposy[4] = 108;
	                 seziposx[5] = 128;
	                 seziposy[5] = 125;
	                 seziposx[6] = 145;
	                 seziposy[6] = 142;
	                 seziposx[7] = 159;
	                 seziposy[7] = 156;
	                 seziposx[8] = 178;
	                 seziposy[8] = 163;
	                 seziposx[9] = 194;
	                 seziposy[9] = 171;
	            }else{
	                seziposx[0] = Utils.changePix_X(92);
	                seziposy[0] = Utils.changePix_Y(59);
	                seziposx[1] = Utils.changePix_X(114);
	                seziposy[1] = Utils.changePix_Y(76);
	                seziposx[2] = Utils.changePix_X(126);
	                seziposy[2] = Utils.changePix_Y(94);
	                seziposx[3] = Utils.changePix_X(141);
	                seziposy[3] = Utils.changePix_Y(130);
	                seziposx[4] = Utils.changePix_X(186);
	                seziposy[4] = Utils.changePix_Y(174);
	                seziposx[5] = Utils.changePix_X(212);
	                seziposy[5] = Utils.changePix_Y(202);
	                seziposx[6] = Utils.changePix_X(233);
	                seziposy[6] = Utils.changePix_Y(220);
	                seziposx[7] = Utils.changePix_X(258);
	                seziposy[7] = Utils.changePix_Y(238);
	                seziposx[8] = Utils.changePix_X(287);
	                seziposy[8] = Utils.changePix_Y(254);
	                seziposx[9] = Utils.changePix_X(325);
	                seziposy[9] = Utils.changePix_Y(255);
	            }
	            int k1 = Utils.changePix_X(120);
	            
	            // m_nSeziAni 0..9 picks both the animation frame and its position, so both arrays
	            // must hold at least 10 entries.
	            if(game.m_nSeziAni<10){
	                canvas.drawBitmap(seziAniImages[game.m_nSeziAni], seziposx[game.m_nSeziAni], seziposy[game.m_nSeziAni], null);

	            }else if(game.m_nSeziAni>=10&&game.m_nSeziAni<15){
	                if(game.sezipoint[0]>0&&game.sezipoint[0]<=6){
	                    canvas.drawBitmap(seziImages[game.sezipoint[0]-1], Utils.changePix_X(218)+k1, Utils.changePix_Y(221), null);
	                }
	                if(game.sezipoint[1]>0&&game.sezipoint[1]<=6){
	                    canvas.drawBitmap(seziImages[game.sezipoint[1]-1], Utils.changePix_X(215)+k1, Utils.changePix_Y(278), null);
	                }
	            }
	        }
	    }else{
	        firstSezi = true;
	        isDestroyed = false;
	    }
	    
	    
	}	
	
	
	//根据给出的坐标和朝向，将标准值转换成当前画面坐标
	public int getCurrentScreenPix(int standard, boolean xory){
	    
	    int currentPix = 0;
	    //xory为true表示纵向计算
	    if(xory==false) {
	        currentPix = changePix_X(standard, nWidth);
	    }else{
	        currentPix = changePix_Y(standard, nHeight);
	    }
	   
	    return currentPix;
	}
	
	public void myDraw()
	{
		
	}

	public void newavatar() {
		roleAvatars = new Bitmap[4];
		effectModelImages = new Bitmap[4];
		if (engine.bOnline) {
			roleAvatars[0] = From1280(getResources(), R.drawable.girl);
			roleAvatars[1] = From1280(getResources(), R.drawable.boy);
			roleAvatars[2] = InitRole(3);
			roleAvatars[3] = InitRole(4);
			effectModelImages[0] = InitEffectAvatar(0);
			effectModelImages[1] = InitEffectAvatar(1);
			effectModelImages[2] = InitEffectAvatar(2);
			effectModelImages[3] = InitEffectAvatar(3);
		} else {
			roleAvatars[0] = InitRole(engine.playerSeat[0]+1);
			roleAvatars[1] = InitRole(engine.playerSeat[1]+1);
			roleAvatars[2] = InitRole(engine.playerSeat[2]+1);
			roleAvatars[3] = InitRole(engine.playerSeat[3]+1);
			
			for (int i = 0; i < 4; i++){
				effectModelImages[i] = InitEffectAvatar(engine.playerSeat[i]);
			}
		}
	}
	
	
	/**
	 * The view is released from the engine before its bitmaps are freed.
	 */
	@Override
	protected void onDetachedFromWindow() {
		engine.releaseGameView();
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Screens are checked in order: the seat reassignment notice, then the loading screen,
		// then the ranking screen. Each one returns early, so the board is drawn only when none of
		// them applies.
		if (canvas == null)  return;
		nAllLeft = 0;
		nAllTop  = 0;
		canvas.drawColor(Color.BLACK);
		if (bRearranging) {
			if (MelsaliaApplication.getInstance().splashBitmap != null) {
				canvas.drawBitmap(MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
	        }
			Paint mPaint = new Paint();
	        mPaint.setColor(Color.GRAY);
	        mPaint.setTextSize(Utils.changePix_Y(22));
	        mPaint.setAntiAlias(true);
	        mPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD));
	        mPaint.setTextAlign(Paint.Align.CENTER);
	        canvas.drawText("正在重新分配座位，请稍后...", Utils.changePix_X(400), Utils.changePix_Y(430), mPaint);  
			return ;
		}
		// 正在加载
		
		int x, y;
        if (inputLocked) {
        	if (MelsaliaApplication.getInstance().splashBitmap != null) {
				canvas.drawBitmap(MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
	        }
        	Paint mPaint = new Paint();
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(Utils.changePix_Y(22));
            mPaint.setAntiAlias(true);
            mPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("正在加载资源文件，请稍后...", nAllLeft + Utils.changePix_X(400), nAllTop + Utils.changePix_Y(430), mPaint);
            return ;
        }
        
        // 排行榜界面
        if(game.bMatchOver) {
        	DrawRanking(canvas);
        	buttons.Draw(canvas);
        	return ;
        }
        
        
		
		// Centres the background. If the bitmap is larger than the view, the offsets go negative
		// and the edges are cropped evenly.
		x = (nWidth - backgroundImage.getWidth()) / 2;
		y = (nHeight - backgroundImage.getHeight()) / 2;
		canvas.drawBitmap(backgroundImage, x, y, null);
		
		if (engine.bOnline == false) {
			if (game.gameState != Game.gsPlay){
				// All the centred arrowImages use the size of arrowImages[1], so they are expected to
				// share its dimensions. Index 4 is drawn instead of a turn marker, and whoIsOnTurn
				// 0..3 picks the seat image.
				canvas.drawBitmap(arrowImages[4], (nWidth - arrowImages[1].getWidth()) / 2, (nHeight - arrowImages[1].getHeight()) / 2, null);
			}	
			else {
				if (game.whoIsOnTurn >= 0 && game.whoIsOnTurn < 4){
					canvas.drawBitmap(arrowImages[game.whoIsOnTurn], (nWidth - arrowImages[1].getWidth()) / 2, (nHeight - arrowImages[1].getHeight()) / 2, null);
				}
			}
		}
		
		// The remaining count is the sum of all 72 wallTiles entries. During the dice throw
		// (gameState 3) a fixed 144 is shown instead.
		int nTilesCount = 0;
		for (int i = 0; i < 72; i++){
			nTilesCount += game.wallTiles[i];
		}
		
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(Utils.changePix_Y(22));
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD));
        mPaint.setColor(Color.rgb(8, 50, 9));
        
        mPaint.setColor(Color.WHITE);
       
        canvas.drawText(String.valueOf(game.gameState == Game.gssezi ? 144 : nTilesCount), nAllLeft + Utils.changePix_X(420), nAllTop + Utils.changePix_Y(297), mPaint);
      
		
		
		// The drawing order sets the layering: avatars and text first, then the hands, discards,
		// actions, the current tile and scores, with the dice on top.
		DrawFlatAvatar(canvas);
		DrawText(canvas);
		DrawFlatPE(canvas);
		DrawFlatPN(canvas);
		DrawFlatPW(canvas);
		DrawFlatPS(canvas);
		
		DrawFlatGived(canvas);
		
		DrawFlatAction(canvas);
		
		DrawPlayCurrMj(canvas);
		
		DrawTing(canvas);
		buttons.GetButton(18).Visibled = !engine.bOnline; // offline only; DrawScore hides it under the score panel
		DrawScore(canvas);
		drawSezi(canvas);
		
		if (engine.bOnline) {

			if (game.gameState == Game.gsPlay) {
				Log.v("msgtype", "game.WhoIsOnTurn="+Integer.toString(game.whoIsOnTurn));
				if(game.bHu==true)
				{
					canvas.drawBitmap(arrowImages[4], (nWidth - arrowImages[1].getWidth()) / 2, (nHeight - arrowImages[1].getHeight()) / 2, null);
				}	
				else if (game.whoIsOnTurn >= 0 && game.whoIsOnTurn < 4){
					canvas.drawBitmap(arrowImages[game.whoIsOnTurn], (nWidth - arrowImages[1].getWidth()) / 2, (nHeight - arrowImages[1].getHeight()) / 2, null);
				}
			}
		}
	
		// Button 11 is hidden at the start of every frame and shown again only while one of the
		// conditions below holds, so it never stays visible from an earlier frame.
		buttons.GetButton(11).Visibled = false;
		int i;
		if (engine.bOnline){
			if (buttons.GetButton(5).Visibled){
				buttons.GetButton(11).Visibled = true;
			}
			if (game.gameState == Game.gsNoStart || game.gameState == Game.gsScore){
				buttons.GetButton(11).Visibled = true;
			}
		}
		
		buttons.GetButton(3);
		
		// The overlay bitmaps are loaded on first use and then kept for later frames.
		if(buttons.GetButton(22).Visibled){
			if (itemText1Image == null){
				itemText1Image = From1280(getResources(), R.drawable.item_text_1);
			}
			
			canvas.drawBitmap(itemText1Image, (engine.screenWidth - itemText1Image.getWidth()) / 2, changePix_Y(260), null);
		}
		
		if (hideItemUsed){
			if (itemText3Image == null) {
				itemText3Image = From1280(getResources(), R.drawable.item_text_3);
			}
			
			canvas.drawBitmap(itemText3Image, (engine.screenWidth - itemText3Image.getWidth()) / 2, changePix_Y(260), null);
			
		}
		
		// Button 18 is enabled only on seat 0's turn, when button 3 is hidden, gameState is 1,
		// seat 0 is not in ting, and both bCanDiscard and bHand are set.
		buttons.GetButton(18).Enabled = false;
		if (game.whoIsOnTurn == 0 && buttons.GetButton(3).Visibled == false
		      && game.gameState == Game.gsPlay && game.players[0].bting == false){
			if (game.bCanDiscard && game.players[0].bHand){
				buttons.GetButton(18).Enabled = true;
			}
		} else {
			buttons.GetButton(18).Enabled = false;
		}
			
		DrawJuShou(canvas);
		
		DrawPSSelect(canvas);
		
		// Buttons 19, 20, 21 and 24 are visible only while the countdown panel is open.
		buttons.GetButton(19).Visibled = propsPanelShown;
		buttons.GetButton(20).Visibled = propsPanelShown;
		buttons.GetButton(21).Visibled = propsPanelShown;
		buttons.GetButton(24).Visibled = propsPanelShown;
		buttons.Draw(canvas);
		
		if (engine.bOnline){
			if (talkButtons.GetButton(1).Visibled){
				x = Utils.changePix_X(255);
				y = Utils.changePix_Y(113);
				canvas.drawBitmap(talkBoxImage, x, y, null);
			}
			
			talkButtons.Draw(canvas);
			
			mPaint.setColor(Color.rgb(255, 244, 216));
			mPaint.setTextSize(Utils.changePix_Y(18));
			mPaint.setTextAlign(Paint.Align.LEFT);
			if (talkButtons.GetButton(1).Visibled){
				// Talk buttons 1..4 show talkstr[0..3] in turn, so talkstr needs at least four
				// entries.
				for (i = 1; i <= 4; i++){
					x = talkButtons.GetButton(i).posX + Utils.changePix_X(3);
					y = talkButtons.GetButton(i).posY + Utils.changePix_Y(23);
					canvas.drawText(talkstr[i - 1], x, y, mPaint);				
				}				
			}
			
			mPaint.setColor(Color.rgb(143, 92, 32));
			// A speech bubble is drawn for each seat whose nshuohuatime is positive. Seat 1 uses
			// talk2Image, and the other seats use talkImage.
			if (engine.nshuohuatime[0] > 0){
				int bubbleX = Utils.changePix_X(0);
				int bubbleY = Utils.changePix_Y(252);
				canvas.drawBitmap(talkImage, bubbleX, bubbleY, null);

				canvas.drawText(engine.shuohuastr[0],
					bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mPaint);
			}
			if (engine.nshuohuatime[1] > 0){
				int bubbleX = Utils.changePix_X(500);
				int bubbleY = Utils.changePix_Y(130);
				canvas.drawBitmap(talk2Image, bubbleX, bubbleY, null);
				canvas.drawText(engine.shuohuastr[1], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mPaint);
			}
			if (engine.nshuohuatime[2] > 0){
				int bubbleX = Utils.changePix_X(350);
				int bubbleY = Utils.changePix_Y(55);
				canvas.drawBitmap(talkImage, bubbleX, bubbleY, null);
				canvas.drawText(engine.shuohuastr[2], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mPaint);
			}
			if (engine.nshuohuatime[3] > 0){
				int bubbleX = Utils.changePix_X(55);
				int bubbleY = Utils.changePix_Y(130);
				canvas.drawBitmap(talkImage, bubbleX, bubbleY, null);
				canvas.drawText(engine.shuohuastr[3], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mPaint);
			}
		}
		
		// i counts how many sequence options have been drawn so far. Each one moves the next group
		// 120 standard pixels further left: the first starts at 565, the second at 445.
		i = 0;
		
		// 显示可选的顺子组合
		int tmp_x = 0, tmp_y = changePix_Y(302);
		// Button 13 shows value-2..value, button 14 shows value-1..value+1, and button 15 shows
		// value..value+2. All three tiles keep the suit in lastPlayedMj.suit and sit side by side,
		// one tableMjImages[0] width apart.
		for (int j = 13; j <= 15; j++) {
			if (buttons.GetButton(j).Visibled){
				CharPair _char = new CharPair();
				if (j == 13) {
				    _char.suit = game.lastPlayedMj.suit;
					_char.value  = (char)(game.lastPlayedMj.value - 2); 
					i++;
					tmp_x = changePix_X(685 - i * 120);
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.value  = (char)(game.lastPlayedMj.value - 1); 
					tmp_x = changePix_X(685 - i * 120) + tableMjImages[0].getWidth();
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.value  = game.lastPlayedMj.value;
					tmp_x = changePix_X(685 - i * 120) + tableMjImages[0].getWidth() * 2;
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);			
				} else if (j == 14) {
				    _char.suit = game.lastPlayedMj.suit;
				    _char.value  = (char)(game.lastPlayedMj.value - 1); 
					i++;
					tmp_x = changePix_X(685 - i * 120);
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.value  = game.lastPlayedMj.value; 
					tmp_x = changePix_X(685 - i * 120) + tableMjImages[0].getWidth();
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.value  = (char)(game.lastPlayedMj.value + 1);
					tmp_x = changePix_X(685 - i * 120) + tableMjImages[0].getWidth() * 2;
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
				} else {
				    _char.suit = game.lastPlayedMj.suit;
				    _char.value  = game.lastPlayedMj.value; 
					i++;
					tmp_x = changePix_X(685 - i * 120);
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.value  = (char)(game.lastPlayedMj.value + 1); 
					tmp_x = changePix_X(685 - i * 120) + tableMjImages[0].getWidth();
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.value  = (char)(game.lastPlayedMj.value + 2);
					tmp_x = changePix_X(685 - i * 120) + tableMjImages[0].getWidth() * 2;
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
				}
			}
		}
		
		// The countdown panel is drawn last, so it covers the whole board and every other button.
		if (propsPanelShown){
			if (propsBgImage == null){
				// In language 2 the panel bitmap and all of its text are the English versions.
				if (engine.language==2)
					propsBgImage = From1280(getResources(), R.drawable.en_props_bg);
				else {
					propsBgImage = From1280(getResources(), R.drawable.props_bg);
				}
			}
			
			if (transparentImage == null){
				// 初始化背景
				transparentImage = From1280(getResources(), R.drawable.transparent);
			}
			
			// 填充背景
			for (i = 0; i <= engine.screenWidth / transparentImage.getWidth(); i++){
				for (int j = 0; j <= engine.screenHeight / transparentImage.getHeight(); j++){
					canvas.drawBitmap(transparentImage, transparentImage.getWidth() * i, transparentImage.getHeight() * j, null);
				}
			}
			
			x = Utils.changePix_X(170);
	        y = Utils.changePix_Y(120);
			
			canvas.drawBitmap(propsBgImage, x, y, null);
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(Utils.changePix_Y(20));
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(Integer.toString(engine.nItemCount), Utils.changePix_X(267), Utils.changePix_Y(158), mPaint);
			mPaint.setTextAlign(Paint.Align.LEFT);
			// Button 24 is disabled every frame. It is enabled again only when no other message
			// applies and adCountdown or adWatchCount is zero or less.
			buttons.GetButton(24).Enabled = false;
			String s;
			if (engine.language==2) {
			
				// The message checks run in priority order: adLoading, then the five-per-day limit
				// on adWatchCount, then adLoaded false, then the ready state, and otherwise the time
				// left.
				if (engine.adLoading == true)
					s = "wait for the ads... ";
				else if (engine.adWatchCount >= 5)
					s = "only get items 5 times a day";
				else if (engine.adLoaded == false)
					s = "no ads,please wait..";
				else if (engine.adCountdown <= 0 || engine.adWatchCount <= 0){
					buttons.GetButton(24).Enabled = true;
					s = "Watch the advertisement get "+engine.itemReward+"items("+engine.adWatchCount+"/5)"; 		
				}
				else {
					// Splits adCountdown seconds into minutes and seconds. For example, 125 becomes
					// 2 and 5; below 60, only seconds are shown.
					int m = (int)engine.adCountdown / 60;
					int n = (int)engine.adCountdown % 60;
					
					if (m <= 0)
						s = "left"+Integer.toString(n)+"s view the ad for rewards";
					else {
						s = "left"+Integer.toString(m)+"m"+Integer.toString(n)+"s view the ad for rewards.";						
					}
				}
			} else {
				
				if (engine.adLoading == true)
					s = "正在获取广告，请稍候...";
				else if (engine.adWatchCount >= 5)
					s = "每天只能領取5次道具.請明日領取";
				else if (engine.adLoaded == false)
					s = "暫時無法獲取廣告，請稍後重試..";
				else if (engine.adCountdown <= 0 || engine.adWatchCount <= 0){
					buttons.GetButton(24).Enabled = true;
					s = "觀看完成廣告，獲取"+engine.itemReward+"個道具("+engine.adWatchCount+"/5)"; 		
				}
				else {
					int m = (int)engine.adCountdown / 60;
					int n = (int)engine.adCountdown % 60;
					
					if (m <= 0)
						s = "剩余"+Integer.toString(n)+"秒可以觀看廣告領取獎勵.";
					else {
						s = "剩余"+Integer.toString(m)+"分"+Integer.toString(n)+"秒可以觀看廣告領取獎勵.";						
					}
				}
			}
			
			canvas.drawText(s, Utils.changePix_X(190), Utils.changePix_Y(365), mPaint);
			
			// Buttons 19..21 and 24 are drawn again here so they appear above the panel and the
			// tiled backdrop.
			for (int k = 19; k <= 21; k++)
				buttons.GetButton(k).Draw(canvas);
			
			buttons.GetButton(24).Draw(canvas);
		}	
	}

    Bitmap[] iconFrames;

    Bitmap bmpmagtan = null;
    Bitmap bmpmagname = null;
    boolean bRoundEndShown = false;
    boolean bRoundEndAnim = false;
    char[] nStatus;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        int i = 0;
        
		//锁定屏幕操作
		if(inputLocked) 
			return true;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			  
		    cardSelected=false;
		    engine.bneedredraw = true;
		    if(engine.bOnline)//如果在线上 判斷有沒有點到輸入文字按鈕
	    	{
		    	   	int nTalkClick = talkButtons.OnClick((int) event.getX(), (int) event.getY());			    	
		    	   	if(nTalkClick == 0)//點擊發言
		    	   	{
		    	   		if(talkButtons.GetButton(1).Visibled)
		    	   			for(i = 1; i<=4; i++)			    		
		    		    		talkButtons.GetButton(i).Visibled = false;	    
		    	   		else
		    	   			for(i = 1; i<=4; i++)	    		
		    	   				talkButtons.GetButton(i).Visibled = true;			    	   			
		    	   	}
		    	   	else if(nTalkClick > 0 && nTalkClick <= 4)
		    	   	{
		    	   		//當前不在發言冷卻中才發送
		    	   		if(engine.nshuohuatime[0] == 0)
		    	   			engine.sendtalk(talkstr[nTalkClick - 1]);//發送字符串
		    	   		for(i = 1; i<=4; i++)	    		
		    		    	talkButtons.GetButton(i).Visibled = false;	
		    	   	}
		    	   	if(nTalkClick >= 0) return true;	
			}		    
		    if(talkButtons.GetButton(1).Visibled)
		    {
		    	for(i = 1; i<=4; i++)			    		
    				talkButtons.GetButton(i).Visibled = false;	
		    }			   
			int ret = buttons.OnClick((int) event.getX(), (int) event.getY());
			
			if(ret >= 0)
	    	{
				engine.bneedredraw = true;
				return true;
	    	}
			if(propsPanelShown)//第一次點擊只關閉面板
			{
				engine.bneedredraw = true;
				propsPanelShown =false;
				return false;
			}
			if(ret==-1 && game.gameState==Game.gsScore)
			{
				this.bScoreEnabled = false;//點任意掩藏記分牌
				return true;
			}

			//設置點擊用戶名稱			
			if(!engine.bOnline && (int) event.getX()>=avatarX && (int) event.getX()<=avatarX+roleAvatars[0].getWidth() && 
						(int) event.getY()>=avatarY && (int) event.getY()<=avatarY+roleAvatars[0].getHeight()) 
			{	
				String tmptitle= "\u6211\u7684\u540d\u5b57";
				String tmpconfirm= "\u78ba\u5b9a";
				String tmpCancel= "\u53d6\u6d88";
				if (engine.language == 2) {
					tmptitle = "your name";
					tmpconfirm = "confirm";
					tmpCancel = "cancel";
				}
				LayoutInflater inflatSetName = LayoutInflater.from(getContext());
		        final View textEntryNameView = inflatSetName.inflate(R.layout.alert_dialog_setname, null);	
		        new AlertDialog.Builder(getContext())
				.setTitle(tmptitle)
				.setView(textEntryNameView )
				.setNegativeButton(tmpCancel, new GameViewNoOpClickListener(this))
				.setPositiveButton(tmpconfirm, new SetNameConfirmListener(this, textEntryNameView)).create().show();
				return false;
			}
			
			if(ret < 0)
			{
				game.players[0].SelectIndex = -1;
				if(buttons.GetButton(22).Visibled)//換三張選牌
				{
					game.players[0].SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
					if(game.players[0].SelectIndex >= 0 && game.players[0].SelectIndex <= game.players[0].CardNum)
					{
						if(game.players[0].m_bSelected[game.players[0].SelectIndex])
						{
							game.players[0].m_bSelected[game.players[0].SelectIndex] = false;
							if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bSoundOn)
								MelsaliaApplication.getInstance().soundPool.play(18);
						}
						else
						{
							int nSelected = 0;
							for(i = 0; i <= game.players[0].CardNum; i++)
							{
								if(game.players[0].m_bSelected[i]) nSelected++;
							}
							if(nSelected < 3)//最多選三張
							{
								if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bSoundOn)
									MelsaliaApplication.getInstance().soundPool.play(18);
								game.players[0].m_bSelected[game.players[0].SelectIndex] = true;
							}
						}
						engine.bneedredraw = true;
					}
					return false;
				}
				if((game.players[0].bCanChi || game.players[0].bCanGang) && !game.players[0].bting && game.gameState != Game.gsScore)
				{
					game.players[0].SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
					if(game.players[0].SelectIndex < 0 || game.players[0].SelectIndex > game.players[0].CardNum
							|| !game.players[0].m_bEnabled[game.players[0].SelectIndex])
					{
						game.players[0].SelectIndex = -1;
					}
					Log.v("123", "game.Player[PS].SelectIndex=" + Integer.toString(game.players[0].SelectIndex));
					if(game.players[0].bCanGang)//選擇杠牌
					{
						if(engine.bOnline)
						{
							if(engine.chimj(game.players[0].SelectIndex) != 2)
								return false;
							char[] m = new char[129];
							for(i=0;i<129;i++)
								m[i]=0;
							m[0]='\u0001';
							m[3]='\u0003';
							engine.sendmsg(m);
						}
						else
						{
							char[] m = new char[10];
							m[0]=1;
							m[1]=1;
							m[2]=(char)game.players[0].SelectIndex;
							engine.chooseaction(m);
						}
						GetGameInfo();
						return false;
					}
					if(game.players[0].bCanChi)//選擇吃牌
					{
						TLog.v("onTouchEvent", "m_bChi access");
						if(engine.bOnline)
						{
							if(engine.chimj(game.players[0].SelectIndex) != 1)
								return false;
							char[] m = new char[129];
							for(i=0;i<129;i++)
								m[i]=0;
							m[0]='\u0001';
							m[3]='\u0005';
							engine.sendmsg(m);
						}
						else
						{
							char[] m = new char[10];
							m[0]=6;
							m[1]=1;
							m[2]=(char)game.players[0].SelectIndex;
							engine.chooseaction(m);
						}
						GetGameInfo();
					}
					return false;
				}
				//只剩下過可以按
				if(buttons.GetButton(3).Visibled && buttons.GetButton(3).Enabled && buttons.GetButton(7).Enabled
						&& !buttons.GetButton(0).Enabled && !buttons.GetButton(1).Enabled && !buttons.GetButton(2).Enabled
						&& !buttons.GetButton(6).Enabled)
				{
					canPass = true;
				}
				if(game.gameState == Game.gsPlay && game.bCanDiscard && game.players[0].bHand)
				{
					if(buttons.GetButton(1).Visibled && btnGang.Enabled)
						return true;
					if(ChooseMj((int) event.getX(), (int) event.getY()))
					{
						cardSelected = true;
						game.players[0].SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
						if(engine.bTapToPlay)//點擊直接出牌
						{
							cardSelected = false;
							if(engine.bOnline)
							{
								if(btnPass.Visibled && !canPass)
									return false;
								char[] m = new char[129];
								for(i=0;i<129;i++)
									m[i]=0;
								m[0]='\u0002';
								m[3]=(char) MjToChar(game.players[0].PlayedMj);
								engine.sendmsg(m);
								game.bCanDiscard = false;
								Log.v("123", "sendmsg");
								char[] tmpm = new char[10];
								tmpm[0]=game.players[0].PlayedMj.value;
								tmpm[1]=game.players[0].PlayedMj.suit;
							}
							else
							{
								char[] tmpm = new char[10];
								tmpm[0]=game.players[0].PlayedMj.value;
								tmpm[1]=game.players[0].PlayedMj.suit;
								engine.playmj(tmpm);
								hideItemUsed=false;
							}
							GetGameInfo();
							return false;
						}
						return true;
					}
				}
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			if(game.gameState == Game.gsScore)
			{
				this.bScoreEnabled = true;//恢復顯示記分牌
			}
			engine.bneedredraw = true;
			int ret = buttons.OnMouseUp((int) event.getX(), (int) event.getY());
			
			if(ret == 5)//重新開始
	    	{
				buttons.GetButton(5).Visibled=false;
				bScoreEnabled = true;
				bRoundEndShown = false;
				bRoundEndAnim = false;
				fanScrollPos = 0;
				if(engine.bOnline)//如果是在線遊戲 不重新開始 通知服務器重新開始
				{
					//給服務器發送重新開始(g)
					char[] m = new char[129];
					for(i=0;i<129;i++)
					m[i]=0;		
					m[0]='g'; 				
					engine.sendmsg(m);
					engine.bneedredraw = true;
					return super.onTouchEvent(event);
				}
				if(engine.language == 2) {
					String tmpOver = "";
					boolean bLost = false;
					for(int j = 0; j < 4; j++) {
						if(game.players[j].score < 0) {
							if(j == 0) tmpOver = "you";
							else if(bLost) tmpOver = tmpOver + "&" + game.players[j].name;
							else tmpOver = game.players[j].name;
							bLost = true;
						}
					}
					if(bLost) tmpOver = tmpOver + " lost the game,game over";
					if(bLost) engine.handler.obtainMessage(103, tmpOver).sendToTarget();
				}
				else {
					String tmpOver = "";
					boolean bLost = false;
					for(int j = 0; j < 4; j++) {
						if(game.players[j].score < 0) {
							if(j == 0) tmpOver = "\u4f60";
							else if(bLost) tmpOver = tmpOver + "\u548c" + game.players[j].name;
							else tmpOver = game.players[j].name;
							bLost = true;
						}
					}
					if(bLost) tmpOver = tmpOver + "\u7684\u8cc7\u91d1\u5df2\u7d93\u8f38\u5b8c\uff0c\u904a\u6232\u7d50\u675f\u3002";
					if(bLost) engine.handler.obtainMessage(103, tmpOver).sendToTarget();
				}
				if (game.gameState == Game.gsScore) {
					engine.newplay(appContext.getPackageName().toCharArray());
				}
				else {
					game.players[0].score = 10000;
					 game.players[1].score = 10000;
					 game.players[2].score = 10000;
					 game.players[3].score = 10000;
					 
					 
					 engine.newgame(appContext.getPackageName().toCharArray());
				}		
				
				
				for (int nNum = 0; nNum < 4; nNum ++){
					 
					 tingSoundPlayed[nNum]=false;		
					 buhuaCounts[nNum]=game.players[nNum].m_nBuhua;
				 	}
				GetGameInfo();
				
	    	}
			
			else if(ret !=0 && ret !=1 && ret !=2 && ret !=3 
				&& ret !=6 && ret !=7)//除了吃 碰 杠 胡 過以 外
			{
				if (ret == 8){	//保存牌局或退出
					
					if (game.bMatchOver && !engine.bOnline)
					{
						engine.save();
						engine.handler.sendEmptyMessage(1);
						return false;
					}else
					{
						if (engine.bOnline && ((game.gameState == Game.gsNoStart) ||(game.gameState == Game.gsScore))){	
					 
							char[] m = new char[129];
							for(i=0;i<129;i++)
							m[i]=0;		
							m[0]='f';
							engine.sendmsg(m);					
				
							engine.bFlagU = false;
							engine.handler.sendEmptyMessage(4);
						}else{
							 String tmpquit = "\u8981\u7d50\u675f\u904a\u6232\u8fd4\u56de\u4e3b\u83dc\u55ae\u55ce?";
							 String tmpconfirm = "\u78ba\u5b9a";
							 String tmpCancel = "\u53d6\u6d88";
							 if(engine.language == 2) {
								 tmpquit = "exit game?";
								 tmpconfirm = "confirm";
								 tmpCancel = "cancel";
							 }
							 new AlertDialog.Builder(appContext)
							 .setIcon(R.drawable.icon)
							 .setTitle(R.string.app_name)
							 .setMessage(tmpquit)
							 .setNegativeButton(tmpCancel, new GameViewCancelClickListener(this))
							 .setPositiveButton(tmpconfirm, new GameViewExitClickListener(this))
							 .show();
						}
					}
				}else if (ret == 9){	//禁音
					buttons.GetButton(9).Visibled=false;
		    		buttons.GetButton(10).Visibled=true;
				
					engine.bSoundOn = false;
				}else if (ret == 10){	//开声
					buttons.GetButton(10).Visibled=false;
		    		buttons.GetButton(9).Visibled=true;
					
		    	 	engine.bSoundOn = true;
		    	}else if (ret == 11){	//重配桌台
		    		
		    							
		    		bRearranging = true;
		    		
		    		Message msgReloadT = Message.obtain();
		    		msgReloadT.what = 111;//显示加载中
		    		msgReloadT.obj = "\u6b63\u5728\u91cd\u65b0\u914d\u684c...";
		    		engine.handler.sendMessage(msgReloadT);

		    		char[] m = new char[129];
					for(i=0;i<129;i++)
					m[i]=0;		
					m[0]='f'; 				
					engine.sendmsg(m);
					
					for(i=0;i<129;i++)
						m[i]=0;		
					m[0]='q'; 
					m[1]=19;
					m[2]=1;				
					engine.sendmsg(m);
		    	}else if(ret == 13){//左吃牌
		    		
		    		if(!engine.bOnline)
		    		{
		    			char[] m = new char[10];
						m[0]=6;
						m[1]=1;
						
						m[2]=(char)game.players[0].GetMjIdx(game.lastPlayedMj.suit,game.lastPlayedMj.value-2);							
						engine.chooseaction(m);
						GetGameInfo();
		    		}
		    		else
		    		{
		    			game.players[0].SelectIndex=game.players[0].GetMjIdx(game.lastPlayedMj.suit,game.lastPlayedMj.value-2);
		    			
		    			int tmpchi=engine.chimj(game.players[0].SelectIndex);
		    			if(tmpchi==1)
		    			{
		    				
		    				char[] m = new char[129];
		    				for(i=0;i<129;i++)
		    				m[i]=0;		
		    				m[0]='\u0001'; 				
		    				m[3]='\u0005';
		    				engine.sendmsg(m);
		    				GetGameInfo();
		    			}
		    		}
		    	}else if(ret == 14){//中吃牌
		    		
		    		if(!engine.bOnline)
		    		{
		    			char[] m = new char[10];
						m[0]=6;
						m[1]=1;
						
						m[2]=(char)game.players[0].GetMjIdx(game.lastPlayedMj.suit,game.lastPlayedMj.value-1);							
						engine.chooseaction(m);
						GetGameInfo();
		    		}
		    		else
		    		{
		    			game.players[0].SelectIndex=game.players[0].GetMjIdx(game.lastPlayedMj.suit,game.lastPlayedMj.value-1);
					
		    			int tmpchi=engine.chimj(game.players[0].SelectIndex);
		    			if(tmpchi==1)
		    			{
		    				
		    				char[] m = new char[129];
		    				for(i=0;i<129;i++)
		    				m[i]=0;		
		    				m[0]='\u0001'; 				
		    				m[3]='\u0005';
		    				engine.sendmsg(m);
		    				GetGameInfo();
		    			}
		    		}
		    	}else if(ret == 15){//右吃牌
		    		
		    		if(!engine.bOnline)
		    		{
		    			char[] m = new char[10];
		    			m[0]=6;
		    			m[1]=1;
						
						m[2]=(char)game.players[0].GetMjIdx(game.lastPlayedMj.suit,game.lastPlayedMj.value+1);							
						engine.chooseaction(m);
						GetGameInfo();
		    		}
		    		else
		    		{
		    			game.players[0].SelectIndex=game.players[0].GetMjIdx(game.lastPlayedMj.suit,game.lastPlayedMj.value+1);
					
		    			int tmpchi=engine.chimj(game.players[0].SelectIndex);
		    			if(tmpchi==1)
		    			{
		    				
		    				char[] m = new char[129];
		    				for(i=0;i<129;i++)
		    				m[i]=0;		
		    				m[0]='\u0001'; 				
		    				m[3]='\u0005';
		    				engine.sendmsg(m);
		    				GetGameInfo();
		    			}
		    		}
		    		
		    	}
				else if(ret == 16){//番種列表上翻
		    		if(fanScrollPos > 0) fanScrollPos--;
		    		return false;
		    	}
				else if(ret == 17){//番種列表下翻
	    			PlayerState tmpPlayer = null;
	    			for(int j = 0; j < 4; j++) {
						if(game.players[j].bhu) {
							tmpPlayer = game.players[j];
							break;
						}
	    			}
	    			
	    			if(tmpPlayer != null) {
	    				int tmpCanUp = 0;
	    				for(int z = 0; z <= 88; z++) {
		    				if(tmpPlayer.bFan[z]) tmpCanUp++;
		    			}
	    				for(int z = 0; z <= 8; z++) {
		    				if(tmpPlayer.bHunFan[z]) tmpCanUp++;
		    			}
		    			
		    			if(tmpCanUp - fanScrollPos >= scrollLimit + 1) fanScrollPos++;
	    			}
		    		return false;
		    	}
				else if(ret == 18){
		    		propsPanelShown=!propsPanelShown;
					if(propsPanelShown) {
						
						engine.adCountdown = 0;
						// 每日判定
						Calendar c = Calendar.getInstance();
						String str = Integer.toString(c.get(Calendar.YEAR)) + "-" + Integer.toString(c.get(Calendar.MONTH) + 1) + "-" + Integer.toString(c.get(Calendar.DAY_OF_MONTH));
						if(!str.equals(engine.adDay)) {
							engine.adDay = str;
							engine.adWatchCount = 0;
						}
						
						if(!engine.adLoaded && !engine.adLoading) {
							engine.handler.sendEmptyMessage(23);
						}
						else if(engine.adLoaded) {

							long cur_milli = c.getTime().getTime();
							long elapsed = (cur_milli - engine.lastRewardTime)/1000;
							engine.adCountdown = 600 - elapsed;
						}
					}
					return false;
				}
				else if(ret == 19){//換三張道具 進入選牌
		    		if(engine.nItemCount <= 0)
		    		{
		    			String tmpc = "\u6c92\u6709\u9053\u5177\u5566\uff01\u89c0\u770b\u8996\u983b\u5ee3\u544a\uff0c\u514d\u8cbb\u7372\u53d6" + Integer.toString(engine.itemReward) + "\u500b\u904a\u6232\u9053\u5177\uff01";
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = tmpc;
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}

	    			int nMjTotal = 0;//牌堆剩余牌数
	    			for(int j = 0; j < 72; j++) {
	    				nMjTotal += game.wallTiles[j];
	    			}

					if(nMjTotal <= 44) {
						Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u5269\u4e0b\u7684\u9ebb\u5c07\u592a\u5c11\uff0c\u4e0d\u80fd\u4f7f\u7528\u63db\u4e09\u5f35\u9053\u5177\u3002";
		    			engine.handler.sendMessage(msgc);
						return false;
					}
					
					buttons.GetButton(22).Visibled = true;
					buttons.GetButton(23).Visibled = true;
					for(i=0; i<=game.players[0].CardNum; i++) game.players[0].m_bSelected[i] =false;
		    		
		    		propsPanelShown = false;
		    		engine.bneedredraw = true;
		    		
		    	}
				else if(ret == 20){//使用加速道具
		    		if(engine.nItemCount <= 0)
		    		{
		    			String tmpc = "\u6c92\u6709\u9053\u5177\u5566\uff01\u89c0\u770b\u8996\u983b\u5ee3\u544a\uff0c\u514d\u8cbb\u7372\u53d6" + Integer.toString(engine.itemReward) + "\u500b\u904a\u6232\u9053\u5177\uff01";
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = tmpc;
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}
		    		engine.nItemCount--;	    		
		    		engine.handler.sendEmptyMessage(25);//更新道具數量
		    		
					if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bSoundOn)//聲音開啟時播放音效
						MelsaliaApplication.getInstance().soundPool.play(21); 
		    		
		    		propsPanelShown = false;
		    		cooldown = 500;
		    		engine.bneedredraw = true;
		    		
		    		return false;
		    	}
				else if(ret == 21){//使用隱藏道具
					if((game.seziCount != 0 || buttons.GetButton(3).Visibled)){//擲骰子不能使用道具
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u8acb\u5728\u8f2a\u5230\u4f60\u51fa\u724c\u7684\u6642\u5019\u4f7f\u7528\u9053\u5177\u3002";
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}
					
		    		if(engine.nItemCount <= 0)
		    		{
		    			String tmpc = "\u6c92\u6709\u9053\u5177\u5566\uff01\u89c0\u770b\u8996\u983b\u5ee3\u544a\uff0c\u514d\u8cbb\u7372\u53d6" + Integer.toString(engine.itemReward) + "\u500b\u904a\u6232\u9053\u5177\uff01";
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = tmpc;
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}
		    		engine.nItemCount--;	    		
		    		engine.handler.sendEmptyMessage(25);//更新道具數量
		    		engine.sethideitem();
		    		
		    		if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bSoundOn)//聲音開啟時播放音效
						MelsaliaApplication.getInstance().soundPool.play(10); 
					
		    		hideItemUsed = true;
		    		propsPanelShown = false;
		    		engine.bneedredraw = true;
		    	}
				else if(ret == 22){//换三张确定
					if((game.seziCount != 0 || buttons.GetButton(3).Visibled)){//擲骰子不能使用換牌道具
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u8acb\u5728\u8f2a\u5230\u4f60\u51fa\u724c\u7684\u6642\u5019\u4f7f\u7528\u9053\u5177\u3002";
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}
					
		    		if(engine.nItemCount <= 0)
		    		{
		    			String tmpc = "\u6c92\u6709\u9053\u5177\u5566\uff01\u89c0\u770b\u8996\u983b\u5ee3\u544a\uff0c\u514d\u8cbb\u7372\u53d6" + Integer.toString(engine.itemReward) + "\u500b\u904a\u6232\u9053\u5177\uff01";
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = tmpc;
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}

					int tmpLeftCards = 0;//牌堆剩余牌数
	    			for(int j = 0; j < 72; j++) {
	    				tmpLeftCards += game.wallTiles[j];
	    			}

					if(tmpLeftCards <= 44) {
						Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u5269\u4e0b\u7684\u9ebb\u5c07\u592a\u5c11\uff0c\u4e0d\u80fd\u4f7f\u7528\u63db\u4e09\u5f35\u9053\u5177\u3002";
		    			engine.handler.sendMessage(msgc);
						return false;
					}
					
					int nSelected = 0;
					char[] tmpChangeItem = new char[10];
	    		
					for(int q = 0; q < game.players[0].CardNum; q ++) {
						if(game.players[0].m_bSelected[q]) {
							tmpChangeItem[nSelected++]=game.players[0].Mj[q].suit;
							tmpChangeItem[nSelected++]=game.players[0].Mj[q].value;
			            }
					}
					if(nSelected <= 4 && game.players[0].bHand && game.players[0].m_bSelected[game.players[0].CardNum]){
						tmpChangeItem[nSelected++] = game.players[0].HandMj.suit;
						tmpChangeItem[nSelected++] = game.players[0].HandMj.value;
					}
			
					int nItemResult = engine.huanpaiitem(tmpChangeItem);
					if(nItemResult > 0){
						engine.nItemCount--;	    		
						engine.handler.sendEmptyMessage(25);//更新道具數量
						
						if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bSoundOn)//聲音開啟時播放音效
							MelsaliaApplication.getInstance().soundPool.play(3); 
						GetGameInfo();
					}else{
						Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u4f7f\u7528\u9053\u5177\u5931\u8d25\u3002";
		    			engine.handler.sendMessage(msgc);
					}
					
					buttons.GetButton(22).Visibled = false;
					buttons.GetButton(23).Visibled = false;
					engine.bneedredraw = true;
				}
				else if(ret == 23){//换三张取消
					buttons.GetButton(22).Visibled = false;
					buttons.GetButton(23).Visibled = false;
					engine.bneedredraw = true;
				}
				else if(ret == 24){
					engine.handler.sendEmptyMessage(22);
				}
			}
			else if(ret ==0 || ret ==1 || ret ==2 || ret ==3 
					|| ret ==6 || ret ==7)
			{
				if(!engine.bOnline)
			    {
					char[] m = new char[10];
	    			m[0]=(char) ret;
	    			engine.chooseaction(m);
				}
				else
				{
					if(ret == 7)//過
					{
						char[] m = new char[10];
		    			m[0]=7;
		    			engine.chooseaction(m); 
		    			
		    			GetGameInfo();
		    			return false;
					}
					char[] m = new char[129];
					for(i=0;i<129;i++)
					m[i]=0;		
					m[0]='\u0001'; 				
					m[3]=(char) (ret + 2);
					if(ret == 3)	m[3] = 0;
					
					if(ret == 6)
					{
						int tmpchi=engine.chicount();
		    			if(tmpchi==1)
		    			{
		    				m[3]='\u0005';
		    			}else if(tmpchi==0)
		    			{
		    				m[3]='\u0000';
		    			}
		    			else
		    			{
		    				//有多種吃法 等待玩家選牌
		    				GetGameInfo();
		    				return false;
		    			}
					}
					if(ret == 1)
					{
						int tmpgang=engine.gangcount();
		    			if(tmpgang==5)
		    			{
		    				m[3]=(char) (ret + 2);
		    			}
		    			else if(tmpgang==1)
		    			{
		    				m[3]=(char) (ret + 2);
		    			}else if(tmpgang==2)
		    			{
		    				//有多種杠法 等待玩家選牌
		    				GetGameInfo();
		    				return false;
		    			}
		    			else
		    			{
		    				m[3]='\u0000';
		    			}
					}
					engine.sendmsg(m);
				}	
				GetGameInfo();
			}
			if(cardSelected )
			{
				cardSelected=false;
				if(ChooseMj((int) event.getX(), (int) event.getY()))
				{
					if(buttons.GetButton(1).Visibled && btnGang.Enabled)
						return true;
					
					if(engine.bOnline)
					{
						if(btnPass.Visibled && !canPass)
							return false;
						
						char[] m = new char[129];
						for(i=0;i<129;i++)
							m[i]=0;		
						m[0]='\u0002'; 				
						m[3]=(char) MjToChar(game.players[0].PlayedMj);
						engine.sendmsg(m);
						
						game.bCanDiscard = false;
						Log.v("123", "sendmsg");
						
						
						char[] tmpm = new char[10];
						tmpm[0]=game.players[0].PlayedMj.value;
						tmpm[1]=game.players[0].PlayedMj.suit;
					}
					else
					{
						char[] tmpm = new char[10];
						tmpm[0]=game.players[0].PlayedMj.value;
						tmpm[1]=game.players[0].PlayedMj.suit;
						engine.playmj(tmpm);
						hideItemUsed=false;
					}
					GetGameInfo();
				}
			}
			
			cardSelected=false;
			
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
		
			if(cardSelected )
			{
				int tmp=game.players[0].SelectIndex;
				game.players[0].SelectIndex=GetChoose((int) event.getX(), (int) event.getY());
				if(tmp!=game.players[0].SelectIndex)
				{	
					engine.bneedredraw = true;
				}
			}
			
			buttons.OnMove((int) event.getX(), (int) event.getY());
		}
		
		return super.onTouchEvent(event);
	}

	// Surface lifecycle (starting and stopping the drawing thread and the frame timer)
	// and voice playback.
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		engine.bneedredraw = true;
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
		
		// Saves only when bOnline is false.
		if(!engine.bOnline)
		{
			engine.save();
		}
	}

	// Plays a recorded voice clip naming a tile; the clip id depends on the suit,
	// the tile value i and the voice.
	public void zhenrenyuyin(int suit, int i,boolean isGirl) {
		
		// Nothing plays while input is locked, while there is no sound pool, or while the sound
		// is off.
		if (!inputLocked && MelsaliaApplication.getInstance().soundPool != null) {

			if(!engine.bSoundOn)
			{
				return;
			}

			// Each suit has its own base id per voice; clip id is base + i + 1, e.g. suit
			// 1, male, i = 2 gives 40 + 3 = 43.
			switch (suit) {
			case 0:

				if (isGirl) {
					MelsaliaApplication.getInstance().soundPool
							.play(90 + (i + 1));
				} else {

					MelsaliaApplication.getInstance().soundPool
							.play(49 + (i + 1));
				}

				break;
			case 1:

				if (isGirl) {

					MelsaliaApplication.getInstance().soundPool
							.play(81 + (i + 1));
				} else {
					MelsaliaApplication.getInstance().soundPool
							.play(40 + (i + 1));
				}

				break;
			case 2:

				if (isGirl) {

					MelsaliaApplication.getInstance().soundPool
							.play(72 + (i + 1));
				} else {
					MelsaliaApplication.getInstance().soundPool
							.play(31 + (i + 1));
				}

				break;
			case 3:

				if (isGirl) {

					MelsaliaApplication.getInstance().soundPool
							.play(99 + (i + 1));
				} else {
					MelsaliaApplication.getInstance().soundPool
							.play(58 + (i + 1));
				}

				break;
			case 4:

				if (isGirl) {

					// Suit 4 ignores i and plays one fixed clip per voice.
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
