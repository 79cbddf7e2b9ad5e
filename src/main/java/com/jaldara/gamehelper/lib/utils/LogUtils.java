/*
 * Writes any object to the Android log at info level, using a fixed tag unless one is given.
 */
package com.jaldara.gamehelper.lib.utils;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "mzw_gh_test";

	public static void log(Object str) {
		log(TAG, str);
	}

	public static void log(String tag, Object str) {
		Log.i(tag, String.valueOf(str));
	}
}
