package com.jaldara.gamehelper.lib.bitmapfun;

import android.content.Context;

import com.jaldara.gamehelper.lib.utils.SecurityUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of cached files, one a key. Callers write the files themselves at createFilePath(key);
 * opening the cache removes the least recently written files beyond its byte limit.
 */
public class DiskLruCache {
	private final File mCacheDir;

	private DiskLruCache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	/**
	 * The folder uniqueName in the app's cache folder, created when missing.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File dir = new File(context.getCacheDir(), uniqueName);
		dir.mkdirs();
		return dir;
	}

	/**
	 * Opens the cache in cacheDir, first trimming its files to maxByteSize, oldest first.
	 */
	public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
		cacheDir.mkdirs();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			long size = 0;
			for (File file : files) {
				size += file.length();
			}
			if (size > maxByteSize) {
				Arrays.sort(files, new Comparator<File>() {
					@Override
					public int compare(File a, File b) {
						return Long.compare(a.lastModified(), b.lastModified());
					}
				});
				for (int i = 0; i < files.length && size > maxByteSize; i++) {
					long length = files[i].length();
					if (files[i].delete()) {
						size -= length;
					}
				}
			}
		}
		return new DiskLruCache(cacheDir);
	}

	/**
	 * The path of the file for key; callers pass an already hashed key.
	 */
	public String createFilePath(String key) {
		return mCacheDir.getAbsolutePath() + "/" + key;
	}

	/**
	 * Whether a non-empty file is cached for the raw data string, stored under its MD5.
	 */
	public boolean containsKey(String data) {
		File file = new File(createFilePath(SecurityUtils.getMd5(data)));
		return file.exists() && file.length() > 0;
	}
}
