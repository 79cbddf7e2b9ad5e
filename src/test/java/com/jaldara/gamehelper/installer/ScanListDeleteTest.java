/*
 * Drives InstallerActivity's scan, list, delete and package-broadcast handling through its views.
 * Fixture APKs and GPKs are written under the emulated external storage. Results are checked on
 * screen, on disk and in the GameItem table reached through the activity's helper. A named pipe
 * made with mkfifo pauses a scan: the scan blocks on opening it until release opens and closes its
 * writing end. That lets tests read progress or press stop at a known point. scanFixture builds a
 * shared four-game set and runs a full scan, and close tears down whatever activity the controller
 * field holds.
 */
package com.jaldara.gamehelper.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.jaldara.gamehelper.TestFiles;
import com.jaldara.gamehelper.host.Host;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.utils.InstallerDialogs;
import com.jaldara.gamehelper.lib.GlobalApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The scan, list and delete jobs of InstallerActivity, run through the launched screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ScanListDeleteTest {

	/** The user extra that the system adds to package broadcasts on devices with several users. */
	private static final String USER_HANDLE = "android.intent.extra.user_handle";

	/**
	 * Set by launch; it stays null when a test fails before launching, which close allows for.
	 */
	private ActivityController<Activity> controller;
	private InstallerActivity activity;
	private File alpha, beta, delta, gamma;

	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void startScanShowsProgressThenNotInstalledListAndResultAndReplacesTable() throws Exception {
		Host.prepare();
		File root = root();
		// The files under DCIM and Android/data are expected to be skipped: only a and b are in
		// the results below.
		File a = TestFiles.apk(new File(root, "Games/a.apk"), "com.example.a", 3, "A");
		File b = gpk(new File(market(), "b.gpk"), "com.example.b", "B", 8000);
		TestFiles.apk(new File(root, "DCIM/skip.apk"), "com.example.dcim", 1, "Dcim");
		TestFiles.apk(new File(root, "Android/data/com.example.other/skip.apk"), "com.example.other", 1, "Other");
		File hold = fifo(new File(root, "hold.gpk"));
		// Counts the top-level entries of the storage root plus those of the market folder. This
		// count is what the test expects as the progress bar's maximum.
		int entries = root.list().length + market().list().length;
		launch();
		// The stale row is inserted after launch because dao() needs the activity's helper. A
		// completed scan must replace it (see storedPaths below), while a stopped one keeps it.
		GameItem stale = new GameItem();
		stale.setAppid(1L);
		stale.setSavePath("/gone.apk");
		dao().create(stale);

		click(R.id.mzw_gh_common_tag_start_btn);
		// the scan waits on the pipe, showing where it is
		assertTrue(Host.waitFor(() -> "/hold.gpk".equals(text(R.id.mzw_gh_common_tag_scan_pb_text)), 10000));
		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.mzw_gh_common_scaning_pb);
		assertEquals(entries, bar.getMax());
		// Entries walked before the pipe already advanced the bar.
		assertTrue(bar.getProgress() > 0);
		assertEquals(String.valueOf(activity.getTask().getAllCount()), text(R.id.mzw_gh_common_scaning_count));
		assertTrue(shown(R.id.mzw_gh_common_tag_stop_btn));
		// Unblocks the scan; the pipe reads as an empty file, and it is left out of the two
		// results.
		release(hold);

		assertTrue(Host.waitFor(() -> shown(R.id.mzw_gh_common_tag_restart_btn), 20000));
		// The DCIM and Android/data archives and the pipe are all left out of the result count.
		assertEquals("2", text(R.id.mzw_gh_common_scan_result_count));
		assertEquals(size(a.length() + b.length()), text(R.id.mzw_gh_common_scan_result_size));
		assertEquals("(2)", text(R.id.mzw_gh_installer_noinstalled_count));
		// B, the GPK with 8000 characters of data, is listed before A.
		assertEquals(List.of("B", "A"), titles());
		assertEquals(Set.of(a.getPath(), b.getPath()), storedPaths());
		// The "scaned" preference is set by a completed scan; noSdCard… checks that it stays false
		// when no scan runs.
		assertTrue(GlobalApplication.getPreferences().getBoolean("scaned", false));
	}

	@Test
	public void stopBringsBackNotScannedViewOrPreviousResultsAndKeepsTable() throws Exception {
		Host.prepare();
		File a = TestFiles.apk(new File(root(), "a.apk"), "com.example.a", 3, "A");
		File hold = fifo(new File(root(), "hold.gpk"));
		launch();
		GameItem stale = new GameItem();
		stale.setAppid(1L);
		stale.setSavePath("/gone.apk");
		dao().create(stale);

		// Stopping the first scan returns to the not-scanned view with the recommendation pager,
		// and the stale row is not replaced.
		stopScanAt(hold, R.id.mzw_gh_common_tag_start_btn);
		assertTrue(Host.waitFor(() -> shown(R.id.mzw_gh_common_tag_start_btn), 10000));
		assertFalse(shown(R.id.mzw_gh_common_tag_stop_btn));
		assertFalse(shown(R.id.mzw_gh_installer_dataview));
		assertTrue(shown(R.id.mzw_gh_installer_recommend_viewpager));
		assertEquals(Set.of("/gone.apk"), storedPaths());

		// Without the pipe the next scan runs to the end and replaces the table with a's row. The
		// pipe is then made again so the rescan can be stopped.
		hold.delete();
		click(R.id.mzw_gh_common_tag_start_btn);
		assertTrue(Host.waitFor(() -> shown(R.id.mzw_gh_common_tag_restart_btn), 20000));
		fifo(hold);
		stopScanAt(hold, R.id.mzw_gh_common_tag_restart_btn);
		assertTrue(Host.waitFor(() -> shown(R.id.mzw_gh_common_tag_restart_btn), 10000));
		assertFalse(shown(R.id.mzw_gh_common_tag_stop_btn));
		// A stopped rescan keeps showing the last completed scan's results rather than partial
		// ones.
		assertEquals("1", text(R.id.mzw_gh_common_scan_result_count));
		assertEquals(List.of("A"), titles());
		assertEquals(Set.of(a.getPath()), storedPaths());
	}

	@Test
	public void reopenLoadsStoredItemsThatStillExistLargestFirst() throws Exception {
		scanFixture();
		// Destroys the first activity so the next launch must load from the table, after alpha's
		// file is gone.
		controller.pause().stop().destroy();
		assertTrue(alpha.delete());

		launch();
		assertTrue(Host.waitFor(() -> shown(R.id.mzw_gh_common_tag_restart_btn), 10000));
		// Alpha is dropped because its file no longer exists. The count and size still cover three
		// items, since Gamma is on the installed side.
		assertEquals(List.of("Beta", "Delta"), titles());
		assertEquals("(2)", text(R.id.mzw_gh_installer_noinstalled_count));
		assertEquals("3", text(R.id.mzw_gh_common_scan_result_count));
		assertEquals(size(beta.length() + delta.length() + gamma.length()), text(R.id.mzw_gh_common_scan_result_size));
	}

	@Test
	public void tagsSwitchBetweenInstalledAndNotInstalledLists() throws Exception {
		scanFixture();
		// These are the three not-installed items; Gamma is on the other list.
		assertEquals(List.of("Beta", "Delta", "Alpha"), titles());

		// The view with id …_tag_noinstalled switches to the installed list, then hides itself and
		// shows the …_tag_installed view that switches back.
		click(R.id.mzw_gh_installer_tag_noinstalled);
		assertEquals(List.of("Gamma"), titles());
		assertEquals("(1)", text(R.id.mzw_gh_installer_installed_count));
		assertTrue(shown(R.id.mzw_gh_installer_tag_installed));
		assertFalse(shown(R.id.mzw_gh_installer_tag_noinstalled));

		click(R.id.mzw_gh_installer_tag_installed);
		assertEquals(List.of("Beta", "Delta", "Alpha"), titles());
		assertEquals("(3)", text(R.id.mzw_gh_installer_noinstalled_count));
		assertTrue(shown(R.id.mzw_gh_installer_tag_noinstalled));
	}

	@Test
	public void itemDialogShowsIconTitleVersionSizeLocationAndUninstallOnlyWhenInstalled() throws Exception {
		scanFixture();
		// Row 2 of Beta, Delta, Alpha is Alpha.
		Dialog dialog = clickRow(2);
		ImageView icon = (ImageView) dialog.findViewById(R.id.mzw_item_icon);
		assertEquals("Alpha", dialogText(dialog, R.id.mzw_item_title));
		assertEquals("Version: 3.0", dialogText(dialog, R.id.mzw_item_version));
		assertEquals("Size: " + size(alpha.length()), dialogText(dialog, R.id.mzw_item_size));
		assertEquals("Location: " + alpha.getPath(), dialogText(dialog, R.id.mzw_item_location));
		// Alpha is not installed, so no uninstall button.
		assertFalse(dialog.findViewById(R.id.mzw_gh_installer_uninstall).isShown());
		// the layout's placeholder gives way to the icon the "pkg:" loader reads from the archive
		assertTrue(Host.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.ic_launcher, 10000));
		dialog.findViewById(R.id.mzw_gh_dialog_close).performClick();
		assertFalse(dialog.isShowing());

		click(R.id.mzw_gh_installer_tag_noinstalled);
		// Android prepares a managed dialog on every show, Robolectric only when it creates it
		activity.removeDialog(InstallerDialogs.ITEM);
		// The installed list holds only Gamma, at row 0, and its dialog offers uninstall.
		dialog = clickRow(0);
		assertEquals("Gamma", dialogText(dialog, R.id.mzw_item_title));
		assertTrue(dialog.findViewById(R.id.mzw_gh_installer_uninstall).isShown());
	}

	@Test
	public void deleteFromDialogTakesFileOutOfListTableDiskAndTotal() throws Exception {
		scanFixture();
		Dialog dialog = clickRow(2);
		dialog.findViewById(R.id.mzw_gh_installer_delete).performClick();
		// The confirmation is a separate AlertDialog, and the item dialog is already dismissed by
		// the time it shows.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(dialog, confirm);
		assertFalse(dialog.isShowing());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		String left = size(beta.length() + delta.length() + gamma.length());
		// The wait covers both the file removal and the updated total, which may not land
		// together.
		assertTrue(Host.waitFor(() -> !alpha.exists() && left.equals(text(R.id.mzw_gh_common_scan_result_size)), 10000));
		assertEquals(List.of("Beta", "Delta"), titles());
		assertEquals("(2)", text(R.id.mzw_gh_installer_noinstalled_count));
		assertEquals(Set.of(beta.getPath(), delta.getPath(), gamma.getPath()), storedPaths());
		// Three remain: Beta, Delta and Gamma, which is installed and so counts in the total but
		// not in the not-installed list.
		assertEquals("3", text(R.id.mzw_gh_common_scan_result_count));
	}

	@Test
	public void batchDeleteRemovesTheSelectedItemsAndSelectAllSelectsAndClears() throws Exception {
		scanFixture();
		// In batch mode the select-all checkbox ticks every row and a second click clears them
		// all.
		click(R.id.mzw_gh_titlebar_multi);
		assertTrue(shown(R.id.mzw_gh_installer_batch_content));
		CheckBox all = (CheckBox) activity.findViewById(R.id.mzw_gh_installer_batch_checkbox);
		all.performClick();
		assertTrue(Host.waitFor(() -> checked().equals(List.of(true, true, true)), 10000));
		all.performClick();
		assertTrue(Host.waitFor(() -> checked().equals(List.of(false, false, false)), 10000));

		// In batch mode a row click toggles the row's checkbox, so the returned dialog is ignored.
		// Rows 0 and 2 are Beta and Alpha.
		clickRow(0);
		clickRow(2);
		assertEquals(List.of(true, false, true), checked());
		click(R.id.mzw_gh_installer_batch_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertTrue(Host.waitFor(() -> titles().equals(List.of("Delta")), 10000));
		assertFalse(alpha.exists() || beta.exists());
		assertEquals(Set.of(delta.getPath(), gamma.getPath()), storedPaths());
		assertEquals("(1)", text(R.id.mzw_gh_installer_noinstalled_count));
		// Delta and the installed Gamma are left, so the count is 2 while the not-installed list
		// shows only Delta.
		assertEquals("2", text(R.id.mzw_gh_common_scan_result_count));
		assertEquals(size(delta.length() + gamma.length()), text(R.id.mzw_gh_common_scan_result_size));
	}

	@Test
	public void packageBroadcastsMoveItemsBetweenTheLists() throws Exception {
		scanFixture();
		// The package is registered as installed before the broadcast, so the added event matches
		// what the package manager reports.
		Host.installPackage("com.example.alpha", 0);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.alpha"));
		added.putExtra(Intent.EXTRA_UID, 10001);
		added.putExtra(USER_HANDLE, 0);
		activity.sendBroadcast(added);
		Host.waitFor(() -> false, 0);
		assertEquals(List.of("Beta", "Delta"), titles());
		assertEquals("(2)", text(R.id.mzw_gh_installer_noinstalled_count));
		// Alpha joins Gamma in the installed count, and the not-installed list loses it.
		assertEquals("(2)", text(R.id.mzw_gh_installer_installed_count));

		// The removal is sent while the installed list is showing, so that list drops Gamma and
		// the not-installed count grows to 3.
		click(R.id.mzw_gh_installer_tag_noinstalled);
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gamma"));
		removed.putExtra(Intent.EXTRA_UID, 10002);
		removed.putExtra(Intent.EXTRA_DATA_REMOVED, true);
		removed.putExtra(USER_HANDLE, 0);
		activity.sendBroadcast(removed);
		Host.waitFor(() -> false, 0);
		assertEquals(List.of("Alpha"), titles());
		assertEquals("(1)", text(R.id.mzw_gh_installer_installed_count));
		assertEquals("(3)", text(R.id.mzw_gh_installer_noinstalled_count));
	}

	@Test
	public void aScanThatFailsShowsItsErrorAndTheViewCanBeExpandedAgain() throws Exception {
		Host.prepare();
		TestFiles.apk(new File(root(), "a.apk"), "com.example.a", 3, "A");
		launch();
		// the table the scan writes its results to is gone
		activity.getHelper().getWritableDatabase().execSQL("drop table gamehelper_gameitems");
		click(R.id.mzw_gh_common_tag_start_btn);
		// The scan fails on the missing table and shows its error view instead of results.
		assertTrue(Host.waitFor(() -> shown(R.id.mzw_gh_installer_scan_error), 20000));
		click(R.id.mzw_gh_installer_expand);
		assertTrue(activity.isExpanded());
	}

	@Test
	public void noSdCardGivesToastAndNoScan() throws Exception {
		Host.prepare();
		TestFiles.apk(new File(root(), "a.apk"), "com.example.a", 3, "A");
		launch();
		// The state is changed after launch, so the check happens when start is clicked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(R.id.mzw_gh_common_tag_start_btn);
		assertEquals(activity.getString(R.string.mzw_gh_installer_nosdcard), ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.mzw_gh_common_tag_start_btn));
		assertFalse(shown(R.id.mzw_gh_common_tag_stop_btn));
		assertFalse(shown(R.id.mzw_gh_installer_dataview));
		// No row is written and the preference stays unset, as no scan ran.
		assertEquals(Set.of(), storedPaths());
		assertFalse(GlobalApplication.getPreferences().getBoolean("scaned", false));
	}

	@Test
	public void unreadableFilesAreLeftOutOfListsTableAndTotal() throws Exception {
		Host.prepare();
		File a = TestFiles.apk(new File(root(), "a.apk"), "com.example.a", 3, "A");
		// broken.apk is not a zip. broken.gpk holds a valid APK's bytes under the .gpk name. Both
		// are expected to be left out.
		Files.write(new File(root(), "broken.apk").toPath(), "not a zip".getBytes());
		Files.write(new File(root(), "broken.gpk").toPath(), Files.readAllBytes(a.toPath()));
		launch();
		click(R.id.mzw_gh_common_tag_start_btn);
		assertTrue(Host.waitFor(() -> shown(R.id.mzw_gh_common_tag_restart_btn), 20000));
		assertEquals(List.of("A"), titles());
		assertEquals("1", text(R.id.mzw_gh_common_scan_result_count));
		assertEquals(size(a.length()), text(R.id.mzw_gh_common_scan_result_size));
		assertEquals(Set.of(a.getPath()), storedPaths());
	}

	// ---- helpers

	/** Not installed: Alpha (apk), Beta (gpk in the market's folder, largest), Delta (gpk); installed: Gamma. */
	private void scanFixture() throws Exception {
		Host.prepare();
		alpha = TestFiles.apk(new File(root(), "Games/alpha.apk"), "com.example.alpha", 3, "Alpha");
		// Beta gets four times Delta's data, which puts it first in the expected order Beta,
		// Delta, Alpha.
		beta = gpk(new File(market(), "beta.gpk"), "com.example.beta", "Beta", 40000);
		delta = gpk(new File(root(), "delta.gpk"), "com.example.delta", "Delta", 10000);
		gamma = TestFiles.apk(new File(root(), "gamma.apk"), "com.example.gamma", 2, "Gamma");
		// Gamma is installed before launch, so the scan files it under installed.
		Host.installPackage("com.example.gamma", 0);
		launch();
		click(R.id.mzw_gh_common_tag_start_btn);
		// The restart button shows once the scan has completed.
		assertTrue(Host.waitFor(() -> shown(R.id.mzw_gh_common_tag_restart_btn), 20000));
	}

	private void launch() throws Exception {
		controller = Host.launch();
		activity = (InstallerActivity) controller.get();
	}

	/** Starts or restarts a scan, stops it while it waits on the pipe, then lets it go on. */
	private void stopScanAt(File hold, int button) throws Exception {
		click(button);
		assertTrue(Host.waitFor(() -> "/hold.gpk".equals(text(R.id.mzw_gh_common_tag_scan_pb_text)) && shown(R.id.mzw_gh_common_tag_stop_btn), 10000));
		click(R.id.mzw_gh_common_tag_stop_btn);
		release(hold);
	}

	private static File root() {
		return Environment.getExternalStorageDirectory();
	}

	private static File market() {
		// The market folder's name comes from a string resource and sits under the storage root.
		return new File(root(), RuntimeEnvironment.getApplication().getString(R.string.mzw_gh_installer_scandir_jaldara));
	}

	private static File gpk(File out, String pkg, String title, int dataChars) throws Exception {
		// The inner APK is written to a temp file and read back as bytes to embed in the GPK.
		byte[] apk = Files.readAllBytes(TestFiles.apk(File.createTempFile("app", ".apk"), pkg, 1, title).toPath());
		StringBuilder text = new StringBuilder();
		// Seeding with dataChars makes each fixture's data the same on every run.
		Random random = new Random(dataChars);
		// Whole hex strings are appended until the length reaches dataChars. Each adds 1 to 16
		// characters, so 8000 requested gives 8000 to 8015.
		while (text.length() < dataChars) {
			text.append(Long.toHexString(random.nextLong()));
		}
		Map<String, byte[]> data = TestFiles.data("a.dat", text.toString());
		// The manifest carries the package, title, an obb folder under /sdcard/Android/obb/<pkg>,
		// the APK bytes and the data entry.
		JSONObject manifest = TestFiles.manifest(77, pkg, 1, title, "/sdcard/Android/obb/" + pkg, apk, data);
		return TestFiles.gpk(out, manifest, apk, data);
	}

	/** A named pipe: a scan that opens it waits until the test opens it for writing. */
	private static File fifo(File f) throws Exception {
		// mkfifo needs the parent folder to exist, and its exit code must be 0, which also needs
		// mkfifo available to the JVM.
		f.getParentFile().mkdirs();
		assertEquals(0, new ProcessBuilder("mkfifo", f.getPath()).start().waitFor());
		return f;
	}

	/** Opens the pipe for writing and closes it: the scan waiting on it reads an empty file and goes on. */
	private static void release(File fifo) throws Exception {
		// Opening a pipe for writing blocks until a reader has it open, so the open runs on its
		// own thread instead of the test's.
		Thread writer = new Thread(() -> {
			try {
				new FileOutputStream(fifo).close();
			} catch (Exception e) {
				// This exception is thrown on the writer thread and does not fail the test. A
				// failed release shows up as the scan not finishing.
				throw new RuntimeException(e);
			}
		});
		// As a daemon, a writer still blocked after the 10-second join does not keep the JVM
		// running.
		writer.setDaemon(true);
		writer.start();
		writer.join(10000);
	}

	private Dao<GameItem, Long> dao() throws Exception {
		// Needs a launched activity, since the DAO comes from its helper.
		return activity.getHelper().getDao(GameItem.class);
	}

	private Set<String> storedPaths() throws Exception {
		Set<String> paths = new HashSet<String>();
		for (GameItem item : dao().queryForAll()) {
			paths.add(item.getSavePath());
		}
		return paths;
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.mzw_gh_installer_scan_list);
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			// Passing null as convertView builds a fresh row for every adapter position, including
			// rows not laid out on screen.
			titles.add(((TextView) list().getAdapter().getView(i, null, list()).findViewById(R.id.mzw_item_title)).getText().toString());
		}
		return titles;
	}

	private List<Boolean> checked() {
		List<Boolean> checked = new ArrayList<Boolean>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			checked.add(((CheckBox) list().getAdapter().getView(i, null, list()).findViewById(R.id.mzw_item_checkbox)).isChecked());
		}
		return checked;
	}

	/** Clicks a row of the list; returns the dialog on top afterwards. */
	private Dialog clickRow(int position) {
		// the list lays out its rows on the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Clicks by adapter position, so the row need not be a laid-out child.
		shadowOf(list()).performItemClick(position);
		Host.waitFor(() -> false, 0);
		// If the click opened no dialog, as in batch mode, this returns whichever dialog was shown
		// last.
		return ShadowDialog.getLatestDialog();
	}

	private static String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private String size(long bytes) {
		// Uses the same formatter as the screen, so the expected text matches byte counts exactly.
		return Formatter.formatFileSize(activity, bytes);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		Host.waitFor(() -> false, 0);
	}

	private boolean shown(int id) {
		View view = activity.findViewById(id);
		// Views missing from the current layout count as not shown rather than throwing.
		return view != null && view.isShown();
	}

	private String text(int id) {
		View view = activity.findViewById(id);
		// Returns null for a missing view, so waits on text simply keep polling.
		return view == null ? null : ((TextView) view).getText().toString();
	}
}
