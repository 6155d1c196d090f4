/*
 * Runs the app inside a Robolectric sandbox and acts as its device, reading one command per line
 * from standard input and answering with plain lines on standard output. A stack of activity
 * controllers stands in for the back stack: launch pauses and stops the current top, and events()
 * drops finished activities and resumes the one below. After every command the main looper is
 * idled and events() reports what changed: activities launched from intents, finished activities,
 * new dialogs and toasts, sounds, page loads. events() also gives SurfaceViews their holder
 * callbacks. frame() and shot() render the top window, with each SurfaceView's onDraw painted in
 * place, because surfaces on the test host get no canvas from the app's draw threads.
 */
package com.ixratec.chinamj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melsalia.sounds.ChinaMjSound;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app on the test host and plays the device's part: a landscape 1280x720 screen, the
 * SurfaceView callbacks, touches and keys, the main looper, startActivity within the app, and
 * screenshots. Not a test (its name does not end in Test); run it with the README's start command
 * and send it commands on standard input, one a line (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppDriver {
	/**
	 * Runs the class through JUnitCore so the Robolectric runner builds the sandbox, then prints
	 * any failure traces and exits with 0 on success or 1 otherwise.
	 */
	public static void main(String[] args) {
		// Defaults the property to false only when the caller has not set it.
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = JUnitCore.runClasses(AppDriver.class);
		for (Failure f : r.getFailures()) System.err.println(f.getTrace());
		System.out.flush();
		System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric's main thread is not a daemon
	}

	/**
	 * Controllers in launch order; the last one is the top activity, and events() removes any that
	 * are finishing.
	 */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * SurfaceViews that have already had surfaceCreated and surfaceChanged; only the key set
	 * matters, because the value is always true.
	 */
	final Map<SurfaceView, Boolean> surfaces = new HashMap<>();
	/**
	 * For each sound id, how many playbacks have already been printed, so sounds() prints only the
	 * new ones.
	 */
	final Map<Integer, Integer> played = new HashMap<>();
	/**
	 * The dialog last reported as shown, so the same dialog is not reported again on every look.
	 */
	Dialog lastDialog;
	String lastUrl;
	/**
	 * Toast count already reported; compared with ShadowToast's running count.
	 */
	int toasts;

	/**
	 * Needs a non-empty stack; events() exits the process once the stack empties, so commands
	 * never reach here with none.
	 */
	Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	@Test
	public void run() throws Exception {
		// The splash activity is launched before READY is printed, so the first command always
		// finds an activity on the stack.
		launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println("READY");
		for (String line; (line = in.readLine()) != null; ) {
			// Splits on whitespace runs, so an empty line gives p[0] == "" and hits the empty
			// case.
			String[] p = line.trim().split("\\s+");
			switch (p[0]) {
			case "tap":
				// A tap is a touch that starts and ends at the same point, so touch() sends no
				// move event.
				touch(num(p[1]), num(p[2]), num(p[1]), num(p[2]));
				break;
			case "drag":
				touch(num(p[1]), num(p[2]), num(p[3]), num(p[4]));
				break;
			case "key":
				// Any key name other than back or volume_up is sent as volume down.
				int code = p[1].equals("back") ? KeyEvent.KEYCODE_BACK
						: p[1].equals("volume_up") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
				Activity a = top();
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "wait":
				// Each pass sleeps 10 ms of real time and advances the looper's clock by 10 ms, so
				// timers keep pace with the wall clock; "wait 100" makes about ten passes, which
				// draw frames at f = 0, 4 and 8.
				long end = System.currentTimeMillis() + Long.parseLong(p[1]);
				for (int f = 0; System.currentTimeMillis() < end; f++) {
					Thread.sleep(10);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
					if (f % 4 == 0) frame(null); // the display refreshes: surfaces draw a frame
					events();
				}
				break;
			case "shot":
				shot(p[1]);
				break;
			case "dialog":
				// For an AlertDialog, button ids -1, -2 and -3 are the positive, negative and
				// neutral buttons, and only the visible ones are listed.
				Dialog d = ShadowDialog.getLatestDialog();
				if (d == null || !d.isShowing()) { System.out.println("no dialog"); break; }
				if (d instanceof AlertDialog) {
					org.robolectric.shadows.ShadowAlertDialog s = shadowOf((AlertDialog) d);
					StringBuilder b = new StringBuilder("dialog title=" + s.getTitle() + " message=" + s.getMessage() + " buttons=");
					for (int w = -1; w >= -3; w--) {
						Button bt = ((AlertDialog) d).getButton(w);
						if (bt != null && bt.getVisibility() == View.VISIBLE) b.append("[").append(bt.getText()).append("]");
					}
					System.out.println(b);
				} else System.out.println("dialog " + d);
				break;
			case "press":
				// substring(6) drops "press " (one space assumed); the rest of the line, inner
				// spaces included, must equal a button's text exactly.
				String text = line.trim().substring(6);
				Dialog pd = ShadowDialog.getLatestDialog();
				boolean found = false;
				if (pd instanceof AlertDialog && pd.isShowing())
					for (int w = -1; w >= -3 && !found; w--) {
						Button bt = ((AlertDialog) pd).getButton(w);
						if (bt != null && bt.getText().toString().equals(text)) { bt.performClick(); found = true; }
					}
				if (!found) System.out.println("no button " + text);
				break;
			case "type":
				Dialog td = ShadowDialog.getLatestDialog();
				// Takes the first EditText found depth-first in the latest dialog's window;
				// substring(5) drops "type ".
				EditText et = td == null ? null : find(td.getWindow().getDecorView(), EditText.class);
				if (et == null) System.out.println("no text field");
				else et.setText(line.trim().substring(5));
				break;
			case "start":
				Intent intent = new Intent();
				// A name without a dot gets the app's package prefix, so "start ChinamjActivity"
				// opens com.ixratec.chinamj.ChinamjActivity.
				intent.setClassName(RuntimeEnvironment.getApplication(), p[1].contains(".") ? p[1] : "com.ixratec.chinamj." + p[1]);
				for (int i = 2; i < p.length; i++) {
					// Each further argument is key=value and is put as a string extra, split at
					// its first '='.
					int eq = p[i].indexOf('=');
					intent.putExtra(p[i].substring(0, eq), p[i].substring(eq + 1));
				}
				launch(intent);
				break;
			case "prefs":
				SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("chinamj", 0);
				// Copying into a TreeMap sorts the keys, so the printed line has the same order on
				// every run.
				System.out.println("prefs " + new java.util.TreeMap<>(sp.getAll()));
				break;
			case "quit":
				System.out.println("bye");
				// Returning ends the test, so main() sees success and exits with 0.
				return;
			case "":
				break;
			default:
				System.out.println("? " + line);
			}
			// Runs whatever the command posted to the main looper before reporting the result, so
			// the output of a command shows its effects.
			shadowOf(Looper.getMainLooper()).idle();
			events();
		}
	}

	static int num(String s) {
		return Integer.parseInt(s);
	}

	/**
	 * Sends down, then a move at +25 ms only when the end point differs from the start, then up at
	 * +50 ms at the end point, all through the top activity's dispatch as on a device; each event
	 * is recycled after dispatch.
	 */
	void touch(int x1, int y1, int x2, int y2) {
		Activity a = top();
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0);
		a.dispatchTouchEvent(down);
		if (x1 != x2 || y1 != y2) {
			MotionEvent move = MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_MOVE, x2, y2, 0);
			a.dispatchTouchEvent(move);
			move.recycle();
		}
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0);
		a.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/**
	 * Pauses and stops the current top before building the new activity, which is set up and made
	 * visible. The events() call at the end can launch again, so chains of startActivity calls are
	 * followed.
	 */
	void launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
		stack.add(Robolectric.buildActivity(cls, intent).setup().visible());
		System.out.println("activity " + cls.getSimpleName());
		events();
	}

	/** Follows what happened since the last look: started activities, finished ones, surfaces, dialogs, toasts, sounds. */
	void events() throws Exception {
		// Drains every started intent: those aimed at this app's package are launched in the
		// sandbox, and any other is only printed with its action and data.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if (i.getComponent() != null && i.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
				launch(i);
			else
				System.out.println("intent " + i.getAction() + " " + i.getData());
		}
		// Walks from the top down, so removing index k does not shift entries still to be checked;
		// after removal, k == size means the activity was on top.
		for (int k = stack.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = stack.get(k);
			if (c.get().isFinishing()) {
				stack.remove(k);
				// Surface callbacks are sent while the finished activity's views are still
				// reachable, before its lifecycle is wound down.
				detach(c.get());
				if (k == stack.size()) { // it was on top
					c.pause().stop().destroy();
					// The activity now on top goes through restart, start and resume, as when the
					// user returns to it.
					if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().start().resume();
				} else c.destroy();
				System.out.println("finished " + c.get().getClass().getSimpleName());
				// When the last activity finishes the process exits with 0, since no command could
				// act on an empty stack.
				if (stack.isEmpty()) { System.out.println("app closed"); System.out.flush(); System.exit(0); }
			}
		}
		surfaces();
		Dialog d = ShadowDialog.getLatestDialog();
		// Reports a dialog only when it differs from the last one reported and is still showing.
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			System.out.println("dialog shown" + (d instanceof AlertDialog ? " " + shadowOf((AlertDialog) d).getTitle() : ""));
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		}
		sounds();
		// Prints the top window's WebView URL whenever it differs from the last one printed.
		android.webkit.WebView wv = stack.isEmpty() ? null : find(top().getWindow().getDecorView(), android.webkit.WebView.class);
		String url = wv == null ? null : shadowOf(wv).getLastLoadedUrl();
		if (url != null && !url.equals(lastUrl)) System.out.println("page " + (lastUrl = url));
	}

	/** Gives each SurfaceView on screen its created/changed callbacks, and each one gone its destroyed. */
	void surfaces() {
		// Compares the SurfaceViews in the top window with the map: views no longer there get
		// surfaceDestroyed, new ones get created and changed.
		if (stack.isEmpty()) return;
		View decor = top().getWindow().getDecorView();
		List<SurfaceView> now = new ArrayList<>();
		collect(decor, now);
		// Iterates over a copy because destroy() removes entries from the map.
		for (SurfaceView sv : new ArrayList<>(surfaces.keySet()))
			if (!now.contains(sv)) destroy(sv);
		for (SurfaceView sv : now)
			if (!surfaces.containsKey(sv)) {
				surfaces.put(sv, true);
				ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(sv).getFakeSurfaceHolder();
				// Iterates over a copy of the callbacks, so a callback that registers or removes
				// callbacks does not disturb the loop.
				for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) cb.surfaceCreated(h);
				// A view not laid out yet reports width or height 0, so the surface takes the
				// window's size instead.
				int w = sv.getWidth() > 0 ? sv.getWidth() : decor.getWidth(), ht = sv.getHeight() > 0 ? sv.getHeight() : decor.getHeight();
				h.emitSurfaceChanged(PixelFormat.RGBA_8888, w, ht);
			}
	}

	void destroy(SurfaceView sv) {
		surfaces.remove(sv);
		ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(sv).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) cb.surfaceDestroyed(h);
	}

	void detach(Activity a) {
		List<SurfaceView> gone = new ArrayList<>();
		collect(a.getWindow().getDecorView(), gone);
		for (SurfaceView sv : gone) if (surfaces.containsKey(sv)) destroy(sv);
	}

	/**
	 * Depth-first and pre-order, including v itself, so surfaces are listed in drawing order.
	 */
	static void collect(View v, List<SurfaceView> out) {
		if (v instanceof SurfaceView) out.add((SurfaceView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/**
	 * Returns the first match depth-first, v itself included, or null if none is found.
	 */
	static <T> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls);
				if (t != null) return t;
			}
		return null;
	}

	/** Prints each sound id played since the last look, from the sound pool's recorded playbacks. */
	void sounds() throws Exception {
		// Reads the application's sound wrapper by reflection, taking a field whose type is
		// SoundPool and making it accessible; it returns quietly while there is no wrapper or no
		// such field.
		Object pool = MelsaliaApplication.getInstance().soundPool;
		if (pool == null) return;
		SoundPool sp = null;
		for (Field f : pool.getClass().getDeclaredFields())
			if (f.getType() == SoundPool.class) { f.setAccessible(true); sp = (SoundPool) f.get(pool); }
		if (sp == null) return;
		// Every public static Map in ChinaMjSound is read as sound id to loaded resource id, and
		// the shadow's playbacks of that resource are counted. With 2 printed before and 5 now,
		// "sound id" is printed three times.
		for (Field f : ChinaMjSound.class.getFields()) {
			if (!(f.get(null) instanceof Map)) continue;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) f.get(null)).entrySet()) {
				int id = (Integer) e.getKey(), n;
				try {
					n = shadowOf(sp).getResourcePlaybacks((Integer) e.getValue()).size();
				} catch (java.util.ConcurrentModificationException busy) { // played right now on the game's timer thread
					continue; // counted on the next look
				}
				Integer was = played.get(id);
				for (int k = was == null ? 0 : was; k < n; k++) System.out.println("sound " + id);
				played.put(id, n);
			}
		}
	}

	/**
	 * Reused from frame to frame and allocated again only when the window size changes.
	 */
	Bitmap frameBitmap;

	/**
	 * Draws the window into a bitmap: the window, each SurfaceView's own onDraw at its place (the
	 * test host's surfaces give the app's draw threads no canvas), then the views above it.
	 */
	Bitmap frame(View decor) throws Exception {
		// A null decor means the top activity's window; nothing is drawn, and null is returned,
		// while there is no activity or the window has no size.
		if (decor == null) {
			if (stack.isEmpty()) return null;
			decor = top().getWindow().getDecorView();
		}
		if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return null;
		if (frameBitmap == null || frameBitmap.getWidth() != decor.getWidth() || frameBitmap.getHeight() != decor.getHeight())
			frameBitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frameBitmap);
		decor.draw(canvas);
		List<SurfaceView> svs = new ArrayList<>();
		collect(decor, svs);
		// onDraw is protected, so it is called by reflection.
		Method onDraw = View.class.getDeclaredMethod("onDraw", Canvas.class);
		onDraw.setAccessible(true);
		for (SurfaceView sv : svs) {
			int[] at = new int[2];
			sv.getLocationInWindow(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			// The draw runs while holding the holder's monitor, so code that synchronizes on the
			// same holder waits until the draw is done.
			synchronized (sv.getHolder()) {
				onDraw.invoke(sv, canvas);
			}
			canvas.restore();
			// The surface's onDraw has painted over its later siblings, so each later child of the
			// same parent is drawn again at its window position; views above it in other parents
			// are not redrawn.
			ViewGroup parent = (ViewGroup) sv.getParent();
			for (int i = parent.indexOfChild(sv) + 1; i < parent.getChildCount(); i++) {
				View above = parent.getChildAt(i);
				above.getLocationInWindow(at);
				canvas.save();
				canvas.translate(at[0], at[1]);
				above.draw(canvas);
				canvas.restore();
			}
		}
		return frameBitmap;
	}

	/** Draws the screen into a PNG, an open dialog on top. */
	void shot(String file) throws Exception {
		// frame(decor) reuses frameBitmap, so the dialog is drawn into the same bitmap that the
		// next frame will clear.
		View decor = top().getWindow().getDecorView();
		Bitmap bmp = frame(decor);
		Canvas canvas = new Canvas(bmp);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			View dv = d.getWindow().getDecorView();
			canvas.save();
			// Centres the dialog's window: on a 1280-wide screen a 600-wide dialog starts at x =
			// 340.
			canvas.translate((bmp.getWidth() - dv.getWidth()) / 2f, (bmp.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shot " + file + " " + bmp.getWidth() + "x" + bmp.getHeight());
	}
}
