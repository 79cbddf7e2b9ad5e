/*
 * Callback contract for installing a game package. It reports preparation, loaded attributes,
 * verification, progress and the start of the APK install, then ends with success, cancel or an
 * error code. It also lets the caller stop the process partway.
 */
package com.jaldara.gamehelper.installer.gpk;

import com.jaldara.gamehelper.installer.domain.InstallBean;
import com.jaldara.gamehelper.installer.gpk.domain.Mainifest;

public interface InstallListener {
	void onCancel(final InstallBean bean);
	void onProgress(final long progress, final long totalSize, final long filesDone, final long fileCount,final InstallBean bean);
	void onError(final int errorCode,final Throwable ex,final InstallBean bean);
	void onSuccess(final InstallBean bean);
	void onInstallApk(final InstallBean bean);
	void onInstallApkStart(final InstallBean bean);
	void onLoadAttributes(final InstallBean bean,final Mainifest mainifest,final String apkPath);
	void onPrepare(final boolean silent,final InstallBean bean);
	void verifyComplete(final InstallBean bean);
	/**
	 * InstallTask polls this on its worker thread after the manifest is parsed. Returning false
	 * makes the task end with 0, which onPostExecute reports to no callback.
	 */
	boolean continueProcess();
}
