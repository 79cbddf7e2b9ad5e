package com.jaldara.gamehelper.installer.gpk.utils;

import java.io.InputStream;
import java.io.OutputStream;

public class ShellUtils {

	/**
	 * Installs an apk through a root shell. Returns 1 when "pm install" exited with 0, else 0.
	 */
	public static int installByRoot(String apkPath) {
		try {
			ProcessBuilder builder = new ProcessBuilder("su");
			builder.redirectErrorStream(true);
			Process p = builder.start();
			OutputStream shell = p.getOutputStream();
			shell.write(("pm install -r \"" + apkPath + "\"\nexit\n").getBytes("UTF-8"));
			shell.flush();
			shell.close();
			// drain the shell's output so it cannot block
			InputStream in = p.getInputStream();
			byte[] buffer = new byte[1024];
			while (in.read(buffer) != -1) {
			}
			in.close();
			return p.waitFor() == 0 ? 1 : 0;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}
}
