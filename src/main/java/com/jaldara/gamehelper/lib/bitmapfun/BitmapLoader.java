package com.jaldara.gamehelper.lib.bitmapfun;

import android.graphics.Bitmap;

/**
 * Makes the bitmap for a value; ImageFetcher hands it the part of the data after the loader's
 * key, e.g. "com.example#/sdcard/a.apk" for "pkg:com.example#/sdcard/a.apk".
 */
public interface BitmapLoader {

	/**
	 * @return the bitmap, or null when there is none
	 */
	public Bitmap getBitmap(String value);
}
