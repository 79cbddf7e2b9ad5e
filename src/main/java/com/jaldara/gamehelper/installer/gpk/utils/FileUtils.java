package com.jaldara.gamehelper.installer.gpk.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Deletes a file, or a directory with everything in it.
	 */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				deleteFile(files[i]);
			}
		}
		file.delete();
	}

	/**
	 * Reads a whole file into memory.
	 */
	public static byte[] readFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Deletes everything below dir except the .apk files (and the folders that still hold one);
	 * dir itself stays.
	 */
	public static void deleteFileNotApk(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				deleteFileNotApk(file);
				// only succeeds when nothing is left in it
				file.delete();
			} else if (!file.getName().endsWith(".apk")) {
				file.delete();
			}
		}
	}
}
