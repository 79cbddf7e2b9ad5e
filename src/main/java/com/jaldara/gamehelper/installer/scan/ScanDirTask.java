/*
 * Walks the given directories under external storage, parses each .apk or .gpk file into a
 * GameItem, and splits items into installed and not-installed lists by package while summing file
 * sizes. A finished scan replaces the whole stored item table with the new lists, sets the scanned
 * flag, sorts both lists, clears the update-checked flag and starts one update check, whose
 * listener flags items with newer remote version codes. Callbacks reach the DataListener through
 * the shared handler. setStop(true) ends the walk at its next check and reports onCancel before
 * the table is touched.
 */
package com.jaldara.gamehelper.installer.scan;

import android.content.SharedPreferences;
import android.os.Environment;

import com.j256.ormlite.dao.Dao;
import com.jaldara.gamehelper.installer.InstallerActivity;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.gpk.utils.ParseUtils;
import com.jaldara.gamehelper.installer.utils.Preferences;
import com.jaldara.gamehelper.installer.utils.UpdateCheckManager;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.db.ItemOpenHelper;
import com.jaldara.gamehelper.lib.utils.DataListener;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;
import com.jaldara.gamehelper.lib.utils.LogUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ScanDirTask implements LoaderTask {
	/**
	 * Each entry is ".", meaning the storage root, a path containing the root, or a path relative
	 * to it.
	 */
	private String[] dirs;
	private List<GameItem> installed;
	private List<GameItem> noinstalled;
	/**
	 * Compared against the lowercased path, so a filter holding capital letters never matches.
	 */
	private String[] filters;
	private InstallerActivity activity;
	private DataListener listener;
	private Dao<GameItem, Long> dao;
	/**
	 * len is the number of direct entries across all dirs and progress counts top-level entries
	 * reached: dirs holding 4 and 6 entries give len 10.
	 */
	private int progress;
	private int len;
	private long size;
	private boolean stop;
	private String currentPath;
	private String sdcardPath;
	private HashMap<String, GameItem> updateItems;

	/**
	 * Matches remote items against both lists the same way as the loader task's listener: higher
	 * remote version code means flag, record and save.
	 */
	private UpdateCheckManager.UpdateListener updateListener = new UpdateCheckManager.UpdateListener() {

		@Override
		public void onLoadedPrepare(List<GameItem> datas) {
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
			activity.refreshAdapter();
		}

		@Override
		public void addUpdating(GameItem item) {
		}
	};

	public ScanDirTask(String[] dirs, String[] filters, DataListener listener,
			InstallerActivity activity) {
		this.installed = new ArrayList<GameItem>();
		this.noinstalled = new ArrayList<GameItem>();
		this.dirs = dirs;
		this.activity = activity;
		this.filters = filters;
		this.listener = listener;
		this.updateItems = new HashMap<String, GameItem>();
		try {
			ItemOpenHelper helper = activity.getHelper();
			// Only SQLException is caught here; anything else from the helper reaches the caller.
			this.dao = helper.getDao(GameItem.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public GameItem getUpdateItem(String packageName) {
		return updateItems.get(packageName);
	}

	@Override
	public void setSize(long size) {
		this.size = size;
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

			// Read on each run; used both to resolve dirs and to trim paths shown in progress.
			sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			progress = 0;
			len = getLen(dirs, sdcardPath);
			currentPath = null;
			for (String dir : dirs) {
				if (stop) {
					showResult(4);
					return;
				}
				// "." becomes the root; "Games" becomes root + "/Games"; a path containing the
				// root anywhere is kept.
				if (dir.equals(".")) {
					dir = sdcardPath;
				}
				if (!dir.contains(sdcardPath)) {
					dir = sdcardPath + "/" + dir;
				}
				File dirFile = new File(dir);
				scanDir(dirFile, 0);
			}
			if (stop) {
				showResult(4);
				return;
			}
			// The table is emptied before the writes, so items no longer on disk disappear; if a
			// write then throws, the table is left partly rewritten and onError is posted.
			dao.executeRaw("delete  from gamehelper_gameitems ");
			for (GameItem item : installed) {
				dao.createOrUpdate(item);
			}
			for (GameItem item : noinstalled) {
				dao.createOrUpdate(item);
			}

			SharedPreferences.Editor editor = GlobalApplication.getPreferences().edit();
			// Set only after every write succeeds.
			editor.putBoolean(Preferences.SCANED, true);
			editor.commit();

			SizeComparator sizeComparator = new SizeComparator();
			// Sorting comes after the writes, so it only affects the lists handed to the listener.
			Collections.sort(installed, sizeComparator);
			Collections.sort(noinstalled, sizeComparator);

			SharedPreferences.Editor checkUpdate = GlobalApplication.getPreferences().edit();
			// Cleared just before the check starts, since a set flag makes a check skip its list.
			checkUpdate.putBoolean(Preferences.APP_CHECKUPDATED, false);
			checkUpdate.commit();

			// One check over both lists: the first check to finish sets app_checkupdated, and a
			// second one started beside it would then skip its list.
			List<GameItem> all = new ArrayList<GameItem>(installed);
			all.addAll(noinstalled);
			UpdateCheckManager.check(updateListener, all);

			// onComplete receives both lists as a two-element array.
			showResult(1);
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

	/** result: 1 = complete, 4 = cancelled, anything else = error. */
	private void showResult(final int result) {
		GlobalApplication.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The lists are read when this runs on the handler, not when it is posted.
				if (result == 1)
					listener.onComplete(new Object[] { installed, noinstalled });
				else if (result == 4)
					listener.onCancel();
				else
					listener.onError(-1, null, null);
			}
		});
	}

	@Override
	public List<GameItem> getInstalled() {
		return this.installed;
	}

	@Override
	public List<GameItem> getNoinstalled() {
		return noinstalled;
	}

	public DataListener getListener() {
		return listener;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public boolean isStop() {
		return stop;
	}

	@Override
	public void setStop(boolean stop) {
		this.stop = stop;
	}

	@Override
	public int getAllCount() {
		return installed.size() + noinstalled.size();
	}

	/**
	 * Must resolve dirs exactly as run() does, or progress will not end at len; a missing or
	 * unreadable dir adds 0.
	 */
	private int getLen(String[] dirs, String sdcardPath) {
		int len = 0;
		try {
			for (String dir : dirs) {
				if (dir.equals(".")) {
					dir = sdcardPath;
				}
				if (!dir.contains(sdcardPath)) {
					dir = sdcardPath + "/" + dir;
				}
				File dirFile = new File(dir);
				File[] files = dirFile.listFiles();
				len += files == null ? 0 : files.length;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return len;
	}

	/**
	 * run() passes level 0, so entries of a named dir are level 1; subdirectories are entered with
	 * no depth limit. A stop breaks this loop, and each caller level then ends as well.
	 */
	private void scanDir(File dir, int level) {
		if (dir == null || !dir.exists())
			return;
		try {
			level++;
			File[] files = dir.listFiles();
			// listFiles gives null for an unreadable dir, which ends the loop at once.
			for (int i = 0; files != null && i < files.length; i++) {
				if (stop)
					break;
				File file = files[i];
				currentPath = file.getAbsolutePath();
				boolean skip = false;
				// Paths containing "com.jaldara" are never filtered out.
				if (!currentPath.contains("com.jaldara")) {
					for (String filter : filters) {
						if (currentPath.toLowerCase().contains(filter)) {
							skip = true;
							break;
						}
					}
				}
				// progress counts only the top-level entries
				if (level == 1) {
					progress++;
				}
				publishProgress(progress);
				// Skipped entries still count toward progress, and a skipped directory is not
				// entered.
				if (skip) {
					LogUtils.log("skip:" + currentPath);
					continue;
				}
				if (file.isDirectory()) {
					scanDir(file, level);
				} else {
					try {
						String path = file.getAbsolutePath();
						// The suffix test is case-sensitive, so a file ending in ".APK" is
						// ignored.
						if (path.endsWith(".apk") || path.endsWith(".gpk")) {
							GameItem item = processFile(file);
							// Size counts only files that parsed to an item.
							if (item != null) {
								size += file.length();
								if (GeneralUtils.isInstalled(item.getPackagename())) {
									installed.add(item);
								} else {
									noinstalled.add(item);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any Throwable from parsing becomes null, so one bad archive only drops that file.
	 */
	private GameItem processFile(File file) {
		GameItem item = null;
		try {
			item = ParseUtils.parseItem(file);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return item;
	}

	/** Sorts by size, largest first. */
	private class SizeComparator implements java.util.Comparator<GameItem> {
		@Override
		public int compare(GameItem lhs, GameItem rhs) {
			return rhs.getSize().compareTo(lhs.getSize());
		}
	}

	private void publishProgress(final long progress) {
		GlobalApplication.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The root prefix is removed, so root + "/Games/a.apk" shows as "/Games/a.apk".
				listener.onProgress(progress, len, currentPath.replace(
						sdcardPath, ""));
			}
		});
	}
}
