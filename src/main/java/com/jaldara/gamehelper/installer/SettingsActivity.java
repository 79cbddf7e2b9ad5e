/*
 * Shows a settings screen with three toggle rows (verify, install to SD card, silent install),
 * each bound to a boolean key in Settings. onCreate hides one title-bar button, turns the other
 * into a back button, and calls initSettingsItems for each row to fill the title, the description
 * and the switch state from the stored value. Each switch's listener writes the new value and
 * calls initSettingsItems again to refresh the description. The SD-card and silent toggles first
 * run RootUtils.checkSilentInstall and store true only on success. View updates that follow the
 * check are posted with runOnUiThread.
 */
package com.jaldara.gamehelper.installer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.installer.utils.Preferences;
import com.jaldara.gamehelper.installer.utils.Settings;
import com.jaldara.gamehelper.lib.activity.AbstractActivity;
import com.jaldara.gamehelper.lib.utils.RootUtils;
import com.jaldara.gamehelper.lib.view.SlideButton;
import com.jaldara.gamehelper.lib.view.SlideButton.OnStateChangeListener;

public class SettingsActivity extends AbstractActivity {

	private Settings settings;

	@Override
	protected int getViewId() {
		return R.layout.mzw_gh_installer_settings;

	}

	@Override
	protected int getTitleId() {
		return R.string.app_name_settings;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		findViewById(R.id.mzw_gh_titlebar_multi).setVisibility(View.GONE);

		ImageView backView = (ImageView) findViewById(R.id.mzw_gh_titlebar_add);
		backView.setImageResource(R.drawable.mzw_gh_back);
		// The back icon reuses the title bar's add button; onClick matches its id and finishes the
		// activity.
		backView.setOnClickListener(this);

		// Must be assigned before the initSettingsItems calls below, which read stored values
		// through it.
		settings = Settings.getInstance(this);

		initSettingsItems(R.id.mzw_gh_installer_setting_verify, Preferences.SETTINGS_VERIFY, this.getResources().getString(R.string.mzw_gh_installer_settings_verify), verifyListener);
		initSettingsItems(R.id.mzw_gh_installer_setting_sdcard, Preferences.SETTINGS_INSTALL2SDCARD, this.getResources().getString(R.string.mzw_gh_installer_settings_sdcard), sdcardListener);
		initSettingsItems(R.id.mzw_gh_installer_setting_silent, Preferences.SETTINGS_SILENT, this.getResources().getString(R.string.mzw_gh_installer_settings_silent), silentListener);
	}

	/**
	 * Returns the row's SlideButton so that callers can adjust it further, as the onError paths do
	 * by closing it.
	 */
	private SlideButton initSettingsItems(int id, String key, String title, OnStateChangeListener listener) {
		View settingsItemView = findViewById(id);
		TextView titleView = (TextView) settingsItemView.findViewById(R.id.mzw_settings_item_title);
		TextView descView = (TextView) settingsItemView.findViewById(R.id.mzw_settings_item_message);
		SlideButton slideButton = (SlideButton) settingsItemView.findViewById(R.id.mzw_settings_item_toggle);

		// The title and both tip strings are format resources that take the row's title text as
		// their argument.
		String titleText = this.getResources().getString(R.string.mzw_gh_installer_settings_text, title);
		titleView.setText(titleText);
		boolean enabled = settings.getSettings(key);
		String message;
		if (!enabled) {
			message = this.getResources().getString(R.string.mzw_gh_installer_settings_tip_close, title);
		} else {
			message = this.getResources().getString(R.string.mzw_gh_installer_settings_tip_open, title);
		}
		descView.setText(message);
		// The switch position and the listener are set only on the first call for a row. Later
		// refresh calls from the listeners find a listener already attached, so they change only
		// the description text and do not reset the switch from inside its own change callback.
		if (slideButton.getOnStateChangeListener() == null) {
			if (!enabled) {
				slideButton.close(false, true);
			} else {
				slideButton.open(false, true);
			}
			slideButton.setOnStateChangeListener(listener);
		}
		return slideButton;
	}

	/**
	 * Both branches store the new state and then re-run initSettingsItems so the description
	 * matches; they differ only in the stored value.
	 */
	private OnStateChangeListener verifyListener = new OnStateChangeListener() {
		@Override
		public void onChange(boolean status) {
			if (status) {
				settings.putBoolean(Preferences.SETTINGS_VERIFY, true);
				initSettingsItems(R.id.mzw_gh_installer_setting_verify, Preferences.SETTINGS_VERIFY, SettingsActivity.this.getResources().getString(R.string.mzw_gh_installer_settings_verify), verifyListener);
			} else {
				settings.putBoolean(Preferences.SETTINGS_VERIFY, false);
				initSettingsItems(R.id.mzw_gh_installer_setting_verify, Preferences.SETTINGS_VERIFY, SettingsActivity.this.getResources().getString(R.string.mzw_gh_installer_settings_verify), verifyListener);
			}
		}
	};

	private OnStateChangeListener sdcardListener = new OnStateChangeListener() {
		@Override
		public void onChange(boolean status) {
			if (status) {
				// Turning SD-card install on takes effect only if the check reports success;
				// nothing is stored until the check answers.
				RootUtils.checkSilentInstall(new RootUtils.CheckListener() {
					@Override
					public void onSuccess() {
						settings.putBoolean(Preferences.SETTINGS_INSTALL2SDCARD, true);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								initSettingsItems(R.id.mzw_gh_installer_setting_sdcard, Preferences.SETTINGS_INSTALL2SDCARD, SettingsActivity.this.getResources().getString(R.string.mzw_gh_installer_settings_sdcard), sdcardListener);
							}
						});
					}

					@Override
					public void onError() {
						settings.putBoolean(Preferences.SETTINGS_INSTALL2SDCARD, false);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The user has already slid the switch open, and initSettingsItems
								// leaves the switch alone after the first call, so it is closed
								// explicitly here to match the stored false.
								SlideButton slideButton = initSettingsItems(R.id.mzw_gh_installer_setting_sdcard, Preferences.SETTINGS_INSTALL2SDCARD, SettingsActivity.this.getResources().getString(R.string.mzw_gh_installer_settings_sdcard), sdcardListener);
								slideButton.close(false, false);
							}
						});
					}
				});
			} else {
				// Turning off needs no check, but the refresh is still posted with runOnUiThread,
				// the same way as in the check callbacks.
				settings.putBoolean(Preferences.SETTINGS_INSTALL2SDCARD, false);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initSettingsItems(R.id.mzw_gh_installer_setting_sdcard, Preferences.SETTINGS_INSTALL2SDCARD, SettingsActivity.this.getResources().getString(R.string.mzw_gh_installer_settings_sdcard), sdcardListener);
					}
				});
			}
		}
	};

	private OnStateChangeListener silentListener = new OnStateChangeListener() {
		@Override
		public void onChange(boolean status) {
			if (status) {
				// Same check-then-store flow as the SD-card toggle, applied to the silent-install
				// key.
				RootUtils.checkSilentInstall(new RootUtils.CheckListener() {
					@Override
					public void onSuccess() {
						settings.putBoolean(Preferences.SETTINGS_SILENT, true);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								initSettingsItems(R.id.mzw_gh_installer_setting_silent, Preferences.SETTINGS_SILENT, SettingsActivity.this.getResources().getString(R.string.mzw_gh_installer_settings_silent), silentListener);
							}
						});
					}

					@Override
					public void onError() {
						settings.putBoolean(Preferences.SETTINGS_SILENT, false);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SlideButton slideButton = initSettingsItems(R.id.mzw_gh_installer_setting_silent, Preferences.SETTINGS_SILENT, SettingsActivity.this.getResources().getString(R.string.mzw_gh_installer_settings_silent), silentListener);
								// Closed explicitly for the same reason as in the SD-card error
								// path, since the refresh does not touch an already initialised
								// switch.
								slideButton.close(false, false);
							}
						});
					}
				});
			} else {
				settings.putBoolean(Preferences.SETTINGS_SILENT, false);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initSettingsItems(R.id.mzw_gh_installer_setting_silent, Preferences.SETTINGS_SILENT, SettingsActivity.this.getResources().getString(R.string.mzw_gh_installer_settings_silent), silentListener);
					}
				});
			}
		}
	};

	@Override
	public void onClick(View view) {
		// super.onClick runs first so that the base activity's own click handling still applies.
		super.onClick(view);
		int id = view.getId();
		switch (id) {
			case R.id.mzw_gh_titlebar_add:
				finish();
				break;
		}
	}

}
