/*
 * Drives ChinamjActivity with hardware keys: back opens an exit prompt whose text follows
 * engine.language and whose buttons either keep the game or finish the activity, and the volume
 * keys move the music stream in steps. Each press goes through key(), which drains the main looper
 * so that dialogs and posted work are in place before the asserts. Both tests launch through
 * MenuTest.start, so the splash runs first.
 */
package com.ixratec.chinamj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class KeysTest {
	/**
	 * Only a key-down event is sent; the looper idle after it lets the dialog show or the volume
	 * change land before the caller checks anything.
	 */
	static void key(ChinamjActivity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		MenuTest.idle();
	}

	@Test
	public void backAsksInTheCurrentLanguageThenCancelsOrQuits() throws Exception {
		ActivityController<ChinamjActivity> c = MenuTest.start();
		ChinamjActivity a = c.get();
		key(a, KeyEvent.KEYCODE_BACK);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要退出遊戲嗎?", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		MenuTest.idle();
		// Cancel has to close the prompt and leave the activity running, or the second press below
		// would not reach a live activity.
		assertFalse(d.isShowing() || a.isFinishing());

		// Setting the engine's language field directly is enough for the next prompt; the menu
		// toggle is not needed.
		a.engine.language = 2;
		key(a, KeyEvent.KEYCODE_BACK);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit game?", shadowOf(d).getMessage().toString());
		assertEquals("cancel", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MenuTest.idle();
		assertTrue(a.isFinishing());
		// With the sound pool cleared, destroying the activity checks that onDestroy copes when
		// there is no pool to release.
		MelsaliaApplication.getInstance().soundPool = null; // as after Android restores it without the splash
		c.pause().stop();
		// mCalled is reset to false and read again after destroy, so the final assert proves the
		// activity's onDestroy reached super.onDestroy() even without a pool.
		ReflectionHelpers.setField(a, "mCalled", false); // Android's check that super.onDestroy() ran
		c.destroy();
		assertTrue((Boolean) ReflectionHelpers.getField(a, "mCalled"));
	}

	@Test
	public void volumeKeysStepBySeventhWithinBounds() throws Exception {
		ChinamjActivity a = MenuTest.start().get();
		AudioManager am = a.getSystemService(AudioManager.class);
		// With a maximum of 15, a seventh of it comes to a step of 2: 7 goes up to 9 and back down
		// to 7, 14 stops at 15 and 1 stops at 0.
		shadowOf(am).setStreamMaxVolume(15);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		key(a, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(9, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 14, 0);
		key(a, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(15, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
