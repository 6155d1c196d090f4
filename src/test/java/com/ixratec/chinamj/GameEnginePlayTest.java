/*
 * Drives GameEngine directly with a handler on the main looper, the way GameView calls it: ontimer
 * ticks, chooseaction and playmj for the human seat, newgame and newplay between hands. State is
 * read back from the flat char buffer filled by getgameinfo and from the int score array filled by
 * getgamepalyerscore. The seat blocks in the buffer vary in length, so info() walks them to find
 * each block's offset, and meldAt, act and btn index from those offsets. table() builds a chosen
 * position on top of a fresh game, and step() gives the engine time to act and settle claims. The
 * tests cover a full hand, claim priority, chows, kongs and flowers, robbing a kong, an empty
 * wall, ting, the buffer layout and the joker, and dealer and match changes.
 */
package com.ixratec.chinamj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules engine called as GameView calls it. Tiles: 0..8 wan, 9..17 tiao, 18..26 tong, 27..33 honours, 34.. flowers. */
@RunWith(RobolectricTestRunner.class)
public class GameEnginePlayTest {
	static final int[] FILL = {0, 4, 8, 9, 13, 17, 27, 28, 29, 30, 31, 32, 33};	// never wins, pungs or chows
	GameEngine engine;
	MjEngine mj;
	/**
	 * Filled by getgameinfo; b[0] holds the phase the tests compare against 1, 2 and 3.
	 */
	char[] b = new char[2000];
	/**
	 * Filled by getgamepalyerscore in blocks of 104 ints per seat: [0] this hand's payment, [1]
	 * the fan figure f used in payments, and [2] the running score, which sums to 40000 over the
	 * four seats.
	 */
	int[] sc = new int[600];
	char[] pkg = "com.ixratec.chinamj".toCharArray();

	@Before
	public void setUp() {
		engine = new GameEngine(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
		engine.setspeed(11);
		mj = engine.mj;
	}

	// offsets of the four seat blocks and [4] the button pairs, walked as GetGameInfo reads them
	int[] info() {
		// Each seat block has a tile count n with n two-byte tiles, a meld count with 26 bytes per
		// meld, a count of two-byte entries, n+11 fixed bytes, and a count of 22-byte entries.
		// With 13 tiles and every count 0, a seat starting at 100 ends at 160. The button pairs
		// follow the fourth seat.
		int[] o = new int[5];
		int p = 100, s, n;
		engine.getgameinfo(b);
		engine.getgamepalyerscore(sc);
		for(s=0;s<4;s++) {
			o[s] = p;
			n = b[p];
			p += 1+2*n+3;
			p += 1+26*b[p];
			p += 1+2*b[p];
			p += 3+4+n+1+3;
			p += 1+22*b[p];
			p += 3;
		}
		o[4] = p;
		return o;
	}

	/**
	 * The meld-count byte, which sits after the tile count, the tile pairs and 3 further bytes.
	 */
	int meldAt(int[] o, int s) { return o[s]+1+2*b[o[s]]+3; }
	// seat s's action byte; bting, bCanGang, bCanChi, m_bEnabled[0..n], bhu follow
	int act(int[] o, int s) { int p = meldAt(o, s); p += 1+26*b[p]; return p+1+2*b[p]+3; }
	/**
	 * Button k counts only when both bytes of its pair are 1.
	 */
	boolean btn(int[] o, int k) { return b[o[4]+2*k]==1 && b[o[4]+2*k+1]==1; }
	/**
	 * Unused slots stay 0, so m(6) sends 6 followed by nine zeros.
	 */
	char[] m(int... v) { char[] r = new char[10]; for(int i=0;i<v.length;i++) r[i] = (char)v[i]; return r; }
	/**
	 * Value first, then suit.
	 */
	char[] tile(int t) { return m(MjEngine.tv(t), MjEngine.ts(t)); }
	void step() { for(int i=0;i<11;i++) engine.ontimer(); }

	// popular rules without a joker: any complete hand wins; seat turn acts at step
	void table(int turn, int step, int[]... hands) {
		// Starts a real game, then removes the joker, sets phase 1, and replaces the turn, step
		// and all four hands with the ones given.
		engine.setrull(0, 0);
		engine.newgame(pkg);
		mj.joker = -1;
		mj.phase = 1;
		mj.turn = turn;
		mj.step = step;
		for(int s=0;s<4;s++) {
			mj.nHand[s] = 0;
			for(int t : hands[s]) mj.add(s, t);
		}
	}

	void discard(int s, int t) {
		// drawn[s] is set to the tile before the discard, then step() gives the other seats time
		// to claim it.
		mj.drawn[s] = t;
		mj.discard(s, t);
		step();
	}

	@Test
	public void playsAHandThrough() {
		int i, k, seen3 = 0, seen1 = 0;
		int[] o;
		char[] sb = new char[10];
		engine.setrull(8, 0);
		engine.setgamemode(0);
		assertEquals(0, engine.ontimer());	// no game yet
		engine.newgame(pkg);
		// Stops as soon as b[0] becomes 2 (checked after each buffer read) or after 300000 ticks;
		// ticks that return 0 or 2 leave b as it was.
		for(i=0;i<300000 && b[0]!=2;i++) {
			k = engine.ontimer();
			if(k==0 || k==2) continue;
			o = info();
			while(engine.getsoundlist(sb)==1) assertTrue(sb[1]<4);
			if(b[0]==3) {
				seen3++;
				for(k=0;k<4;k++) assertEquals(0, b[o[k]]);
			}
			if(b[0]!=1) continue;
			seen1++;
			// Action 3 is chosen whenever its button shows, so the loop never stays waiting on a
			// claim.
			if(btn(o, 3)) engine.chooseaction(m(3));
			else if(b[73]==1 && b[o[0]+1+2*b[o[0]]]==1) {
				assertEquals(14-3*b[meldAt(o, 0)], b[o[0]]+1);
				assertEquals(0, b[o[4]+16]);	// whoIsOnTurn
				assertEquals(1, engine.playmj(m(b[o[0]+2+2*b[o[0]]], b[o[0]+3+2*b[o[0]]])));
			}
		}
		assertEquals(2, b[0]);
		assertTrue(seen3>=14 && seen1>10);
		o = info();
		// Payments move points between seats, so the four running totals still sum to the 4 *
		// 10000 they start at.
		for(i=k=0;i<4;i++) k += sc[104*i+2];
		assertEquals(40000, k);
		// A hand with a winner sets the winner's bhu byte; a drawn hand sets bNoScore instead.
		assertTrue(mj.winner>=0 ? b[act(o, mj.winner)+5+b[o[mj.winner]]]==1 : b[o[4]+23]==1);
		for(i=0;i<60;i++) engine.ontimer();
		engine.getplayeraction(sb);
		assertEquals(0, sb[0]+sb[1]+sb[2]+sb[3]);	// badges gone before the panel
		assertTrue(btn(info(), 5));
	}

	@Test
	public void claimsGoHuThenPungThenChow() {
		// seat 2 discards 5 wan: seat 0 could hu or pung, seat 1 (later in turn) could hu
		int[] me = {4, 4, 5, 6, 7, 9, 10, 11, 18, 19, 20, 27, 27};
		table(2, 1, me, new int[] {4, 0, 1, 2, 12, 13, 14, 21, 22, 23, 28, 28, 28}, FILL, FILL);
		discard(2, 4);
		int[] o = info();
		assertTrue(btn(o, 3) && btn(o, 2) && btn(o, 0) && !btn(o, 6));
		// Seat 1's hu takes the tile over seat 0's pung. The discarder pays f+8 and the other two
		// pay 8 each; with f = 3, seat 2 pays 11, seats 0 and 3 pay 8, seat 1 gains 27, and seat 2
		// ends on 9989.
		engine.chooseaction(m(0));	// pung loses to seat 1's hu
		o = info();
		assertEquals(2, b[0]);
		assertEquals(1, mj.winner);
		assertEquals(0, b[meldAt(o, 0)]);
		assertEquals(3, mj.action[1]);
		assertEquals(4, mj.action[2]);
		int f = sc[104+1];
		assertEquals(-(f+8), sc[208]);
		assertEquals(-8, sc[0]);
		assertEquals(-8, sc[312]);
		assertEquals(2*8+f+8, sc[104]);
		assertEquals(10000-f-8, sc[208+2]);
		assertEquals(14, b[o[1]]);	// winning tile inside Mj at phase 2 (GameView takes it out)
		// seat 1 discards: seat 0's pung goes before seat 2's chow
		table(1, 1, new int[] {4, 4, 27, 28, 29, 30, 31, 32, 33, 9, 13, 17, 22}, FILL,
				new int[] {0, 5, 6, 9, 13, 17, 27, 28, 29, 30, 31, 32, 33}, FILL);
		discard(1, 4);
		o = info();
		assertTrue(btn(o, 3) && btn(o, 0) && !btn(o, 6));
		engine.chooseaction(m(0));
		o = info();
		// Meld fields read from p: [0] meld count, [1] tile count, [2] type, [24] the seat claimed
		// from, [25] the claimed value.
		int p = meldAt(o, 0);
		assertEquals(1, b[p]);
		assertEquals(3, b[p+1]);
		assertEquals(1, b[p+2]);	// type pung
		assertEquals(1, b[p+24]);	// from seat 1
		assertEquals(5, b[p+25]);	// claimed 5 wan
		assertEquals(0, b[p+26]);
		// Seat 2 holds 5 and 6 wan but gets no chow, because seat 0's pung took the tile.
		assertEquals(0, b[meldAt(o, 2)]);
		// After the pung seat 0 must discard from 13 - 3 = 10 tiles.
		assertTrue(b[73]==1 && b[o[0]+1+2*b[o[0]]]==1 && b[o[0]]==10);
		assertEquals(1, mj.action[0]);
	}

	@Test
	public void chowOnlyFromTheLeft() {
		int[] me = {2, 3, 5, 6, 9, 13, 17, 27, 28, 29, 30, 31, 32};
		int[] right = {0, 3, 5, 9, 13, 17, 27, 28, 29, 30, 31, 32, 33};
		table(1, 1, me, FILL, right, FILL);
		discard(1, 4);
		int[] o = info();
		assertTrue(!btn(o, 3) && !btn(o, 6));	// from seat 1 seat 0 gets no chow; seat 2 chows
		assertEquals(1, b[meldAt(o, 2)]);
		assertEquals(2, b[meldAt(o, 2)+2]);
		table(3, 1, me, FILL, FILL, FILL);
		discard(3, 4);
		o = info();
		assertTrue(btn(o, 3) && btn(o, 6));
		engine.chooseaction(m(6));	// three chows: choose
		o = info();
		assertEquals(1, b[act(o, 0)+3]);	// bCanChi
		assertTrue(btn(o, 3) && !btn(o, 6));
		engine.chooseaction(m(6, 1, 2));	// Mj[2] = 6 wan: the chow 5-6-7
		o = info();
		int p = meldAt(o, 0);
		assertEquals(1, b[p]);
		assertEquals(2, b[p+2]);
		assertEquals(5, b[p+3]);
		assertEquals(7, b[p+13]);
		assertEquals(3, b[p+24]);
		assertEquals(5, b[p+25]);
		assertEquals(5, mj.action[0]);
	}

	@Test
	public void flowersAndKongsDrawFromTheTail() {
		char[] sb = new char[10];
		int i, k;
		engine.setrull(8, 0);
		engine.newgame(pkg);
		// Finds the first non-flower wall slot, copies the head tile into it, and puts a flower at
		// the head.
		for(i=0;mj.wall[i]<34;i++);
		mj.wall[i] = mj.wall[0];
		mj.wall[0] = 34;	// seat 0's first tile is a flower
		for(i=0;i<2000 && b[0]!=1;i++) if(engine.ontimer()%2==1) info();
		int[] o = info();
		assertEquals(1, b[0]);
		assertEquals(13, b[o[0]]);
		for(i=0;i<13;i++) assertTrue(b[o[0]+2+2*i]<4);
		assertTrue(b[o[1]-3]>=1);	// m_nBuhua
		// a concealed kong: the replacement is a flower, then 5 tong
		table(0, 0, new int[] {0, 0, 0, 9, 13, 17, 27, 28, 29, 30, 31, 32, 33}, FILL, FILL, FILL);
		// The head tile is seat 0's fourth 0 for the kong; the tail is drawn from 143 downward, so
		// a flower comes first and the 22 after it.
		mj.wall[mj.head] = 0;
		mj.wall[143] = 35;
		mj.wall[142] = 22;
		while(engine.getsoundlist(sb)==1);
		step();
		assertTrue(btn(info(), 1) && btn(info(), 3));
		engine.chooseaction(m(1));
		o = info();
		int p = meldAt(o, 0);
		assertEquals(1, b[p]);
		assertEquals(4, b[p+1]);
		assertEquals(0, b[p+23]);	// concealed
		assertEquals(0, b[p+24]);
		assertEquals(1, b[o[1]-3]);
		assertEquals(5, b[o[0]+2+2*b[o[0]]]);
		assertEquals(2, b[o[0]+3+2*b[o[0]]]);
		// Packs the sounds in order, two digits each: sound 2 for seat 0 gives 20, then sound 19
		// for seat 0 gives 20*100 + 190.
		for(k=0;engine.getsoundlist(sb)==1;) k = k*100+sb[0]*10+sb[1];
		assertEquals(20*100+190, k);	// kong, then flower, both seat 0
	}

	@Test
	public void anAddedKongCanBeRobbed() {
		// h = 2 robs the added kong with a hu; h = 3 chooses action 3, so the kong stands.
		for(int h=2;h<=3;h++) {
			// seat 1 adds 5 wan to its pung; seat 0 waits on it (4-6 wan)
			table(1, 1, new int[] {3, 5, 9, 10, 11, 18, 19, 20, 21, 22, 23, 27, 27},
					new int[] {0, 8, 9, 13, 17, 27, 28, 29, 30, 31}, FILL, FILL);
			// Seat 1 is given an existing pung directly, and the 5 wan as its drawn tile;
			// wall[143] is the replacement tile the kong takes.
			mj.meld[1][0] = new int[] {1, 4, 1, 2, 4};
			mj.nMeld[1] = 1;
			mj.drawn[1] = 4;
			mj.wall[143] = 24;
			step();
			int[] o = info();
			assertTrue(btn(o, 2) && btn(o, 3) && !btn(o, 0) && !btn(o, 1));
			engine.chooseaction(m(h));
			o = info();
			int p = meldAt(o, 1);
			if(h==2) {
				assertEquals(0, mj.winner);
				assertEquals(1, sc[2+47]);	// 搶杠和
				assertEquals(-(sc[1]+8), sc[104]);	// the konging seat pays as a discarder
				assertEquals(-8, sc[208]);
				assertEquals(1, b[p+2]);	// its pung stays a pung
			}
			else {
				assertEquals(1, b[0]);
				assertEquals(3, b[p+2]);
				assertEquals(2, b[p+23]);	// added
				assertEquals(24, mj.drawn[1]);	// the replacement from the tail
			}
		}
	}

	@Test
	public void emptyWallIsADrawnHand() {
		table(1, 0, FILL, FILL, FILL, FILL);
		// head equal to tail means no tile is left to draw.
		mj.head = mj.tail;
		step();
		int[] o = info();
		assertEquals(2, b[0]);
		assertEquals(1, b[o[4]+23]);	// bNoScore
		for(int s=0;s<4;s++) assertEquals(0, sc[104*s]);
		assertTrue(btn(o, 5) && !btn(o, 3));
	}

	@Test
	public void tingLeavesOnlyTheDrawnTileAndAWinPaysFromAll() {
		char[] sb = new char[10];
		// A 1-9 wan run, three 1 tiao and one honour: drawing 18 offers ting.
		table(0, 0, new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 27}, FILL, FILL, FILL);
		mj.wall[mj.head] = 18;
		step();
		int[] o = info();
		assertTrue(btn(o, 7) && btn(o, 3));
		while(engine.getsoundlist(sb)==1);
		engine.chooseaction(m(7));
		o = info();
		int e = act(o, 0)+4;	// seat 0's m_bEnabled
		assertEquals(1, b[e-3]);	// bting
		// After ting only indices 12 and 13 are enabled, so playing 0 is refused (0) and playing
		// 18 is accepted (1).
		for(int i=0;i<=13;i++) assertEquals(i>=12 ? 1 : 0, (int)b[e+i]);
		assertEquals(1, engine.getsoundlist(sb));
		assertEquals(6, sb[0]);
		assertEquals(0, engine.playmj(tile(0)));
		assertEquals(1, engine.playmj(tile(18)));
		mj.turn = 0;
		mj.step = 0;
		mj.wall[mj.head] = 30;
		step();
		o = info();
		e = act(o, 0)+4;
		assertTrue(!btn(o, 3) && b[73]==1);
		// Drawing 30 leaves only index 13 enabled: 27 is refused and 30 is played.
		for(int i=0;i<=13;i++) assertEquals(i==13 ? 1 : 0, (int)b[e+i]);
		assertEquals(0, engine.playmj(tile(27)));
		assertEquals(1, engine.playmj(tile(30)));
		mj.turn = 0;
		mj.step = 0;
		mj.wall[mj.head] = 27;
		step();
		assertTrue(btn(info(), 2));
		engine.chooseaction(m(2));
		info();
		int f = sc[1];
		// A self-drawn win collects f+8 from each of the three others, so the winner gains
		// 3*(f+8).
		assertEquals(3*(f+8), sc[0]);
		for(int s=1;s<4;s++) assertEquals(-(f+8), sc[104*s]);
		assertTrue(f>0);
		// Entries 3 to 97 of the winner's block are each 0 or 1.
		for(int i=3;i<98;i++) assertTrue(sc[i]==0 || sc[i]==1);
	}

	@Test
	public void bufferLayoutAndTheJoker() {
		int i, n;
		engine.setrull(0, 0);
		engine.newgame(pkg);
		int[] o = info();
		assertEquals(3, b[0]);
		// The 72 bytes from b[1] sum to 144.
		for(i=n=0;i<72;i++) n += b[1+i];
		assertEquals(144, n);
		assertEquals(1, b[o[4]+18]);	// seziCount
		assertTrue(b[o[4]+19]>=1 && b[o[4]+19]<=6 && b[o[4]+20]>=1 && b[o[4]+20]<=6);
		assertEquals(1, b[75]);
		assertEquals(MjEngine.ts(mj.joker), b[76]);	// suit first
		assertEquals(MjEngine.tv(mj.joker), b[77]);
		assertEquals(0, b[74]);
		// Ticks until b[0] becomes 1, reading the buffer again only on odd returns.
		for(i=0;i<2000 && b[0]!=1;i++) if(engine.ontimer()%2==1) o = info();
		assertEquals(0, b[o[4]+18]);
		assertEquals(mj.turn, b[o[4]+16]);
		for(i=0;i<4;i++) {
			// Seat wind is (seat - dealer + 4) % 4 + 1: with dealer 2, seat 0 gets 3. Each seat's
			// value sits just before the next block, and the last seat's sits before the button
			// pairs.
			assertEquals((i-mj.dealer+4)%4+1, b[(i<3 ? o[i+1] : o[4])-1]);	// m_nMenFeng
			assertEquals(1, b[(i<3 ? o[i+1] : o[4])-2]);	// m_nQuanFeng: east
		}
		// seat 0 never discards the joker
		table(0, 1, FILL, FILL, FILL, FILL);
		mj.joker = 22;
		mj.drawn[0] = 22;
		assertEquals(0, engine.playmj(tile(22)));
		assertEquals(1, engine.playmj(tile(27)));
	}

	@Test
	public void newplayMovesTheDealerAndEndsAMatch() {
		engine.setgamemode(0);
		engine.newgame(pkg);
		// After hands = 3 with the hand over, newplay gives dealer 0 and a round value of 2.
		mj.hands = 3;
		mj.phase = 2;
		engine.newplay(pkg);
		int[] o = info();
		assertEquals(3, b[0]);
		assertEquals(0, mj.dealer);
		assertEquals(2, b[o[1]-2]);	// south round
		engine.setgamemode(1);
		engine.newgame(pkg);
		// In match mode, hands = 15 then newplay ends the match: b[78] becomes 1 and all 16 button
		// bytes are 0.
		mj.hands = 15;
		mj.phase = 2;
		engine.newplay(pkg);
		o = info();
		assertEquals(1, b[78]);	// ranking screen
		for(int k=0;k<16;k++) assertEquals(0, b[o[4]+k]);
	}
}
