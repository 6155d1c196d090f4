/*
 * Holds one player's per-round state in parallel arrays and flags: the hand lives in Mj, whose
 * first CardNum slots are live, with per-slot flags in m_bEnabled, m_bSelected and IsTingYong. The
 * constructor allocates every array and fills each CharPair slot, then calls InitBeforeNewPlay,
 * which must also run before each new round. Sort, Swap, GetMjIdx and TheMjCount all work on the
 * first CardNum slots and need CardNum to stay within the 15 allocated.
 */
package com.ixratec.chinamj;

final class PlayerState {
    /**
     * MAX_MJ_NUM is 14, while Mj and its flag arrays hold 15 slots.
     */
    public static final int MAX_MJ_NUM = 14;
    public static final int MAX_NUM = 108;
    /**
     * These codes skip 4; atdianpao below takes it, so the at* group has no duplicate values.
     */
    public static final int atnothing = 0;
    public static final int atpeng = 1;
    public static final int atgang = 2;
    public static final int athu = 3;
    public static final int atchi = 5;
    public static final int man = 1;
    public static final int woman = 0;
    public static final int common = 1;
    public static final int atdianpao = 4;
    public static final int actplay1 = 1;
    public static final int actplay2 = 2;
    public static final int actpeng1 = 3;
    public static final int actpeng2 = 4;
    public static final int actgang1 = 5;
    public static final int actgang2 = 6;
    public static final int acthu1 = 7;
    public static final int acthu2 = 8;
    public static final int actcry1 = 9;
    public static final int actcry2 = 10;
    public static final int actcry3 = 11;
    public static final int actlook1 = 12;
    public static final int actlook2 = 13;
    public static final int actlook3 = 14;
    /**
     * Item codes 1 and 2; useitem is reset to 0 by InitBeforeNewPlay, a value neither code uses.
     */
    public static final int ITEM_HIDE_MJ = 1;
    public static final int ITEM_CHANGEMJ = 2;
    boolean bRoundOver;
    public boolean[][] rainpay;
    public boolean bzimo = false;
    public int gMjNum;
    public CharPair[] gMjMing;
    public int gen;
    boolean bNeedRefresh;
    public boolean bhu;
    public boolean bpeng;
    public int rainnum;
    public boolean[] hutype;
    public int fan;
    public int score;
    int gameStep;
    int nRound;
    public char[] Wan;
    public char[] Tiao;
    public char[] Tong;
    public int[] Num;
    public int gangpos;
    public int[] gMjPos;
    boolean bGameOver;
    public boolean bDrawPlay;
    public boolean bHand;
    public boolean bThinkDefaultColor;
    public boolean bhuazhu;
    public boolean bgang;
    public boolean bting = false;
    int lastPlayIndex;
    public boolean[] m_bSelected;
    public boolean[] m_bEnabled;
    public boolean m_bWantBig;
    public boolean m_bWantSameColor, m_bWantBigPair, m_bWant7Pair;
    public char m_chSameColor;
    public int currscore;
    public int humoney;
    public boolean m_bStartSameColor;
    boolean bMusicOn = false;
    public int action;
    boolean bWaitReply = false;
    public int m_nHandTurn;
    public int m_nTingPai;
    public boolean m_bDecideSameColor;
    public int m_nBuhua = 0;
    public int prevfan;
    int m_nMaxGetMjNum = 0;
    /**
     * Only the last initializers bind: m_nQuanFeng and m_nMenFeng start at 1, while language and
     * sex stay 0 until the constructor sets them to 1.
     */
    public int language, sex, m_nQuanFeng = 1, m_nMenFeng = 1;
    public int nColor = 0;
    boolean bPause = false;
    int nXiXiangFeng, nLianLiu, nYiBanGao, nLaoShaoFu = 0;
    int nYaoJiuKe, nSiGuiYi = 0;
    public int act;
    public int[] raintype;
    public boolean prevhu;
    public int SelectIndex;
    public int[] m_nUseTy;
    public CharPair HandMj;
    public CharPair PlayedMj;
    public CharPair[] GivedMj;
    public CharPair humj;
    public int[] m_nGangType;
    public int CardNum;
    public int GivedMjNum;
    public char DingZhangColor;
    public int DrawGivedMjNum;
    public SeatState[] m_MaxGetMj;
    public SeatState[] gMj;
    public boolean[] IsTingYong;
    boolean bLocked;
    int pendingDraw;
    public int nTimer = 0;
    public int nTimerMax = 1;
    boolean bAutoPlay;
    boolean bReady;
    boolean bFinished;
    boolean bTimeout;
    int turnCount;
    int roundIndex;
    boolean bWaitingDraw;
    boolean present, bCanChi, bCanGang;
    public char DefaultColor;
    public CharPair[] Mj;
    CharPair tempCard;
    CharPair[] tempMjs;
    CharPair[] discardMjs;
    CharPair[] pengMjs;
    int[] playerScores;
    int adWatchCount;
    int adCountdown;
    boolean bItemReward;
    int nBuyCount;
    public char useitem;
    public int userid;
    /**
     * Suit numbers are WAN 0, TIAO 1, TONG 2 and ZI 3; values repeat across constant groups, such
     * as PE and TIAO both being 1, so compare only within one group.
     */
    public static final int ZI = 3;
    public static final int PE = 1;
    public static final int TIAO = 1;
    public static final int WAN = 0; // 万子
    public static final int TONG = 2; // 筒子
    public static final int PS = 0;
    public static final int PN = 2;
    public static final int PW = 3;
    public static final int untingpai = 0; // 未听牌
    public static final int singleroom = 3;
    public static final int sichuan = 0;
    public static final int tiaowu = 2;
    public static final int song = 1;
    public static final int actcommon = 0;
    public String hustring = "";
    public String name;
    public CharPair mHandGang;
    CharPair huTile;
    /**
     * Fixed sizes of 90 and 10 flags, all false at start; neither the constructor nor
     * InitBeforeNewPlay writes them.
     */
    boolean[] bFan = new boolean[90];
    boolean[] bHunFan = new boolean[10];

    /**
     * Allocates every array and fills each CharPair slot; Wan, Tiao, Tong and Num are primitive
     * arrays and start zeroed. InitBeforeNewPlay is called only after m_nUseTy, m_bEnabled,
     * IsTingYong and m_bSelected exist, because it writes into them.
     */
    public PlayerState() {
        Mj = new CharPair[15];
        for (int i = 0; i < 15; i++) {
            Mj[i] = new CharPair();
        }
        IsTingYong = new boolean[15];
        GivedMj = new CharPair[52];
        for (int i = 0; i < 52; i++) {
            GivedMj[i] = new CharPair();
        }
        gMj = new SeatState[5];
        gMjPos = new int[5];
        gMjMing = new CharPair[5];

        for (int h = 0; h < 5; h++)
        {
            gMj[h] = new SeatState();
            gMjMing[h] = new CharPair();
            gMjPos[h] = 0;
        }

        m_MaxGetMj = new SeatState[5];
        for (int i = 0; i < 5; i++) {
            m_MaxGetMj[i] = new SeatState();
        }
        m_nUseTy = new int[5];
        m_nGangType = new int[5];
        Wan = new char[14];
        Tiao = new char[14];
        Tong = new char[14];
        Num = new int[3];
        raintype = new int[4];
        rainpay = new boolean[4][4];
        hutype = new boolean[8];
        m_bSelected = new boolean[15];
        m_bEnabled = new boolean[15];
        HandMj = new CharPair();
        PlayedMj = new CharPair();
        humj = new CharPair();
        tempCard = new CharPair();
        tempMjs = new CharPair[5];
        for (int i = 0; i < 5; i++) {
            tempMjs[i] = new CharPair();
        }
        discardMjs = new CharPair[15];
        for (int i = 0; i < 15; i++) {
            discardMjs[i] = new CharPair();
        }
        pengMjs = new CharPair[4];
        for (int i = 0; i < 4; i++) {
            pengMjs[i] = new CharPair();
        }
        playerScores = new int[10];
        // These values survive the reset below because InitBeforeNewPlay does not touch language,
        // sex, score, gameStep or nRound.
        language = 1;
        sex = man;
        score = 0;
        gameStep = 0;
        nRound = 0;
        InitBeforeNewPlay();
        // InitBeforeNewPlay never sets m_bWantBig, so it stays true across rounds until other code
        // changes it.
        m_bWantBig = true;
        adWatchCount = 0;
        nBuyCount = 0;
        userid = 0;
        mHandGang = new CharPair();
        name = "";
        huTile = new CharPair();

    }

    /**
     * Copies value and suit field by field, so d stays a separate object and later changes to s do
     * not reach it.
     */
    static void copyCard(CharPair d, CharPair s) {
        d.value = s.value;
        d.suit = s.suit;
    }

    static boolean isSameCard(CharPair d, CharPair s) {
        if (d.value == s.value && d.suit == s.suit)
            return true;
        else
            return false;
    }

    /**
     * Linear scan over the first CardNum slots, disabled ones included, returning the first slot
     * whose value and suit match. It also returns 0 when nothing matches, so a 0 result alone does
     * not prove the card is in slot 0; with CardNum 0 the loop never runs and 0 comes back.
     */
    public final int GetMjIdx(int color, int card) {
        for (int nPos = 0; nPos < CardNum; nPos++) {
            if (Mj[nPos].value == card && Mj[nPos].suit == color) {
                return nPos;
            }
        }
        return 0;
    }

    /**
     * Resets per-round counters and flags: SelectIndex -1 means no selection, and DefaultColor
     * becomes 3, the same number as ZI. Card values in Mj and GivedMj are left as they are;
     * CardNum and GivedMjNum at 0 mark them empty.
     */
    public final void InitBeforeNewPlay() {
        GivedMjNum = 0;
        CardNum = 0;
        bDrawPlay = false;
        SelectIndex = -1;
        gMjNum = 0;
        for (int i = 0; i < 5; i++)
            m_nUseTy[i] = 0;

        bHand = false;
        bThinkDefaultColor = false;
        bhu = false;

        currscore = 0;
        action = 0;
        bgang = false;
        prevhu = false;
        prevfan = 0;
        bzimo = false;
        lastPlayIndex = -1;
        bting = false;
        bhuazhu = false;
        useitem = 0;
        m_nHandTurn = 0;
        m_bDecideSameColor = false;
        m_bWantSameColor = false;
        m_bWantBigPair = false;
        m_bWant7Pair = false;
        DefaultColor = (char) 3;
        act = 0;
        prevhu = false;
        rainnum = 0;
        pendingDraw = 0;
        m_nTingPai = 0; // 听牌的标志
        // All 15 slots are reset, not only the first CardNum, so flags left by a longer earlier
        // hand do not carry over.
        for (int i = 0; i < 15; i++) {
            m_bEnabled[i] = true;
            IsTingYong[i] = false;
            m_bSelected[i] = false;
        }
        GivedMjNum = 0;
        humoney = 0;
        bNeedRefresh = false;
        bGameOver = false;
        bAutoPlay = false;
        bReady = false;
        bFinished = false;
        bLocked = false;
        bTimeout = false;
        turnCount = 0;
        roundIndex = 0;
        bRoundOver = false;
        fan = 0;
        adWatchCount = 0;
        adCountdown = 0;
        bItemReward = false;
        this.bMusicOn = false;
        m_bStartSameColor = false;
    }

    /**
     * Exchange sort over the first CardNum cards: for each i it scans j from i and swaps when slot
     * j is flagged IsTingYong, or when slot i is unflagged and outranks slot j by suit and then
     * value. Flagged cards gather at the front; unflagged ones follow in suit-then-value order.
     * Example: (suit 1, value 5), (suit 0, value 3) with no flags swap to (0,3), (1,5).
     */
    public final void Sort() {
        for (int i = 0; i < CardNum - 1; i++) {
            for (int j = i; j < CardNum; j++) {
                if (IsTingYong[j] || (!IsTingYong[i] && (Mj[i].suit > Mj[j].suit || (Mj[i].suit == Mj[j].suit && Mj[i].value > Mj[j].value))))
                    this.Swap(i, j);
            }
        }
    }

    /**
     * Exchanges card values through a scratch CharPair, so each slot keeps its own object, and
     * swaps IsTingYong so each flag stays with its card; m_bEnabled and m_bSelected are not
     * swapped.
     */
    public final void Swap(int nIndex1, int nIndex2) {
        CharPair Tmp = new CharPair();
        copyCard(Tmp, Mj[nIndex1]);
        copyCard(Mj[nIndex1], Mj[nIndex2]);
        copyCard(Mj[nIndex2], Tmp);

        boolean btemp = IsTingYong[nIndex1];
        IsTingYong[nIndex1] = IsTingYong[nIndex2];
        IsTingYong[nIndex2] = btemp;
    }

    /**
     * Counts enabled cards among the first CardNum slots that match suit and value; unlike
     * GetMjIdx it skips disabled slots, so two matches with one disabled give 1.
     */
    public final int TheMjCount(int cardType, int cardValue) {
        int nCount = 0;
        for (int i = 0; i < CardNum; i++) {
            if (m_bEnabled[i] && Mj[i].value == cardValue
                    && Mj[i].suit == cardType)
                nCount++;
        }
        return nCount;
    }

}
