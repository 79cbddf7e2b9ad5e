package com.jaldara.gamehelper.lib.utils;

import com.jaldara.gamehelper.lib.GlobalApplication;

import java.io.OutputStream;

/**
 * Root access checks.
 */
public class RootUtils {

	public interface CheckListener {
		void onSuccess();

		void onError();
	}

	/**
	 * Asks su for a root shell on a background thread. It succeeds when the shell runs a command
	 * and exits with 0; the listener is called on the main thread.
	 */
	public static void checkSilentInstall(final CheckListener listener) {
		GlobalApplication.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				boolean rooted = false;
				Process process = null;
				try {
					process = Runtime.getRuntime().exec("su");
					OutputStream out = process.getOutputStream();
					out.write("echo root\nexit\n".getBytes());
					out.flush();
					out.close();
					rooted = process.waitFor() == 0;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (process != null) {
						process.destroy();
					}
				}
				final boolean success = rooted;
				GlobalApplication.getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							listener.onSuccess();
						} else {
							listener.onError();
						}
					}
				});
			}
		});
	}
}
