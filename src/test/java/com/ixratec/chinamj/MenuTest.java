/*
 * Shared helpers for the screen tests, plus tests of the main menu: the language toggle, the rules
 * link, the rate button, the choice of rules with or without a saved game, and leaving screens
 * mid-load. start() runs the splash and builds ChinamjActivity from the intent it fires; ready()
 * waits on the current screen's loading thread; tap() presses a BitButton at its centre; idle()
 * drains the main looper. prefs() opens the "chinamj" preferences, where the saved language
 * (nLanguage) and the rate flag (zan) are read back.
 */
package com.ixratec.chinamj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MenuTest {
	/** Starts the app as the launcher does: the splash, which hands on to ChinamjActivity. */
	static ActivityController<ChinamjActivity> start() throws Exception {
		// The splash hands on from its own thread, so the next started activity is polled up to
		// 1000 times at 10 ms, about ten seconds; if none appears the activity is built with a
		// null intent.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent i = null;
		for (int k = 0; k < 1000 && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; k++)
			Thread.sleep(10);
		return Robolectric.buildActivity(ChinamjActivity.class, i).setup();
	}

	/** The screen shown once its loading thread has finished. */
	@SuppressWarnings("unchecked")
	static <T extends View> T ready(Activity a) throws Exception {
		// The content view's first child is the current screen; on the game screen it is a
		// ViewGroup whose first child is the GameView.
		View v = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// The looper is not idled here, so this waits only on the background loader and hands back
		// the view even if it is still loading after about ten seconds.
		for (int k = 0; k < 1000 && loading(v); k++)
			Thread.sleep(10);
		return (T) v;
	}

	/**
	 * Each screen keeps its own loading flag; any view that is not the menu or the role screen is
	 * taken to be the game screen's wrapper.
	 */
	static boolean loading(View v) {
		if (v instanceof ChooseGameView) return ((ChooseGameView) v).bShowSplash;
		if (v instanceof InputView) return ((InputView) v).loading;
		return ((GameView) ((ViewGroup) v).getChildAt(0)).inputLocked;
	}

	static void tap(View v, BitButton b) {
		// The centre comes from the button's position plus half its bitmap size; down then up
		// makes the press, and the idle runs the click handler.
		int x = b.posX + b.bitButton.getWidth() / 2, y = b.posY + b.bitButton.getHeight() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("chinamj", 0);
	}

	@Test
	public void languageToggleIsSavedAndRestoredOnTheNextStart() throws Exception {
		ActivityController<ChinamjActivity> c = start();
		ChooseGameView v = ready(c.get());
		Resources r = v.getResources();
		tap(v, v.buttons.GetButton(5));
		// After tapping toggle 5 the new-game button and the title use the English pictures and
		// nLanguage is saved as 2.
		assertTrue(v.buttons.GetButton(1).bitButton.sameAs(v.From1280(r, R.drawable.choosegame_new_game_en)));
		assertTrue(v.titleBitmap.sameAs(v.From1280(r, R.drawable.title_en)));
		assertEquals(2, prefs().getInt("nLanguage", 0));
		c.pause().stop().destroy();

		// A second start reads the saved language: the title is English, toggle 4 is enabled and
		// toggle 5 is not, and the application's splash picture must still be usable after the
		// first activity was destroyed.
		v = ready(start().get());
		assertTrue(v.titleBitmap.sameAs(v.From1280(r, R.drawable.title_en)));
		assertTrue(v.buttons.GetButton(4).Enabled && !v.buttons.GetButton(5).Enabled);
		assertFalse(MelsaliaApplication.getInstance().splashBitmap.isRecycled());
	}

	@Test
	@Config(qualifiers = "zh-rTW-w1280dp-h720dp-land-mdpi")
	public void chineseLocaleHidesTheTogglesUntilALanguageIsSaved() throws Exception {
		// Under a Traditional Chinese locale with no saved language both toggles are hidden; once
		// nLanguage 1 is stored, toggle 5 shows on the next start.
		ChooseGameView v = ready(start().get());
		assertFalse(v.buttons.GetButton(4).Visibled || v.buttons.GetButton(5).Visibled);
		prefs().edit().putInt("nLanguage", 1).commit();
		v = ready(start().get());
		assertTrue(v.buttons.GetButton(5).Visibled);
	}

	@Test
	public void rulesButtonOpensThePageOfTheLanguage() throws Exception {
		ChinamjActivity a = start().get();
		ChooseGameView v = ready(a);
		tap(v, v.buttons.GetButton(0));
		// The default language opens the Chinese rules page; after the English toggle the same
		// button fires a VIEW intent for the English page.
		assertEquals("http://www.game-rules.example/rules-cn.html", shadowOf(a).getNextStartedActivity().getDataString());
		tap(v, v.buttons.GetButton(5));
		tap(v, v.buttons.GetButton(0));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.game-rules.example/rules-en.html", i.getDataString());
	}

	@Test
	public void rateButtonShowsAfterTenWinsUntilRated() throws Exception {
		ChinamjActivity a = start().get();
		// The rate button is hidden until nWinCount reaches 10 and the menu is rebuilt; tapping it
		// opens a store page, hides the button and stores zan as 1.
		assertFalse(((ChooseGameView) ready(a)).buttons.GetButton(3).Visibled);
		a.engine.nWinCount = 10;
		a.initMenuView();
		ChooseGameView v = ready(a);
		tap(v, v.buttons.GetButton(3));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString().startsWith("https://play.google.com/store/apps/details"));
		assertFalse(v.buttons.GetButton(3).Visibled);
		assertEquals(1, prefs().getInt("zan", 0));

		// On the next start zan=1 keeps the button hidden even with ten wins.
		a = start().get();
		a.engine.nWinCount = 10;
		a.initMenuView();
		assertFalse(((ChooseGameView) ready(a)).buttons.GetButton(3).Visibled);
	}

	@Test
	public void ruleChoiceOpensRolesOrAsksToContinueASavedGame() throws Exception {
		ChinamjActivity a = start().get();
		ChooseGameView v = ready(a);
		// With no game saved yet, button 2 sets minFan 0 and goes straight to the role screen.
		tap(v, v.buttons.GetButton(2));
		assertEquals(0, a.engine.mj.minFan);
		assertTrue(ready(a) instanceof InputView);

		// After a save, button 1 sets minFan 8 and asks first: the negative button goes to the
		// role screen, the positive one sets bContinueGame and opens a screen whose loading
		// finishes.
		a.engine.newgame(a.getPackageName().toCharArray());
		a.engine.save();
		a.initMenuView();
		v = ready(a);
		tap(v, v.buttons.GetButton(1));
		assertEquals(8, a.engine.mj.minFan);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(ready(a) instanceof InputView);

		a.initMenuView();
		v = ready(a);
		tap(v, v.buttons.GetButton(1));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("繼續遊戲", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.engine.bContinueGame);
		assertFalse(loading(ready(a)));
	}

	@Test
	public void leavingAScreenBeforeItsPicturesHaveLoaded() throws Exception {
		ChinamjActivity a = start().get();
		ready(a);
		// The loading threads read the pictures through the AssetManager; holding it keeps them
		// waiting while each screen is left.
		synchronized (a.getAssets()) {
			// Each init replaces a screen whose loader is still blocked on the asset lock; after
			// the lock is released the last screen must still finish loading.
			a.initInputView();
			a.initMenuView();
			a.initInputView();
		}
		assertFalse(loading(ready(a)));
	}
}
