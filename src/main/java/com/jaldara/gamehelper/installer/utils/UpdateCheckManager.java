/*
 * Sends installed games to a remote server and returns the items it answers with, and starts
 * downloads for chosen items. check runs on a background executor, on Wi-Fi only, and at most once
 * per stored flag. It batches items ten at a time into sendPacks, which posts the encrypted XML
 * built by getPostData and parses the XML reply into GameItems. The listener receives results
 * twice: first onLoadedPrepare on the worker thread, then onLoaded posted through the application
 * handler. sendUpdateItem requires the market app at version code 310 or higher before downloading
 * through the activity's service.
 */
package com.jaldara.gamehelper.installer.utils;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import com.jaldara.gamehelper.installer.InstallerActivity;
import com.jaldara.gamehelper.installer.R;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.config.MzwConfig;
import com.jaldara.gamehelper.lib.utils.Base;
import com.jaldara.gamehelper.lib.utils.Constants;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;
import com.jaldara.gamehelper.lib.utils.LogUtils;
import com.jaldara.gamehelper.lib.utils.NetworkUtils;
import com.jaldara.gamehelper.lib.utils.SecurityUtils;
import com.jaldara.gamehelper.lib.utils.XMLWorker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlSerializer;

public class UpdateCheckManager {

	/**
	 * onResult calls onLoadedPrepare synchronously on the check's worker thread, then posts
	 * onLoaded through the handler, so onLoadedPrepare always sees the list first.
	 */
	public interface UpdateListener {

		public void onLoadedPrepare(List<GameItem> items);

		public void onLoaded(List<GameItem> items);

		public void addUpdating(GameItem item);
	}

	/**
	 * 发送游戏更新项目
	 * 
	 * @param gameItem
	 * @param activity
	 */
	public static void sendUpdateItem(GameItem gameItem,
			final InstallerActivity activity) {
		try {
			// If the market package is not installed this throws, and the catch below shows the
			// same tip as for a version that is too old.
			PackageInfo info = GlobalApplication.getContext()
					.getPackageManager()
					.getPackageInfo(Constants.MARKET_PACKAGENAME, 0);
			int versionCode = info.versionCode;

			// For example, version code 309 shows the tip and returns, while 310 goes on to
			// download.
			if (versionCode < 310) {
				// 版本过低提醒更新
				GlobalApplication.getHandler().post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(GlobalApplication.getContext(),
								R.string.mzw_update_tips, Toast.LENGTH_LONG)
								.show();
					}
				});

				return;
			}

		} catch (Throwable e) {
			// The inner try keeps a failure while posting the tip from escaping; either way the
			// method returns without downloading.
			try {
				e.printStackTrace();

				// 版本过低提醒更新
				GlobalApplication.getHandler().post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(GlobalApplication.getContext(),
								R.string.mzw_update_tips, Toast.LENGTH_LONG)
								.show();
					}
				});

				return;
			} catch (Throwable e2) {
				e2.printStackTrace();
				return;
			}
		}

		try {
			// When the download service is not connected, the item is handed to
			// bindDownloadService instead of being downloaded here.
			if (!activity.isServiceConnected()) {
				activity.bindDownloadService(gameItem);
			} else {
				long appid = gameItem.getAppid();
				// appid is narrowed to int, so an id above Integer.MAX_VALUE wraps; for example,
				// 2147483648 becomes -2147483648.
				activity.getUpdateDownload()
						.download(gameItem.getApkpath(),
								gameItem.getIconpath(),
								gameItem.getPackagename(), gameItem.getTitle(),
								gameItem.getVersion(), (int) appid,

								gameItem.getFromid(), gameItem.getId(),
								gameItem.getSize());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public static void check(final UpdateListener onUpdateListener,
			final List<GameItem> items) {
		// The caller returns at once; all network work happens on the executor thread.
		GlobalApplication.EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Returning here leaves APP_CHECKUPDATED unset, so a later call tries again.
					if (!GeneralUtils.isWifiEnable())
						return;

					final boolean alreadyChecked = GlobalApplication.getPreferences()
							.getBoolean(Preferences.APP_CHECKUPDATED, false);
					// Once the flag is true nothing is ever sent again, even if every earlier
					// batch failed and returned null.
					if (!alreadyChecked) {
						List<GameItem> tempItems = null;
						List<GameItem> resultItems = null;
						HttpClient client = null;

						// 每10个一组发送
						for (GameItem updateItem : items) {
							// Batching example: 23 items are sent as 10 and 10 inside the loop,
							// and the remaining 3 after it; an empty list sends nothing, but the
							// flag below is still set.
							if (tempItems == null) {
								tempItems = new ArrayList<GameItem>(10);
							}
							if (client == null) {
								client = new DefaultHttpClient();
							}

							tempItems.add(updateItem);

							if (tempItems.size() == 10) {
								List<GameItem> datas = sendPacks(tempItems,
										client, onUpdateListener);
								// The first non-null batch result becomes the accumulator, and
								// later non-null results are appended to it.
								if (resultItems == null) {
									resultItems = datas;
								} else if (datas != null) {
									resultItems.addAll(datas);
								}
								// Clearing the list makes the next item start a fresh batch, so
								// each request carries at most ten items.
								tempItems = null;
							}
						}

						if (tempItems != null) {
							List<GameItem> datas = sendPacks(tempItems, client,
									onUpdateListener);
							if (resultItems == null) {
								resultItems = datas;
							} else if (datas != null) {
								resultItems.addAll(datas);
							}
						}
						// The listener is called only if at least one batch produced a list.
						if (resultItems != null) {
							onResult(onUpdateListener, resultItems);
						}
						SharedPreferences.Editor editor = GlobalApplication.getPreferences()
								.edit();
						editor.putBoolean(Preferences.APP_CHECKUPDATED,
								true);
						editor.commit();

					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

			}
		});
	}

	private static void onResult(final UpdateListener listener,
			final List<GameItem> result) {
		listener.onLoadedPrepare(result);
		GlobalApplication.getHandler().post(new Runnable() {

			@Override
			public void run() {
				try {
					listener.onLoaded(result);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 发送数据包
	 * 
	 * @param items
	 * @param client
	 */
	@SuppressWarnings("unchecked")
	private static List<GameItem> sendPacks(List<GameItem> items,
			HttpClient client, UpdateListener listener) {
		HttpURLConnection connection = null;
		OutputStream out = null;
		InputStream in = null;
		List<GameItem> result = null;

		try {
			byte[] bytes = getPostData(items);
			connection = (HttpURLConnection) new URL(
					"https://api.gamestore.example/api/compare.php").openConnection();
			// Enabling output makes the request carry the posted body.
			connection.setDoOutput(true);

			out = connection.getOutputStream();

			// If getPostData failed it returned null, and this write throws; the catch below then
			// turns that into a null result.
			out.write(bytes);
			out.flush();

			in = connection.getInputStream();

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			int len = -1;
			byte[] data = new byte[1024];

			// Reads the whole reply in 1024-byte chunks until end of stream.
			while ((len = in.read(data)) != -1) {

				output.write(data, 0, len);
			}

			data = output.toByteArray();
			String str = new String(data, "UTF-8");
			str = NetworkUtils.decodeResponse(str);

			LogUtils.log(str);
			Object[] objs = XMLWorker.readBeanList(str, GameItem.class,
					null);

			// Index 1 of the reader's result array is taken as the item list.
			result = (List<GameItem>) objs[1];
		} catch (Throwable e) {
			// Any failure yields a null result, which check treats as an empty batch.
			e.printStackTrace();

		} finally {
			// Each resource is closed in its own try, so a failure closing one does not stop the
			// others from closing.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * 获取发送数据
	 * 
	 * @param items
	 */
	private static byte[] getPostData(List<GameItem> items) {

		try {
			int camera = 1;
			MzwConfig config = MzwConfig.getInstance(GlobalApplication
					.getContext());
			String cpu = config.getCpu();
			String density = String.valueOf(config.getDensity());
			String mzwVersion = String.valueOf(config.getVersion());
			String sensor = String.valueOf(config.getSensor());

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			XmlSerializer serializer = android.util.Xml.newSerializer();

			serializer.setOutput(output, "UTF-8");
			serializer.startDocument("UTF-8", true);

			// The root element carries device attributes and holds one item child per game, with
			// package name, title, version code and version name.
			serializer.startTag(null, "update");

			serializer.attribute(null, "imei", GeneralUtils.getImei());
			serializer.attribute(null, "model", android.os.Build.MODEL);
			serializer.attribute(null, "firmware", Build.VERSION.RELEASE);
			serializer.attribute(null, "sysversion",
					String.valueOf(Build.VERSION.SDK_INT));
			serializer.attribute(null, "cpu", cpu);
			serializer.attribute(null, "density", density);
			serializer.attribute(null, "sensor", sensor);
			serializer.attribute(null, "camera", String.valueOf(camera));
			serializer.attribute(null, "mzwversion", mzwVersion);
			serializer.attribute(null, "brand", android.os.Build.MANUFACTURER);

			for (GameItem localPack : items) {
				// A failure on one item is logged and serialising continues with the next.
				try {
					serializer.startTag(null, "item");

					serializer.startTag(null, "packageName");
					serializer.text(localPack.getPackagename());
					serializer.endTag(null, "packageName");

					serializer.startTag(null, "appName");
					serializer.text(localPack.getTitle());
					serializer.endTag(null, "appName");

					serializer.startTag(null, "versionCode");

					serializer.text(String.valueOf(localPack
							.getVersioncode()));

					serializer.endTag(null, "versionCode");

					serializer.startTag(null, "versionName");
					serializer.text(String.valueOf(localPack.getVersion()));
					serializer.endTag(null, "versionName");

					serializer.endTag(null, "item");
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			serializer.endTag(null, "update");
			serializer.flush();
			byte[] data = output.toByteArray();
			// The buffer is emptied and reused to hold the form body.
			output.reset();
			// 加密后Base64编码，再URL编码
			String result = URLEncoder.encode(Base.encode(SecurityUtils.encrypt(data)).replace("\n", ""), "UTF-8");
			// The body is a single form field named update.
			output.write("update=".getBytes());
			output.write(result.getBytes("UTF-8"));

			return output.toByteArray();
		} catch (Throwable e) {
			// Returning null makes sendPacks fail its write and return null as well.
			e.printStackTrace();

			return null;
		}

	}
}
