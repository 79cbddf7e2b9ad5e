// Stand-in for the market app's download service (com.jaldara.market, bound through
// com.jaldara.market.action.service.download.bind): it downloads nothing and records each request.
package com.jaldara.market.stub;

import android.util.Log;

import com.jaldara.aidl.UpdateDownload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each download call's arguments as a Record in a copy-on-write list, so a test can read
 * requests while service threads append to it.
 */
public class DownloadServiceStub extends UpdateDownload.Stub {

	/** The arguments of one download call. */
	public static class Record {
		public final String apkPath, iconPath, packagename, title, version;
		public final int appid, fromid;
		public final long id, size;

		Record(String apkPath, String iconPath, String packagename, String title, String version,
				int appid, int fromid, long id, long size) {
			this.apkPath = apkPath;
			this.iconPath = iconPath;
			this.packagename = packagename;
			this.title = title;
			this.version = version;
			this.appid = appid;
			this.fromid = fromid;
			this.id = id;
			this.size = size;
		}
	}

	public final List<Record> requests = new CopyOnWriteArrayList<Record>();

	@Override
	public void download(String apkPath, String iconPath, String packagename, String title,
			String version, int appid, int fromid, long id, long size) {
		Log.i("market", "download " + packagename + " " + version + " from " + apkPath);
		requests.add(new Record(apkPath, iconPath, packagename, title, version, appid, fromid, id, size));
	}
}
