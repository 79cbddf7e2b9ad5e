package com.jaldara.gamehelper.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.jaldara.gamehelper.lib.utils.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: gives static access to itself, the main thread handler, the background
 * executor and the app's preferences.
 */
public class GlobalApplication extends Application {

	/** 0 is the full build, with the exit dialog and the feedback and update menu entries. */
	public static final int BUILDTYPE = 0;

	/**
	 * Background work (scans, loads, installs, network requests). A cached pool, so a long task
	 * never holds up the others.
	 */
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private static GlobalApplication instance;

	private static Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler(Looper.getMainLooper());
	}

	public static Context getContext() {
		return instance;
	}

	/** A handler on the main looper, for posting results back to the UI thread. */
	public static Handler getHandler() {
		return handler;
	}

	public static SharedPreferences getPreferences() {
		return instance.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
