/*
 * Turns scanned archives into GameItem records and checks gpk packages against the device before
 * install. For a .gpk, parseItem goes through readMainifest, which unzips the manifest entry,
 * decodes and decrypts it and hands the JSON text to jsonTransMainifest. checkGpk then streams the
 * apk entry and the data entries through two separate CRC32 sums, compares them with the manifest,
 * and checks CPU, density, free space and SDK level. Each method opens and closes its own ZipFile,
 * so calls share no state.
 */
package com.jaldara.gamehelper.installer.gpk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.gpk.domain.Mainifest;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.config.MzwConfig;
import com.jaldara.gamehelper.lib.utils.Base;
import com.jaldara.gamehelper.lib.utils.Constants;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;
import com.jaldara.gamehelper.lib.utils.SecurityUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ParseUtils {

	/**
	 * Builds the item of a scanned .apk or .gpk file; null when the file cannot be read.
	 */
	public static GameItem parseItem(File file) {
		// Any failure in here, an unreadable archive included, is caught below and ends as null.
		try {
			String path = file.getAbsolutePath();
			GameItem item = new GameItem();
			// Only the extension decides the branch; files ending in anything else give null.
			if (path.endsWith(".apk")) {
				PackageManager pm = GlobalApplication.getContext().getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(path, 0);
				if (info == null) {
					return null;
				}
				// the label is loaded from the archive itself
				info.applicationInfo.sourceDir = path;
				info.applicationInfo.publicSourceDir = path;
				item.setTitle(String.valueOf(info.applicationInfo.loadLabel(pm)));
				item.setPackagename(info.packageName);
				item.setVersion(info.versionName);
				item.setVersioncode(info.versionCode);
				item.setFileType(Constants.APK);
			} else if (path.endsWith(".gpk")) {
				Mainifest mainifest = readMainifest(file);
				if (mainifest == null) {
					return null;
				}
				item.setTitle(mainifest.getTitle());
				item.setPackagename(mainifest.getPackagename());
				item.setVersion(mainifest.getVersion());
				item.setVersioncode(mainifest.getVersioncode());
				item.setRemoteAppId(mainifest.getAppid());
				item.setFileType(Constants.GPK);
			} else {
				return null;
			}
			// one file keeps one id across scans
			item.setAppid(Long.parseLong(SecurityUtils.getMd5(path).substring(0, 15), 16));
			item.setSavePath(path);
			item.setSize(file.length());
			return item;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * getLong, getString and getInt throw JSONException when appid, packagename, title, version,
	 * versioncode or copypath is missing; the opt fields fall back to 0 or "", which the field
	 * comments read as any CPU and any screen.
	 */
	public static Mainifest jsonTransMainifest(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		Mainifest mainifest = new Mainifest();
		mainifest.setAppid(object.getLong("appid"));
		mainifest.setPackagename(object.getString("packagename"));
		mainifest.setTitle(object.getString("title"));
		mainifest.setVersion(object.getString("version"));
		mainifest.setVersioncode(object.getInt("versioncode"));
		mainifest.setCopyPath(object.getString("copypath"));
		mainifest.setApkcrc(object.optLong("apkcrc"));
		mainifest.setDatacrc(object.optLong("datacrc"));
		mainifest.setCpu(object.optString("cpu"));
		mainifest.setDensity(object.optInt("density"));
		mainifest.setSysversion(object.optInt("sysversion"));
		return mainifest;
	}

	/**
	 * Checks a gpk against its manifest and this device: 1000 when it fits, else 1002 (apk CRC),
	 * 1003 (data CRC), 1004 (CPU), 1008 (density), 1009 (no room on the SD card) or 1011
	 * (system version).
	 */
	public static int checkGpk(Mainifest mainifest, File gpk) throws IOException {
		// Backslashes are turned into slashes first so getName takes the last segment either way,
		// e.g. "a\\b\\game" gives "game", and only entries under "game/" count as data.
		String dataDir = new File(mainifest.getCopyPath().replace("\\", "/")).getName();
		long dataSize = 0;
		CRC32 apkCrc = new CRC32();
		CRC32 dataCrc = new CRC32();
		byte[] buffer = new byte[8192];
		ZipFile zip = new ZipFile(gpk);
		try {
			// Entries are read in the zip's own order, so the data sum matches only when it was
			// built over the entries in that same order.
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				CRC32 crc;
				if (entry.getName().equals("application.apk")) {
					crc = apkCrc;
				} else if (!entry.isDirectory() && entry.getName().startsWith(dataDir + "/")) {
					crc = dataCrc;
					// getSize is the uncompressed size, which is what the free-space check below
					// needs.
					dataSize += entry.getSize();
				} else {
					continue;
				}
				InputStream in = zip.getInputStream(entry);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						crc.update(buffer, 0, len);
					}
				} finally {
					in.close();
				}
			}
		} finally {
			zip.close();
		}
		// The checks run in this order and the first failure is returned, so a bad apk CRC hides
		// every later problem.
		if (apkCrc.getValue() != mainifest.getApkcrc()) {
			return 1002;
		}
		if (dataCrc.getValue() != mainifest.getDatacrc()) {
			return 1003;
		}
		if (!GeneralUtils.isEmpty(mainifest.getCpu()) && !isCpuSupported(mainifest.getCpu())) {
			return 1004;
		}
		Context context = GlobalApplication.getContext();
		// The device density comes from MzwConfig, not from the display directly.
		if (mainifest.getDensity() != 0 && mainifest.getDensity() != MzwConfig.getInstance(context).getDensity()) {
			return 1008;
		}
		// Only the data folder is weighed against free space; the apk's size is not added.
		if (dataSize > GeneralUtils.getAvailableExternalMemorySize()) {
			return 1009;
		}
		if (mainifest.getSysversion() > Build.VERSION.SDK_INT) {
			return 1011;
		}
		return 1000;
	}

	/**
	 * Tries the primary ABI, then each listed one; the match is exact and case-sensitive.
	 */
	private static boolean isCpuSupported(String cpu) {
		if (cpu.equals(Build.CPU_ABI)) {
			return true;
		}
		for (String abi : Build.SUPPORTED_ABIS) {
			if (cpu.equals(abi)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads mainifest.dat of a gpk: Base64 of the AES-encrypted JSON in GBK. Null when it has none.
	 */
	private static Mainifest readMainifest(File gpk) throws Exception {
		ZipFile zip = new ZipFile(gpk);
		try {
			// Null comes only from a missing entry; a damaged entry throws instead, which
			// parseItem also turns into null.
			ZipEntry entry = zip.getEntry("mainifest.dat");
			if (entry == null) {
				return null;
			}
			InputStream in = zip.getInputStream(entry);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			byte[] decrypted = SecurityUtils.decrypt(Base.decode(out.toByteArray()));
			// The decrypted bytes are read as GBK text before JSON parsing.
			return jsonTransMainifest(new String(decrypted, "GBK"));
		} finally {
			zip.close();
		}
	}
}
