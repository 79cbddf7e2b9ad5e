/*
 * Opens the settings screen through the main screen's options menu and checks its three toggle
 * rows against the values Settings stores. ShadowRootUtils replaces RootUtils.checkSilentInstall.
 * It counts calls and posts onSuccess or onError to the main looper according to the static rooted
 * flag. Tests can then choose the root answer and assert how often it is asked. These statics are
 * shared by all tests: checks is reset in @Before, and rooted is set by a test before the taps
 * that depend on it.
 */
package com.jaldara.gamehelper.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.jaldara.gamehelper.host.Host;
import com.jaldara.gamehelper.installer.utils.Settings;
import com.jaldara.gamehelper.lib.utils.RootUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The settings screen, reached through the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsActivityTest.ShadowRootUtils.class, instrumentedPackages = "com.jaldara.gamehelper.lib.utils")
public class SettingsActivityTest {

	/** The device's answer to the root check (su is the host's part): counts the checks. */
	@Implements(RootUtils.class)
	public static class ShadowRootUtils {
		/**
		 * Static so the test sets it without reaching the shadow instance; tests assign it before
		 * tapping.
		 */
		static boolean rooted;
		static int checks;

		@Implementation
		protected static void checkSilentInstall(final RootUtils.CheckListener listener) {
			checks++;
			// Read at call time, so a later change to rooted does not alter an answer already
			// posted.
			final boolean ok = rooted;
			// The listener runs from the main looper rather than inside the call, so the answer
			// arrives when tap runs pending work.
			new Handler(Looper.getMainLooper()).post(() -> {
				if (ok) {
					listener.onSuccess();
				} else {
					listener.onError();
				}
			});
		}
	}

	private Activity settings;

	@Before
	public void openSettingsFromTheMenu() throws Exception {
		// Reset before each test, because the counter is static and would otherwise carry counts
		// between tests.
		ShadowRootUtils.checks = 0;
		Host.prepare();
		Activity main = Host.launch().get();
		main.openOptionsMenu();
		Host.waitFor(() -> false, 0);
		Menu menu = shadowOf(main).getOptionsMenu();
		// The first menu item must be the settings entry, which is the one invoked below.
		assertEquals(main.getString(R.string.mzw_gh_installer_menu_settings), menu.getItem(0).getTitle().toString());
		menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The started intent is only recorded, so the test builds and sets up SettingsActivity
		// from it itself.
		settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	@Test
	public void rowsShowDefaultsAndTogglesStoreWithRootAskedForOnlyWhenTurningOn() {
		assertEquals(settings.getString(R.string.app_name_settings), ((TextView) settings.findViewById(R.id.mzw_gh_titlebar_text)).getText().toString());
		// Defaults: verify on, SD card off, silent on.
		assertRow(R.id.mzw_gh_installer_setting_verify, R.string.mzw_gh_installer_settings_verify, true);
		assertRow(R.id.mzw_gh_installer_setting_sdcard, R.string.mzw_gh_installer_settings_sdcard, false);
		assertRow(R.id.mzw_gh_installer_setting_silent, R.string.mzw_gh_installer_settings_silent, true);

		// Turning a toggle off stores the value at once and asks no root question, so the count
		// stays at 0.
		tap(R.id.mzw_gh_installer_setting_verify);
		assertStored("verify", false);
		assertRow(R.id.mzw_gh_installer_setting_verify, R.string.mzw_gh_installer_settings_verify, false);
		tap(R.id.mzw_gh_installer_setting_silent);
		assertStored("silent", false);
		assertRow(R.id.mzw_gh_installer_setting_silent, R.string.mzw_gh_installer_settings_silent, false);
		assertEquals(0, ShadowRootUtils.checks);

		// With root granted, turning SD card and silent on asks once each, which brings the count
		// to 2.
		ShadowRootUtils.rooted = true;
		tap(R.id.mzw_gh_installer_setting_sdcard);
		assertStored("install2sdcard", true);
		assertRow(R.id.mzw_gh_installer_setting_sdcard, R.string.mzw_gh_installer_settings_sdcard, true);
		tap(R.id.mzw_gh_installer_setting_silent);
		assertStored("silent", true);
		assertRow(R.id.mzw_gh_installer_setting_silent, R.string.mzw_gh_installer_settings_silent, true);
		assertEquals(2, ShadowRootUtils.checks);

		// Turning SD card back off does not ask again.
		tap(R.id.mzw_gh_installer_setting_sdcard);
		assertStored("install2sdcard", false);
		assertEquals(2, ShadowRootUtils.checks);

		// The title bar's …_add view closes the screen.
		settings.findViewById(R.id.mzw_gh_titlebar_add).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void withoutRootTurningOnStoresOffAndClosesTheToggle() {
		ShadowRootUtils.rooted = false;
		tap(R.id.mzw_gh_installer_setting_silent); // on -> off, stored at once
		// Both rows start off here. Each turn-on asks once, gets onError, stores false and closes
		// the toggle, so the next tap asks again.
		for (int row : new int[] { R.id.mzw_gh_installer_setting_sdcard, R.id.mzw_gh_installer_setting_silent }) {
			int before = ShadowRootUtils.checks;
			tap(row);
			assertEquals(before + 1, ShadowRootUtils.checks);
			assertStored(row == R.id.mzw_gh_installer_setting_sdcard ? "install2sdcard" : "silent", false);
			// The toggle was closed: the next tap turns it on again and asks for root again.
			tap(row);
			assertEquals(before + 2, ShadowRootUtils.checks);
		}
		assertRow(R.id.mzw_gh_installer_setting_sdcard, R.string.mzw_gh_installer_settings_sdcard, false);
		assertRow(R.id.mzw_gh_installer_setting_silent, R.string.mzw_gh_installer_settings_silent, false);
	}

	private void tap(int row) {
		// The click goes to the toggle inside the row, not the row itself.
		settings.findViewById(row).findViewById(R.id.mzw_settings_item_toggle).performClick();
		Host.waitFor(() -> false, 0);
	}

	private void assertStored(String key, boolean value) {
		// The key doubles as the assertion message, naming which setting differed.
		assertEquals(key, value, Settings.getInstance(settings).getSettings(key));
	}

	private void assertRow(int row, int titleId, boolean on) {
		View view = settings.findViewById(row);
		String title = settings.getString(titleId);
		assertEquals(title, ((TextView) view.findViewById(R.id.mzw_settings_item_title)).getText().toString());
		// The message row uses the open or close tip formatted with the row's title, so it follows
		// the toggle state.
		assertEquals(settings.getString(on ? R.string.mzw_gh_installer_settings_tip_open : R.string.mzw_gh_installer_settings_tip_close, title),
				((TextView) view.findViewById(R.id.mzw_settings_item_message)).getText().toString());
	}
}
