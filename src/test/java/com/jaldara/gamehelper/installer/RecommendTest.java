/*
 * Checks the recommendation pager of the launched screen and the dialog of a recommended game.
 * Expected titles, counts and dialog fields come from stubs/catalog.tsv. category11 parses that
 * file. page selects a pager page and waits until its grid fills or its error view appears. served
 * tells a fetched icon from the placeholder by its 72-pixel width. The tests cover per-page
 * loading, fetching an icon over HTTPS, showing cached data while ReplacementServer is stopped,
 * and the view intent the dialog's download button starts.
 */
package com.jaldara.gamehelper.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.host.Host;
import com.jaldara.gamehelper.lib.adapter.MainViewPagerAdapter;
import com.jaldara.gamehelper.lib.bitmapfun.ImageFetcher;
import com.jaldara.stubs.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The recommendation pages of the first launch, and the dialog of a recommended game. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	/** The catalog's games of category 11, in its order: appid, title, ..., as its columns. */
	static List<String[]> category11() throws Exception {
		// Rows keep the file's order, which the tests treat as the order cells appear on the
		// pages.
		List<String[]> games = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/catalog.tsv"))) {
			String[] game = line.split("\t");
			// The length check guards the reads of game[1] and game[2]. A row is kept only when
			// column 1 is exactly "11", and "#" lines are dropped even if their columns would
			// match.
			if (!line.startsWith("#") && game.length > 2 && game[1].equals("11")) {
				games.add(game);
			}
		}
		return games;
	}

	/** Shows page n and returns its grid once it holds rows. */
	static GridView page(Activity activity, int n) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mzw_gh_installer_recommend_viewpager);
		// Selecting the page is what starts its load: eachPage… asserts that a page that has not
		// been shown has an empty grid.
		pager.setCurrentItem(n);
		View page = ((MainViewPagerAdapter) pager.getAdapter()).getItem(n).getView();
		GridView grid = (GridView) page.findViewById(R.id.mzw_gh_installer_recommend_grid);
		// The wait ends on either outcome, so the same helper serves loaded and failed pages. Its
		// result is ignored here, and callers assert what they expect.
		Host.waitFor(() -> grid.getChildCount() > 0 || page.findViewById(R.id.mzw_gh_installer_recommend_error).isShown(), 5000);
		return grid;
	}

	/** Whether the cell shows a served icon: those are 72 pixels wide, the placeholder is not. */
	static boolean served(View cell) {
		Drawable icon = ((ImageView) cell.findViewById(R.id.mzw_item_icon)).getDrawable();
		// Any drawable that is not a BitmapDrawable, or any bitmap of another width, counts as not
		// served.
		return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap().getWidth() == 72;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void eachPageOnceShownLoadsItsPageOfCategory11WithTitlesAndIcons() throws Exception {
		Host.prepare();
		Activity activity = Host.launch().get();
		List<String[]> games = category11();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mzw_gh_installer_recommend_viewpager);
		for (int n = 0; n < 4; n++) {
			if (n > 0) {
				View unseen = ((MainViewPagerAdapter) pager.getAdapter()).getItem(n).getView();
				// The grid's getCount is 0 until the page is selected, which shows that each page
				// loads lazily.
				assertEquals("page " + n + " before it is shown", 0, ((GridView) unseen.findViewById(R.id.mzw_gh_installer_recommend_grid)).getCount());
			}
			GridView grid = page(activity, n);
			// Page n holds catalog rows 16*n onward, at most 16 of them. With 60 category-11 games
			// the pages hold 16, 16, 16 and 12.
			assertEquals(Math.min(16, games.size() - 16 * n), grid.getAdapter().getCount());
			// Only the cells the grid has laid out are compared, and cell i of page n must show
			// the title in column 2 of row 16*n+i.
			for (int i = 0; i < grid.getChildCount(); i++) {
				View cell = grid.getChildAt(i);
				assertEquals(games.get(16 * n + i)[2], text(cell, R.id.mzw_item_title));
				assertTrue(Host.waitFor(() -> served(cell), 5000));
			}
		}
	}

	@Test
	public void anIconAtAnHttpsAddressIsFetchedLikeAnHttpOne() throws Exception {
		Host.prepare();
		File icon = ImageFetcher.downloadBitmap(RuntimeEnvironment.getApplication(), "https://api.gamestore.example/icons/101.png");
		// The fetcher returns a file, and decoding it at 72 pixels wide shows it is the served
		// icon rather than something else.
		assertEquals(72, BitmapFactory.decodeFile(icon.getPath()).getWidth());
	}

	@Test
	public void withTheStoreDownAPageShowsItsErrorAndAPageLoadedBeforeComesFromTheCache() throws Exception {
		Host.prepare();
		Activity first = Host.launch().get();
		// This first launch fills the caches that the launch below reads from while the server is
		// stopped.
		GridView loaded = page(first, 0);
		assertEquals(16, loaded.getAdapter().getCount());
		assertTrue(Host.waitFor(() -> served(loaded.getChildAt(0)), 5000));
		first.finish();

		// The finally block restarts the server even when an assertion fails, so later tests still
		// reach it.
		ReplacementServer.stop();
		try {
			Activity activity = Host.launch().get();
			GridView cached = page(activity, 0);
			assertEquals(16, cached.getAdapter().getCount());
			assertEquals(category11().get(0)[2], text(cached.getChildAt(0), R.id.mzw_item_title));
			// Its icon comes from the disk cache of images.
			assertTrue(Host.waitFor(() -> served(cached.getChildAt(0)), 5000));

			// Page 1 was never loaded while the server ran, so nothing for it is cached: its error
			// view shows and its grid is GONE.
			GridView never = page(activity, 1);
			// The error view is looked up through the grid's parent.
			View content = (View) never.getParent();
			assertTrue(content.findViewById(R.id.mzw_gh_installer_recommend_error).isShown());
			assertEquals(View.GONE, never.getVisibility());
		} finally {
			ReplacementServer.start();
		}
	}

	@Test
	public void tappingAGameShowsItsDialogWhoseDownloadOpensTheGamesApk() throws Exception {
		Host.prepare();
		Activity activity = Host.launch().get();
		GridView grid = page(activity, 0);
		// The second category-11 game sits at grid position 1, which is the cell clicked below.
		String[] alpha = category11().get(1);

		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog.getWindow().getDecorView();
		assertTrue(dialog.isShowing());
		assertEquals(alpha[2], text(view, R.id.mzw_item_title));
		assertEquals(alpha[2], text(view, R.id.mzw_gh_recommend_dialog_title));
		assertEquals(alpha[4], text(view, R.id.mzw_item_version));
		// Column 6 holds a byte count, formatted the same way the dialog formats the size.
		assertEquals(Formatter.formatFileSize(activity, Long.parseLong(alpha[6])), text(view, R.id.mzw_item_size));
		View download = view.findViewById(R.id.mzw_gh_installer_download);
		// The download button starts hidden and becomes visible only once the dialog's extra text
		// (column 9) has arrived.
		assertEquals(View.GONE, download.getVisibility());

		assertTrue(Host.waitFor(() -> download.getVisibility() == View.VISIBLE, 5000));
		assertEquals(alpha[9], text(view, R.id.mzw_gh_installer_recommend_dialog_text));

		download.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The started intent's data is the value of column 8.
		assertEquals(alpha[8], started.getDataString());
	}
}
