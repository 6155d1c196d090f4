package com.ixratec.chinamj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Random;

/**
 * The rules engine behind GameEngine's offline natives (the library "chinamj"). Seat 0 is the
 * player, seats 1..3 are played here; turns go 0,1,2,3. A tile is an index: 0..33 as MjFan's,
 * 34..41 the eight flowers. GameEngine calls it under its own lock. The whole object is the saved
 * game.
 */
final class MjEngine implements Serializable {
	private static final long serialVersionUID = 1L;

	Random rnd = new Random();
	int minFan = 8, mode = 0, speed = 11;	// setrull, setgamemode, setspeed: taken by the next newgame
	int nMinFan, nMode;			// rule and mode of the running match
	int phase;				// 0 no game, 1 play, 2 hand over, 3 dice
	boolean bInit;				// match over: ranking screen
	int hands, dealer, joker = -1;		// hands: hands finished in this match
	int tick, anim, dice0 = 1, dice1 = 1, chg;
	int[] wall = new int[144];
	int head, tail;				// the live wall is wall[head..tail-1]; replacements come from its tail
	int turn, step, disc = -1, shown = -1;	// step of seat turn: 0 draw, 1 discard, 2 claims on its discard disc
	int rob = -1;				// the tile seat turn adds to its pung while the others may rob the kong
	boolean fresh, kongDraw, claimed, hideNext, tingPick;
	int nDisc;
	int[][] hand = new int[4][14];		// concealed tiles, sorted, without the drawn one
	int[] nHand = new int[4];
	int[] drawn = new int[4];
	int[][][] meld = new int[4][4][5];	// {1 pung 2 chow 3 kong, lowest tile, kong 0 concealed 1 exposed 2 added, from seat, claimed tile}
	int[] nMeld = new int[4];
	int[][] pond = new int[4][52];
	int[] nPond = new int[4];
	int[] action = new int[4];
	int actTimer;
	boolean[] ting = new boolean[4];
	int[] flowers = new int[4];
	int winner = -1, winTile, wfan;
	int[] total = new int[4], cur = new int[4];
	int[] fans = new int[89], hun = new int[7], cnts = new int[6];
	int prompt;				// seat 0: 0 none, 1 claim, 2 own turn, 3 chow choice, 4 kong choice
	boolean[] opt = new boolean[8];		// buttons 0..7 shown
	boolean[] tingOk = new boolean[34];	// discards that leave seat 0 ready
	int[] list = new int[4];		// the chows (lowest tiles) or kongs found last
	int chiLo;
	char[] snd = new char[400];
	int nSnd;
	char[] seats = new char[4];

	/**
	 * Tile codes: suit 0..2 for the suits, 3 honours, 4 flowers, with 1-based values. For example
	 * tile 13 is ts 1, tv 5, tile(5, 1) gives 13 back, and flower 40 is ts 4, tv 7.
	 */
	static int ts(int t) { return t<27 ? t/9 : t<34 ? 3 : 4; }
	static int tv(int t) { return t<27 ? t%9+1 : t<34 ? t-26 : t-33; }
	static int tile(int v, int s) { return s<3 ? s*9+v-1 : s==3 ? 26+v : 33+v; }

	int newgame() {
		nMinFan = minFan;
		nMode = mode;
		bInit = false;
		hands = 0;
		nSnd = 0;
		for(int i=0;i<4;i++) total[i] = 10000;
		newhand();
		return 1;
	}

	int newplay() {
		if(phase!=2 || bInit) return 0;
		// hands is raised before the test, so in mode 1 the 16th finished hand ends the match.
		// Other modes never set bInit here.
		chg |= 1;
		// a match is four rounds of four hands
		if(++hands>=16 && nMode==1) bInit = true;
		else newhand();
		return 1;
	}

	void newhand() {
		int i, j, t;
		// The first 136 slots are four copies of each tile 0..33 (i/4). The last eight are the
		// flowers 34..41 (i-102), one of each. The loop below is a Fisher–Yates shuffle.
		for(i=0;i<144;i++) wall[i] = i<136 ? i/4 : i-102;
		for(i=143;i>0;i--) {
			j = rnd.nextInt(i+1);
			t = wall[i];
			wall[i] = wall[j];
			wall[j] = t;
		}
		head = 0;
		tail = 144;
		for(i=0;i<4;i++) {
			nHand[i] = nMeld[i] = nPond[i] = action[i] = flowers[i] = cur[i] = 0;
			drawn[i] = -1;
			ting[i] = false;
		}
		for(i=0;i<8;i++) opt[i] = false;
		// The dealer moves on one seat every hand, whoever won.
		dealer = turn = hands%4;
		step = 1;
		disc = shown = winner = rob = -1;
		prompt = nDisc = actTimer = 0;
		fresh = kongDraw = claimed = hideNext = tingPick = false;
		// A joker is drawn only when the minimum is 0 fan.
		joker = nMinFan==0 ? rnd.nextInt(34) : -1;
		dice0 = 1+rnd.nextInt(6);
		dice1 = 1+rnd.nextInt(6);
		anim = tick = 0;
		phase = 3;
		chg |= 1;
	}

	// 13 tiles each, flowers set aside and replaced from the tail, then the dealer draws its 14th
	void deal() {
		int i, s;
		for(s=0;s<4;s++) for(i=0;i<13;i++) add(s, wall[head++]);
		for(i=0;i<4;i++) {
			s = (dealer+i)%4;
			// The hand stays sorted, so flowers (34 and up) sit at its top and are peeled off from
			// there. A replacement may be another flower, hence the loop.
			while(hand[s][nHand[s]-1]>=34) {
				nHand[s]--;
				flowers[s]++;
				sound(19, s, -1);
				add(s, wall[--tail]);
			}
		}
		phase = 1;
		// draw returns false when the wall is empty, and the hand has then already ended.
		if(draw(dealer, false) && dealer==0) selfPrompt();
	}

	int ontimer() {
		int r, i;
		if(phase==0) return 0;
		// Action icons stay up for actTimer ticks (50, set by act) and are then cleared together.
		if(actTimer>0 && --actTimer==0) {
			for(i=0;i<4;i++) action[i] = 0;
			chg |= 2;
		}
		// seat 0's prompts and discards wait for the player
		if(!bInit && (phase==3 || phase==1 && prompt==0 && !(turn==0 && step==1)) && ++tick>=speed) {
			// One move every speed ticks. In phase 3 each move advances the dice animation, and
			// the deal comes on the 15th.
			tick = 0;
			if(phase==1) play();
			else if(++anim>14) deal();
			chg |= 1;
		}
		// chg is handed out once and reset: bit 1 means the table changed, bit 2 the action icons.
		r = chg;
		chg = 0;
		return r;
	}

	void play() {
		// fresh is set only by draw, so a seat holding a claimed tile never wins here as
		// self-drawn.
		int s = turn;
		if(step==0) {
			if(draw(s, false) && s==0) selfPrompt();
			return;
		}
		if(step==2) {
			claims(-1);
			return;
		}
		// a seat played here: win whenever allowed, kong, or discard
		if(fresh && canWin(s, drawn[s], true)) win(s, s, drawn[s]);
		else if(kongs(s)>0) kong(s, list[0]);
		else discard(s, pick(s));
	}

	// draws for seat s from the live end or (back) the tail; flowers are set aside; an empty wall ends the hand
	boolean draw(int s, boolean back) {
		int t;
		kongDraw = false;
		for(;;) {
			// The test comes before each tile, including flower replacements, so an empty wall
			// ends the hand with nothing taken.
			if(head>=tail) {
				end();
				return false;
			}
			t = back ? wall[--tail] : wall[head++];
			if(t<34) break;
			flowers[s]++;
			sound(19, s, -1);
			// After a flower the replacement always comes from the tail.
			back = true;
		}
		drawn[s] = t;
		turn = s;
		step = 1;
		fresh = true;
		chg |= 1;
		return true;
	}

	void discard(int s, int t) {
		// The drawn tile is merged first so that take can find the discard among the hand tiles.
		merge(s);
		take(s, t, 1);
		pond[s][nPond[s]++] = t;
		shown = s;
		disc = t;
		step = 2;
		nDisc++;
		fresh = false;
		sound(18, s, t);
		chg |= 1;
	}

	// after turn's discard: hu before kong and pung before chow, chow only for the next seat;
	// h is seat 0's answer to its prompt (button index), -1 before it is asked
	void claims(int h) {
		int i, s, d = disc, from = turn;
		// rob set means the claims are for a tile being added to a pung. Only a win stops it;
		// otherwise the kong goes ahead.
		if(rob>=0) {
			if(!hus(from, rob, h)) kong(from, rob);
			return;
		}
		// A hidden discard of seat 0 skips every claim, once.
		if(hideNext && from==0) {
			hideNext = false;
			next();
			return;
		}
		if(h<0) {
			for(i=0;i<8;i++) opt[i] = false;
			if(from!=0) {
				opt[2] = canWin(0, d, false);
				// A pung needs two matching tiles and a kong three. A declared ting blocks both,
				// and the joker is never claimed.
				opt[0] = !ting[0] && d!=joker && cnt(0, d)>=2;
				opt[1] = !ting[0] && d!=joker && cnt(0, d)==3;
				// Only seat 3, the seat before seat 0, can be chowed from.
				opt[6] = !ting[0] && from==3 && chows(0, d)>0;
			}
		}
		// Wins are looked at before any pung, in seat order after the discarder.
		if(hus(from, d, h)) return;
		if(h<0 && (opt[0] || opt[1])) {
			ask();
			return;
		}
		if(h==0 || h==1) {
			claim(0, h==0 ? 1 : 3, d);
			return;
		}
		// Seats played here take a pung, or a kong with three copies, at the first chance. Seat 0
		// only claims through its prompt.
		for(i=1;i<4;i++) {
			s = (from+i)%4;
			if(s!=0 && d!=joker && cnt(s, d)>=2) {
				claim(s, cnt(s, d)==3 ? 3 : 1, d);
				return;
			}
		}
		s = (from+1)%4;
		// Only the seat after the discarder may chow, and it comes after every pung.
		if(s==0 && h<0 && opt[6]) {
			ask();
			return;
		}
		if(s==0 && h==6) {
			claim(0, 2, chiLo);
			return;
		}
		// a seat played here chows with two tiles that work with nothing else
		if(s!=0) for(i=chows(s, d)-1;i>=0;i--) if(lone(s, list[i])) {
			claim(s, 2, list[i]);
			return;
		}
		next();
	}

	// the seats after from may win on t, its discard or the tile it adds to a pung; seat 0 is asked when opt[2]
	boolean hus(int from, int t, int h) {
		int i, s;
		for(i=1;i<4;i++) {
			s = (from+i)%4;
			// Seat 0 wins only by pressing hu (h 2). When it may win but has not answered, the
			// loop stops and asks, so seats after it wait for the answer.
			if(s==0 ? h==2 : canWin(s, t, false)) {
				win(s, from, t);
				return true;
			}
			if(s==0 && h<0 && opt[2]) {
				ask();
				return true;
			}
		}
		return false;
	}

	void ask() {
		opt[3] = true;
		prompt = 1;
		chg |= 1;
	}

	void next() {
		turn = (turn+1)%4;
		step = 0;
		chg |= 1;
	}

	// seat s takes disc from seat turn: k 1 pung, 2 chow from lowest tile lo, 3 kong
	void claim(int s, int k, int lo) {
		int i;
		if(k==2) {
			// For a chow, the two tiles other than the discard leave the hand.
			for(i=lo;i<lo+3;i++) if(i!=disc) take(s, i, 1);
		}
		else take(s, disc, k==1 ? 2 : 3);
		addMeld(s, k, lo, 1, turn);
		// The claimed tile was the last entry in the discarder's pond.
		nPond[turn]--;
		shown = -1;
		claimed = true;
		sound(k==1 ? 0 : k==2 ? 5 : 1, s, -1);
		act(s, k==1 ? 1 : k==2 ? 5 : 2);
		// A kong gets a replacement from the tail; a pung or chow gets none.
		if(k==3) {
			if(draw(s, true)) {
				kongDraw = true;
				if(s==0) selfPrompt();
			}
			return;
		}
		// the tile left to discard is shown as the drawn one
		drawn[s] = hand[s][--nHand[s]];
		// After a pung or chow the highest hand tile became the drawn slot, so step 1 has a tile
		// to offer. fresh is false, so it is not a self-drawn win.
		turn = s;
		step = 1;
		fresh = false;
	}

	// a concealed kong, or a pung made a kong with the fourth tile, which the others may win on first
	void kong(int s, int t) {
		int m, i;
		merge(s);
		// A pung of t already declared makes this an added kong; otherwise all four copies come
		// from the hand.
		for(m=0;m<nMeld[s];m++) if(meld[s][m][0]==1 && meld[s][m][1]==t) break;
		if(m<nMeld[s]) {
			// On the first call the others may rob the tile. If seat 0 is asked, claims() calls
			// back here with rob still set, and the kong then goes through.
			if(rob<0) {
				rob = t;
				for(i=0;i<8;i++) opt[i] = i==2 && s!=0 && canWin(0, t, false);
				// The kong icon shows while seat 0 decides whether to rob it.
				if(opt[2]) act(s, 2);
				if(hus(s, t, -1)) return;
			}
			rob = -1;
			take(s, t, 1);
			meld[s][m][0] = 3;
			meld[s][m][2] = 2;
		}
		else {
			take(s, t, 4);
			addMeld(s, 3, t, 0, s);
		}
		sound(2, s, -1);
		act(s, 2);
		if(draw(s, true)) {
			kongDraw = true;
			if(s==0) selfPrompt();
		}
	}

	void addMeld(int s, int k, int lo, int g, int from) {
		int[] m = meld[s][nMeld[s]++];
		m[0] = k;
		m[1] = lo;
		m[2] = g;
		m[3] = from;
		// m[4] is the tile taken from another seat, or lo for a seat's own kong.
		m[4] = from==s ? lo : disc;
	}

	void win(int s, int from, int t) {
		// Scoring comes before end() merges the hands, since score adds t to the hand itself.
		MjFan.Result r = score(s, t, s==from);
		int i, p;
		if(s!=from) {
			// A robbed tile comes out of the konger's hand, not out of a pond.
			if(rob>=0) take(from, t, 1);
			else nPond[from]--;
			shown = -1;
			add(s, t);
		}
		end();
		winner = s;
		winTile = t;
		wfan = r.total;
		// on a discard the discarder pays fan+8 and the others 8; self-drawn all three pay fan+8
		for(i=0;i<4;i++) if(i!=s) {
			// With 10 fan on a discard, the discarder pays 18 and the two others 8, so the winner
			// gets 34. Self-drawn, all three pay 18, so the winner gets 54.
			p = s==from || i==from ? wfan+8 : 8;
			cur[i] = -p;
			cur[s] += p;
		}
		for(i=0;i<4;i++) total[i] += cur[i];
		System.arraycopy(r.fans, 0, fans, 0, 89);
		System.arraycopy(r.hun, 0, hun, 0, 7);
		System.arraycopy(r.counts, 0, cnts, 0, 6);
		act(s, 3);
		if(s!=from) act(from, 4);
		sound(s==from ? 3 : 4, s, -1);
	}

	// the hand is over (won, or the wall is empty)
	void end() {
		for(int i=0;i<4;i++) {
			merge(i);
			opt[i] = opt[i+4] = false;
		}
		prompt = 0;
		tingPick = false;
		phase = 2;
		chg |= 1;
	}

	void act(int s, int a) {
		action[s] = a;
		actTimer = 50;
		chg |= 3;
	}

	// seat s's hand with tile t, scored; null when it is no complete hand
	MjFan.Result score(int s, int t, boolean self) {
		MjFan.Hand h = new MjFan.Hand();
		// v starts at -1 on a discard so that the discard, still in its pond while scoring, is not
		// counted.
		int i, j, n = nHand[s], v = self ? 0 : -1;
		int[] m;
		h.tiles = new int[n+1];
		for(i=0;i<n;i++) h.tiles[i] = hand[s][i];
		h.tiles[n] = t;
		if(!MjFan.isComplete(h.tiles, joker)) return null;
		h.winTile = t;
		h.melds = new int[nMeld[s]][];
		for(i=0;i<nMeld[s];i++) {
			m = meld[s][i];
			h.melds[i] = new int[] {m[0]==1 ? MjFan.PUNG : m[0]==2 ? MjFan.CHOW : MjFan.KONG, m[1], m[0]==3 && m[2]==0 ? 1 : 0};
		}
		// copies of t already in sight (the discard itself not counted)
		for(i=0;i<4;i++) {
			for(j=0;j<nPond[i];j++) if(pond[i][j]==t) v++;
			for(j=0;j<nMeld[i];j++) {
				m = meld[i][j];
				// A kong also adds 3. The test is v>=3, so that is enough.
				if(m[0]==2 ? t>=m[1] && t<m[1]+3 : t==m[1]) v += m[0]==2 ? 1 : 3;
			}
		}
		h.selfDrawn = self;
		h.lastTile = head>=tail;
		h.kongDraw = self && kongDraw;
		h.robKong = !self && rob>=0;
		h.lastOfKind = v>=3;
		// The dealer is East (1). With dealer 2, seat 0 is (0-2+4)%4+1 = 3, West.
		h.seatWind = (s-dealer+4)%4+1;
		// The round wind moves every four hands. After 5 hands it is 2, South.
		h.roundWind = hands/4%4+1;
		h.joker = joker;
		h.ting = ting[s];
		h.flowers = flowers[s];
		h.heavenly = self && s==dealer && nDisc==0;
		// 地和: a non-dealer wins on its own draw before any claim and while fewer than four tiles
		// have been discarded.
		h.earthly = self && s!=dealer && !claimed && nDisc<4;
		// 人和: a win on the very first discard of the hand, with no claim yet.
		h.human = !self && !claimed && nDisc==1;
		return MjFan.score(h);
	}

	boolean canWin(int s, int t, boolean self) {
		MjFan.Result r = t<0 ? null : score(s, t, self);
		// Compared against the points without flowers, so flowers never reach the minimum.
		return r!=null && r.minimum>=nMinFan;
	}

	int cnt(int s, int t) {
		// The drawn tile counts as one of the seat's tiles.
		int i, n = drawn[s]==t ? 1 : 0;
		for(i=0;i<nHand[s];i++) if(hand[s][i]==t) n++;
		return n;
	}

	void add(int s, int t) {
		int i = nHand[s]++;
		// Insertion keeps hand[s] sorted. deal() and take rely on that.
		for(;i>0 && hand[s][i-1]>t;i--) hand[s][i] = hand[s][i-1];
		hand[s][i] = t;
	}

	void take(int s, int t, int n) {
		int i, j = 0;
		for(i=0;i<nHand[s];i++) {
			// At most n copies are removed. If fewer are held, fewer go, and nothing reports it.
			if(n>0 && hand[s][i]==t) n--;
			else hand[s][j++] = hand[s][i];
		}
		nHand[s] = j;
	}

	void merge(int s) {
		if(drawn[s]>=0) add(s, drawn[s]);
		drawn[s] = -1;
	}

	// the tiles seat s can kong now, into list
	int kongs(int s) {
		int t, m, n = 0;
		for(t=0;t<34;t++) {
			if(t==joker || cnt(s, t)==0) continue;
			// Four copies in hand (drawn tile included) give a concealed kong. One copy with a
			// declared pung of it gives an added kong.
			if(cnt(s, t)==4) list[n++] = t;
			else for(m=0;m<nMeld[s];m++) if(meld[s][m][0]==1 && meld[s][m][1]==t) list[n++] = t;
		}
		return n;
	}

	// the chows seat s can make with d, their lowest tiles into list; jokers are not used
	int chows(int s, int d) {
		int lo, t, n = 0;
		// Honours (27 and up) and the joker never chow.
		if(d>=27 || d==joker) return 0;
		for(lo=d-2;lo<=d;lo++) {
			// lo must stay in d's suit and start at value 7 or below, so the chow stays inside the
			// suit.
			if(lo<0 || lo/9!=d/9 || lo%9>6) continue;
			// A joker held in the hand cannot stand in a chow.
			for(t=lo;t<lo+3;t++) if(t!=d && (t==joker || cnt(s, t)==0)) break;
			if(t==lo+3) list[n++] = lo;
		}
		return n;
	}

	boolean lone(int s, int lo) {
		for(int t=lo;t<lo+3;t++) if(t!=disc && cnt(s, t)!=1) return false;
		return true;
	}

	// the discard of a seat played here: the tile that works least with the others, honours and terminals first
	int pick(int s) {
		int t, u, v, best = -1, bv = 99;
		for(t=0;t<34;t++) {
			if(t==joker || cnt(s, t)==0) continue;
			// A lone honour or terminal scores 4, a lone 5 scores 5. A 5 held with its 4 and 6
			// scores 4+3+3+1 = 11. The lowest score is discarded, and on a tie the lowest tile
			// index wins.
			v = 4*cnt(s, t);
			if(t<27) {
				for(u=t-2;u<=t+2;u++) if(u!=t && u>=0 && u/9==t/9 && cnt(s, u)>0) v += u==t-1 || u==t+1 ? 3 : 2;
				if(t%9!=0 && t%9!=8) v++;
			}
			if(v<bv) {
				bv = v;
				best = t;
			}
		}
		return best;
	}

	// seat 0 has just drawn: hu, kong and ting are offered with pass
	void selfPrompt() {
		int t;
		for(t=0;t<8;t++) opt[t] = false;
		opt[2] = canWin(0, drawn[0], true);
		opt[1] = !ting[0] && kongs(0)>0;
		for(t=0;t<34;t++) {
			tingOk[t] = !ting[0] && t!=joker && cnt(0, t)>0 && ready(t);
			opt[7] |= tingOk[t];
		}
		if(opt[1] || opt[2] || opt[7]) {
			opt[3] = true;
			prompt = 2;
		}
	}

	// seat 0's tiles without one t wait on some tile
	boolean ready(int t) {
		int[] a = new int[nHand[0]+1];
		int i, u, n = 0;
		for(i=0;i<=nHand[0];i++) {
			u = i<nHand[0] ? hand[0][i] : drawn[0];
			if(u!=t || n<i) a[n++] = u;	// n<i: one t is already left out
		}
		for(i=0;i<34;i++) {
			a[n] = i;
			if(MjFan.isComplete(a, joker)) return true;
		}
		return false;
	}

	// may seat 0 tap its tile i (nHand[0]: the drawn tile)
	boolean en(int i) {
		int t = i<nHand[0] ? hand[0][i] : drawn[0], k;
		if(prompt==4) {
			for(k=kongs(0)-1;k>=0;k--) if(list[k]==t) return true;
			return false;
		}
		// Outside seat 0's own discard step, and before ting, every tile may be tapped.
		if(!ting[0] || phase!=1 || turn!=0 || step!=1 || t<0) return true;
		// after ting only the drawn tile goes, once a discard that keeps the hand ready has gone
		if(tingPick) return tingOk[t];
		// When the drawn tile is the joker, any hand tile may go; playmj never lets the joker
		// itself go.
		return i==nHand[0] || drawn[0]==joker;
	}

	int playmj(char[] m) {
		// m holds {value, suit}. The joker can never be discarded.
		int t = tile(m[0], m[1]), i;
		if(phase!=1 || turn!=0 || step!=1 || drawn[0]<0 || (prompt!=0 && prompt!=2) || t==joker) return 0;
		// The search starts from the drawn tile, so a copy there goes before one in the hand.
		for(i=nHand[0];i>=0;i--) if((i<nHand[0] ? hand[0][i] : drawn[0])==t && en(i)) break;
		if(i<0) return 0;
		for(i=0;i<8;i++) opt[i] = false;
		prompt = 0;
		tingPick = false;
		discard(0, t);
		return 1;
	}

	// seat 0's button: 0 peng, 1 gang, 2 hu, 3 pass, 6 chi, 7 ting; {6,1,i} and {1,1,i} pick the chow or kong by hand index i
	int chooseaction(char[] m) {
		int c = m[0], i, n, t = -1;
		// A plain press (m[1] 0) needs its button shown. A pick by tile (m[1] 1) is only chi or
		// gang, and only while its choice prompt (3 or 4) is up.
		if(phase!=1 || prompt==0 || c>7 || (m[1]==0 ? !opt[c] : c!=1 && c!=6 || prompt!=(c==6 ? 3 : 4))) return 0;
		if(prompt==1 || prompt==3) {
			if(c==6) {
				n = chows(0, disc);
				if(m[1]==1) t = chiPick(m[2], n);
				else if(n==1) t = list[0];
				if(t<0 && m[1]==1) return 0;
				// With several chows and no tile given, only pass stays shown, and the player
				// picks by tapping a tile.
				if(t<0) {
					prompt = 3;
					for(i=0;i<8;i++) opt[i] = i==3;
					chg |= 1;
					return 1;
				}
				chiLo = t;
			}
			for(i=0;i<8;i++) opt[i] = false;
			prompt = 0;
			claims(c);
			return 1;
		}
		if(c==1) {
			n = kongs(0);
			// m[2] equal to nHand[0] means the drawn tile.
			if(m[1]==1 && m[2]<=nHand[0]) for(i=0;i<n;i++) if(list[i]==(m[2]<nHand[0] ? hand[0][m[2]] : drawn[0])) t = list[i];
			if(m[1]==0 && n==1) t = list[0];
			if(t<0 && m[1]==1) return 0;
			if(t<0) {
				prompt = 4;
				for(i=0;i<8;i++) opt[i] = i==3;
				chg |= 1;
				return 1;
			}
		}
		for(i=0;i<8;i++) opt[i] = false;
		prompt = 0;
		chg |= 1;
		// Hu on seat 0's own turn is always self-drawn, on the drawn tile.
		if(c==2) win(0, 0, drawn[0]);
		else if(c==1) kong(0, t);
		else if(c==7) {
			// tingPick makes the next discard come from tingOk. After that only the drawn tile
			// goes.
			ting[0] = tingPick = true;
			sound(6, 0, -1);
		}
		return 1;
	}

	// the chow of disc in which seat 0's tile idx is the lower of its two tiles, else any with that tile
	int chiPick(int idx, int n) {
		int k, lo, h, r = -1;
		if(idx>=nHand[0]) return -1;
		h = hand[0][idx];
		for(k=0;k<n;k++) {
			lo = list[k];
			if((lo==disc ? lo+1 : lo)==h) return lo;
			if(h>=lo && h<lo+3 && h!=disc) r = lo;
		}
		return r;
	}

	// swaps seat 0's listed tiles (suit, value pairs) for tiles of the live wall
	int huanpaiitem(char[] m) {
		int[] c = new int[34];
		int i, j, t, n = 0;
		if(phase!=1 || turn!=0 || step!=1 || drawn[0]<0) return 0;
		for(i=0;i<nHand[0];i++) c[hand[0][i]]++;
		c[drawn[0]]++;
		// The list holds up to five {suit, value} pairs, ended by a value of 0. Each tile must be
		// held as often as it is listed.
		for(n=0;n<10 && m[n+1]!=0;n+=2) {
			t = tile(m[n+1], m[n]);
			if(t<0 || t>33 || --c[t]<0) return 0;
		}
		if(n==0) return 0;
		for(i=0;i<n;i+=2) {
			t = tile(m[i+1], m[i]);
			// Only a slot of the live wall that holds no flower is used.
			do j = head+rnd.nextInt(tail-head); while(wall[j]>=34);
			if(drawn[0]==t) drawn[0] = wall[j];
			else {
				take(0, t, 1);
				add(0, wall[j]);
			}
			// The swapped-out tile takes the wall slot of the tile it was swapped for.
			wall[j] = t;
		}
		chg |= 1;
		return 1;
	}

	// seat 0's next discard cannot be claimed
	int sethideitem() {
		hideNext = true;
		return 1;
	}

	void sound(int c, int s, int t) {
		// Entries are four chars {code, seat, suit, value}, up to 100 of them. When the queue is
		// full, new sounds are dropped.
		if(nSnd+4>snd.length) return;
		snd[nSnd++] = (char)c;
		snd[nSnd++] = (char)s;
		snd[nSnd++] = (char)(t<0 ? 0 : ts(t));
		snd[nSnd++] = (char)(t<0 ? 0 : tv(t));
	}

	int getsoundlist(char[] b) {
		if(nSnd==0) return 0;
		for(int i=0;i<4;i++) b[i] = snd[i];
		// The oldest sound is handed out first.
		nSnd -= 4;
		System.arraycopy(snd, 4, snd, 0, nSnd);
		return 1;
	}

	int getplayeraction(char[] b) {
		for(int i=0;i<4;i++) b[i] = (char)action[i];
		return 1;
	}

	static int put(char[] b, int p, int t) {
		// Written value first, then suit. An absent tile (-1) is written as value 1, suit 0.
		b[p] = (char)(t<0 ? 1 : tv(t));
		b[p+1] = (char)(t<0 ? 0 : ts(t));
		return p+2;
	}

	static char b(boolean x) {
		return (char)(x ? 1 : 0);
	}

	// the table as GameView's GetGameInfo reads it
	int getgameinfo(char[] b) {
		int i, j, n, p, s;
		int[] m;
		for(i=0;i<100;i++) b[i] = 0;
		b[0] = (char)phase;
		// The wall is 72 stacks of two, rotated by the dice and by 18 stacks per dealer seat, and
		// each live tile adds one to its stack. With dice 3+4 and dealer 1, slot 0 lands in stack
		// 25, b[26].
		for(i=head;i<tail;i++) b[1+(i/2+dice0+dice1+dealer*18)%72]++;
		b[73] = b(phase==1 && turn==0 && step==1 && drawn[0]>=0 && !bInit);
		b[74] = (char)nMinFan;
		b[75] = b(joker>=0);
		b[76] = (char)(joker<0 ? 0 : ts(joker));	// suit first here
		b[77] = (char)(joker<0 ? 1 : tv(joker));
		b[78] = b(bInit);
		b[79] = (char)nDisc;
		p = 100;
		for(s=0;s<4;s++) {
			// During the dice phase the hands are sent as empty.
			n = phase==3 ? 0 : nHand[s];
			b[p++] = (char)n;
			for(i=0;i<n;i++) p = put(b, p, hand[s][i]);
			b[p++] = b(drawn[s]>=0);
			p = put(b, p, drawn[s]);
			b[p++] = (char)nMeld[s];
			for(i=0;i<nMeld[s];i++) {
				m = meld[s][i];
				b[p++] = (char)(m[0]==3 ? 4 : 3);
				b[p++] = (char)m[0];
				for(j=0;j<4;j++) {
					p = put(b, p, m[0]==2 && j<3 ? m[1]+j : m[1]);
					b[p++] = 0;
					b[p++] = 0;
					b[p++] = 0;
				}
				b[p++] = (char)m[2];
				b[p++] = (char)m[3];
				p = put(b, p, m[4]);
			}
			b[p++] = (char)nPond[s];
			for(i=0;i<nPond[s];i++) p = put(b, p, pond[s][i]);
			b[p++] = b(shown==s);
			p = put(b, p, nPond[s]>0 ? pond[s][nPond[s]-1] : -1);
			b[p++] = (char)action[s];
			b[p++] = b(ting[s]);
			b[p++] = b(s==0 && prompt==4 && !bInit);
			b[p++] = b(s==0 && prompt==3 && !bInit);
			// n+1 flags, the last one for the drawn slot. Seats other than 0 are always enabled.
			for(i=0;i<=n;i++) b[p++] = b(s!=0 || en(i));
			b[p++] = b(winner==s);
			p = put(b, p, winner==s ? winTile : -1);
			b[p++] = 0;
			b[p++] = (char)flowers[s];
			b[p++] = (char)(hands/4%4+1);
			b[p++] = (char)((s-dealer+4)%4+1);
		}
		for(i=0;i<8;i++) {
			// Each button is written twice. Button 5 shows exactly when the hand is over.
			b[p] = b(!bInit && (i==5 ? phase==2 : opt[i]));
			b[p+1] = b[p];
			p += 2;
		}
		b[p++] = (char)turn;
		b[p++] = b(winner>=0);
		b[p++] = b(phase==3);
		b[p++] = (char)dice0;
		b[p++] = (char)dice1;
		b[p++] = (char)anim;
		b[p++] = 0;
		b[p++] = b(phase==2 && winner<0);
		b[p] = 0;
		return 1;
	}

	// 104 ints a seat: this hand's change, fan, total, fans 1..88, 7 hun flags, 6 repeat counts
	int getscore(int[] a) {
		int s, i, p;
		for(s=0;s<4;s++) {
			// a needs 416 ints. Per seat: +0 change, +1 fan, +2 total, +3..+90 fans 1..88,
			// +91..+97 hun, +98..+103 counts. Only the winner's fan fields are filled.
			p = 104*s;
			for(i=0;i<104;i++) a[p+i] = 0;
			a[p] = cur[s];
			a[p+2] = total[s];
			if(s!=winner) continue;
			a[p+1] = wfan;
			for(i=1;i<=88;i++) a[p+2+i] = fans[i];
			for(i=0;i<7;i++) a[p+91+i] = hun[i];
			for(i=0;i<6;i++) a[p+98+i] = cnts[i];
		}
		return 1;
	}

	// the saved game: this whole object with the four seats; a finished match leaves none
	int save(File f, char[] ids) {
		if(phase==0) return 0;
		// A finished match only deletes the file, and returns 1 only when the delete succeeds.
		if(bInit) return f.delete() ? 1 : 0;
		for(int i=0;i<4;i++) seats[i] = ids[i];
		try {
			ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(f));
			o.writeObject(this);
			o.close();
			return 1;
		} catch(Exception e) {
			return 0;
		}
	}

	static MjEngine load(File f) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			MjEngine e = (MjEngine)in.readObject();
			in.close();
			// Pending sounds are dropped, and chg 1 makes the loaded table redraw.
			e.nSnd = 0;
			e.chg = 1;
			return e;
		} catch(Exception e) {
			return null;
		}
	}
}
