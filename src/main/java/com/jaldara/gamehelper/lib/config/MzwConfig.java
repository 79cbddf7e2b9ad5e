package com.jaldara.gamehelper.lib.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * Facts about the device and this app that the store's update check sends.
 */
public class MzwConfig {

	private static MzwConfig instance;

	private Context context;

	private MzwConfig(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized MzwConfig getInstance(Context context) {
		// One instance per application.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new MzwConfig(context);
		}
		return instance;
	}

	/** The device's main ABI, e.g. "armeabi-v7a". */
	public String getCpu() {
		return Build.CPU_ABI;
	}

	/** The screen's density in dpi, e.g. 320. */
	public int getDensity() {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** This app's versionCode; 0 when it cannot be read. */
	public int getVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The number of sensors the device has. */
	public int getSensor() {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager.getSensorList(Sensor.TYPE_ALL).size();
	}
}
