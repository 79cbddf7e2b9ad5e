/*
 * Robolectric tests that drive the installer screen's rows, item dialog and batch bar, and check
 * which row texts appear and which system installer or uninstaller intents are started, in what
 * order. Each test lays out APK or GPK files under external storage and launches the screen
 * through scan, then taps rows or confirms a batch. Started intents are drained by seen into a
 * queue, oldest first, that nextStarted and noneStarted consume. A step is held mid-way by
 * synchronizing on NewInstallUtils' LOCK (through rootLock) or on MzwConfig.class, and released by
 * leaving the block. GPK unpack folders are recorded in made and deleted after each test.
 */
package com.jaldara.gamehelper.installer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.TestFiles;
import com.jaldara.gamehelper.host.Host;
import com.jaldara.gamehelper.installer.InstallerActivity;
import com.jaldara.gamehelper.installer.R;
import com.jaldara.gamehelper.installer.domain.InstallBean;
import com.jaldara.gamehelper.installer.gpk.NewInstallUtils;
import com.jaldara.gamehelper.installer.gpk.utils.FileUtils;
import com.jaldara.gamehelper.installer.gpk.utils.ParseUtils;
import com.jaldara.gamehelper.installer.utils.Settings;
import com.jaldara.gamehelper.lib.config.MzwConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The install and uninstall jobs of the list rows, the item dialog and the batch bar. Root is the
 * machine's own su, which has no pm, so every root attempt fails and the system installer or
 * uninstaller is started instead; Robolectric records those as started activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // room for three rows
public class InstallJobsTest {

	/**
	 * MIME type that assertApkInstaller requires on every installer intent.
	 */
	private static final String APK_TYPE = "application/vnd.android.package-archive";

	/**
	 * The emulated external storage folder; test APKs and GPKs are written under it.
	 */
	private File root;
	/**
	 * Set by scan, or directly in the off-screen batch test; list, row and text read it, so it
	 * must be set before they are called.
	 */
	private InstallerActivity activity;
	/**
	 * Unpack folders registered by gpk; removeSdcardFiles deletes each one.
	 */
	private final List<File> made = new ArrayList<File>();
	/**
	 * Started intents not yet consumed, oldest at index 0: seen appends to it, nextStarted removes
	 * from the front.
	 */
	private final List<Intent> seen = new ArrayList<Intent>();

	@Before
	public void setUp() {
		Host.prepare();
		Host.setNetwork(-1); // no store update check: nothing else redraws the list meanwhile
		root = Environment.getExternalStorageDirectory();
		// Both settings are on by default; a test turns one off only around the step it checks.
		setting("verify", true);
		setting("silent", true);
	}

	@After
	public void removeSdcardFiles() {
		// InstallTask unpacks into the machine's own /sdcard: remove what these tests made there.
		for (File f : made) {
			FileUtils.deleteFile(f);
		}
		// Deepest folder first, so each one can be empty by the time its parent's delete is tried;
		// anything left there that a test did not make keeps its folder.
		for (String dir : new String[] { "/sdcard/gpk/gpktemp", "/sdcard/gpk", "/sdcard" }) {
			new File(dir).delete(); // only when empty
		}
	}

	@Test
	public void apkInstallGoesThroughRootFirstOnlyWhenSilent() throws Exception {
		File apk = TestFiles.apk(new File(root, "games/gamma.apk"), "com.jaldara.test.gamma", 1, "Gamma");
		scan(1);
		// With the root lock held, a root attempt cannot run, so an installer that starts anyway
		// was started without going through root.
		synchronized (rootLock()) {
			setting("silent", false);
			click(row("Gamma"), R.id.mzw_gh_installer_item_install);
			assertEquals(text(R.string.mzw_gh_installer_gpk_installapk), percent(row("Gamma")));
			assertApkInstaller(nextStarted(), apk);
			assertTrue(Host.waitFor(() -> idleRow(row("Gamma")), 3000));

			setting("silent", true);
			// With silent on, the install waits on the held lock for its root attempt, so nothing
			// may start within 500 ms.
			click(row("Gamma"), R.id.mzw_gh_installer_item_install);
			assertTrue("the system installer waits for the root attempt", noneStarted(500));
		}
		// Leaving the lock lets the root attempt run and fail; only then does the system installer
		// start.
		assertApkInstaller(nextStarted(), apk);
		assertTrue(Host.waitFor(() -> idleRow(row("Gamma")), 3000));
	}

	@Test
	public void gpkInstallUnpacksVerifiesCopiesDataAndInstallsItsApk() throws Exception {
		// The two data files are 10 and 14 bytes long, so 24 bytes in all, which is the total
		// checked below.
		Map<String, byte[]> data = TestFiles.data("a.dat", "alpha data", "sub/b.dat", "more beta data");
		File copyPath = new File(root, "Android/obb/com.jaldara.test.beta");
		File apk = gpk("beta.gpk", "com.jaldara.test.beta", "Beta", copyPath, data, null);
		scan(1);
		// The recorders are attached before the tap because the row goes back to idle at the end,
		// and only the intermediate texts show percentages and partial sizes.
		List<String> percents = record(row("Beta"), R.id.mzw_item_percent);
		List<String> sizes = record(row("Beta"), R.id.mzw_item_size_detail);

		click(row("Beta"), R.id.mzw_gh_installer_item_install);
		assertEquals(text(R.string.mzw_gh_installer_gpk_verifying), percent(row("Beta")));
		assertApkInstaller(nextStarted(), apk);
		assertTrue(Host.waitFor(() -> idleRow(row("Beta")), 3000));

		// After the install, application.apk is the only file left in the unpack folder, while the
		// data files are found under copyPath.
		assertEquals(Arrays.asList("application.apk"), Arrays.asList(apk.getParentFile().list()));
		assertEquals("alpha data", new String(Files.readAllBytes(new File(copyPath, "a.dat").toPath()), "UTF-8"));
		assertEquals("more beta data", new String(Files.readAllBytes(new File(copyPath, "sub/b.dat").toPath()), "UTF-8"));
		String total = android.text.format.Formatter.formatFileSize(activity, 24);
		assertTrue(percents.toString(), percents.stream().anyMatch(s -> s.matches("\\d+%")));
		assertTrue(sizes.toString(), sizes.stream().anyMatch(s -> s.endsWith("/" + total)));
	}

	@Test
	public void failedCheckShowsItsMessageAndInstallAgainSkipsTheChecks() throws Exception {
		Map<String, byte[]> data = TestFiles.data("a.dat", "alpha data");
		// apkcrc is set to 1 so that the CRC check fails; with verify on, the row reports that as
		// a CRC error.
		File apk = gpk("beta.gpk", "com.jaldara.test.beta", "Beta", new File(root, "obb/beta"), data, m -> m.put("apkcrc", 1));
		scan(1);

		// With verify off, the same GPK with the wrong CRC still reaches the installer, so the
		// checks are skipped entirely.
		setting("verify", false);
		click(row("Beta"), R.id.mzw_gh_installer_item_install);
		assertApkInstaller(nextStarted(), apk);
		assertTrue(Host.waitFor(() -> idleRow(row("Beta")), 3000));

		setting("verify", true);
		click(row("Beta"), R.id.mzw_gh_installer_item_install);
		// The failed check leaves its message in the row, shows the install button again and
		// starts nothing.
		assertTrue(Host.waitFor(() -> text(R.string.mzw_install_new_apk_crc_error).equals(percent(row("Beta"))), 5000));
		assertEquals(View.VISIBLE, row("Beta").findViewById(R.id.mzw_gh_installer_item_install).getVisibility());
		assertEquals(0, seen());

		// A second tap after a failed check asks through a force-install dialog; confirming it
		// starts the installer without running the checks again.
		click(row("Beta"), R.id.mzw_gh_installer_item_install);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(text(R.string.mzw_gh_installer_dialog_force_install_msg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertApkInstaller(nextStarted(), apk);
		assertTrue(Host.waitFor(() -> idleRow(row("Beta")), 3000));
	}

	@Test
	public void cancellingARunningGpkInBatchResetsItsRowAndTheQueueGoesOn() throws Exception {
		// The device's own density passes the check, yet including the key makes checkGpk consult
		// MzwConfig, where the held lock stops it.
		int density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().densityDpi;
		gpk("beta.gpk", "com.jaldara.test.beta", "Beta", new File(root, "obb/beta"), TestFiles.data("a.dat", "x"), m -> m.put("density", density));
		File gamma = TestFiles.apk(new File(root, "games/gamma.apk"), "com.jaldara.test.gamma", 1, "Gamma");
		scan(2);
		// checkGpk's density check asks MzwConfig, whose getInstance is synchronized: holding its
		// lock keeps the GPK's install running until the test lets it go.
		synchronized (MzwConfig.class) {
			confirmBatch(R.id.mzw_gh_installer_batch_install, "Beta", "Gamma");
			assertTrue(Host.waitFor(() -> text(R.string.mzw_gh_installer_gpk_verifying).equals(percent(row("Beta"))), 3000));
			// Gamma waits while Beta is held in verifying: batch items run one at a time.
			assertEquals(text(R.string.mzw_gh_installer_waiting), percent(row("Gamma")));
			click(row("Beta"), R.id.mzw_gh_installer_item_cancel);
			// The row shows canceling at once, but the job can only stop after the lock is
			// released.
			assertEquals(text(R.string.mzw_gh_installer_gpk_canceling), percent(row("Beta")));
		}
		// After the release, the cancelled Beta starts nothing, so Gamma's installer is the first
		// intent started.
		assertApkInstaller(nextStarted(), gamma);
		assertTrue(Host.waitFor(() -> idleRow(row("Beta")) && idleRow(row("Gamma")), 3000));
		assertEquals(0, seen());
	}

	@Test
	public void uninstallFromRowAndFromItemDialogStartTheSystemUninstaller() throws Exception {
		TestFiles.apk(new File(root, "games/alpha.apk"), "com.jaldara.test.alpha", 3, "Alpha");
		// Alpha is marked installed, so the first list is empty (scan(0)); tapping the tag
		// switches to the list where Alpha's row appears.
		Host.installPackage("com.jaldara.test.alpha", 0);
		scan(0);
		activity.findViewById(R.id.mzw_gh_installer_tag_noinstalled).performClick();
		assertTrue(Host.waitFor(() -> row("Alpha") != null, 3000));

		// Holding the root lock keeps the uninstall in its process-uninstall state long enough to
		// be seen.
		synchronized (rootLock()) {
			click(row("Alpha"), R.id.mzw_gh_installer_item_uninstall);
			assertTrue(Host.waitFor(() -> text(R.string.mzw_gh_installer_process_uninstall).equals(percent(row("Alpha"))), 3000));
		}
		// Released, the root uninstall fails and the system uninstaller is started instead.
		assertUninstaller(nextStarted(), "com.jaldara.test.alpha");
		assertTrue(Host.waitFor(() -> row("Alpha").findViewById(R.id.mzw_gh_installer_item_progress).getVisibility() == View.GONE, 3000));
		assertTrue("one uninstaller a tap", noneStarted(300));

		// Tapping the row itself opens the item dialog; its uninstall button must start the
		// uninstaller in the same way.
		list().performItemClick(row("Alpha"), 0, 0);
		View uninstall = ShadowDialog.getLatestDialog().findViewById(R.id.mzw_gh_installer_uninstall);
		assertEquals(View.VISIBLE, uninstall.getVisibility());
		uninstall.performClick();
		assertUninstaller(nextStarted(), "com.jaldara.test.alpha");
	}

	@Test
	public void batchInstallRunsOneAtATimeAndAWaitingOneCanBeCancelled() throws Exception {
		int density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().densityDpi;
		// Alpha's manifest has no density key, so its check never waits on MzwConfig's lock and
		// its install finishes while the lock is held.
		File alpha = gpk("alpha.gpk", "com.jaldara.test.alpha", "Alpha", new File(root, "obb/alpha"), TestFiles.data("a.dat", "a"), null);
		File beta = gpk("beta.gpk", "com.jaldara.test.beta", "Beta", new File(root, "obb/beta"), TestFiles.data("b.dat", "b"), m -> m.put("density", density));
		TestFiles.apk(new File(root, "games/gamma.apk"), "com.jaldara.test.gamma", 1, "Gamma");
		scan(3);
		// Beta's density check waits for MzwConfig's lock (see the cancel test); Alpha has none.
		synchronized (MzwConfig.class) {
			confirmBatch(R.id.mzw_gh_installer_batch_install, "Alpha", "Beta", "Gamma");
			// Alpha's installer starts while the lock is still held; only Beta is stuck in
			// verifying behind it.
			assertApkInstaller(nextStarted(), alpha);
			assertTrue(Host.waitFor(() -> text(R.string.mzw_gh_installer_gpk_verifying).equals(percent(row("Beta"))), 3000));
			assertEquals(text(R.string.mzw_gh_installer_waiting), percent(row("Gamma")));
			// Cancelling Gamma while it is still waiting returns its row to idle without running
			// its job.
			click(row("Gamma"), R.id.mzw_gh_installer_item_cancel);
			assertTrue(Host.waitFor(() -> idleRow(row("Gamma")), 3000));
		}
		// After the release, Beta's installer follows Alpha's, and noneStarted below confirms that
		// the cancelled Gamma never starts.
		assertApkInstaller(nextStarted(), beta);
		assertTrue(Host.waitFor(() -> idleRow(row("Alpha")) && idleRow(row("Beta")), 3000));
		assertTrue(noneStarted(300));
	}

	@Test
	public void batchInstallGoesOnAfterItemsWhoseRowsAreOffScreenSucceedOrFail() throws Exception {
		// Seven rows cannot all fit on an h800dp screen, which has room for three, so some rows
		// have no view.
		for (String name : new String[] { "alpha", "beta", "gamma", "delta", "epsilon", "zeta", "eta" }) {
			TestFiles.apk(new File(root, "games/" + name + ".apk"), "com.jaldara.test." + name, 1, name);
		}
		// scan cannot be used here: it counts child views, which exist only for visible rows, so
		// this waits on the adapter's count of 7 instead.
		activity = (InstallerActivity) Host.launch().get();
		activity.findViewById(R.id.mzw_gh_common_tag_start_btn).performClick();
		assertTrue(Host.waitFor(() -> list() != null && list().getAdapter() != null && list().getCount() == 7, 10000));
		activity.findViewById(R.id.mzw_gh_titlebar_multi).performClick();
		// The last two rows are selected, then scrolled out of sight; the first row comes after them.
		String first = select(6), second = select(5), third = select(0);
		assertTrue(list().getLastVisiblePosition() < 5);
		// Deleting the second file makes its install fail; the queue must still go on to the
		// third.
		assertTrue(new File(root, "games/" + second + ".apk").delete());

		activity.findViewById(R.id.mzw_gh_installer_batch_install).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The first selected item's installer is followed directly by the third's; the failed
		// second starts nothing between them.
		assertEquals(new File(root, "games/" + first + ".apk").getPath(), nextStarted().getData().getPath());
		assertEquals(new File(root, "games/" + third + ".apk").getPath(), nextStarted().getData().getPath());
	}

	@Test
	public void anApkInstallWithNoListenerStillStartsTheInstaller() throws Exception {
		File apk = TestFiles.apk(new File(root, "games/gamma.apk"), "com.jaldara.test.gamma", 1, "Gamma");
		// installItem is called directly with a null listener, with no screen involved.
		NewInstallUtils.installItem(new InstallBean(ParseUtils.parseItem(apk)), false, null);
		assertApkInstaller(nextStarted(), apk);
		Host.settle();
	}

	@Test
	public void batchUninstallRunsOneAtATimeAndAWaitingOneCanBeCancelled() throws Exception {
		for (String name : new String[] { "alpha", "beta", "gamma" }) {
			// Each APK sits in its own folder, named after it.
			TestFiles.apk(new File(root, name + "/" + name + ".apk"), "com.jaldara.test." + name, 1, name);
			Host.installPackage("com.jaldara.test." + name, 0);
		}
		scan(0);
		activity.findViewById(R.id.mzw_gh_installer_tag_noinstalled).performClick();
		assertTrue(Host.waitFor(() -> list().getChildCount() == 3, 3000));
		synchronized (rootLock()) {
			confirmBatch(R.id.mzw_gh_installer_batch_uninstall, "alpha", "beta", "gamma");
			// Gamma's wait text shows that Alpha is being processed, blocked on the root lock,
			// while Beta and Gamma queue behind it.
			assertTrue(Host.waitFor(() -> text(R.string.mzw_gh_installer_wait_uninstall).equals(percent(row("gamma"))), 3000));
			assertEquals(text(R.string.mzw_gh_installer_process_uninstall), percent(row("alpha")));
			assertEquals(text(R.string.mzw_gh_installer_wait_uninstall), percent(row("beta")));
			click(row("gamma"), R.id.mzw_gh_installer_item_cancel);
			// The cancelled waiting row drops its progress view while the lock is still held.
			assertTrue(Host.waitFor(() -> row("gamma").findViewById(R.id.mzw_gh_installer_item_progress).getVisibility() == View.GONE, 3000));
		}
		// Alpha and then Beta get uninstallers in queue order; the cancelled Gamma gets none.
		assertUninstaller(nextStarted(), "com.jaldara.test.alpha");
		assertUninstaller(nextStarted(), "com.jaldara.test.beta");
		assertTrue(noneStarted(300));
	}

	@Test
	public void apkWhoseFileIsGoneShowsNotFound() throws Exception {
		File apk = TestFiles.apk(new File(root, "games/gamma.apk"), "com.jaldara.test.gamma", 1, "Gamma");
		scan(1);
		// The file is deleted after the scan, so the row is still listed when its install is
		// tapped.
		assertTrue(apk.delete());
		click(row("Gamma"), R.id.mzw_gh_installer_item_install);
		assertTrue(Host.waitFor(() -> text(R.string.mzw_install_new_not_found).equals(percent(row("Gamma"))), 3000));
		assertEquals(View.VISIBLE, row("Gamma").findViewById(R.id.mzw_gh_installer_item_install).getVisibility());
		assertEquals(0, seen());
	}

	// ---- helpers

	interface Edit {
		/**
		 * Hook for changing the manifest before the GPK is packed, for example to set a wrong
		 * apkcrc or a density.
		 */
		void apply(JSONObject manifest) throws Exception;
	}

	/** Writes a GPK under the SD card; returns where InstallTask will unpack its apk. */
	private File gpk(String name, String pkg, String title, File copyPath, Map<String, byte[]> data, Edit edit) throws Exception {
		// A version 7 APK is built in a temp file; its bytes go into the GPK and into the manifest
		// made from them.
		File apkFile = TestFiles.apk(File.createTempFile("app", ".apk"), pkg, 7, title);
		byte[] apk = Files.readAllBytes(apkFile.toPath());
		JSONObject manifest = TestFiles.manifest(70, pkg, 7, title, copyPath.getPath(), apk, data);
		if (edit != null) {
			edit.apply(manifest);
		}
		File gpk = TestFiles.gpk(new File(root, "games/" + name), manifest, apk, data);
		// The unpack folder is named after the appid parsed from the written GPK, under the fixed
		// /sdcard/gpk/gpktemp, and is recorded in made for cleanup.
		File temp = new File("/sdcard/gpk/gpktemp/" + ParseUtils.parseItem(gpk).getAppid());
		made.add(temp);
		return new File(temp, "application.apk");
	}

	/** Launches the installer, starts a scan and waits for the not-installed list's rows. */
	private void scan(int rows) throws Exception {
		activity = (InstallerActivity) Host.launch().get();
		activity.findViewById(R.id.mzw_gh_common_tag_start_btn).performClick();
		// getChildCount counts only row views on screen, so rows must be a count that fits on the
		// screen.
		assertTrue(Host.waitFor(() -> list() != null && list().getAdapter() != null && list().getChildCount() == rows, 10000));
	}

	/** Turns batch mode on, selects the rows, taps the batch button and confirms its dialog. */
	private void confirmBatch(int button, String... titles) {
		activity.findViewById(R.id.mzw_gh_titlebar_multi).performClick();
		// Selection clicks wait until the first row shows its checkbox, that is, until the rows
		// have been redrawn in batch mode.
		assertTrue(Host.waitFor(() -> row(titles[0]).findViewById(R.id.mzw_item_checkbox).isShown(), 3000));
		for (String title : titles) {
			// The child index is passed as the position, which matches the adapter position only
			// while the list is scrolled to its top.
			list().performItemClick(row(title), list().indexOfChild(row(title)), 0);
		}
		activity.findViewById(button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Scrolls the row at this position into sight, selects it and returns its title. */
	private String select(int position) {
		list().setSelection(position);
		// setSelection takes effect on a later layout, so each poll idles the main looper for 20
		// ms before checking whether the position is within the visible range.
		assertTrue(Host.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list().getFirstVisiblePosition() <= position && position <= list().getLastVisiblePosition();
		}, 3000));
		// Child index is position minus the first visible position: for example, position 6 with
		// rows 4 to 6 visible is child 2.
		View row = list().getChildAt(position - list().getFirstVisiblePosition());
		list().performItemClick(row, position, 0);
		return ((TextView) row.findViewById(R.id.mzw_item_title)).getText().toString();
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.mzw_gh_installer_scan_list);
	}

	/**
	 * Only rows on screen are searched; an off-screen or absent title gives null, which is why
	 * some callers wait for a non-null row.
	 */
	private View row(String title) {
		ListView list = list();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (title.equals(((TextView) row.findViewById(R.id.mzw_item_title)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	private static void click(View row, int id) {
		row.findViewById(id).performClick();
	}

	private static String percent(View row) {
		return ((TextView) row.findViewById(R.id.mzw_item_percent)).getText().toString();
	}

	/** The row shows its attributes and the install or uninstall button: no install state. */
	private static boolean idleRow(View row) {
		// All three must hold: progress hidden, attributes shown, cancel hidden.
		return row.findViewById(R.id.mzw_gh_installer_item_progress).getVisibility() == View.GONE
				&& row.findViewById(R.id.mzw_gh_installer_item_attr).getVisibility() == View.VISIBLE
				&& row.findViewById(R.id.mzw_gh_installer_item_cancel).getVisibility() == View.GONE;
	}

	/** Every text set on this view of the row from now on. */
	private static List<String> record(View row, int id) {
		final List<String> texts = new ArrayList<String>();
		((TextView) row.findViewById(id)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// afterTextChanged adds the whole new text once per change, in order.
			public void afterTextChanged(Editable s) {
				texts.add(s.toString());
			}
		});
		return texts;
	}

	private String text(int id) {
		return activity.getString(id);
	}

	private static void setting(String key, boolean on) {
		// Settings are written through the application context, so they apply to the screen
		// launched later and to jobs already running.
		Settings.getInstance(RuntimeEnvironment.getApplication()).putBoolean(key, on);
	}

	/** NewInstallUtils' lock around its root shells: held, a root install or uninstall waits. */
	private static Object rootLock() throws Exception {
		// LOCK is private and static, hence setAccessible and get(null).
		Field lock = NewInstallUtils.class.getDeclaredField("LOCK");
		lock.setAccessible(true);
		return lock.get(null);
	}

	/** Moves the activities started so far to seen, oldest first (Robolectric hands the newest out first). */
	private int seen() {
		List<Intent> now = new ArrayList<Intent>();
		Intent intent;
		// Robolectric hands out the newest start first, so inserting each at index 0 restores the
		// order: starts A then B are polled as B, A and become [A, B].
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			now.add(0, intent);
		}
		seen.addAll(now);
		// The count includes intents drained earlier but not yet consumed, so 0 means that nothing
		// is pending at all.
		return seen.size();
	}

	private Intent nextStarted() {
		// Waits up to 5 s, draining on each poll, and then consumes the oldest intent.
		assertTrue("an activity is started", Host.waitFor(() -> seen() > 0, 5000));
		return seen.remove(0);
	}

	/** Nothing is started within this time. */
	private boolean noneStarted(long millis) {
		// It drains while waiting, so any intent started in that time is still queued for
		// nextStarted.
		return !Host.waitFor(() -> seen() > 0, millis);
	}

	private static void assertApkInstaller(Intent intent, File apk) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Uri.fromFile gives the file URI of the apk's path, which is what the installer must be
		// handed.
		assertEquals(Uri.fromFile(apk), intent.getData());
		assertEquals(APK_TYPE, intent.getType());
	}

	private static void assertUninstaller(Intent intent, String pkg) {
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		// The package to remove is given as a package: URI.
		assertEquals("package:" + pkg, intent.getDataString());
	}
}
