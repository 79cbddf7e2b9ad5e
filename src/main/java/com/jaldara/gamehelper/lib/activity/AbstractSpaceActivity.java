package com.jaldara.gamehelper.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.lib.bitmapfun.ImageFetcher;
import com.jaldara.gamehelper.lib.bitmapfun.ImageWorker;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;

import java.io.File;

/**
 * A screen with the scan tag area (unscanned, scanning, scanned) and the storage bar showing the
 * used and total space of the SD card and of the phone.
 */
public abstract class AbstractSpaceActivity extends AbstractActivity {

	/** Loads the icons of the screen. */
	protected ImageWorker worker;

	/** The tag views, each null until it is shown the first time. */
	protected View tagUnScanView;
	protected View tagScaningView;
	protected View tagScanedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSpace();
	}

	protected void initImageWorker() {
		int size = getResources().getDimensionPixelSize(R.dimen.mzw_gh_icon_width);
		worker = new ImageFetcher(this, size);
	}

	/** Shows the tag of a screen not scanned yet. */
	public void showUnScanTag(int textId, int buttonTextId) {
		if (tagUnScanView == null) {
			tagUnScanView = ((ViewStub) findViewById(R.id.mzw_gh_common_tag_start)).inflate();
			tagUnScanView.findViewById(R.id.mzw_gh_common_tag_start_btn).setOnClickListener(this);
		}
		((TextView) tagUnScanView.findViewById(R.id.mzw_gh_common_tag_unscan_text)).setText(textId);
		((TextView) tagUnScanView.findViewById(R.id.mzw_gh_common_tag_start_btn)).setText(buttonTextId);
		showTag(tagUnScanView);
	}

	/**
	 * Shows the tag of a running scan: the count found so far, the path being read and the
	 * progress.
	 */
	public void showScaningTag(int textId, int buttonTextId, String count, String path, int progress, int max) {
		if (tagScaningView == null) {
			tagScaningView = ((ViewStub) findViewById(R.id.mzw_gh_common_tag_scaning)).inflate();
			tagScaningView.findViewById(R.id.mzw_gh_common_tag_stop_btn).setOnClickListener(this);
		}
		((TextView) tagScaningView.findViewById(R.id.mzw_gh_common_tag_scaning_text)).setText(textId);
		((TextView) tagScaningView.findViewById(R.id.mzw_gh_common_scaning_count)).setText(count);
		((TextView) tagScaningView.findViewById(R.id.mzw_gh_common_tag_scan_pb_text)).setText(path);
		ProgressBar progressBar = (ProgressBar) tagScaningView.findViewById(R.id.mzw_gh_common_scaning_pb);
		progressBar.setMax(max);
		progressBar.setProgress(progress);
		((TextView) tagScaningView.findViewById(R.id.mzw_gh_common_tag_stop_btn)).setText(buttonTextId);
		showTag(tagScaningView);
	}

	/** Shows the result of a scan: the count of files found and their total size. */
	public void showScanedTag(int buttonTextId, int firstTextId, String count, int secondTextId, String size) {
		if (tagScanedView == null) {
			tagScanedView = ((ViewStub) findViewById(R.id.mzw_gh_common_tag_restart)).inflate();
			tagScanedView.findViewById(R.id.mzw_gh_common_tag_restart_btn).setOnClickListener(this);
		}
		((TextView) tagScanedView.findViewById(R.id.mzw_gh_common_scaned_first_text)).setText(firstTextId);
		((TextView) tagScanedView.findViewById(R.id.mzw_gh_common_scan_result_count)).setText(count);
		((TextView) tagScanedView.findViewById(R.id.mzw_gh_common_scaned_second_text)).setText(secondTextId);
		((TextView) tagScanedView.findViewById(R.id.mzw_gh_common_scan_result_size)).setText(size);
		((TextView) tagScanedView.findViewById(R.id.mzw_gh_common_tag_restart_btn)).setText(buttonTextId);
		showTag(tagScanedView);
	}

	/** Shows the given tag and hides the other two. */
	private void showTag(View tag) {
		View[] tags = new View[] { tagUnScanView, tagScaningView, tagScanedView };
		for (View view : tags) {
			if (view != null) {
				view.setVisibility(view == tag ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** Fills the storage bar: the SD card on the left, the phone on the right. */
	private void showSpace() {
		File sdcard = GeneralUtils.isSDCardMouted() ? Environment.getExternalStorageDirectory() : null;
		showSpace(sdcard, R.id.mzw_gh_space_left_usage, R.id.mzw_gh_space_left_all, R.id.mzw_gh_space_left_progressbar);
		showSpace(Environment.getDataDirectory(), R.id.mzw_gh_space_right_usage, R.id.mzw_gh_space_right_all, R.id.mzw_gh_space_right_progressbar);
	}

	private void showSpace(File path, int usageId, int allId, int progressId) {
		long total = 0;
		long used = 0;
		if (path != null) {
			StatFs stat = new StatFs(path.getPath());
			total = stat.getBlockCountLong() * stat.getBlockSizeLong();
			used = total - stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		}
		((TextView) findViewById(usageId)).setText(getFormatSize(used));
		((TextView) findViewById(allId)).setText(getFormatSize(total));
		ProgressBar progressBar = (ProgressBar) findViewById(progressId);
		progressBar.setMax(100);
		progressBar.setProgress(total == 0 ? 0 : (int) (used * 100 / total));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The title bar's add button opens the add-ons screen.
		if (v.getId() == R.id.mzw_gh_titlebar_add) {
			startActivity(new Intent(this, AddActivity.class));
		}
	}
}
