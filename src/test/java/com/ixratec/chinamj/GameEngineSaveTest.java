package com.ixratec.chinamj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Save and continue through GameEngine, as the exit button and GameViewLoadTask call it. */
@RunWith(RobolectricTestRunner.class)
public class GameEngineSaveTest {
	char[] pkg = "com.ixratec.chinamj".toCharArray();

	GameEngine engine() {
		GameEngine e = new GameEngine(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
		e.setspeed(11);
		return e;
	}

	// a tile seat 0 may discard (never the joker)
	char[] pick(GameEngine a) {
		int t = a.mj.pick(0);
		return new char[] {(char)MjEngine.tv(t), (char)MjEngine.ts(t)};
	}

	@Test
	public void saveThenLoadGivesTheSameGame() {
		GameEngine a = engine();
		char[] b1 = new char[2000], b2 = new char[2000];
		int[] s1 = new int[600], s2 = new int[600];
		int i;
		a.setrull(0, 0);
		a.setgamemode(1);
		a.newgame(pkg);
		// play on until seat 0 has discarded twice and it is its turn again
		for(i=0;i<100000 && !(a.mj.phase==1 && a.mj.turn==0 && a.mj.step==1 && a.mj.nPond[0]>=2);i++) {
			a.ontimer();
			if(a.mj.prompt!=0) a.chooseaction(new char[] {3, 0, 0});
			else if(a.mj.phase==1 && a.mj.turn==0 && a.mj.step==1) a.playmj(pick(a));
			if(a.mj.phase==2) a.newplay(pkg);
		}
		a.mj.total[2] = 9876;
		a.playerSeat = new int[] {3, 1, 7, 5};
		a.save();
		a.getgameinfo(b1);
		a.getgamepalyerscore(s1);

		GameEngine c = engine();
		c.newgame(pkg);	// as GameViewLoadTask: a new game first, then the saved one over it
		assertEquals(1, c.haverec());
		c.loadgame();
		c.getgameinfo(b2);
		c.getgamepalyerscore(s2);
		assertArrayEquals(b1, b2);
		assertArrayEquals(s1, s2);
		c.getplayerid(b2);
		assertEquals("3175", "" + (int)b2[0] + (int)b2[1] + (int)b2[2] + (int)b2[3]);
		assertEquals(1, c.mj.nMode);
		assertEquals(a.mj.joker, c.mj.joker);
		// and it plays on the same way
		char[] t = pick(a);
		assertEquals(1, a.playmj(t));
		assertEquals(1, c.playmj(t));
		a.getgameinfo(b1);
		c.getgameinfo(b2);
		assertArrayEquals(b1, b2);
	}

	@Test
	public void haverecOnlyWhileAGameCanGoOn() {
		GameEngine e = engine();
		assertEquals(0, e.haverec());
		e.save();	// no game yet: nothing to keep
		assertEquals(0, e.haverec());
		e.setgamemode(1);
		e.newgame(pkg);
		e.save();
		assertEquals(1, e.haverec());
		e.mj.hands = 15;
		e.mj.phase = 2;
		e.newplay(pkg);	// the match is over
		e.save();
		assertEquals(0, e.haverec());
	}
}
