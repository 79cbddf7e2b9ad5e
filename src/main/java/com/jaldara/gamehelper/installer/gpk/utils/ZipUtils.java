/*
 * Extracts gpk entries to disk for the install task. zipToFile copies one named entry,
 * calcuteDataSize totals the uncompressed sizes of the data folder, and zipToDirectory extracts
 * that folder while reporting progress through InstallTask.publish. Each method opens its own
 * ZipFile and closes it in a finally block.
 */
package com.jaldara.gamehelper.installer.gpk.utils;

import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.domain.InstallBean;
import com.jaldara.gamehelper.installer.gpk.InstallListener;
import com.jaldara.gamehelper.installer.gpk.InstallTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

	// progress is published at least every this many bytes within a file
	private static final long PUBLISH_STEP = 256 * 1024;

	/**
	 * Extracts one entry of the gpk to destDir/entryName. Stops early when the item is stopped.
	 */
	public static void zipToFile(String gpkPath, String destDir, String entryName, GameItem item) throws IOException {
		ZipFile zip = new ZipFile(gpkPath);
		try {
			ZipEntry entry = zip.getEntry(entryName);
			if (entry == null) {
				throw new FileNotFoundException(entryName + " not in " + gpkPath);
			}
			File dest = new File(destDir, entryName);
			// The entry name may contain folders, so they are created before the file is opened.
			dest.getParentFile().mkdirs();
			InputStream in = zip.getInputStream(entry);
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[8192];
				int len;
				// Stopping is checked before every read, so a stopped item leaves dest holding
				// only the bytes copied so far.
				while (!item.isStoped() && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * Bytes of the files under dataDir/ in the gpk.
	 */
	public static long calcuteDataSize(String gpkPath, String dataDir) throws IOException {
		long size = 0;
		ZipFile zip = new ZipFile(gpkPath);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// The same filter as zipToDirectory's file count and checkGpk's data sum, so a
				// totalSize from here matches the bytes that get extracted.
				if (!entry.isDirectory() && entry.getName().startsWith(dataDir + "/")) {
					size += entry.getSize();
				}
			}
		} finally {
			zip.close();
		}
		return size;
	}

	/**
	 * Extracts the entries under dataDir/ into baseDir (so they land in baseDir/dataDir/...),
	 * publishing (bytes done, totalSize, files done, file count) through the task. Returns early
	 * when the item is stopped.
	 */
	public static void zipToDirectory(String gpkPath, String baseDir, String dataDir, InstallListener listener,
			long totalSize, InstallBean bean, InstallTask task) throws IOException {
		GameItem item = bean.getItem();
		String prefix = dataDir + "/";
		ZipFile zip = new ZipFile(gpkPath);
		try {
			// A first pass counts the files so the very first publish can already report the
			// total.
			int fileCount = 0;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
					fileCount++;
				}
			}

			long done = 0;
			long published = 0;
			int filesDone = 0;
			// Publishing zero up front shows an empty bar before any byte is read.
			task.publish(done, totalSize, filesDone, fileCount);
			byte[] buffer = new byte[8192];
			// A fresh enumeration starts the second pass from the first entry.
			entries = zip.entries();
			while (entries.hasMoreElements()) {
				if (item.isStoped()) {
					return;
				}
				ZipEntry entry = entries.nextElement();
				if (!entry.getName().startsWith(prefix)) {
					continue;
				}
				File dest = new File(baseDir, entry.getName());
				// Folder entries only create directories and are not counted, matching fileCount.
				if (entry.isDirectory()) {
					dest.mkdirs();
					continue;
				}
				dest.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(dest);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						if (item.isStoped()) {
							return;
						}
						out.write(buffer, 0, len);
						done += len;
						// With 8192-byte reads and a 262144-byte step, a large file publishes
						// about every 32 reads.
						if (done - published >= PUBLISH_STEP) {
							published = done;
							task.publish(done, totalSize, filesDone, fileCount);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				filesDone++;
				// Resetting published here makes the next step count from the end of this file.
				published = done;
				task.publish(done, totalSize, filesDone, fileCount);
			}
		} finally {
			zip.close();
		}
	}
}
