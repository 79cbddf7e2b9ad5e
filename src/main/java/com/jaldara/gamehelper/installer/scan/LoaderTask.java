/*
 * Contract for tasks that, when run, fill installed and not-installed game lists and expose total
 * size, a stop flag and per-package update items.
 */
package com.jaldara.gamehelper.installer.scan;

import com.jaldara.gamehelper.installer.domain.GameItem;

import java.util.List;

public interface LoaderTask extends Runnable {
	public List<GameItem> getInstalled();

	public List<GameItem> getNoinstalled();

	public int getAllCount();

	public boolean isStop();

	public void setStop(boolean stop);

	public long getSize();

	public void setSize(long size);

	public GameItem getUpdateItem(String packageName);
}
