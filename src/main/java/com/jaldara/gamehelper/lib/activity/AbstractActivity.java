package com.jaldara.gamehelper.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.lib.db.ItemOpenHelper;

/**
 * Base of the screens: sets the layout, fills the title bar and listens to its buttons, and owns
 * the database helper of the screen.
 */
public abstract class AbstractActivity extends Activity implements View.OnClickListener {

	private ItemOpenHelper helper;

	/** The layout of the screen; it includes the common title bar. */
	protected abstract int getViewId();

	/** The string shown in the title bar. */
	protected abstract int getTitleId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getViewId());
		TextView titleView = (TextView) findViewById(R.id.mzw_gh_titlebar_text);
		titleView.setText(getTitleId());
		findViewById(R.id.mzw_gh_titlebar_multi).setOnClickListener(this);
		findViewById(R.id.mzw_gh_titlebar_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Nothing here; subclasses handle their own views.
	}

	/**
	 * The database helper, opened on first use and released when the screen is destroyed. Scans
	 * and loads call this from background threads.
	 */
	public synchronized ItemOpenHelper getHelper() {
		if (helper == null) {
			helper = OpenHelperManager.getHelper(this, ItemOpenHelper.class);
		}
		return helper;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		synchronized (this) {
			if (helper != null) {
				OpenHelperManager.releaseHelper();
				helper = null;
			}
		}
	}

	/** A byte count as text, e.g. "1.20 MB". */
	public String getFormatSize(long size) {
		return Formatter.formatFileSize(this, size);
	}
}
