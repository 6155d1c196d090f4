/*
 * Static constants for app updates: a package file name, an update address, and integer version,
 * channel and ad-type values.
 */
package com.melsalia.appconst;

public class ChinaMjConst {
	public static final String FILE_NAME = "chinamj.apk";
	public static final String URL = "https://apkupdate.example/chinamj_update/update.xml";
	public static final int version = 25;
	public static final int channel = 0;
	public static final int adType = 0x22;
}
