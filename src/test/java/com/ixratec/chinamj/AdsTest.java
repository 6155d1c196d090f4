package com.ixratec.chinamj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The banner, the interstitial between hands, the rewarded video from the items panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AdsTest {
	/**
	 * The fixture drives the game screen to seat 0's discard, so every test here starts with the
	 * items panel usable.
	 */
	final GameControlsTest t = new GameControlsTest();	// the game screen at seat 0's discard
	ChinamjActivity main;
	GameEngine engine;

	@Before
	public void setUp() throws Exception {
		t.setUp();
		main = t.main;
		engine = main.engine;
	}

	// the score panel's request (message 21); true when an interstitial showed and closed
	boolean handEnd() {
		// An interstitial counts as shown only when a new InterstitialAd object replaces this one,
		// so the check compares identity, not state.
		InterstitialAd was = main.interstitialAd;
		// Set beforehand so the assertion below proves that handling message 21 cleared it.
		engine.bshowingad = true;
		engine.handler.sendEmptyMessage(21);
		MenuTest.idle();
		assertFalse(engine.bshowingad);
		return was != main.interstitialAd;	// closing it loads the next one
	}

	@Test
	public void bannerAndInterstitialFromTheSecondHandAtMostEvery400s() {
		assertTrue(main.frameLayout.getChildAt(1) instanceof AdView);
		// The first hand's end never shows one.
		assertFalse(handEnd());
		main.interstitialAd = new InterstitialAd(main);	// still loading at the second hand's end
		assertFalse(handEnd());
		main.newgg();
		MenuTest.idle();
		assertTrue(handEnd());	// the chance was kept for the next hand
		assertFalse(handEnd());
		// At 399 s since the last one it is still too soon.
		main.lastAdTime -= 399000;
		assertFalse(handEnd());
		// The extra second reaches 400 s, and the interstitial shows.
		main.lastAdTime -= 1000;
		assertTrue(handEnd());
	}

	@Test
	public void videoGivesTwoItemsThenWaits600sAndFiveADay() {
		SharedPreferences p = main.getSharedPreferences("chinamj", 0);
		int n = engine.nItemCount;
		t.tapButton(18);
		assertTrue(t.v.buttons.GetButton(24).Enabled);
		t.tapButton(24);
		assertEquals(n + 2, engine.nItemCount);
		assertEquals("\u6210\u529f\u9818\u53d62\u500b\u904a\u6232\u9053\u5177!", t.message());
		assertEquals(n + 2, p.getInt("itemCount", 0));
		assertEquals(1, p.getInt("nad", 0));
		assertEquals(engine.lastRewardTime, p.getLong("lastadvideotime", 0));
		assertEquals(main.getnowtime(), p.getString("adday", ""));
		assertTrue(engine.adLoaded);	// the next video is loaded
		// The 600 s wait has started counting down.
		assertTrue(engine.adCountdown > 590);
		assertFalse(t.v.buttons.GetButton(24).Enabled);

		// Four watched today plus the one below makes five, the daily limit.
		engine.adWatchCount = 4;
		engine.lastRewardTime -= 600000;
		t.tapButton(18);
		t.tapButton(18);	// reopened: the wait is over
		assertTrue(t.v.buttons.GetButton(24).Enabled);
		t.tapButton(24);
		t.message();
		engine.lastRewardTime -= 600000;
		t.tapButton(18);
		t.tapButton(18);
		assertFalse(t.v.buttons.GetButton(24).Enabled);	// the sixth waits for tomorrow
		// A past adDay makes the next panel opening reset the daily count to zero.
		engine.adDay = "2019-1-1";
		t.tapButton(18);
		t.tapButton(18);
		assertEquals(0, engine.adWatchCount);
		assertTrue(t.v.buttons.GetButton(24).Enabled);
	}
}
