package com.jaldara.gamehelper;

import com.jaldara.gamehelper.lib.utils.Base;
import com.jaldara.gamehelper.lib.utils.SecurityUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packages that the tests scan and install: APKs made by aapt, and GPKs as the README describes. */
public class TestFiles {

	public static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

	/** An APK of this package, version and label, made by aapt. */
	public static File apk(File out, String pkg, int versionCode, String label) throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		File manifest = new File(dir, "AndroidManifest.xml");
		Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
				+ "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionCode + ".0\"><application android:label=\"" + label
				+ "\"/></manifest>").getBytes("UTF-8"));
		out.getParentFile().mkdirs();
		Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK, "-F", out.getPath()).inheritIO().start();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("aapt failed for " + pkg);
		}
		return out;
	}

	/** Data entries of a GPK: names below the data folder, and their bytes, in zip order. */
	public static Map<String, byte[]> data(String... namesAndTexts) throws Exception {
		Map<String, byte[]> data = new LinkedHashMap<String, byte[]>();
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			data.put(namesAndTexts[i], namesAndTexts[i + 1].getBytes("UTF-8"));
		}
		return data;
	}

	/** A GPK manifest whose CRCs match the apk and data; cpu, density and sysversion accept any device. */
	public static JSONObject manifest(long appid, String pkg, int versionCode, String title, String copyPath, byte[] apk, Map<String, byte[]> data)
			throws Exception {
		JSONObject json = new JSONObject();
		json.put("appid", appid);
		json.put("packagename", pkg);
		json.put("title", title);
		json.put("version", versionCode + ".0");
		json.put("versioncode", versionCode);
		json.put("copypath", copyPath);
		json.put("apkcrc", crc(apk));
		CRC32 crc = new CRC32();
		for (byte[] bytes : data.values()) {
			crc.update(bytes);
		}
		json.put("datacrc", crc.getValue());
		json.put("cpu", "");
		json.put("density", 0);
		json.put("sysversion", 0);
		return json;
	}

	/** Writes a GPK: mainifest.dat, application.apk and the data under the copy path's last folder. */
	public static File gpk(File out, JSONObject manifest, byte[] apk, Map<String, byte[]> data) throws Exception {
		String copyPath = manifest.getString("copypath");
		String dataDir = copyPath.substring(copyPath.lastIndexOf('/') + 1);
		out.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
			zip.putNextEntry(new ZipEntry("mainifest.dat"));
			zip.write(Base.encode(SecurityUtils.encrypt(manifest.toString().getBytes("GBK"))).getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("application.apk"));
			zip.write(apk);
			for (Map.Entry<String, byte[]> entry : data.entrySet()) {
				zip.putNextEntry(new ZipEntry(dataDir + "/" + entry.getKey()));
				zip.write(entry.getValue());
			}
		}
		return out;
	}

	public static long crc(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes);
		return crc.getValue();
	}
}
