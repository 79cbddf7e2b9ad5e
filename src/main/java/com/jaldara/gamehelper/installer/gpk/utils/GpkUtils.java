package com.jaldara.gamehelper.installer.gpk.utils;

import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.domain.InstallBean;
import com.jaldara.gamehelper.installer.gpk.InstallListener;
import com.jaldara.gamehelper.installer.gpk.InstallTask;
import com.jaldara.gamehelper.lib.GlobalApplication;

import java.util.HashMap;

public class GpkUtils {

	// the running install task of each item
	private static final HashMap<GameItem, InstallTask> tasks = new HashMap<GameItem, InstallTask>();

	/**
	 * Starts the install of a gpk on the executor; does nothing while the item already has a
	 * task. Call on the main thread.
	 */
	public static synchronized void installGpk(InstallBean bean, InstallListener listener) {
		GameItem item = bean.getItem();
		if (tasks.containsKey(item)) {
			return;
		}
		InstallTask task = new InstallTask(bean);
		tasks.put(item, task);
		task.executeOnExecutor(GlobalApplication.EXECUTOR, listener);
	}

	/**
	 * Forgets the item's task; InstallTask calls this when it ends.
	 */
	public static synchronized void remove(GameItem item) {
		tasks.remove(item);
	}
}
