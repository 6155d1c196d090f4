/*
 * Runs a local HTTP server on a free port that serves whatever bytes a test puts in files, and
 * points the chinamj.update.url property at its /update.xml, restoring the previous value
 * afterwards. start() wraps the given XML in an update element and builds the activity, whose
 * check thread fetches it; until() polls and drains the main looper because the check and the
 * download post their results there. The tests cover a newer version that is downloaded and handed
 * to the installer, a promo whose download fails, a missing reply and a same-version reply that
 * stays silent.
 */
package com.ixratec.chinamj;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** ChinamjActivity's update check against a local update server (the chinamj.update.url setting). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	/**
	 * Maps a request path to the bytes served for it; a path with no entry gets a 404 and no body
	 * (length -1).
	 */
	final Map<String, byte[]> files = new HashMap<>();
	HttpServer server;
	String base, setting;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] b = files.get(ex.getRequestURI().getPath());
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null)
				ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// setProperty returns the previous value, kept so stop() can put it back.
		setting = System.setProperty("chinamj.update.url", base + "/update.xml");
		// The screen size is set by hand because these activities are built without the splash
		// that normally measures it.
		MelsaliaApplication.getInstance().screenWidth = 1280;
		MelsaliaApplication.getInstance().screenHeight = 720;
	}

	@After
	public void stop() {
		// A null previous value means the property was unset, so it is cleared rather than set,
		// since setProperty does not accept null.
		if (setting == null) System.clearProperty("chinamj.update.url");
		else System.setProperty("chinamj.update.url", setting);
		server.stop(0);
	}

	ChinamjActivity start(String xml) {
		if (xml != null)
			files.put("/update.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><update>" + xml + "</update>").getBytes(UTF_8));
		// With null xml no /update.xml entry exists, so the check gets a 404.
		return Robolectric.buildActivity(ChinamjActivity.class).setup().get();
	}

	/** Runs the main looper until cond holds: the check and download threads post to it. */
	static void until(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; !cond.getAsBoolean(); i++) {
			// Gives up after 1500 rounds of 10 ms, about fifteen seconds.
			assertTrue("timed out", i < 1500);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Presses the open prompt's confirm button and returns the progress dialog it opens. */
	static ProgressDialog confirm(String message) throws InterruptedException {
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ProgressDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		byte[] apk = "new version".getBytes(UTF_8);
		files.put("/new.apk", apk);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Version 26 is above the app's own (25 stays quiet in the last test), so the description
		// text becomes the prompt's message.
		ChinamjActivity a = start("<version>26</version><url>" + base + "/new.apk</url><description>2.6 fixes</description>");
		ProgressDialog pd = confirm("2.6 fixes");
		Intent[] sent = new Intent[1];
		until(() -> (sent[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, sent[0].getAction());
		assertEquals("application/vnd.android.package-archive", sent[0].getType());
		// The APK lands in the app's files directory with the served bytes, and the progress
		// dialog's maximum and progress both equal its 11 bytes before it closes.
		File kept = new File(sent[0].getData().getPath());
		assertEquals(a.getFilesDir(), kept.getParentFile());
		assertArrayEquals(apk, Files.readAllBytes(kept.toPath()));
		assertEquals(apk.length, pd.getMax());
		assertEquals(apk.length, pd.getProgress());
		until(() -> !pd.isShowing());
	}

	@Test
	public void promoWhoseDownloadFailsClosesItsProgressAndSaysSo() throws Exception {
		// Version 25 with shownewapp 1 offers the promo; gone.apk has no entry, so the 404 closes
		// the progress dialog, shows the failure toast and starts no installer.
		ChinamjActivity a = start("<version>25</version><newapp_url>" + base + "/gone.apk</newapp_url>"
				+ "<newapp_description>new game</newapp_description><shownewapp>1</shownewapp>");
		ProgressDialog pd = confirm("new game");
		until(() -> "下載新版本失敗".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pd.isShowing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void unreadableDescriptionSaysSo() throws Exception {
		// No XML is served, so the check fails and shows the read-failure toast.
		start(null);
		until(() -> "獲取服務器更新信息失敗".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sameVersionWithoutPromoStaysQuiet() throws Exception {
		ChinamjActivity a = start("<version>25</version><shownewapp>0</shownewapp>");
		// Once updateInfo is parsed, a 200 ms wait and an idle give any late post time to show a
		// dialog or toast; none must appear.
		until(() -> a.updateInfo != null);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
