/*
 * Checks the reports the installer sends to the stats server on launch, on an install and on a
 * failed install. The test clears the shared ReplacementServer.reports list, prepares the host,
 * writes two APKs through StoreItemTest and launches in a time zone chosen so the local clock
 * reads three in the afternoon. report() then polls that list through Host.waitFor, which runs the
 * main looper between checks so the installer's background senders can post. Each found report is
 * a map of field names to strings, checked field by field.
 */
package com.jaldara.gamehelper.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.jaldara.gamehelper.host.Host;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.stubs.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The reports the installer sends to the stats server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	/** Waits for the report of this type about this package (null: any) and returns its fields. */
	static Map<String, String> report(String type, String pkg) {
		// A one-element array holds the match because the lambda can only capture effectively
		// final locals; the loop keeps the last match, so a later report of the same type replaces
		// an earlier one.
		Map<String, String>[] found = new Map[1];
		// Fails with a message such as "open report" if nothing matches within 5000 ms.
		assertTrue(type + " report", Host.waitFor(() -> {
			for (Map<String, String> report : ReplacementServer.reports) {
				if (type.equals(report.get("analyticstype")) && (pkg == null || pkg.equals(report.get("packagename")))) {
					found[0] = report;
				}
			}
			return found[0] != null;
		}, 5000));
		return found[0];
	}

	@Test
	public void openingInstallingAndAFailedInstallAreReported() throws Exception {
		// The list is static, so reports left from an earlier test could otherwise satisfy
		// report().
		ReplacementServer.reports.clear();
		Host.prepare();
		StoreItemTest.apk(StoreItemTest.ALPHA, 1);
		File gamma = StoreItemTest.apk(StoreItemTest.GAMMA, 1);
		// Launched at three in the afternoon, in a time zone picked for that.
		long now = System.currentTimeMillis();
		TimeZone zone = TimeZone.getDefault();
		// The offset is 15 minus the current UTC hour, in hours: at 09:xx UTC it is +6 h, at 20:xx
		// UTC it is -5 h, so the local time is 15:xx either way.
		TimeZone afternoon = new SimpleTimeZone((int) (15 - now / 3600000 % 24) * 3600000, "afternoon");
		TimeZone.setDefault(afternoon);
		Activity activity;
		Map<String, String> open;
		try {
			activity = Host.launch().get();
			open = report("open", null);
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals("installer", open.get("type"));
		assertEquals("wifi", open.get("network"));
		SimpleDateFormat clock = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		clock.setTimeZone(afternoon);
		// The launch time is parsed in the same shifted zone and must lie within a minute of the
		// real start time.
		assertTrue(open.get("launchtime"), Math.abs(clock.parse(open.get("launchtime")).getTime() - now) < 60000);

		ListView list = StoreItemTest.scan(activity, 2);
		GameItem alpha = (GameItem) StoreItemTest.row(list, StoreItemTest.ALPHA).getTag(R.id.mzw_item_tag);
		StoreItemTest.row(list, StoreItemTest.ALPHA).findViewById(R.id.mzw_gh_installer_item_install).performClick();
		Map<String, String> install = report("install_item", StoreItemTest.ALPHA);
		// The key is the item's appid cut down to an int and written in decimal.
		assertEquals(String.valueOf((int) alpha.getAppid().longValue()), install.get("key"));
		assertEquals("alpha", install.get("appname"));
		assertEquals("installer", install.get("installType"));

		// The file went away after the scan: the install fails with 1001, and that is reported.
		gamma.delete();
		// The row still holds the scanned item, so the click tries to install a file that is gone;
		// savepath must name that path.
		StoreItemTest.row(list, StoreItemTest.GAMMA).findViewById(R.id.mzw_gh_installer_item_install).performClick();
		Map<String, String> error = report("helper_install_error", StoreItemTest.GAMMA);
		assertEquals("1001", error.get("errorcode"));
		assertEquals(gamma.getAbsolutePath(), error.get("savepath"));
		assertEquals("wifi", error.get("network"));
	}
}
