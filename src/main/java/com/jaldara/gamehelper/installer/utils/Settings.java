/*
 * Lazily initialised singleton over the private "installer_settings" preference file. The first
 * getInstance call opens the file and writes defaults for the three installer flags. Later reads
 * and writes go through that same SharedPreferences object.
 */
package com.jaldara.gamehelper.installer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置
 */

public class Settings {

	/** 偏好文件名称 **/
	private static final String PRE_SETTINGS = "installer_settings";


	private static final Settings INSTANCE = new Settings();

	private SharedPreferences preferences;

	private boolean inited = false;

	/**
	 * 防止外部进行实例化
	 */
	private Settings() {
	}

	/**
	 * 获取实例
	 */
	public static Settings getInstance(Context context) {
		// Only the first call uses context; later calls ignore it and return the instance already
		// bound to the preference file.
		if (!INSTANCE.inited)
			init(context);

		return INSTANCE;
	}

	private static void init(Context context) {
		INSTANCE.preferences = context.getSharedPreferences(PRE_SETTINGS,
				Context.MODE_PRIVATE);

		boolean install2sdcard = INSTANCE.preferences.getBoolean(
				Preferences.SETTINGS_INSTALL2SDCARD, false);
		boolean verify = INSTANCE.preferences.getBoolean(Preferences.SETTINGS_VERIFY,
				true);
		boolean silent = INSTANCE.preferences.getBoolean(Preferences.SETTINGS_SILENT,
				true);

		// Reading each flag and writing it back keeps any stored value but persists the defaults
		// otherwise (SD card off, verify on, silent on), so getSettings, whose fallback is false,
		// still sees true for verify and silent on a first run.
		INSTANCE.putBoolean(Preferences.SETTINGS_INSTALL2SDCARD, install2sdcard);
		INSTANCE.putBoolean(Preferences.SETTINGS_VERIFY, verify);
		INSTANCE.putBoolean(Preferences.SETTINGS_SILENT, silent);

		INSTANCE.inited = true;
	}

	/**
	 * 获取配置
	 * 
	 * @param key
	 */
	public boolean getSettings(String key) {
		return INSTANCE.preferences.getBoolean(key, false);
	}

	/**
	 * 修改设置
	 * 
	 * @param key
	 * @param value
	 */
	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = INSTANCE.preferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}

}
