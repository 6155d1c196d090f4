package com.ixratec.chinamj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Timer;

/**
 * Surface view for the mahjong table. It registers itself for surface callbacks and with the
 * engine, and it maps taps on the bottom hand to tiles.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    private MjAnimator mjAnimator;
    GameEngine engine;
    Game game;
    Context appContext;
    /**
     * Seat indices 0..3 double as indices into the four-entry per-seat arrays such as buhuaDone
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
    Bitmap flowerTileImages[];
    Bitmap bonusIcons[];
    boolean flag = false;
    boolean buhuaDone[] = new boolean[4];   
    int buhuaCounts[] = new int[4];
    boolean bScoreEnabled = true;
    BitButtonArray menuButtons;
    BitButton btnFirst;
    BitButton btnSecond;
    BitButton btnThird;
    BitButton btnFourth;
    BitButton btnFifth;
    BitButton btnSixth;
    BitButton btnSeventh;
    BitButtonArray buttons;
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
    Bitmap bannerImage;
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
    TileSprite tileSprites[];
    int dealerSeat = PS;
    int drawOffsetY = 0;
    int roundNumber = 0;
    int scrollLimit = 9;
    int cooldown = 0;
    /**
     * Input starts locked.
     */
    boolean inputLocked = true;
    private Runnable renderTask = new GameViewLoadTask(this);
    int frameCount = 0;
    int lastTouchX = 0;
    int lastTouchY = 0;
    int pressedButtonIndex = 0;
    int hoverIndex = 0;
    int actionState = 0;
    int timeCounter = 0;
    int avatarX = 0;
    int avatarY = 329;
    int tableLeft = 50;
    int leftMargin = 8;
    boolean adShown = true;
    int infoTop = 35;
    /**
     * The first dice throw is tracked separately from later ones.
     */
    private boolean firstSezi = true;
    private boolean isDestroyed = false;
    boolean gangPending = false;
    boolean huPending = false;
    boolean canPass = false;
    boolean isHuAllowed = false;
    boolean cardSelected = false;
    Bitmap background = null;
    Bitmap overlay = null;
    Bitmap bmpBack = null;      
    Bitmap cornerBitmap2 = null; 
    Bitmap extraBitmap1 = null; 
    Bitmap extraBitmap2 = null; 
    Bitmap extraBitmap3 = null;
    Bitmap bmpFront = null;      
    boolean countdownActive = false;
    boolean hideItemUsed = false;
    char charBuffer[];
    int tileCounts[];
    int tileFlags[]; 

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
        tileCounts = new int[52];
        tileFlags = new int[52];
        RoleName = new String[12];
        // gameMode 2 selects the English name tables. Any other mode uses the Chinese tables.
        if(engine.gameMode == 2)
        {
            RoleName[PS] = "Jing" ;
            RoleName[PE] = "xiaomei" ;
            RoleName[PN] = "tiantian" ;
            RoleName[PW] = "flower" ;
            RoleName[4] = "mei" ;
            RoleName[5] = "tutu" ;
            RoleName[6] = "luozhen" ;
            RoleName[7] = "acool" ;
            RoleName[8] = "glasses" ;
            RoleName[9] = "xiaobai" ;
            RoleName[10] = "afei" ;
            RoleName[11] = "nangong" ;
        	RoleName[PS] = "Jingzi" ;
            RoleName[PE] = "yusheng" ;
            RoleName[PN] = "xiaoyemi" ;
            RoleName[PW] = "zoci" ;
            RoleName[4] = "nizi" ;
            RoleName[5] = "ruoyue" ;
            RoleName[6] = "frank" ;
        }
        else
        {
            RoleName[PS] = "小靜" ;
            RoleName[PE] = "小美" ;
            RoleName[PN] = "甜甜" ;
            RoleName[PW] = "阿花" ;
            RoleName[4] = "阿梅" ;
            RoleName[5] = "兔兔" ;
            RoleName[6] = "洛錚" ;
            RoleName[7] = "阿酷" ;
            RoleName[8] = "眼鏡仔" ;
            RoleName[9] = "小白" ;
            RoleName[10] = "阿飛" ;
            RoleName[11] = "南宮" ;
        	RoleName[PS] = "静子" ;
            RoleName[PE] = "羽生田司" ;
            RoleName[PN] = "小野蜜" ;
            RoleName[PW] = "佐僖" ;
            RoleName[4] = "佳奈子" ;
            RoleName[5] = "惠子" ;
            RoleName[6] = "若月神保" ;
            RoleName[7] = "弗里克" ;
        }
        // Fan names are looked up by fan id 1..88, so the array is sized 89 and index 0 is never a
        // real fan.
        FanName = new String[89];
        if(engine.gameMode == 2)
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
            FanName[32] = "THREE CONCEALED PUNGS " ;
            FanName[33] = "TRIPLE PUNG " ;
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
        if(engine.gameMode == 2)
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
        // The per-seat flower replacement state starts cleared for all four seats, matching the
        // four-entry arrays.
        for (int i = 0; i < 4; i++)
        {
            // Each player's name comes from the role table through the engine's seat mapping, so
            // every playerSeat value must be an index in 0..11.
            game.players[i].name = RoleName[engine.playerSeat[i]];
            buhuaDone[i] = false;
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
        Thread loadingThread = new Thread(renderTask);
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
        if(btnFourth.Visibled && !canPass)                          
            return false;
        // Tiles can be chosen only while game.Dealing is set. The checks before the position test
        // keep a tap from touching PlayedMj outside that state.
        if (!game.Dealing)                          
            return false;
        if (yPos < cardStartY || yPos > cardStartY + mjheight) 
            return false;
        if (xPos < cardStartX)                  
            return false;
        if (xPos <= cardStartX + mjwidth * game.players[0].CardNum)    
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
    public void CopyMj(MjTile mj1, MjTile mj2)
    {
        mj1.suit = mj2.suit;
        mj1.number = mj2.number;
    }


    public String[] RoleName;
    public String[] FanName;    
    public String[] HunFanName;
    public String[] talkstr;

}
