/*
 * Builds the game screen under Robolectric and drives it the way a finger does, by sending touch
 * events straight to GameView and then redrawing it. setUp() opens the menu, starts a practice
 * game with rule 8, waits for the view's input lock to clear, and then alternates onDraw and
 * OnTimer, passing any claim, until button 18 is enabled. tap, tapButton and message are shared
 * helpers that other tests reuse after calling setUp(). The tests check the name dialog and its
 * saved preference, the sound toggle buttons, and the items panel's actions and refusals.
 */
package com.ixratec.chinamj;

import static com.ixratec.chinamj.MenuTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game screen's name dialog, sound buttons and items panel, tapped as a finger does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameControlsTest {
	ChinamjActivity main;
	GameView v;
	/**
	 * An off-screen 1280x720 target matching the configured screen, so the buttons' positions and
	 * states are updated as if drawn on a device.
	 */
	final Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));

	// menu rule 8 fan, practice mode, then frames and timer ticks up to seat 0's discard
	@Before
	public void setUp() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		main = start();
		main.engine.setrull(8, 0);
		main.engine.setgamemode(0);
		// The message is posted to the engine's handler, and idle() runs it on the main looper.
		main.engine.handler.sendEmptyMessage(2);
		idle();
		v = (GameView) main.frameLayout.getChildAt(0);
		// Waits up to about ten seconds of real time for inputLocked to clear.
		for (int i = 0; i < 1000 && v.inputLocked; i++) Thread.sleep(10);
		// Gives up after 20000 draw-and-tick rounds; each round draws first so the button states
		// match the current tick before they are checked.
		for (int i = 0; i < 20000; i++) {
			v.onDraw(canvas);
			if (v.buttons.GetButton(18).Enabled) return;
			if (v.buttons.GetButton(3).Visibled) tapButton(3);	// pass a claim
			v.OnTimer();
		}
		fail("never seat 0's discard");
	}

	// the main menu, once its bitmaps have loaded
	ChinamjActivity start() throws Exception {
		// Builds a fresh activity on every call, so a second call reads from the saved preferences
		// what an earlier instance stored.
		ChinamjActivity a = Robolectric.buildActivity(ChinamjActivity.class).setup().get();
		MenuTest.ready(a);
		return a;
	}

	void tap(int x, int y) {
		// Down and up at the same point, with zero times, then idle() and a redraw so the tap's
		// effects reach the buttons.
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		v.onDraw(canvas);
	}

	void tapButton(int b) {
		// Five pixels inside the button's top-left corner, so the point lands within its bounds.
		tap(v.buttons.GetButton(b).posX + 5, v.buttons.GetButton(b).posY + 5);
	}

	String message() {
		// Dismissing the dialog after reading it lets the next call see the next dialog and not
		// this one again.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String s = shadowOf(d).getMessage().toString();
		d.dismiss();
		return s;
	}

	@Test
	public void avatarTapNamesThePlayerAndTheNameIsSaved() throws Exception {
		tap(v.avatarX + 5, v.avatarY + 5);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.setname_edit)).setText("Ann");
		// Cancelling with the negative button leaves the player unnamed even though text was
		// typed.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(main.engine.bUserName);

		tap(v.avatarX + 5, v.avatarY + 5);
		d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.setname_edit)).setText("Ann");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.engine.bUserName);	// DrawFlatAvatar shows userName at seat 0
		assertEquals("Ann", main.engine.userName);
		SharedPreferences p = main.getSharedPreferences("chinamj", 0);
		assertEquals(1, p.getInt("busername", 0));
		// A new activity instance reads the name back from the preferences, so the name outlives
		// the activity.
		GameEngine next = start().engine;
		assertTrue(next.bUserName);
		assertEquals("Ann", next.userName);
	}

	@Test
	public void soundButtonsMuteAndUnmute() {
		tapButton(9);
		assertFalse(main.engine.bSoundOn);
		assertTrue(v.buttons.GetButton(10).Visibled && !v.buttons.GetButton(9).Visibled);
		tapButton(10);
		assertTrue(main.engine.bSoundOn);
		assertTrue(v.buttons.GetButton(9).Visibled && !v.buttons.GetButton(10).Visibled);
	}

	@Test
	public void itemsSwapThreePeekAndHideEachTakeOneItem() {
		SharedPreferences p = main.getSharedPreferences("chinamj", 0);
		PlayerState me = v.game.players[0];
		// Swap, peek and hide each cost one item, so the count goes 3, 2, 1, 0, and the saved
		// count follows it.
		main.engine.nItemCount = 3;
		assertTrue(v.buttons.GetButton(18).Visibled);
		tapButton(18);
		assertTrue(v.buttons.GetButton(19).Visibled && v.buttons.GetButton(24).Visibled);
		tapButton(19);
		assertTrue(v.buttons.GetButton(22).Visibled);
		// the tile under the finger is the one raised, and the one ChooseMj plays
		int n = me.CardNum, x0 = v.changePix_X_1280(1280 - n * 89 - 89 - 34), w = v.changePix_X_1280(89);
		for (int i = 0; i < 3; i++) {
			tap(x0 + i * w + w - 6, 700);
			assertTrue(me.m_bSelected[i]);
			assertTrue(v.ChooseMj(x0 + i * w + w - 6, 700));
			assertEquals(me.Mj[i].suit, me.PlayedMj.suit);
			assertEquals(me.Mj[i].value, me.PlayedMj.value);
		}
		tapButton(22);
		assertEquals(2, main.engine.nItemCount);
		assertEquals(2, p.getInt("itemCount", 0));
		assertFalse(v.buttons.GetButton(22).Visibled);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());	// no "failed"

		tapButton(18);
		tapButton(20);	// the other hands face up for 500 ticks
		// OnTimer lowers cooldown by one per tick, so 500 ticks bring it to 0.
		assertEquals(500, v.cooldown);
		for (int i = 0; i < 500; i++) v.OnTimer();
		assertEquals(0, v.cooldown);

		tapButton(18);
		tapButton(21);
		assertTrue(main.engine.mj.hideNext && v.hideItemUsed);
		assertEquals(0, p.getInt("itemCount", -1));
	}

	@Test
	public void itemsAreRefusedWithoutItemsLateInTheWallOrOutOfTurn() {
		main.engine.nItemCount = 0;
		tapButton(18);
		tapButton(19);
		assertTrue(message().startsWith("\u6c92\u6709\u9053\u5177"));
		main.engine.nItemCount = 1;	// the panel stays open after a refusal
		// Zeroing every wall slot makes the second tap, with one item available, meet a different
		// refusal than the first.
		java.util.Arrays.fill(v.game.wallTiles, (char) 0);
		tapButton(19);
		assertTrue(message().startsWith("\u5269\u4e0b\u7684\u9ebb\u5c07\u592a\u5c11"));
		// The hide item is then tried while a claim button is showing, and neither the item count
		// nor hideNext may change.
		v.buttons.GetButton(3).Visibled = true;	// a claim is offered
		tapButton(21);
		assertTrue(message().startsWith("\u8acb\u5728\u8f2a\u5230\u4f60\u51fa\u724c"));
		assertEquals(1, main.engine.nItemCount);
		assertFalse(main.engine.mj.hideNext);
	}
}
