package com.melsalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixratec.chinamj.MelsaliaApplication;

/**
 * Screen scaling from the design grids (800x480 for positions, 1280x720 or 800x480 for images),
 * bitmap decoding and freeing, and small file and intent helpers.
 */
public class Utils {

	public static int changePix_X(int x) {
		// It multiplies before dividing to keep precision. For example, x 400 on a 1280-wide
		// screen gives 640.
		return x * MelsaliaApplication.getInstance().screenWidth / 800;
	}

	public static int changePix_Y(int y) {
		// For example, y 240 on a 720-high screen gives 360.
		return y * MelsaliaApplication.getInstance().screenHeight / 480;
	}

	/**
	 * Decodes at the image's own pixel size, with no density scaling.
	 */
	public static Bitmap decodeBgResource123(Resources res, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		return BitmapFactory.decodeResource(res, resId, opts);
	}

	/**
	 * Scales an image made for a 1280x720 screen to the real screen.
	 */
	public static Bitmap decode1280(Resources res, int resId) {
		Bitmap b = decodeBgResource123(res, resId);
		// An image 200 wide made for 1280 becomes 125 wide on an 800-wide screen.
		return scale(b, b.getWidth() * MelsaliaApplication.getInstance().screenWidth / 1280,
				b.getHeight() * MelsaliaApplication.getInstance().screenHeight / 720);
	}

	/**
	 * Scales an image made for an 800x480 screen to the real screen.
	 */
	public static Bitmap decode800(Resources res, int resId) {
		Bitmap b = decodeBgResource123(res, resId);
		return scale(b, b.getWidth() * MelsaliaApplication.getInstance().screenWidth / 800,
				b.getHeight() * MelsaliaApplication.getInstance().screenHeight / 480);
	}

	public static Bitmap decodeBgResource(Resources res, int resId, int w, int h) {
		return scale(decodeBgResource123(res, resId), w, h);
	}

	private static Bitmap scale(Bitmap b, int w, int h) {
		// createScaledBitmap can hand back the source itself when the size is unchanged. The
		// source is freed only when a new bitmap was made.
		Bitmap s = Bitmap.createScaledBitmap(b, w, h, true);
		if (s != b)
			b.recycle();
		return s;
	}

	/**
	 * Takes null and already freed bitmaps: a view may be torn down before its images are loaded.
	 */
	public static void recycle(Bitmap b) {
		if (b != null && !b.isRecycled())
			b.recycle();
	}

	public static void recycle(Bitmap[] a) {
		if (a == null)
			return;
		for (int i = 0; i < a.length; i++)
			recycle(a[i]);
	}

	public static String getDataPath(Context c) {
		// This is the app's private internal storage.
		return c.getFilesDir().getAbsolutePath();
	}

	/**
	 * Hands the download on to whichever app views the URL.
	 */
	public static void downloadAction(String url, Activity a) {
		// This throws if no installed app can view the URL.
		a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
