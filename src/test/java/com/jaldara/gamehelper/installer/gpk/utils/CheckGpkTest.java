/*
 * Builds one real GPK with its manifest on the emulated SD card, then runs checkGpk on copies of
 * that manifest, each with one key changed, and expects a distinct result code for each failing
 * check. Free space is fixed through ShadowStatFs so that the size check can be hit exactly.
 */
package com.jaldara.gamehelper.installer.gpk.utils;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.os.Environment;

import com.jaldara.gamehelper.TestFiles;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** The verify rules of a GPK install: each check of checkGpk gives its own code. */
@RunWith(RobolectricTestRunner.class)
public class CheckGpkTest {

	@Test
	public void eachCheckGivesItsOwnCode() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// one 4 KiB block free on the SD card
		ShadowStatFs.registerStats(root, 100, 1, 1);
		char[] block = new char[4096];
		Arrays.fill(block, 'd');
		// The data files are 4000 and 96 bytes long, so 4096 in all, which exactly fills the one
		// free block.
		Map<String, byte[]> data = TestFiles.data("a.dat", new String(block, 0, 4000), "sub/b.dat", new String(block, 0, 96));
		byte[] apk = Files.readAllBytes(TestFiles.apk(new File(root, "app.apk"), "com.jaldara.test.beta", 7, "Beta").toPath());
		JSONObject manifest = TestFiles.manifest(70, "com.jaldara.test.beta", 7, "Beta", root + "/obb/beta", apk, data);
		File gpk = TestFiles.gpk(new File(root, "beta.gpk"), manifest, apk, data);
		int density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().densityDpi;

		// With the CPU, density and system version matching the device, every check passes and
		// gives 1000.
		assertEquals(1000, check(manifest, gpk, "cpu", Build.SUPPORTED_ABIS[Build.SUPPORTED_ABIS.length - 1], "density", density,
				"sysversion", Build.VERSION.SDK_INT));
		// XOR with 1 flips the lowest bit, so the stored CRC is off by exactly one.
		assertEquals(1002, check(manifest, gpk, "apkcrc", manifest.getLong("apkcrc") ^ 1));
		assertEquals(1003, check(manifest, gpk, "datacrc", manifest.getLong("datacrc") ^ 1));
		assertEquals(1004, check(manifest, gpk, "cpu", "mips64"));
		// density + 80 can never equal the device's own density.
		assertEquals(1008, check(manifest, gpk, "density", density + 80));
		assertEquals(1011, check(manifest, gpk, "sysversion", Build.VERSION.SDK_INT + 1));

		// 4096 + 1 = 4097 bytes of data, one byte more than the free block holds, which gives
		// 1009.
		Map<String, byte[]> more = TestFiles.data("a.dat", new String(block), "sub/b.dat", "!");
		JSONObject large = TestFiles.manifest(70, "com.jaldara.test.beta", 7, "Beta", root + "/obb/beta", apk, more);
		assertEquals(1009, check(large, TestFiles.gpk(new File(root, "large.gpk"), large, apk, more)));
	}

	/** checkGpk for the manifest with these keys set to these values. */
	private static int check(JSONObject manifest, File gpk, Object... keysAndValues) throws Exception {
		// Copied through toString so that the changes never reach the shared manifest that later
		// calls use.
		JSONObject json = new JSONObject(manifest.toString());
		// The varargs are read in pairs: key at i, value at i + 1.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			json.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return ParseUtils.checkGpk(ParseUtils.jsonTransMainifest(json.toString()), gpk);
	}
}
