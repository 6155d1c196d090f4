package com.ixratec.chinamj;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The scorer of the rules engine. It finds the fans of a winning hand: GameView's FanName ids 1..88, the
 * Chinese Official (Guobiao) fans in their standard order, then 82 天和, 83 地和, 84 人和, 85 四方大發財,
 * 86 二五八將, 87 幺九頭, 88 聽牌. It follows the Official non-repeat rule: a fan that counts leaves out the
 * fans it already holds. It also scores the popular rules' joker and hun fans.
 * Tile index t: suit*9 + value-1 for 萬, 條, 筒 (0..26), then East, South, West, North, 中, 發, 白 (27..33).
 * A hand is read in every winning shape, with a joker's copies standing for any tile, and the reading whose
 * total is highest wins. Readings chosen where the rules leave room:
 * - 無番和 counts when no other Official fan (1..80) does; flowers, the extras 82..88 and hun fans keep it.
 * - 85 四方大發財: pungs or kongs of all four winds (so it comes with 大四喜). 86 二五八將: the pair is a 2, 5
 *   or 8 of a suit; 87 幺九頭: the pair is a terminal or an honour (shapes with one pair: sets and a pair,
 *   組合龍, 十三幺). 88 聽牌, and 立直 under popular rules, whenever the winner had declared ting.
 * - A joker stands for any tile, even one whose four copies are already out. A hand holding a joker has no
 *   wait fan, and a winning joker completes no set in particular (it makes no concealed pung a melded one).
 */
final class MjFan {
	/**
	 * The same kinds as Hand.melds[g][0]. PAIR is used only inside the search.
	 */
	static final int CHOW = 0, PUNG = 1, KONG = 2;
	private static final int PAIR = 3;
	private static final int PAIRS = 1, ORPHANS = 2, KNITTED = 3;	// the shapes without sets

	/** What the engine knows about a hand that may be won. */
	static final class Hand {
		int[] tiles;          // the concealed tiles INCLUDING the winning tile (tile indices), 3k+2 of them
		int winTile;          // the winning tile's index (one of tiles)
		int[][] melds;        // declared sets, each {kind, lowest tile index, concealed ? 1 : 0}; a concealed kong is {KONG, t, 1}
		boolean selfDrawn;    // zimo
		boolean lastTile;     // the wall's last tile (44 妙手回春 if selfDrawn, 45 海底撈月 otherwise)
		boolean kongDraw;     // won on a kong's replacement tile (46)
		boolean robKong;      // won by robbing a kong (47)
		boolean lastOfKind;   // the other three of the winning tile are already visible (58 和絕張)
		int seatWind, roundWind; // 1..4 = East..North
		int joker = -1;       // popular rules: the joker's tile index, -1 when none
		boolean ting;         // the winner had declared ting
		boolean heavenly, earthly, human; // 82 天和, 83 地和, 84 人和 (the engine decides when they apply)
		int flowers;          // flower count (fan 81, one point each, outside the minimum)
	}

	/** The scored hand, ready for getgamepalyerscore. */
	static final class Result {
		int[] fans = new int[89];  // fans[id] = 1 when fan id (1..88, GameView's FanName order) is in the hand, else 0
		int[] counts = new int[6]; // repeat counts in the buffer's order base+98..103: fan 70, 72, 71, 73, 64, 69
		int[] hun = new int[7];    // popular-rules hun flags bHunFan[0..6] = HunFanName[1..7]
		int total;                 // the points the score panel shows, flowers and hun fans included
		int minimum;               // the points that count for the minimum: total without the flowers
	}

	// Each row: a fan, then the fans it leaves out when it counts. Rows run in id order, so a fan that is
	// itself left out leaves out nothing (四暗刻 drops 不求人, and a self-drawn win keeps its 自摸).
	private static final int[][] EXCL = {
		{1, 38, 48, 60, 61, 73},		// 大四喜
		{2, 54, 59},				// 大三元
		{3, 49, 75},				// 綠壹色
		{4, 22, 56, 62, 75, 76},		// 九蓮寶燈, and one 幺九刻 (in finish)
		{5, 48, 79},				// 四杠
		{6, 19, 22, 56, 62, 75, 76, 79},	// 連七對
		{7, 18, 51, 56, 62, 79},		// 十三幺
		{8, 18, 48, 55, 65, 73, 76},		// 清幺九
		{9, 38},				// 小四喜
		{10, 54, 59},				// 小三元
		{11, 18, 48, 55, 73, 75},		// 字壹色
		{12, 48, 56, 62},			// 四暗刻
		{13, 19, 22, 63, 69, 72, 75, 76},	// 壹色雙龍會
		{14, 23, 64, 69},			// 壹色四同順
		{15, 24, 48},				// 壹色四節高
		{16, 30, 71, 72},			// 壹色四步高
		{18, 48, 55, 73},			// 混幺九
		{19, 56, 62, 79},			// 七對
		{20, 34, 51, 56, 62, 79},		// 七星不靠
		{21, 48, 68, 76},			// 全雙刻
		{22, 75, 76},				// 清壹色
		{25, 36, 76},				// 全大
		{26, 68, 76},				// 全中
		{27, 37, 76},				// 全小
		{29, 63, 70, 72, 76},			// 三色雙龍會
		{31, 68, 76},				// 全帶五
		{32, 65},				// 三同刻
		{34, 51, 56, 62, 79},			// 全不靠
		{36, 76},				// 大於五
		{37, 76},				// 小於五
		{40, 75},				// 推不倒
		{44, 80},				// 妙手回春
		{46, 80},				// 杠上開花
		{47, 58},				// 搶杠和
		{49, 75},				// 混壹色
		{52, 79},				// 全求人
		{53, 66},				// 雙暗杠
		{54, 59},				// 雙箭刻
		{56, 62, 80},				// 不求人
		{63, 76},				// 平和
		{68, 76},				// 斷幺
	};
	// the knitted straights: suit s holds the values KNIT[p][s]+1, +4, +7 (147, 258, 369, each in another suit)
	private static final int[][] KNIT = {{0, 1, 2}, {0, 2, 1}, {1, 0, 2}, {1, 2, 0}, {2, 0, 1}, {2, 1, 0}};
	private static final long GREEN = 1L<<10|1L<<11|1L<<12|1L<<14|1L<<16|1L<<32;	// 條 23468, 發
	private static final long REVERSIBLE = 1L<<10|1L<<12|1L<<13|1L<<14|1L<<16|1L<<17	// 條 245689
		|1L<<18|1L<<19|1L<<20|1L<<21|1L<<22|1L<<25|1L<<26|1L<<33;		// 筒 1234589, 白

	private Hand h;
	private final int[] nat = new int[34];	// the concealed tiles, a joker's copies left out (they are wild)
	private final int[] c = new int[34];	// those still to place while splitting
	private int nJoker;			// joker copies still to place
	private boolean bAny;			// isComplete: stop at the first complete reading
	private boolean bUnique;		// the winner waited on the winning tile alone
	private boolean bNoJoker;		// no joker anywhere in the hand
	private int nMeld;			// declared melds: groups 0..nMeld-1
	private int nKnit = -1;			// the reading's knitted straight (KNIT row), -1 none
	// the reading: groups of kind gk, lowest tile gt, gm 0 concealed in hand / 1 melded / 2 concealed kong
	private final int[] gk = new int[8], gt = new int[8], gm = new int[8];
	private int ng;
	// for score() only
	private int[] a;			// the reading's tiles, jokers as the tiles they stand for
	private int[] jf;			// the concealed tiles jokers stand for
	private int[] f;			// the reading's fans; repeat counts for 64 and 69..73
	private int[] hun, ch, pu, key;		// hun fans; the reading's chows, its pungs of suit tiles; its key
	private HashSet<Long> seen;		// the readings scored (many paths reach each)
	private Result best;

	private MjFan(int[] tiles, int joker, boolean bScore) {
		int i;
		// isComplete stops at the first reading. score reads every one so that the best can win.
		bAny = !bScore;
		if(bScore) {
			a = new int[34];
			jf = new int[34];
			f = new int[89];
			hun = new int[7];
			ch = new int[4];
			pu = new int[4];
			key = new int[8];
			seen = new HashSet<Long>();
		}
		for(i=0;i<tiles.length;i++) {
			// Every copy of the joker tile goes to nJoker, so none of them counts as its own tile.
			if(tiles[i]==joker) nJoker++;
			else nat[tiles[i]]++;
		}
		System.arraycopy(nat, 0, c, 0, 34);
	}

	/** True when tiles (concealed, 3k+2, jokers standing for anything when joker >= 0) make a complete hand
	 *  in any shape: four sets and a pair, seven pairs, thirteen orphans, the knitted hands. */
	static boolean isComplete(int[] tiles, int joker) {
		return new MjFan(tiles, joker, false).search(tiles.length);
	}

	/** Scores the hand in the decomposition that scores highest; null when it is not a complete hand. */
	static Result score(Hand h) {
		MjFan m = new MjFan(h.tiles, h.joker, true);
		int g, t, k;
		m.h = h;
		m.nMeld = h.melds==null ? 0 : h.melds.length;
		m.bNoJoker = m.nJoker==0;
		for(g=0;g<m.nMeld;g++) {
			k = m.gk[g] = h.melds[g][0];
			t = m.gt[g] = h.melds[g][1];
			m.gm[g] = h.melds[g][2]!=0 ? 2 : 1;
			// A declared meld that covers the joker tile also counts as holding the joker.
			if(k==CHOW ? h.joker>=t&&h.joker<=t+2 : h.joker==t) m.bNoJoker = false;
		}
		m.bUnique = unique(h);
		m.search(h.tiles.length);
		if(m.best==null) return null;
		// Flowers only add points. A total of 10 with 3 flowers gives minimum 10 and total 13.
		m.best.fans[81] = h.flowers>0 ? 1 : 0;
		m.best.minimum = m.best.total;
		m.best.total += h.flowers;
		return m.best;
	}

	// True when the tiles before the winning one waited on it alone, as 邊張, 坎張 and 單釣將 ask. A hand
	// holding a joker is taken as waiting on many tiles.
	private static boolean unique(Hand h) {
		int n = h.tiles.length, i, j = 0, t, nWait = 0;
		int[] t13 = new int[n];
		boolean bOut = false, bWin = false;
		for(i=0;i<n;i++) {
			// With a joker held, no single wait is ever reported.
			if(h.tiles[i]==h.joker) return false;
			// One copy of the winning tile is left out. Each tile is then tried in its place as
			// the last tile.
			if(!bOut&&h.tiles[i]==h.winTile) bOut = true;
			else if(j<n-1) t13[j++] = h.tiles[i];
		}
		for(t=0;t<34;t++) {
			t13[n-1] = t;
			if(isComplete(t13, -1)) {
				nWait++;
				if(t==h.winTile) bWin = true;
			}
		}
		return nWait==1&&bWin;
	}

	// Reads the n concealed tiles (and the melds) in every winning shape; true when one fits.
	private boolean search(int n) {
		// need is the number of sets: 14 tiles need 4, and 5 tiles (three melds) need 1. Only 3k+2
		// tiles can form a hand.
		int p, need = (n-2)/3;
		boolean b = false;
		if(n%3!=2) return false;
		ng = nMeld;
		if(split(0, need, false)) {
			if(bAny) return true;
			b = true;
		}
		// The non-short-circuit | makes all three shapes get scored. They exist only with 14
		// concealed tiles and no melds.
		if(n==14&&nMeld==0&&(pairs()|orphans()|knitted())) {
			if(bAny) return true;
			b = true;
		}
		// A knitted straight takes nine tiles, so it needs at least three sets still open.
		for(p=0;p<6&&need>=3;p++) {
			if(straight(p, need-3)) {
				if(bAny) return true;
				b = true;
			}
		}
		return b;
	}

	// Splits what is left in c[] and the jokers into need sets and, unless bPair, a pair; the tiles below i
	// are placed. The group holding the lowest tile left is a pung, a pair, or a chow with it at any place.
	private boolean split(int i, int need, boolean bPair) {
		int s;
		boolean b = false;
		while(i<34&&c[i]==0) i++;
		// Once every natural tile is placed, the jokers must make up the rest alone.
		if(i==34) return rest(need, bPair);
		if(need>0&&put(PUNG, i, i, need-1, bPair)) {
			if(bAny) return true;
			b = true;
		}
		if(!bPair&&put(PAIR, i, i, need, true)) {
			if(bAny) return true;
			b = true;
		}
		// The lowest tile left may be the first, second or third of a chow, within its suit,
		// starting no higher than value 7.
		for(s=i-2;s<=i&&need>0&&i<27;s++) {
			if(s<i/9*9||s%9>6) continue;
			if(put(CHOW, s, i, need-1, bPair)) {
				if(bAny) return true;
				b = true;
			}
		}
		return b;
	}

	// Places a group of kind k from tile t, its natural tiles first and jokers for the ones missing, then
	// splits the rest. (Using the natural tiles first loses no reading: a joker and a natural copy of the
	// same tile may always trade places.)
	private boolean put(int k, int t, int i, int need, boolean bPair) {
		int n = k==PAIR ? 2 : 3, m, x, mask = 0;
		boolean b = false;
		for(m=0;m<n;m++) {
			x = k==CHOW ? t+m : t;
			// A missing tile costs a joker. nJoker may go negative here; that is tested below and
			// restored after.
			if(c[x]>0) {
				c[x]--;
				mask |= 1<<m;
			}
			else nJoker--;
		}
		if(nJoker>=0) {
			gk[ng] = k;
			gt[ng] = t;
			gm[ng] = 0;
			ng++;
			b = split(i, need, bPair);
			ng--;
		}
		// mask records which places used a natural tile, so exactly those tiles are put back.
		for(m=0;m<n;m++) {
			x = k==CHOW ? t+m : t;
			if((mask>>m&1)!=0) c[x]++;
			else nJoker++;
		}
		return b;
	}

	// No natural tile is left: the jokers left make the remaining groups by themselves, of any tiles.
	private boolean rest(int need, boolean bPair) {
		int t;
		// The jokers must fit exactly: 3 per set plus 2 for a missing pair. One set and no pair
		// needs 5.
		if(nJoker!=3*need+(bPair ? 0 : 2)) return false;
		if(bAny) return true;
		if(need==0&&bPair) {
			leaf();
			return true;
		}
		// Jokers alone can form any group. The pair is placed first, then pungs and chows of every
		// tile, and leaf drops the repeated readings.
		for(t=0;t<34;t++) {
			if(!bPair) pure(PAIR, t, need, true);
			else {
				pure(PUNG, t, need-1, true);
				if(t<27&&t%9<7) pure(CHOW, t, need-1, true);
			}
		}
		return true;
	}

	private void pure(int k, int t, int need, boolean bPair) {
		int n = k==PAIR ? 2 : 3;
		gk[ng] = k;
		gt[ng] = t;
		gm[ng] = 0;
		ng++;
		nJoker -= n;
		rest(need, bPair);
		nJoker += n;
		ng--;
	}

	// the reading's tiles into a[], the ones jokers stand for into jf[]
	private void fill() {
		int g, t;
		Arrays.fill(a, 0);
		for(g=nMeld;g<ng;g++) add(g);
		// The knitted straight's nine tiles are counted as part of the concealed tiles.
		for(t=0;t<27&&nKnit>=0;t++) if(inKnit(nKnit, t)) a[t]++;
		// jf is taken before the melds are added, so it counts only the concealed tiles that
		// jokers stand for.
		for(t=0;t<34;t++) jf[t] = a[t]-nat[t];
		for(g=0;g<nMeld;g++) add(g);
	}

	private void add(int g) {
		int t = gt[g];
		if(gk[g]==CHOW) {
			a[t]++;
			a[t+1]++;
			a[t+2]++;
		}
		else a[t] += gk[g]==PAIR ? 2 : gk[g]==KONG ? 4 : 3;
	}

	// 組合龍: knitted straight p (jokers for its missing tiles), the rest as need sets and a pair.
	private boolean straight(int p, int need) {
		int t, mask = 0;
		boolean b = false;
		for(t=0;t<27;t++) {
			if(!inKnit(p, t)) continue;
			if(c[t]>0) {
				c[t]--;
				mask |= 1<<t;
			}
			else nJoker--;
		}
		if(nJoker>=0) {
			nKnit = p;
			b = split(0, need, false);
			nKnit = -1;
		}
		for(t=0;t<27;t++) {
			if(!inKnit(p, t)) continue;
			if((mask>>t&1)!=0) c[t]++;
			else nJoker++;
		}
		return b;
	}

	private static boolean inKnit(int p, int t) {
		return t<27&&t%9%3==KNIT[p][t/9];
	}

	private static boolean orphan(int t) {
		return t>=27||t%9==0||t%9==8;
	}

	// 七對: a joker pairs each odd tile, spare jokers make pairs of any tile (two pairs alike are fine).
	private boolean pairs() {
		int t, odd = 0;
		for(t=0;t<34;t++) odd += nat[t]%2;
		// Each tile held an odd number of times needs a joker. With three odd tiles and 4 jokers,
		// one spare pair of any tile is left.
		if(odd>nJoker) return false;
		if(bAny) return true;
		for(t=0;t<34;t++) a[t] = nat[t]+nat[t]%2;
		spare(nJoker-odd, 0);
		return true;
	}

	private void spare(int j, int t) {
		if(j==0) {
			special(PAIRS, -1);
			return;
		}
		// Starting from t puts each set of spare pairs together only once.
		for(;t<34;t++) {
			a[t] += 2;
			spare(j-2, t);
			a[t] -= 2;
		}
	}

	// 十三幺: each terminal and honour once and one of them twice; jokers fill the gaps.
	private boolean orphans() {
		int t, dup = -1;
		for(t=0;t<34;t++) {
			if(nat[t]==0) continue;
			// Three of a tile, a second pair, or any non-orphan tile rules this shape out.
			if(!orphan(t)||nat[t]>2||nat[t]==2&&dup>=0) return false;
			if(nat[t]==2) dup = t;
		}
		if(bAny) return true;
		for(t=0;t<34;t++) a[t] = orphan(t) ? Math.max(nat[t], 1) : 0;
		// With no natural pair, the spare joker makes the pair, read as East (27).
		if(dup<0) a[dup = 27]++;
		special(ORPHANS, dup);
		return true;
	}

	// 全不靠 / 七星不靠: fourteen different tiles, honours and the tiles of one knitted straight; the jokers
	// fill the gaps, honours first or the straight first.
	private boolean knitted() {
		int p, t, o, j, s;
		boolean b = false;
		for(p=0;p<6;p++) {
			// A repeated tile, or a suit tile outside straight p, rules out p.
			for(t=0;t<34;t++) if(nat[t]>1||nat[t]==1&&t<27&&!inKnit(p, t)) break;
			if(t<34) continue;
			if(bAny) return true;
			b = true;
			// o 0 lets the jokers fill the honours first; o 1 fills the straight first. The two
			// can differ in fans, for example 七星不靠.
			for(o=0;o<2;o++) {
				System.arraycopy(nat, 0, a, 0, 34);
				j = nJoker;
				for(s=0;s<2;s++) {
					for(t=0;t<34&&j>0;t++) {
						if(a[t]==0&&(t>=27)==(s==o)&&(t>=27||inKnit(p, t))) {
							a[t] = 1;
							j--;
						}
					}
				}
				special(KNITTED, -1);
			}
		}
		return b;
	}

	// Scores a reading in sets for each group the winning tile may have completed (none when it is a joker or
	// one of a knitted straight's tiles); where it sits matters only for a wait fan, or for a pung a discard
	// completed, so each kind of place is scored once.
	private void leaf() {
		int g, k, w = h.winTile, done = 0;
		// The key starts with the straight, then the sorted groups in base 137. Base 137 is above
		// the largest group key, 3*34+33 = 135.
		long n = nKnit+1;
		for(g=nMeld;g<ng;g++) key[g] = gk[g]*34+gt[g];
		Arrays.sort(key, nMeld, ng);
		for(g=nMeld;g<ng;g++) n = n*137+key[g];
		if(!seen.add(n)) return;
		fill();
		if(w!=h.joker&&(nKnit<0||!inKnit(nKnit, w))) {
			for(g=nMeld;g<ng;g++) {
				if(!(gk[g]==CHOW ? w>=gt[g]&&w<=gt[g]+2 : w==gt[g])) continue;
				// Place kinds: 8 a pung, 4 a single-wait pair, 2 a middle chow tile, 16 an edge
				// chow tile, 1 any other. Each kind is scored once.
				k = gk[g]==PUNG ? 8 : !bUnique ? 1 : gk[g]==PAIR ? 4 : w==gt[g]+1 ? 2 : edge(g, w) ? 16 : 1;
				if((done&k)!=0) continue;
				done |= k;
				sets(g);
			}
		}
		// When no group could hold the winning tile, the reading is scored with no place.
		if(done==0) sets(-1);
	}

	// The fans of a reading in sets and a pair (a knitted straight standing for three of the sets when
	// nKnit >= 0); place: the group the winning tile completed, -1 none.
	private void sets(int place) {
		int g, k, t, r, i, j, id, pair = -1, winds = 0, nW, nDragon = 0, nChow = 0, nPu = 0, jm = 0;
		int nPung = 0, nKong = 0, nCk = 0, nCp = 0, nTerm = 0, nFive = 0, nEven = 0, n73 = 0;
		Arrays.fill(f, 0);
		Arrays.fill(hun, 0);
		for(g=0;g<ng;g++) {
			k = gk[g];
			t = gt[g];
			r = t%9;
			if(k==PAIR) pair = t;
			else if(k==CHOW) ch[nChow++] = t;
			else {
				nPung++;
				if(k==KONG) {
					nKong++;
					if(gm[g]==2) nCk++;
				}
				else if(gm[g]!=1&&(g!=place||h.selfDrawn)) nCp++;	// a pung the discard completed is melded
				if(t>=31) nDragon++;
				else if(t>=27) winds |= 1<<(t-27);
				else {
					pu[nPu++] = t;
					if(r==0||r==8) n73++;
				}
			}
			if(gm[g]==0&&k!=PAIR&&t<27&&jf[t]+(k==CHOW ? jf[t+1]+jf[t+2] : 0)>0) jm |= 1<<t;	// a joker may stand in it
			if(t>=27) nTerm++;
			else if(k==CHOW) {
				// A chow holds a terminal when it starts at value 1 or 7. It holds a 5 when it
				// starts at 3..5.
				if(r==0||r==6) nTerm++;
				if(r>=2&&r<=4) nFive++;
			}
			else {
				if(r==0||r==8) nTerm++;
				if(r==4) nFive++;
				// r odd means an even value: r 1 is the 2.
				if(r%2==1) nEven++;
			}
		}
		// winds and dragons; 幺九刻 counts the terminal pungs and the wind pungs no wind fan holds
		nW = Integer.bitCount(winds);
		// Four wind pungs give 大四喜 and 85 together.
		if(nW==4) f[1] = f[85] = 1;
		if(nDragon==3) f[2] = 1;
		if(nW==3&&pair>=27&&pair<31) f[9] = 1;
		if(nDragon==2&&pair>=31) f[10] = 1;
		if(nW>=3) f[38] = 1;
		if(nDragon>=2) f[54] = 1;
		if(nDragon>=1) f[59] = 1;
		if(h.roundWind>0&&(winds>>(h.roundWind-1)&1)!=0) f[60] = 1;
		if(h.seatWind>0&&(winds>>(h.seatWind-1)&1)!=0) f[61] = 1;
		for(i=0;i<4&&nW<3;i++) if((winds>>i&1)!=0&&i!=h.roundWind-1&&i!=h.seatWind-1) n73++;
		f[73] = n73;
		// pungs of suit tiles
		Arrays.sort(pu, 0, nPu);
		// Four pungs in one suit, each one above the last.
		if(nPu==4&&pu[0]/9==pu[3]/9&&pu[1]==pu[0]+1&&pu[2]==pu[0]+2&&pu[3]==pu[0]+3) f[15] = 1;
		for(i=0;i<nPu;i++) {
			for(j=i+1;j<nPu;j++) {
				if(pu[i]%9==pu[j]%9) f[65] = 1;
				for(k=j+1;k<nPu;k++) if((id = pungs3(pu[i], pu[j], pu[k]))>0) f[id] = 1;
			}
		}
		chows(nChow, pair);
		// kongs, concealed pungs
		if(nKong==4) f[5] = 1;
		else if(nKong==3) f[17] = 1;
		else if(nKong==2&&nCk==1) f[67] = f[74] = 1;
		else if(nKong==2) f[nCk==2 ? 53 : 57] = 1;
		else if(nKong==1) f[nCk==1 ? 67 : 74] = 1;
		// Concealed kongs count as concealed pungs too.
		k = nCp+nCk;
		if(k==4) f[12] = 1;
		else if(k==3) f[33] = 1;
		else if(k==2) f[66] = 1;
		if(nPung==4) f[48] = 1;
		// 平和 needs four chows (the knitted straight counts as three) and a suit pair.
		if(nChow+(nKnit>=0 ? 3 : 0)==4&&pair<27) f[63] = 1;
		if(nKnit>=0) f[35] = 1;
		else {
			if(nTerm==5) f[55] = 1;
			if(nFive==5) f[31] = 1;
			if(nEven==5) f[21] = 1;
			if(nMeld==0&&gates()) f[4] = 1;
		}
		if(bUnique&&place>=0) {
			if(gk[place]==PAIR) f[79] = 1;
			else if(gk[place]==CHOW&&h.winTile==gt[place]+1) f[78] = 1;
			else if(edge(place, h.winTile)) f[77] = 1;
		}
		// 85 四方大發財, read plainly from its name: pungs (or kongs) of all four winds (set above with 大四喜).
		// 86 二五八將: the pair is a 2, 5 or 8 of a suit; 87 幺九頭: the pair is a terminal or an honour.
		if(pair>=0&&pair<27&&pair%9%3==1) f[86] = 1;
		if(pair>=0&&orphan(pair)) f[87] = 1;
		// Popular rules, read plainly from the names: 混四節 / 混三節 four / three pungs of one suit, each one
		// up, 混四步 / 混三步 the same in chows, 混龍 123 456 789 of one suit, with a joker standing in one of
		// those sets. The four leave out the three (the bigger holds the smaller); the Official fans of the
		// same sets still count, as the joker stands for the tile.
		if(h.joker>=0) {
			i = run(pu, nPu, jm);
			if(i==4) hun[0] = 1;
			else if(i==3) hun[2] = 1;
			i = run(ch, nChow, jm);
			if(i==4) hun[1] = 1;
			else if(i==3) hun[3] = 1;
			for(t=0;t<27;t+=9) {
				if(has(ch, nChow, t)&&has(ch, nChow, t+3)&&has(ch, nChow, t+6)&&(jm>>t&1|jm>>t+3&1|jm>>t+6&1)!=0) hun[5] = 1;
			}
		}
		finish();
	}

	// 邊張: the 3 of a 123, or the 7 of a 789
	private boolean edge(int g, int w) {
		return gk[g]==CHOW&&(w==gt[g]+2&&gt[g]%9==0||w==gt[g]&&gt[g]%9==6);
	}

	// the chows: a four-chow fan leaves out the rest; a three-chow fan lets the fourth chow join one of its
	// chows once; otherwise chows join in pairs, n related chows making at most n-1 fans, repeats dropped first
	private void chows(int n, int pair) {
		int i, j, k, x, id, top = 0, ti = 0, tj = 0, tk = 0, nRel = 0, linked = 0;
		Arrays.sort(ch, 0, n);
		// Each of these four-chow fans covers all the chows, so nothing else is paired.
		if(n==4) {
			x = ch[1]-ch[0];
			if(ch[0]==ch[3]) {
				f[14] = 1;
				return;
			}
			if(ch[0]/9==ch[3]/9&&(x==1||x==2)&&ch[2]-ch[1]==x&&ch[3]-ch[2]==x) {
				f[16] = 1;
				return;
			}
			// Both dragon fans need a 5 of a suit as the pair and the chows starting at 1s.
			if(pair<27&&pair%9==4&&ch[0]%9==0) {
				if(ch[1]==ch[0]&&ch[2]==ch[0]+6&&ch[3]==ch[2]&&pair==ch[0]+4) {
					f[13] = 1;
					return;
				}
				if(ch[1]==ch[0]+6&&ch[2]%9==0&&ch[3]==ch[2]+6&&pair/9!=ch[0]/9&&pair/9!=ch[2]/9) {
					f[29] = 1;
					return;
				}
			}
		}
		for(i=0;i<n;i++) {
			for(j=i+1;j<n;j++) {
				for(k=j+1;k<n;k++) {
					id = chows3(ch[i], ch[j], ch[k]);
					if(id>0&&(top==0||id<top)) {	// a lower id is worth at least as much
						top = id;
						ti = i;
						tj = j;
						tk = k;
					}
				}
			}
		}
		if(top>0) {
			f[top] = 1;
			// The indexes 0..3 sum to 6, so x is the fourth chow. With 0, 1 and 3 taken, x is 2.
			x = 6-ti-tj-tk;
			if(n==4&&((id = rel(ch[x], ch[ti]))>0||(id = rel(ch[x], ch[tj]))>0||(id = rel(ch[x], ch[tk]))>0)) f[id]++;
			return;
		}
		for(i=0;i<n;i++) {
			for(j=i+1;j<n;j++) {
				if((id = rel(ch[i], ch[j]))==0) continue;
				f[id]++;
				nRel++;
				linked |= 1<<i|1<<j;
			}
		}
		// n linked chows keep at most n-1 fans. For 123 123 456 in one suit there are three
		// relations among three chows, so one 71 goes, leaving 69 and 71.
		for(;nRel>0&&nRel>=Integer.bitCount(linked);nRel--) {
			// The fan with the most repeats goes first; on a tie the highest id goes.
			for(x=69,id=70;id<=72;id++) if(f[id]>=f[x]) x = id;
			f[x]--;
		}
	}

	// two chows: 69 壹般高, 70 喜相逢, 71 連六, 72 老少副, 0 none
	private static int rel(int x, int y) {
		int d = Math.abs(x-y);
		// Across suits only the same values count (70).
		if(x/9!=y/9) return x%9==y%9 ? 70 : 0;
		return d==0 ? 69 : d==3 ? 71 : d==6 ? 72 : 0;
	}

	// three chows x <= y <= z: 23 壹色三同順, 28 清龍, 30 壹色三步高, 39 花龍, 41 三色三同順, 50 三色三步高
	private static int chows3(int x, int y, int z) {
		int p = x%9, q = y%9, r = z%9;
		// In one suit the steps must be equal: 0 makes 23, 3 (only 123 456 789) makes 28, 1 or 2
		// makes 30.
		if(x/9==z/9) return z-y!=y-x ? 0 : x==y ? 23 : y-x==3 ? 28 : y-x<=2 ? 30 : 0;
		if(x/9==y/9||y/9==z/9) return 0;
		if(p==q&&q==r) return 41;
		if(p==q||q==r||p==r) return 0;
		// Starts 0, 3 and 6 in three suits make 123, 456 and 789.
		if(p%3==0&&q%3==0&&r%3==0) return 39;
		// Three distinct starts in three suits spanning 2 are one step apart each.
		return Math.max(p, Math.max(q, r))-Math.min(p, Math.min(q, r))==2 ? 50 : 0;
	}

	// three pungs x <= y <= z: 24 壹色三節高, 32 三同刻, 42 三色三節高
	private static int pungs3(int x, int y, int z) {
		int p = x%9, q = y%9, r = z%9;
		if(x/9==z/9) return y==x+1&&z==y+1 ? 24 : 0;
		if(x/9==y/9||y/9==z/9) return 0;
		if(p==q&&q==r) return 32;
		if(p==q||q==r||p==r) return 0;
		return Math.max(p, Math.max(q, r))-Math.min(p, Math.min(q, r))==2 ? 42 : 0;
	}

	// the longest run (3 or 4) of list's sets t, t+1, .. in one suit with a joker in one of them, 0 none
	private static int run(int[] list, int n, int jm) {
		int i, t, len, j, top = 0;
		for(i=0;i<n;i++) {
			t = list[i];
			j = 0;
			// Runs stop at four sets or at the suit's end, and count only when a joker stands in
			// one of the sets.
			for(len=0;len<4&&(t+len)/9==t/9&&has(list, n, t+len);len++) {
				j |= jm>>(t+len)&1;
				if(len>=2&&j!=0&&len+1>top) top = len+1;
			}
		}
		return top;
	}

	private static boolean has(int[] list, int n, int t) {
		int i;
		for(i=0;i<n;i++) if(list[i]==t) return true;
		return false;
	}

	// 九蓮寶燈: 1112345678999 of one suit, waiting on any of its nine tiles, with the winning tile the extra one
	private boolean gates() {
		int t, s, k, e = -1;
		// The lowest tile held decides the suit; an honour rules the shape out.
		for(t=0;a[t]==0;t++);
		if(t>=27) return false;
		s = t/9*9;
		for(t=0;t<34;t++) {
			// Expected counts are 3,1,1,1,1,1,1,1,3, and one tile may hold one more.
			k = t<s||t>=s+9 ? 0 : t==s||t==s+8 ? 3 : 1;
			if(a[t]<k||a[t]>k+1||k==0&&a[t]>0) return false;
			if(a[t]>k) e = t;
		}
		// A winning joker may stand for the extra tile.
		return e==h.winTile||h.winTile==h.joker;
	}

	// The fans of a shape without sets: 七對 / 連七對, 十三幺, 全不靠 / 七星不靠 (and 組合龍 in it).
	private void special(int shape, int pair) {
		int t, n = 0;
		Arrays.fill(f, 0);
		Arrays.fill(hun, 0);
		if(shape==PAIRS) {
			for(t=0;a[t]==0;t++);
			// 連七對 is seven consecutive pairs from the lowest tile, which must be a 1..3 of a suit.
			for(n=0;n<7&&t<27&&t%9<3&&a[t+n]==2;n++);
			f[n==7 ? 6 : 19] = 1;
		}
		else if(shape==ORPHANS) {
			f[7] = 1;
			if(pair>=0) f[87] = 1;
		}
		else {
			// 14 tiles hold 9 straight tiles and 5 honours when the full straight is present.
			for(t=27;t<34;t++) n += a[t];
			if(n==7) f[20] = 1;
			else f[34] = 1;
			if(n==5) f[35] = 1;
		}
		finish();
	}

	// Fans every shape shares (suits, kinds and ranks of tiles, tile hogs, the way the hand was won, the
	// extras), the non-repeat rule, then the total: kept when it beats the best reading so far.
	private void finish() {
		int t, r, g, i, n, total = 0, sm = 0, lo = 9, hi = -1, nMelded = 0;
		boolean bHon = false, bWind = false, bDragon = false, bSimple = true, bTerm = true, bTermHon = true;
		boolean bGreen = true, bRev = true;
		for(t=0;t<34;t++) {
			if(a[t]==0) continue;
			r = t%9;
			if((GREEN>>t&1)==0) bGreen = false;
			if((REVERSIBLE>>t&1)==0) bRev = false;
			if(t>=27) {
				bHon = true;
				bSimple = false;
				bTerm = false;
				if(t>=31) bDragon = true;
				else bWind = true;
				continue;
			}
			sm |= 1<<(t/9);
			if(r<lo) lo = r;
			if(r>hi) hi = r;
			if(r==0||r==8) bSimple = false;
			else bTerm = bTermHon = false;
		}
		n = Integer.bitCount(sm);
		if(!bHon) f[76] = 1;
		if(n<3) f[75] = 1;
		if(n==1) f[bHon ? 49 : 22] = 1;
		if(n==3&&bWind&&bDragon) f[51] = 1;
		if(n==0) f[11] = 1;
		if(bSimple) f[68] = 1;
		if(bTerm) f[8] = 1;
		if(bTermHon) f[18] = 1;
		if(bGreen) f[3] = 1;
		if(bRev) f[40] = 1;
		if(!bHon) {
			if(lo>=6) f[25] = 1;
			if(lo>=5) f[36] = 1;
			if(lo>=3&&hi<=5) f[26] = 1;
			if(hi<=2) f[27] = 1;
			if(hi<=3) f[37] = 1;
		}
		for(t=0;t<34;t++) {
			if(a[t]<4) continue;
			// Four of a tile count as a tile hog unless they are a declared kong.
			for(g=0;g<nMeld&&!(gk[g]==KONG&&gt[g]==t);g++);
			if(g==nMeld) f[64]++;
		}
		// Concealed kongs (gm 2) are not melded.
		for(g=0;g<nMeld;g++) if(gm[g]==1) nMelded++;
		if(nMelded==0) f[62] = 1;
		if(nMelded==0&&h.selfDrawn) f[56] = 1;
		if(nMelded==4&&!h.selfDrawn) f[52] = 1;
		if(h.selfDrawn) f[80] = 1;
		if(h.lastTile) f[h.selfDrawn ? 44 : 45] = 1;
		if(h.kongDraw) f[46] = 1;
		if(h.robKong) f[47] = 1;
		if(h.lastOfKind) f[58] = 1;
		// Rows run in id order. A fan cleared by an earlier row never clears others.
		for(i=0;i<EXCL.length;i++) {
			if(f[EXCL[i][0]]==0) continue;
			for(g=1;g<EXCL[i].length;g++) f[EXCL[i][g]] = 0;
		}
		// 九蓮寶燈 also drops one 幺九刻.
		if(f[4]!=0&&f[73]>0) f[73]--;
		// 無番和: no other Official fan; the flowers, the extras 82..88 and the hun fans do not undo it
		for(t=1;t<=80&&f[t]==0;t++);
		if(t>80) f[43] = 1;
		if(h.heavenly) f[82] = 1;
		if(h.earthly) f[83] = 1;
		if(h.human) f[84] = 1;
		if(h.ting) f[88] = 1;
		if(h.joker>=0&&bNoJoker) hun[4] = 1;
		if(h.joker>=0&&h.ting) hun[6] = 1;
		for(t=1;t<=88;t++) {
			if(f[t]==0) continue;
			// 64 scores 2 for each hog, and 69..73 score 1 for each repeat.
			total += t==64 ? 2*f[t] : t>=69&&t<=73 ? f[t] : pts(t);
		}
		// Hun points: 6 for 混四節, 4 for the next two, 2 for the rest.
		for(t=0;t<7;t++) if(hun[t]!=0) total += t==0 ? 6 : t<3 ? 4 : 2;
		// On a tie the reading found first is kept.
		if(best!=null&&total<=best.total) return;
		if(best==null) best = new Result();
		for(t=0;t<89;t++) best.fans[t] = f[t]!=0 ? 1 : 0;
		best.counts[0] = f[70];
		best.counts[1] = f[72];
		best.counts[2] = f[71];
		best.counts[3] = f[73];
		best.counts[4] = f[64];
		best.counts[5] = f[69];
		System.arraycopy(hun, 0, best.hun, 0, 7);
		best.total = total;
	}

	// the points the score panel shows for a fan id, by its band
	private static int pts(int id) {
		// Bands by id, for example 22 scores 24 and 75 scores 1.
		return id<=7 ? 88 : id<=13 ? 64 : id<=15 ? 48 : id<=18 ? 32 : id<=27 ? 24 : id<=33 ? 16
			: id<=38 ? 12 : id<=47 ? 8 : id<=54 ? 6 : id<=58 ? 4 : id<=68 ? 2 : 1;
	}
}
