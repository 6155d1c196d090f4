// Stand-in for Umeng's UMConfigure (analytics set-up): nothing is set up or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
	public static void init(Context context, int deviceType, String pushSecret) {
	}
}
