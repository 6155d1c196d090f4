/*
 * Forwards verbose and error messages unchanged to android.util.Log.
 */
package com.melsalia.utils;

import android.util.Log;

/**
 * The app's log calls.
 */
public class TLog {
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
