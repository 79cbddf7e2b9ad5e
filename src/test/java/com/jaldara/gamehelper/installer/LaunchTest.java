/*
 * Launches the installer on a freshly prepared host and checks the first screen before any scan:
 * the launcher activity is InstallerActivity, the title and unscanned-tag texts match their string
 * resources, the start button, storage bar and recommendation pager are shown, and the pager has
 * four pages.
 */
package com.jaldara.gamehelper.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jaldara.gamehelper.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchShowsTitleUnscannedTagStorageBarAndFourRecommendationPages() throws Exception {
		Host.prepare();
		Activity activity = Host.launch().get();

		assertTrue(activity instanceof InstallerActivity);
		assertEquals(activity.getString(R.string.app_name), text(activity, R.id.mzw_gh_titlebar_text));
		assertEquals(activity.getString(R.string.mzw_gh_installer_tag_start), text(activity, R.id.mzw_gh_common_tag_unscan_text));
		assertEquals(activity.getString(R.string.mzw_gh_installer_tag_startscan), text(activity, R.id.mzw_gh_common_tag_start_btn));
		assertTrue(activity.findViewById(R.id.mzw_gh_common_tag_start_btn).isShown());
		assertTrue(activity.findViewById(R.id.mzw_gh_installer_space).isShown());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mzw_gh_installer_recommend_viewpager);
		assertTrue(pager.isShown());
		assertEquals(4, pager.getAdapter().getCount());
	}

	/**
	 * Returns the text of the view with this id; it fails with a ClassCastException if that view
	 * is not a TextView and with a NullPointerException if it is missing.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
