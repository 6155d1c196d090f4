/*
 * Walks the role screen (InputView) reached from menu button 2: the arrow buttons cycle seat 0's
 * role with wrap-around, the exit button returns to the menu, and confirm fills the other seats
 * and offers a mode. engine.playerSeat is the array the screen edits, so the test writes and reads
 * it directly.
 */
package com.ixratec.chinamj;

import static com.ixratec.chinamj.MenuTest.idle;
import static com.ixratec.chinamj.MenuTest.ready;
import static com.ixratec.chinamj.MenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RoleScreenTest {
	@Test
	public void portraitsWrapExitReturnsAndConfirmStartsTheChosenMode() throws Exception {
		ChinamjActivity a = MenuTest.start().get();
		ChooseGameView menu = ready(a);
		tap(menu, menu.buttons.GetButton(2));
		InputView v = ready(a);
		int[] seat = a.engine.playerSeat;
		seat[0] = 0;
		// From role 0, button 1 wraps back to role 7, which shows portrait InitRole(8); button 2
		// steps forward to role 0 again.
		tap(v, v.buttonArray.GetButton(1));
		assertEquals(7, seat[0]);
		assertTrue(v.roleBitmaps[0].sameAs(v.InitRole(8)));
		tap(v, v.buttonArray.GetButton(2));
		assertEquals(0, seat[0]);

		tap(v, v.buttonArray.GetButton(5));
		menu = ready(a);
		tap(menu, menu.buttons.GetButton(2));
		v = ready(a);
		int me = seat[0];
		// Confirm keeps the player's own role and hands the four seats four different roles.
		tap(v, v.buttonArray.GetButton(0));
		HashSet<Integer> roles = new HashSet<>();
		for (int s : seat) roles.add(s);
		assertEquals(4, roles.size());
		assertEquals(me, seat[0]);

		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("比赛（4圈）", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button, labelled as the four-round match, sets mj.mode to 1 and opens the
		// game screen, whose loading has to finish.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, a.engine.mj.mode);
		assertFalse(MenuTest.loading(ready(a)));
	}
}
