/*
 * Drives the browser activity under Robolectric. One test starts it with a URL extra and checks
 * that its WebView loads that page, that the client takes over link navigation, that a download
 * goes out as a VIEW intent, and that the page loads again after recreation. The other checks that
 * the activity finishes at once when no URL is given.
 */
package com.melsalia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MelsaliaBrowserActivityTest {
	static final String PAGE = "http://localhost/rules.html";
	static final String LINK = "http://localhost/more.html";
	static final String APK = "http://localhost/game.apk";

	@Test
	public void showsThePageFollowsItsLinksAndHandsOnDownloads() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MelsaliaBrowserActivity.class)
				.putExtra("URL", PAGE);
		ActivityController<MelsaliaBrowserActivity> c = Robolectric.buildActivity(MelsaliaBrowserActivity.class, intent).setup();
		WebView view = (WebView) shadowOf(c.get()).getContentView();
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

		// Returning true means the client claimed the navigation, and the next assertion expects
		// the activity to load the link itself.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, LINK));
		// Runs queued main-looper work so that any posted load has happened before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LINK, shadowOf(view).getLastLoadedUrl());

		shadowOf(view).getDownloadListener().onDownloadStart(APK, "", "", "application/vnd.android.package-archive", 10);
		Intent sent = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(APK, sent.getDataString());

		// PAGE rather than LINK is expected after recreation, so the intent extra decides what
		// loads, not the last link followed.
		c.recreate();
		assertFalse(c.get().isFinishing());
		assertEquals(PAGE, shadowOf((WebView) shadowOf(c.get()).getContentView()).getLastLoadedUrl());
	}

	@Test
	public void closesWithoutUrl() {
		assertTrue(Robolectric.buildActivity(MelsaliaBrowserActivity.class).create().get().isFinishing());
	}
}
