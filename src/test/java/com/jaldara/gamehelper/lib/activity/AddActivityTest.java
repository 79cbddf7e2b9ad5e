/*
 * Tests the add-plugins screen, reached through the main screen's title bar. For an installed
 * plugin the button shows the open image and launches the plugin's Main activity. For a missing
 * plugin a tap downloads it through ReplacementServer with a progress dialog, then starts the
 * system installer on the saved file. Package-added and package-removed broadcasts switch the
 * button's image, and a cancelled download starts nothing while a later one installs its own
 * plugin. install fakes a launchable package, and openAddScreen builds the screen from the intent
 * the main screen started.
 */
package com.jaldara.gamehelper.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.host.Host;
import com.jaldara.stubs.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The add-plugins screen, opened from the main screen's title bar. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

	private static final String BOOT = "com.jaldara.gamehelper.bootmanager";
	private static final String CHEATER = "com.jaldara.gamehelper.memorymanager";
	/** The user extra that the system adds to package broadcasts on devices with several users. */
	private static final String USER_HANDLE = "android.intent.extra.user_handle";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Host.prepare();
	}

	@Test
	public void titleBarAddOpensThePluginsInstalledOneOpensAndTheInstallersOwnRowIsHidden() throws Exception {
		// Installed with a launcher activity, so the cheater row shows its open button.
		install(CHEATER);
		Activity add = openAddScreen();

		assertEquals(add.getString(R.string.mzw_add_title), ((TextView) add.findViewById(R.id.mzw_gh_titlebar_text)).getText().toString());
		assertFalse(add.findViewById(R.id.mzw_add_installer_layout).isShown());
		assertTrue(add.findViewById(R.id.mzw_add_cheater_layout).isShown());
		assertButton(add, R.id.mzw_add_cheater_btn, R.drawable.mzw_gh_add_open);
		assertButton(add, R.id.mzw_add_autostart_btn, R.drawable.mzw_gh_add_btn);

		add.findViewById(R.id.mzw_add_cheater_btn).performClick();
		// Tapping an installed plugin's button launches that plugin's Main activity.
		Intent launched = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(CHEATER, CHEATER + ".Main"), launched.getComponent());

		// The add button on this screen's own title bar finishes the screen.
		add.findViewById(R.id.mzw_gh_titlebar_add).performClick();
		assertTrue(add.isFinishing());
	}

	@Test
	public void missingPluginDownloadsWithProgressThenStartsTheInstallerAndPackageBroadcastsRefreshTheButton() throws Exception {
		Activity add = openAddScreen();
		// Download URLs are recorded across taps; clearing them leaves only this tap's download.
		ReplacementServer.downloads.clear();
		add.findViewById(R.id.mzw_add_autostart_btn).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals(add.getString(R.string.mzw_gh_add_download_message, add.getString(R.string.mzw_add_autostart)),
				shadowOf(progress).getMessage().toString());

		// Plugins are saved under android/data/<app package>/plugins/ on external storage, one APK
		// per plugin package name.
		File saved = new File(Environment.getExternalStorageDirectory(), "android/data/" + app.getPackageName() + "/plugins/" + BOOT + ".apk");
		assertTrue(Host.waitFor(() -> !progress.isShowing(), 5000));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(saved), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(BOOT, app.getPackageManager().getPackageArchiveInfo(saved.getPath(), 0).packageName);
		// Max and progress both equal the file's length: the bar ends at the full size.
		assertEquals(saved.length(), progress.getMax());
		assertEquals(saved.length(), progress.getProgress());
		// Exactly one URL is fetched for the auto-start plugin.
		assertEquals(List.of("https://down.jaldara.com/MzwBootManager.apk"), ReplacementServer.downloads);

		install(BOOT);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + BOOT)).putExtra(Intent.EXTRA_UID, 10100)
				.putExtra(USER_HANDLE, 0));
		// The result is ignored; the call only lets the main thread deliver the broadcast before
		// the assert.
		Host.waitFor(() -> false, 0);
		assertButton(add, R.id.mzw_add_autostart_btn, R.drawable.mzw_gh_add_open);

		// The package is deleted before the removed broadcast, so a refresh finds it missing and
		// shows the download image again.
		shadowOf(app.getPackageManager()).deletePackage(BOOT);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + BOOT)).putExtra(Intent.EXTRA_UID, 10100)
				.putExtra(Intent.EXTRA_DATA_REMOVED, true).putExtra(USER_HANDLE, 0));
		Host.waitFor(() -> false, 0);
		assertButton(add, R.id.mzw_add_autostart_btn, R.drawable.mzw_gh_add_btn);
	}

	@Test
	public void cancelledDownloadStartsNoInstallerAndTheNextDownloadInstallsItsOwnPlugin() throws Exception {
		Activity add = openAddScreen();
		add.findViewById(R.id.mzw_add_autostart_btn).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog's positive button cancels the running download.
		progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> false, 0);
		assertFalse(progress.isShowing());

		add.findViewById(R.id.mzw_add_cheater_btn).performClick();
		assertTrue(progress.isShowing());
		assertTrue(Host.waitFor(() -> !progress.isShowing(), 5000));
		File saved = new File(Environment.getExternalStorageDirectory(), "android/data/" + app.getPackageName() + "/plugins/" + CHEATER + ".apk");
		// The installer is started for the cheater's own APK, not for the cancelled one; the null
		// that follows shows that the cancelled download started nothing.
		assertEquals(Uri.fromFile(saved), shadowOf(app).getNextStartedActivity().getData());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private Activity openAddScreen() throws Exception {
		Activity main = Host.launch().get();
		main.findViewById(R.id.mzw_gh_titlebar_add).performClick();
		// The shadow only records the start, so AddActivity is built by Robolectric from the
		// recorded intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AddActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AddActivity.class, intent).setup().get();
	}

	/** Installs a package with a launcher activity. */
	private void install(String pkg) {
		Host.installPackage(pkg, 0);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// The Main activity and a launcher filter make the package resolve as launchable, not just
		// installed.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	private static void assertButton(Activity add, int id, int drawable) {
		ImageView button = (ImageView) add.findViewById(id);
		// The button's image is compared by the resource ID it was created from.
		assertEquals(drawable, shadowOf(button.getDrawable()).getCreatedFromResId());
	}
}
