/*
 * Builds a paged grid of games: onCreate points the DataView at its grid, loading and error
 * children, links a GameItemDao to a RecommendAdapter and the GridView, then starts the first
 * load. Taps come back through onItemClick, which keeps the chosen GameItem in clickItem so it can
 * be read later through getClickItem.
 */
package com.jaldara.gamehelper.installer.content;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.jaldara.gamehelper.installer.R;
import com.jaldara.gamehelper.installer.adapter.RecommendAdapter;
import com.jaldara.gamehelper.installer.dao.GameItemDao;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.utils.InstallerDialogs;
import com.jaldara.gamehelper.lib.bitmapfun.ImageWorker;
import com.jaldara.gamehelper.lib.content.AbstractViewContent;
import com.jaldara.gamehelper.lib.view.DataView;

/**
 * Grid page of recommended games. It loads page pagenum of category 11 when created, and on a tap
 * it records the tapped item before showing the RECOMMEND_ITEM dialog.
 */
public class RecommendViewContent extends AbstractViewContent implements
		OnItemClickListener
{

	private ImageWorker worker;

	private int pagenum;

	/**
	 * Null until the first tap, and each later tap replaces it.
	 */
	private GameItem clickItem;

	private GridView gridView;

	public GameItem getClickItem()
	{
		return clickItem;
	}

	public void setClickItem(GameItem clickItem)
	{
		this.clickItem = clickItem;
	}

	public RecommendViewContent(int viewid, Activity activity,
			ImageWorker worker, int pagenum)
	{
		super(viewid, activity);
		this.worker = worker;
		this.pagenum = pagenum;
	}

	@Override
	protected void onCreate(View view, Activity activity)
	{
		DataView dataView = (DataView) view;
		dataView.setDataId(R.id.mzw_gh_installer_recommend_grid);
		dataView.setLoadingid(R.id.mzw_gh_installer_recommend_loading);
		dataView.setErrorId(R.id.mzw_gh_installer_recommend_error);
		GameItemDao dao = new GameItemDao(dataView,
				"http://api.gamestore.example/api/index.php");
		RecommendAdapter adapter = new RecommendAdapter(dao, worker, activity);
		// Uses the same id as setDataId above, so the grid bound here is the data child the
		// DataView was given.
		gridView = (GridView) view.findViewById(R.id.mzw_gh_installer_recommend_grid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		dao.setCategory(11);
		dao.setPageSize(16);
		dao.setAdapter(adapter);
		// All of this setup happens before next(true), so the first request goes out with
		// category, page size, adapter and start page already in place.
		dao.setCurrentPage(pagenum);
		dao.next(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The adapter must have tagged each cell with its GameItem; a tag of another type throws
		// ClassCastException, and a missing tag leaves clickItem null.
		clickItem = (GameItem) view.getTag();
		activity.showDialog(InstallerDialogs.RECOMMEND_ITEM);
	}

}
