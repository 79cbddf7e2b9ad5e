package com.jaldara.gamehelper.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jaldara.gamehelper.installer.utils.Settings;
import com.jaldara.gamehelper.lib.utils.Constants;
import com.jaldara.market.stub.DownloadServiceStub;
import com.jaldara.stubs.ReplacementServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a device that Robolectric leaves unset: a mounted SD card with its space, a
 * network, the replacement servers, and the market app with its download service. The start and
 * the tests both run the installer on top of it.
 */
public class Host {

	public static final long BLOCKS = 4 * 1024 * 1024 / 4; // 4 GiB of 4 KiB blocks

	public static DownloadServiceStub market;

	/** Mounts the SD card, turns Wi-Fi on, brings the servers up and installs the market. */
	public static void prepare() {
		// Each run is a new process on a device: no database helper or settings are left over
		// from the last one.
		OpenHelperManager.setHelper(null);
		try {
			Field inited = Settings.class.getDeclaredField("inited");
			inited.setAccessible(true);
			inited.set(Settings.getInstance(RuntimeEnvironment.getApplication()), false);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) BLOCKS, (int) (BLOCKS / 4), (int) (BLOCKS / 4));
		ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) BLOCKS, (int) (BLOCKS / 2), (int) (BLOCKS / 2));
		setNetwork(ConnectivityManager.TYPE_WIFI);
		ReplacementServer.start();
		installMarket(310);
	}

	/** The active network: a ConnectivityManager type, or -1 for none. */
	public static void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Installs the market app at this versionCode and registers its download service's binder. */
	public static void installMarket(int versionCode) {
		installPackage(Constants.MARKET_PACKAGENAME, versionCode);
		Application app = RuntimeEnvironment.getApplication();
		market = new DownloadServiceStub();
		Intent bind = new Intent(Constants.ACTION_BIND_DOWNLOAD_SERVICE).setPackage(Constants.MARKET_PACKAGENAME);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(Constants.MARKET_PACKAGENAME, "com.jaldara.market.DownloadService"), market);
	}

	/** Installs another app's package at this versionCode. */
	public static void installPackage(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Launches the activity that the manifest's launcher intent names. */
	public static ActivityController<Activity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		settle();
		return controller;
	}

	/** Runs the main looper until background work has had time to post its results. */
	public static void settle() {
		waitFor(() -> false, 3000);
	}

	/** Runs the main looper until the condition holds, for at most the given time; tells whether it held. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}
}
