package com.jaldara.gamehelper.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.jaldara.gamehelper.lib.GlobalApplication;

/**
 * Small helpers for strings, packages, storage, network and device facts. The forms without a
 * Context use the application.
 */
public class GeneralUtils {

	/** True for null and for "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The string, or "" for null. */
	public static String parseString(String s) {
		return s == null ? "" : s;
	}

	public static boolean isInstalled(String pkg) {
		try {
			GlobalApplication.getContext().getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens the system uninstaller for the package. */
	public static void uninstall(String pkg) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GlobalApplication.getContext().startActivity(intent);
	}

	/** Launches the package's main activity; does nothing when it has none. */
	public static void open(String pkg) {
		Context context = GlobalApplication.getContext();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static boolean isSDCardMouted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free bytes on the SD card. */
	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static boolean isWifiEnable() {
		return isWifiEnable(GlobalApplication.getContext());
	}

	/** True when the active network is Wi-Fi and connected. */
	public static boolean isWifiEnable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
	}

	public static boolean isNetworkEnable() {
		return isNetworkEnable(GlobalApplication.getContext());
	}

	/** True when there is a connected network. */
	public static boolean isNetworkEnable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isGPRSEnable() {
		return isGPRSEnable(GlobalApplication.getContext());
	}

	/** True when the active network is a mobile one. */
	public static boolean isGPRSEnable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/** The device id, or "" when it cannot be read (e.g. without the phone state permission). */
	public static String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) GlobalApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			return parseString(tm.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** This app's versionCode; 0 when it cannot be read. */
	public static int getPackageVersion() {
		Context context = GlobalApplication.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The device's main ABI, e.g. "armeabi-v7a". */
	public static String getCpuType() {
		return Build.CPU_ABI;
	}

	/** The screen's density in dpi, e.g. 320. */
	public static int getDenisity() {
		return GlobalApplication.getContext().getResources().getDisplayMetrics().densityDpi;
	}
}
