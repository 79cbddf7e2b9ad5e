/*
 * On run(), reads every stored GameItem, drops rows whose saved file is gone, splits the rest into
 * installed and not-installed lists by package, sums their file sizes and sorts both lists.
 * Prepare, progress, completion and error are posted to the DataListener through the app's shared
 * handler. After sorting, one update check runs; its listener flags items whose remote version
 * code is higher, saves them, and keeps the remote item per package for getUpdateItem. The getters
 * hand out the live lists that run() fills.
 */
package com.jaldara.gamehelper.installer.scan;

import com.j256.ormlite.dao.Dao;
import com.jaldara.gamehelper.installer.InstallerActivity;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.utils.UpdateCheckManager;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.db.ItemOpenHelper;
import com.jaldara.gamehelper.lib.utils.DataListener;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the stored game items from the database for the installer.
 */
public class DataLoaderTask implements LoaderTask {
	/**
	 * Looked up in the constructor; if that fails it stays null, and run() ends in onError through
	 * its outer catch.
	 */
	private Dao<GameItem, Long> dao;
	private List<GameItem> installed;
	private List<GameItem> noinstalled;
	private InstallerActivity activity;
	private DataListener listener;
	/**
	 * Row count from the query, sent to onProgress as the maximum; progress counts rows handled,
	 * missing files included.
	 */
	private long len;
	private long progress;
	private long size;
	/**
	 * Read by the posted runnable when it runs, not when it is posted, so the title shown can
	 * belong to a later row.
	 */
	private String currentName;
	/**
	 * Remote item per package name, kept only when its version code beats the local one; the first
	 * match found is kept.
	 */
	private HashMap<String, GameItem> updateItems;

	private UpdateCheckManager.UpdateListener updateListener = new UpdateCheckManager.UpdateListener() {

		@Override
		public void onLoadedPrepare(List<GameItem> datas) {
			// For each remote item, both lists are searched by package name; with local version 3
			// and remote 5 the local item is flagged and saved, with remote 3 nothing changes.
			// Each pair has its own catch, so one bad item does not stop the rest.
			try {
				if (datas != null) {
					for (GameItem item : datas) {
						for (GameItem game : installed) {
							try {
								final String packageName = item.getPackagename();
								final String localPackageName = game.getPackagename();
								if (packageName.equals(localPackageName)) {
									if (item.getVersioncode() > game.getVersioncode()) {
										game.setHaveUpdate(true);
										if (!updateItems.containsKey(packageName)) {
											updateItems.put(packageName, item);
										}
										dao.update(game);
									}
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						for (GameItem game : noinstalled) {
							try {
								final String packageName = item.getPackagename();
								final String localPackageName = game.getPackagename();
								if (packageName.equals(localPackageName)) {
									if (item.getVersioncode() > game.getVersioncode()) {
										game.setHaveUpdate(true);
										if (!updateItems.containsKey(packageName)) {
											updateItems.put(packageName, item);
										}
										dao.update(game);
									}
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoaded(List<GameItem> datas) {
			// Redraws the activity so flags set in onLoadedPrepare become visible.
			activity.refreshAdapter();
		}

		@Override
		public void addUpdating(GameItem item) {
		}
	};

	public DataLoaderTask(InstallerActivity activity, DataListener listener) {
		try {
			this.activity = activity;
			this.listener = listener;
			// Collections are made before the dao lookup, so they exist even if that lookup
			// throws.
			this.installed = new ArrayList<GameItem>();
			this.noinstalled = new ArrayList<GameItem>();
			this.updateItems = new HashMap<String, GameItem>();

			ItemOpenHelper helper = activity.getHelper();
			this.dao = helper.getDao(GameItem.class);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {

		try {
			GlobalApplication.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onPrepare();
				}
			});

			List<GameItem> items = dao.queryForAll();
			// A repeated run counts its rows and sizes afresh.
			size = 0;
			progress = 0;
			len = items.size();
			for (GameItem item : items) {
				try {
					currentName = item.getTitle();
					File file = new File(item.getSavePath());
					// A missing file still advances progress but joins no list and adds no size:
					// with 10 rows and 2 missing, progress reaches 10 and the lists hold 8.
					if (file == null || !file.exists()) {
						publishProgress(progress++);
						continue;
					}
					size += file.length();
					if (GeneralUtils.isInstalled(item.getPackagename())) {
						// The contains checks, using GameItem equality, stop a second run on the
						// same task from adding a row twice.
						if (!installed.contains(item))
							installed.add(item);
					} else {
						if (!noinstalled.contains(item))
							noinstalled.add(item);
					}
					publishProgress(progress++);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			SizeComparator sizeComparator = new SizeComparator();
			Collections.sort(installed, sizeComparator);
			Collections.sort(noinstalled, sizeComparator);

			// Update results come back through updateListener and mark items in the lists that
			// were just sorted.
			// One check over both lists: the first check to finish sets app_checkupdated, and a
			// second one started beside it would then skip its list.
			List<GameItem> all = new ArrayList<GameItem>(installed);
			all.addAll(noinstalled);
			UpdateCheckManager.check(updateListener, all);
			GlobalApplication.getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Results are not passed here; callers read them through the getters.
					listener.onComplete(null);
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
			GlobalApplication.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onError(-1, null, null);
				}
			});
		}

	}

	@Override
	public List<GameItem> getInstalled() {
		return installed;
	}

	@Override
	public List<GameItem> getNoinstalled() {
		return noinstalled;
	}

	@Override
	public int getAllCount() {
		return installed.size() + noinstalled.size();
	}

	@Override
	public boolean isStop() {
		// This loader has no cancel: isStop reports false and setStop ignores its argument.
		return false;
	}

	@Override
	public void setStop(boolean stop) {
	}

	@Override
	public long getSize() {
		return this.size;
	}

	/** Sorts by size, largest first. */
	private class SizeComparator implements java.util.Comparator<GameItem> {
		@Override
		public int compare(GameItem lhs, GameItem rhs) {
			// Arguments are swapped for descending order: sizes 5 and 9 give a positive result, so
			// 9 comes first.
			return rhs.getSize().compareTo(lhs.getSize());
		}
	}

	/**
	 * Callers pass progress++, so the value sent is the count before this row: three rows post 0,
	 * 1 and 2.
	 */
	private void publishProgress(final long progress) {
		GlobalApplication.getHandler().post(new Runnable() {
			@Override
			public void run() {
				listener.onProgress(progress, len, currentName);
			}
		});
	}

	@Override
	public void setSize(long size) {
		// This replaces the total. run() starts it again from 0 and adds to it.
		this.size = size;
	}

	@Override
	public GameItem getUpdateItem(String packageName) {
		// Null when no newer remote version was found for that package.
		return updateItems.get(packageName);
	}

}
