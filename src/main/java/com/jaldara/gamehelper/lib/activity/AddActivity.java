/*
 * Lets the user open or download the game helper's plugin apps, with one row per plugin showing
 * whether that plugin package is installed. onCreate registers a package add/remove receiver and
 * calls initView, which tags each row's button with the plugin's installed state. onClick reads
 * that tag to either launch the plugin or start a DownloadTask. The task saves the APK under the
 * app's external plugins folder, drives the shared progress dialog and hands the file to the
 * system installer. A later install or uninstall event fires the receiver, which refreshes the
 * rows.
 */
package com.jaldara.gamehelper.lib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.utils.Constants;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AddActivity extends Activity implements View.OnClickListener {
	private ProgressDialog pd;
	/**
	 * Refreshes the rows when a package with the shared plugin prefix is newly installed or fully
	 * uninstalled. Updates (EXTRA_REPLACING true) are ignored. The data string has the form
	 * "package:name", so index 1 of the split on ":" is the package name. Any failure, such as
	 * missing extras, is caught and only logged.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
									  @Override
									  public void onReceive(Context context, Intent intent) {
										  try {
											  final String dataString = intent.getDataString();
											  final String packageName = dataString.split(":")[1];
											  final Bundle extras = intent.getExtras();
											  if (packageName.startsWith("com.jaldara.gamehelper")) {
												  if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
													  if (extras.containsKey(Intent.EXTRA_UID) && !extras.getBoolean(Intent.EXTRA_REPLACING)) {// 添加//没有替换
														  initView();
													  }
												  } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
													  boolean data_removed = extras.getBoolean(Intent.EXTRA_DATA_REMOVED);
													  if (data_removed && !extras.getBoolean(Intent.EXTRA_REPLACING)) {// 卸载
														  initView();
													  }
												  }
											  }
										  } catch (Throwable e) {
											  e.printStackTrace();
										  }
									  }
								  };
	/**
	 * Set by each DownloadTask constructor; onPrepareDialog puts it into the dialog message.
	 */
	private String         downloadingPluginName;
	/**
	 * The most recently created task; the dialog's cancel button raises this task's stop flag.
	 */
	private DownloadTask   currentTask;

	/**
	 * Builds the progress dialog once and caches it in pd, so every download shares one dialog
	 * instance.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == Constants.DIALOG_ADD_WAIT) {
			if (pd == null) {
				pd = new ProgressDialog(this);
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setTitle(R.string.mzw_gh_add_download_title);
				pd.setMessage(getString(R.string.mzw_gh_add_download_message));
				pd.setIndeterminate(false);
				pd.setCancelable(false);
				pd.setButton(getString(R.string.mzw_gh_add_download_cancel),//
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancelling only sets a flag. The download loop checks it between
								// chunks, and the dialog closes itself on the button press.
								if (currentTask != null) {
									currentTask.stoped = true;
								}
							}
						});
			}
			return pd;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Runs on every showDialog call, so the message names the plugin currently being downloaded,
	 * not the first one.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == Constants.DIALOG_ADD_WAIT) {
			pd.setMessage(getString(R.string.mzw_gh_add_download_message, downloadingPluginName));
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mzw_gh_add);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");
		// The filter needs the "package" scheme, because package broadcasts carry a package: URI
		// and would not match without it.
		registerReceiver(receiver, intentFilter);
		// The title bar's add button is reused here as a back button.
		findViewById(R.id.mzw_gh_titlebar_multi).setVisibility(View.GONE);
		ImageView back = (ImageView) findViewById(R.id.mzw_gh_titlebar_add);
		back.setImageResource(R.drawable.mzw_gh_back);
		back.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.mzw_gh_titlebar_text);
		textView.setText(R.string.mzw_add_title);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Unregistering is wrapped so a receiver that is already unregistered does not crash teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		initItemView("com.jaldara.gamehelper.bootmanager", R.id.mzw_add_autostart_btn, R.id.mzw_add_autostart_layout);
		initItemView("com.jaldara.gamehelper.memorymanager", R.id.mzw_add_cheater_btn, R.id.mzw_add_cheater_layout);
		initItemView("com.jaldara.gamehelper.classify", R.id.mzw_add_category_btn, R.id.mzw_add_category_layout);
		initItemView("com.jaldara.gamehelper.packagemanager", R.id.mzw_add_datapack_btn, R.id.mzw_add_datapack_layout);
		initItemView("com.jaldara.gamehelper.installer", R.id.mzw_add_installer_btn, R.id.mzw_add_installer_layout);
	}

	/**
	 * Stores the installed state as a Boolean tag, which onClick reads to choose between opening
	 * and downloading. The row for this app's own package is hidden.
	 */
	private void initItemView(String pkg, int id, int layoutId) {
		ImageView v_addBtn = (ImageView) findViewById(id);
		boolean isInstalled = GeneralUtils.isInstalled(pkg);
		if (isInstalled) {
			v_addBtn.setImageResource(R.drawable.mzw_gh_add_open);
			v_addBtn.setTag(true);
		} else {
			v_addBtn.setImageResource(R.drawable.mzw_gh_add_btn);
			v_addBtn.setTag(false);
		}
		if (getPackageName().equals(pkg)) {
			findViewById(layoutId).setVisibility(View.GONE);
		}
		v_addBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mzw_gh_titlebar_add) {
			finish();
			return;
		}
		// A button with no Boolean tag counts as not installed, so a click starts a download.
		Object tag = v.getTag();
		boolean installed = false;
		if (tag instanceof Boolean) {
			installed = (Boolean) tag;
		}
		if (v.getId() == R.id.mzw_add_autostart_btn) {
			if (installed) {
				GeneralUtils.open("com.jaldara.gamehelper.bootmanager");
			} else {
				new DownloadTask("https://down.jaldara.com/MzwBootManager.apk", "com.jaldara.gamehelper.bootmanager", getString(R.string.mzw_add_autostart)).execute();
			}
		}
		if (v.getId() == R.id.mzw_add_cheater_btn) {
			if (installed) {
				GeneralUtils.open("com.jaldara.gamehelper.memorymanager");
			} else {
				new DownloadTask("https://down.jaldara.com/MzwMemoryManager.apk", "com.jaldara.gamehelper.memorymanager", getString(R.string.mzw_add_cheater)).execute();
			}
		}
		if (v.getId() == R.id.mzw_add_category_btn) {
			if (installed) {
				GeneralUtils.open("com.jaldara.gamehelper.classify");
			} else {
				new DownloadTask("https://down.jaldara.com/MzwClassify.apk", "com.jaldara.gamehelper.classify", getString(R.string.mzw_add_category)).execute();
			}
		}
		if (v.getId() == R.id.mzw_add_datapack_btn) {
			if (installed) {
				GeneralUtils.open("com.jaldara.gamehelper.packagemanager");
			} else {
				new DownloadTask("https://down.jaldara.com/MzwPackageManager.apk", "com.jaldara.gamehelper.packagemanager", getString(R.string.mzw_add_datapack)).execute();
			}
		}
		if (v.getId() == R.id.mzw_add_installer_btn) {
			if (installed) {
				GeneralUtils.open("com.jaldara.gamehelper.installer");
			} else {
				new DownloadTask("https://down.jaldara.com/MzwInstaller.apk", "com.jaldara.gamehelper.installer", getString(R.string.mzw_add_installer)).execute();
			}
		}
	}

	/**
	 * Starts the system package installer on the downloaded file through the application context.
	 * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity context.
	 */
	private void install(String path) {
		try {
			File file = new File(path);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			GlobalApplication.getContext().startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result codes: 1 means the file was fully written, 4 means the user stopped the task, and 3
	 * means any failure (storage not mounted, non-200 response, directory creation failed, or an
	 * exception).
	 */
	private class DownloadTask extends AsyncTask<Void, Integer, Integer> {
		private String url;
		private String packageName;
		private String path;
		private long   contentLength;
		private boolean stoped;

		/**
		 * Sets the outer fields before execute runs, so onPreExecute's showDialog and the cancel
		 * button already see this task and its name.
		 */
		public DownloadTask(String url, String packageName, String name) {
			this.url = url;
			this.packageName = packageName;
			downloadingPluginName = name;
			currentTask = this;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			InputStream ins = null;
			OutputStream out = null;
			HttpURLConnection conn = null;

			try {
				if (!GeneralUtils.isSDCardMouted()) {
					return 3;
				}
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.connect();
				int responseCode = conn.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK) {// 网络异常
					return 3;
				}
				// A missing or non-numeric content-length header throws here, and the catch turns
				// that into result 3.
				contentLength = Long.valueOf(conn.getHeaderField("content-length"));
				ins = conn.getInputStream();
				// The file is named after the package, so a second download of the same plugin
				// overwrites the earlier file.
				String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + getPackageName() + "/plugins/";
				path = dirPath + packageName + ".apk";

				File dir = new File(dirPath);
				if (!dir.exists()) {
					if (!dir.mkdirs()) {
						return 3;
					}
				}
				out = new FileOutputStream(path);
				byte[] buff = new byte[1024];
				int length = 0;
				int total = 0;
				// The stop flag is checked before each 1024-byte write, so a cancel takes effect
				// within one chunk. Progress is the running byte total.
				while ((length = ins.read(buff)) != -1) {
					if (stoped) {
						return 4;
					}
					out.write(buff, 0, length);
					total += length;
					publishProgress(total);
				}
				if (stoped) {
					return 4;
				}
				// ---------------- 下载的安装包的过程执行完毕 -----------------------------
				return 1;
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				// The streams and the connection are closed on every path, including the early
				// returns inside the loop.
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (ins != null) {
					try {
						ins.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					try {
						conn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return 3;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A stopped task shows neither the error toast nor the installer.
			if (stoped) {
				return;
			}
			dismissDialog(Constants.DIALOG_ADD_WAIT);
			if(result==1){
				install(path);
			} else {
				Toast.makeText(AddActivity.this, R.string.mzw_error_msg, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			if (stoped){
				return;
			}
			// The maximum starts at 100 and is replaced by the byte count at the first progress
			// update.
			showDialog(Constants.DIALOG_ADD_WAIT);
			pd.setMax(100);
			pd.setProgress(0);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (stoped){
				return;
			}
			// The maximum is the content length in bytes and the progress is the bytes written so
			// far. For example, after three reads on a 2,048,000-byte file the bar shows 3072 of
			// 2048000. The cast to int limits this to files under 2 GiB.
			pd.setMax((int) contentLength);
			pd.setProgress(values[0]);
		}
	}
}
