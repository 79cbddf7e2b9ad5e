/*
 * An AsyncTask that unpacks a .gpk archive and installs its APK. It extracts mainifest.dat and
 * application.apk into /sdcard/gpk/gpktemp/<appid>, decodes and decrypts the manifest, then
 * optionally verifies the archive against it. It then extracts the data directory named by the
 * manifest, reporting progress through publish, and installs the APK by root or through the system
 * installer. installGpk returns a result code that onPostExecute turns into exactly one listener
 * callback, except for 0. Between long steps, item.isStoped() is checked so that a stop ends the
 * task with 2000.
 */
package com.jaldara.gamehelper.installer.gpk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.domain.InstallBean;
import com.jaldara.gamehelper.installer.gpk.domain.Mainifest;
import com.jaldara.gamehelper.installer.gpk.utils.FileUtils;
import com.jaldara.gamehelper.installer.gpk.utils.GpkUtils;
import com.jaldara.gamehelper.installer.gpk.utils.ParseUtils;
import com.jaldara.gamehelper.installer.gpk.utils.ShellUtils;
import com.jaldara.gamehelper.installer.gpk.utils.ZipUtils;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.utils.Base;
import com.jaldara.gamehelper.lib.utils.SecurityUtils;

import java.io.File;

public class InstallTask extends AsyncTask<InstallListener, Long, Integer> {

	/**
	 * Set only when installGpk catches a throwable and returns 1006, so onError receives null for
	 * every other error code.
	 */
	private Throwable ex;

	
	/**
	 * Assigned from the first execute argument in doInBackground, and used by the later callbacks
	 * on the main thread.
	 */
	private InstallListener installListener;
	private InstallBean bean;
	
	/**
	 * When true, GpkUtils.remove is called on the item once the task finishes or is cancelled. The
	 * one-argument constructor sets it to true.
	 */
	private boolean remove;
	
	
	public InstallTask(InstallBean bean){ 
		this(bean,true);
	}
	public InstallTask(InstallBean bean,boolean remove){ 
		 this.bean = bean;
		 this.remove = remove;
	}

	
	@Override
	protected void onCancelled() {
		try{
			super.onCancelled();
			if(remove){
				GpkUtils.remove(bean.getItem());
			}
			// Runs in place of onPostExecute when the task is cancelled. Any throwable from
			// removal or the callback is caught and printed.
			installListener.onCancel(bean);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected Integer doInBackground(InstallListener... listeners) {
		// Only the first listener passed to execute is used.
		installListener = listeners[0];
		return installGpk(installListener);
	}

	@Override
	protected void onPostExecute(Integer result) {
		try{
			if(remove){
				GpkUtils.remove(bean.getItem());
			}
			// 0 means the listener stopped the process; nothing to report
			if (result.intValue() != 0) {
				// 1000 is full success and 2000 means the item was stopped between steps. Any
				// other nonzero code, such as 1001 for a missing gpk file, 1007 for unmounted
				// storage or a verification code, goes to onError.
				if(result.intValue() == 1000) {
					installListener.onSuccess(bean);
				} else if(result.intValue() == 2000) {
					installListener.onCancel(bean);
				} else {
					installListener.onError(result,ex,bean);
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * Does all file work on the worker thread and posts listener callbacks to the main handler.
	 * The return value is the result code handled by onPostExecute.
	 */
	public int installGpk(final InstallListener installListener) {
		GameItem item = bean.getItem();
		String gpkPath = bean.getItem().getSavePath();
		Context context = GlobalApplication.getContext();
		try {
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				return 1007;
			}

			File gpkDir = new File("/sdcard/gpk");
			if (!gpkDir.exists()) {
				gpkDir.mkdirs();
			}

			final File gpkFile = new File(gpkPath);
			if (!gpkFile.exists()) {
				return 1001;
			}

			// Per-app scratch directory. Anything left from an earlier run is deleted before
			// extracting into it.
			File f = new File("/sdcard/gpk/gpktemp/" + item.getAppid());
			if (f.exists()) {
				FileUtils.deleteFile(f);// 清除这个目录下的
			}

			// /sdcard/gpk/gpktemp/<appid>
			ZipUtils.zipToFile(gpkFile.getAbsolutePath(),
					f.getAbsolutePath(), "mainifest.dat", item);
			// Checked after each extraction so that a stop requested during it ends the task
			// before the next step.
			if (item.isStoped()) {
				return 2000;
			}

			ZipUtils.zipToFile(gpkFile.getAbsolutePath(),
					f.getAbsolutePath(), "application.apk",item);
			if (item.isStoped()) {
				return 2000;
			}

			// 得到mainifest
			String mainifestPath = "/sdcard/gpk/gpktemp/" + item.getAppid()
					+ "/" + "mainifest.dat";
			// The manifest bytes are Base-decoded, then decrypted, then read as GBK text before
			// JSON parsing.
			byte[] buffer = FileUtils.readFile(mainifestPath);
			byte[] decrypted = SecurityUtils.decrypt(Base.decode(buffer));

			final Mainifest mainifest = ParseUtils
					.jsonTransMainifest(new String(decrypted, "gbk"));
			final String apkPath = f.getAbsolutePath()
					+ "//application.apk";
			// Because this is posted, onLoadAttributes may run on the main thread after
			// continueProcess below has already been called on this thread.
			GlobalApplication.getHandler().post(new Runnable() {
				@Override
				public void run() {
					installListener.onLoadAttributes(bean, mainifest, apkPath);
				}
	        });
			
			if(!installListener.continueProcess()){
				return 0;
			}
			
			// checkGpk returns 1000 on a match. Any other value becomes the task result and
			// reaches onError.
			if (!bean.isIgnoreVerify()) {
				int verifyResult = ParseUtils.checkGpk(mainifest, gpkFile);
				if (verifyResult != 1000) {
					return verifyResult;
				}
			}
			if (item.isStoped()) {
				return 2000;
			}
			GlobalApplication.getHandler().post(new Runnable() {
				@Override
				public void run() {
					installListener.verifyComplete(bean);
				}
	        });
			if (item.isStoped()) {
				return 2000;
			}

			// Backslashes in the manifest's copy path are turned into slashes before the path is
			// split on "/".
			File storeDir = new File(mainifest.getCopyPath()
					.replace("\\", "/"));
			if (!storeDir.exists()) {
				storeDir.mkdirs();
			}

			// Splits the store directory into its parent and last name. For example,
			// /sdcard/Android/obb/game gives baseDir /sdcard/Android/obb and dataDir game.
			String baseDir = storeDir.getAbsolutePath();
			baseDir = baseDir.substring(0, baseDir.lastIndexOf("/"));

			String dataDir = storeDir.getAbsolutePath();
			dataDir = dataDir.substring(dataDir.lastIndexOf("/") + 1,
					dataDir.length());

			// The total is computed before extraction. This task is passed along so the extraction
			// can call publish with progress against that total.
			long totalSize = ZipUtils.calcuteDataSize(gpkFile.getAbsolutePath(), dataDir);
			ZipUtils.zipToDirectory(gpkFile.getAbsolutePath(), baseDir,
					dataDir,installListener,totalSize,bean,this);
			if (item.isStoped()) {
				return 2000;
			}
			GlobalApplication.getHandler().post(new Runnable() {

		        @Override
		        public void run() {
		        	try{
						installListener.onInstallApk(bean);
		        	}catch (Exception e){
		        		e.printStackTrace();
		        	}
		        }
		    });
			// The APK stays in the scratch directory because the system installer may still be
			// reading it after install returns.
			install(installListener,context);
			if (f.exists()) {
				FileUtils.deleteFileNotApk(f);// 清除这个目录下apk之外的任何文件
			}

		}
		catch (Throwable e) {
			e.printStackTrace();
			ex = e;
			// Any throwable, such as a failed decrypt or parse, becomes 1006 with its cause kept
			// for onError.
			return 1006;
		}
		return 1000;
	}

	/**
	 * In silent mode a root install is tried first. A result other than 1 falls back to the system
	 * installer, and the APK is deleted only after a root install returning 1.
	 */
	private void install(InstallListener installListener,Context context){
		File apk = new File("/sdcard/gpk/gpktemp/" + bean.getItem().getAppid() + "/"
				+ "application.apk");
		if (bean.isSilent()) { // 优先静默安装！
			int result = ShellUtils.installByRoot(apk.getAbsolutePath());
			if (result != 1) {
				defaultInstall(apk, context, installListener);
			}else{
				apk.delete();
			}
		}else {
			defaultInstall(apk, context, installListener);
		}	
	}
	
	/**
	 * Launches the system package installer and returns at once, so onInstallApkStart means the
	 * installer was opened, not that the install finished.
	 */
	private void defaultInstall(File apk,Context context,final InstallListener installListener){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");

		context.startActivity(intent);
		GlobalApplication.getHandler().post(new Runnable() {

	        @Override
	        public void run() {
	        	installListener.onInstallApkStart(bean);
	        }
	    });
	}
	
	public GameItem getItem() {
		return bean.getItem();
	}
	/**
	 * Public bridge to the protected publishProgress, so extraction code outside this class can
	 * report progress. The four values reach onProgressUpdate on the main thread in this order.
	 */
	public void publish(long progress, long totalSize, long filesDone, long fileCount) {	
		publishProgress(progress, totalSize, filesDone, fileCount);
	}
	@Override
    protected void onProgressUpdate(Long ... values) {
        installListener.onProgress(values[0], values[1], values[2], values[3], bean);
    }
}
