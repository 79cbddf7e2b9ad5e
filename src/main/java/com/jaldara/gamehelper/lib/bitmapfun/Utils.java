package com.jaldara.gamehelper.lib.bitmapfun;

import android.os.Build;

public class Utils {

	/**
	 * Before Froyo, reusing a kept-alive HttpURLConnection could hand back a broken connection, so
	 * keep-alive is turned off there. Later versions are left alone.
	 */
	public static void disableConnectionReuseIfNecessary() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}
}
