package com.jaldara.gamehelper.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.TestFiles;
import com.jaldara.gamehelper.host.Host;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.utils.InstallerDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** What the store adds to scanned items: their description, and the updates it has for them. */
@RunWith(RobolectricTestRunner.class)
public class StoreItemTest {

	static final String ALPHA = "com.jaldara.test.alpha", BETA = "com.jaldara.test.beta", GAMMA = "com.jaldara.test.gamma";

	/** Writes an APK of the package at this versionCode under the SD card's games folder. */
	static File apk(String pkg, int versionCode) throws Exception {
		String name = pkg.substring(pkg.lastIndexOf('.') + 1);
		return TestFiles.apk(new File(Environment.getExternalStorageDirectory(), "games/" + name + ".apk"), pkg, versionCode, name);
	}

	/** Taps the scan (or rescan) button and waits until the list shows this many rows. */
	static ListView scan(Activity activity, int rows) {
		View restart = activity.findViewById(R.id.mzw_gh_common_tag_restart_btn);
		ListView old = (ListView) activity.findViewById(R.id.mzw_gh_installer_scan_list);
		Object before = old == null ? null : old.getAdapter();
		(restart != null && restart.isShown() ? restart : activity.findViewById(R.id.mzw_gh_common_tag_start_btn)).performClick();
		return list(activity, rows, before);
	}

	/** Waits until the list shows a new adapter's rows. */
	static ListView list(Activity activity, int rows, Object before) {
		ListView list = (ListView) activity.findViewById(R.id.mzw_gh_installer_scan_list);
		assertTrue("list shown", Host.waitFor(() -> list.isShown() && list.getAdapter() != before && list.getChildCount() == rows, 10000));
		return list;
	}

	static View row(ListView list, String pkg) {
		for (int i = 0; i < list.getChildCount(); i++) {
			GameItem item = (GameItem) list.getChildAt(i).getTag(R.id.mzw_item_tag);
			if (item.getPackagename().equals(pkg)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row for " + pkg);
	}

	/**
	 * Taps the row of the package and returns the item dialog it opens. Android prepares a
	 * managed dialog on every show, Robolectric only when it creates it: forgetting it first
	 * makes Robolectric prepare it again (the activity keeps and hands back the same dialog).
	 */
	static Dialog open(ListView list, String pkg) {
		((Activity) list.getContext()).removeDialog(InstallerDialogs.ITEM);
		View row = row(list, pkg);
		list.performItemClick(row, list.indexOfChild(row), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static boolean marked(ListView list, String pkg) {
		return row(list, pkg).findViewById(R.id.mzw_item_have_update).getVisibility() == View.VISIBLE;
	}

	@Test
	public void itemDialogShowsTheStoreDescriptionOfAKnownPackageAndNoneForAnUnknownOne() throws Exception {
		Host.prepare();
		apk(ALPHA, 1);
		apk(GAMMA, 1);
		Activity activity = Host.launch().get();
		ListView list = scan(activity, 2);

		Dialog dialog = open(list, ALPHA);
		TextView text = (TextView) dialog.findViewById(R.id.mzw_gh_installer_detail_text);
		assertTrue(Host.waitFor(() -> "A plain test game used to check updates.".equals(text.getText().toString()), 5000));
		dialog.findViewById(R.id.mzw_gh_dialog_close).performClick();

		// Alpha's dialog again, then gamma's before alpha's answers come in: those answers are
		// dropped, and the store has nothing for gamma.
		open(list, ALPHA);
		dialog.findViewById(R.id.mzw_gh_dialog_close).performClick();
		assertEquals(dialog, open(list, GAMMA));
		assertEquals("", text.getText().toString());
		Host.settle();
		assertEquals("", text.getText().toString());
	}

	@Test
	public void onWifiItemsTheStoreHasNewerAreMarkedAndOfferTheUpdate() throws Exception {
		Host.prepare();
		apk(ALPHA, 1);
		apk(BETA, 7);
		Activity activity = Host.launch().get();
		ListView list = scan(activity, 2);

		assertTrue(Host.waitFor(() -> marked(list, ALPHA), 5000));
		assertTrue(!marked(list, BETA));
		Dialog dialog = open(list, BETA);
		assertEquals(View.GONE, dialog.findViewById(R.id.mzw_gh_installer_update).getVisibility());
		dialog.findViewById(R.id.mzw_gh_dialog_close).performClick();
		open(list, ALPHA);
		View update = dialog.findViewById(R.id.mzw_gh_installer_update);
		assertEquals(View.VISIBLE, update.getVisibility());

		// The update goes to the market's download service with the store's newer apk.
		update.performClick();
		assertTrue(Host.waitFor(() -> !Host.market.requests.isEmpty(), 5000));
		assertEquals("http://down.jaldara.com/games/com.jaldara.test.alpha-5.apk", Host.market.requests.get(0).apkPath);
	}

	@Test
	public void noCheckOnMobileDataThenOneAfterALoadOnWifiAndAgainAfterEachScan() throws Exception {
		Host.prepare();
		Host.setNetwork(ConnectivityManager.TYPE_MOBILE);
		apk(ALPHA, 1);
		apk(BETA, 9);
		Activity activity = Host.launch().get();
		ListView list = scan(activity, 2);
		Host.settle();
		assertTrue(!marked(list, ALPHA) && !marked(list, BETA));
		activity.finish();

		// On Wi-Fi the load of the stored items checks, since the scan on mobile data did not.
		Host.setNetwork(ConnectivityManager.TYPE_WIFI);
		activity = Host.launch().get();
		ListView loaded = list(activity, 2, null);
		assertTrue(Host.waitFor(() -> marked(loaded, ALPHA), 5000));
		assertTrue(!marked(loaded, BETA));

		// A new scan checks again: beta, now older than the store's, gets the mark.
		// (Under another name: Robolectric keeps what it read of an archive by its path.)
		new File(Environment.getExternalStorageDirectory(), "games/beta.apk").delete();
		TestFiles.apk(new File(Environment.getExternalStorageDirectory(), "games/beta1.apk"), BETA, 1, "beta");
		ListView rescanned = scan(activity, 2);
		assertTrue(Host.waitFor(() -> marked(rescanned, BETA), 5000));
	}
}
