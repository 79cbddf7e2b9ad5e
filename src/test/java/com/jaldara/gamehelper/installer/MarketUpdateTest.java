/*
 * Tests the update path from a scanned game's dialog to the market's download service.
 * scanAndFindUpdate writes two APKs to the SD card, marks alpha as installed, launches, starts a
 * scan and waits for beta's row to show its update mark; openItemDialog clicks that row and
 * returns the dialog it opens. The first test checks the single request the DownloadServiceStub
 * records. The second starts with no market, then installs it at 309 and at 310, checking the
 * toast each time and that only the 310 market gets a request.
 */
package com.jaldara.gamehelper.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.jaldara.gamehelper.TestFiles;
import com.jaldara.gamehelper.host.Host;
import com.jaldara.gamehelper.lib.utils.Constants;
import com.jaldara.market.stub.DownloadServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The update button of a scanned game that the store has a newer version of. */
@RunWith(RobolectricTestRunner.class)
public class MarketUpdateTest {

	private static final String ALPHA = "com.jaldara.test.alpha";
	private static final String BETA = "com.jaldara.test.beta";

	@Test
	public void updateButtonAsksTheMarketToDownloadTheStoreItem() throws Exception {
		Host.prepare();
		View row = scanAndFindUpdate();
		Dialog dialog = openItemDialog(row);
		dialog.findViewById(R.id.mzw_gh_installer_update).performClick();

		// The request arrives through the bound service, so the test polls for up to 2 s while the
		// main looper runs.
		assertTrue(Host.waitFor(() -> !Host.market.requests.isEmpty(), 2000));
		DownloadServiceStub.Record r = Host.market.requests.get(0);
		assertEquals("http://down.jaldara.com/games/com.jaldara.test.beta-7.apk", r.apkPath);
		assertEquals("http://api.gamestore.example/icons/103.png", r.iconPath);
		assertEquals(BETA, r.packagename);
		assertEquals("Beta Test Game", r.title);
		assertEquals("2.1", r.version);
		assertEquals(103, r.appid);
		assertEquals(0, r.fromid);
		assertEquals(0, r.id);
		assertEquals(5505024, r.size);
		// Exactly one request, and clicking update closes the item dialog.
		assertEquals(1, Host.market.requests.size());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void marketMissingOrOlderThan310ToastsToUpdateItAndOnceInstalledBindsAndDownloads() throws Exception {
		Host.prepare();
		// At launch the market is missing: its service does not connect.
		Intent bind = new Intent(Constants.ACTION_BIND_DOWNLOAD_SERVICE).setPackage(Constants.MARKET_PACKAGENAME);
		// Binding with a null component and service leaves the bind unanswered, as with no market
		// present.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, null, null);
		// With the package removed, the version check finds no market at all.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(Constants.MARKET_PACKAGENAME);
		View row = scanAndFindUpdate();
		String tip = RuntimeEnvironment.getApplication().getString(R.string.mzw_update_tips);

		openItemDialog(row).findViewById(R.id.mzw_gh_installer_update).performClick();
		assertTrue(Host.waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()), 1000));

		ShadowToast.reset();
		// Version 309 is below 310, so the click must toast again and send nothing to this stub.
		Host.installMarket(309);
		// Kept because installMarket(310) replaces Host.market with a new stub.
		DownloadServiceStub old = Host.market;
		openItemDialog(row).findViewById(R.id.mzw_gh_installer_update).performClick();
		assertTrue(Host.waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()), 1000));
		assertTrue(old.requests.isEmpty());

		// Not bound at launch: the update binds now and downloads once connected.
		ShadowToast.reset();
		// Host.market now points at the 310 stub; the installer has no connection from launch, so
		// the click must bind first.
		Host.installMarket(310);
		openItemDialog(row).findViewById(R.id.mzw_gh_installer_update).performClick();
		assertTrue(Host.waitFor(() -> !Host.market.requests.isEmpty(), 2000));
		assertEquals(BETA, Host.market.requests.get(0).packagename);
		// The earlier reset means any toast here would have come from this last click.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/**
	 * Scans beta 3 (not installed) and alpha 2 (installed), and returns beta's row once the update
	 * check has marked it. Both lists are non-empty so that both update checks start before either
	 * sets app_checkupdated.
	 */
	private static View scanAndFindUpdate() throws Exception {
		File sdcard = Environment.getExternalStorageDirectory();
		TestFiles.apk(new File(sdcard, "games/beta.apk"), BETA, 3, "Beta");
		TestFiles.apk(new File(sdcard, "games/alpha.apk"), ALPHA, 2, "Alpha");
		Host.installPackage(ALPHA, 2);
		Activity activity = Host.launch().get();
		activity.findViewById(R.id.mzw_gh_common_tag_start_btn).performClick();
		ListView list = (ListView) activity.findViewById(R.id.mzw_gh_installer_scan_list);
		// Waits up to 10 s until the scan list holds exactly one row and that row shows the update
		// mark.
		assertTrue(Host.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.mzw_item_have_update).isShown(), 10000));
		return list.getChildAt(0);
	}

	private static Dialog openItemDialog(View row) {
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, 0, 0);
		// With a false condition and no time, this runs the main looper at least once and returns
		// false, so the dialog posted by the click gets shown.
		Host.waitFor(() -> false, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.mzw_gh_installer_update).isShown());
		return dialog;
	}
}
