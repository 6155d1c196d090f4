/*
 * Checks the launch path: SplashActivity stores the 1280x720 screen from the configured qualifiers
 * in the application object, creates the sound pool, starts ChinamjActivity from a background
 * thread and finishes itself. The intent it fires then builds the menu, whose bitmaps load on
 * another thread until bShowSplash clears.
 */
package com.ixratec.chinamj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher measures the screen, loads the sounds and hands on to the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartTest {
	@Test
	public void splashEndsOnTheMenuWithItsButtonsLoaded() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(1280, MelsaliaApplication.getInstance().screenWidth);
		assertEquals(720, MelsaliaApplication.getInstance().screenHeight);

		Intent next = null;
		// Up to 200 polls at 10 ms, about two seconds, before the assert below fails.
		for (int i = 0; i < 200 && next == null; i++) { // the jump runs on its own thread
			Thread.sleep(10);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(ChinamjActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertNotNull(MelsaliaApplication.getInstance().soundPool);

		ChinamjActivity main = Robolectric.buildActivity(ChinamjActivity.class, next).setup().get();
		ChooseGameView menu = (ChooseGameView) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// The looper is idled each round so that results posted by the loader reach the main
		// thread.
		for (int i = 0; i < 200 && menu.bShowSplash; i++) { // the menu's bitmaps load on their own thread
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(menu.bShowSplash);
		// All six menu buttons, 0 to 5, need a bitmap once loading ends.
		for (int b = 0; b < 6; b++)
			assertNotNull(menu.buttons.GetButton(b).bitButton);
	}
}
