/*
 * Adapts a GameItemDao to a list of recommended games. Each row shows a title and an icon loaded
 * through ImageWorker. The item count and each item come straight from the DAO by position.
 */
package com.jaldara.gamehelper.installer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.installer.R;
import com.jaldara.gamehelper.installer.dao.GameItemDao;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.lib.bitmapfun.ImageWorker;

public class RecommendAdapter extends BaseAdapter {

	private GameItemDao dao;
	private ImageWorker worker;
	private Activity activity;

	public RecommendAdapter(GameItemDao dao, ImageWorker worker, Activity activity) {
		this.dao = dao;
		this.worker = worker;
		this.activity= activity;
	}

	@Override
	public int getCount() {
		return this.dao.getCount();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0; the row's GameItem is stored
		// as the view's tag in getView instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GameItem item = this.dao.getItem(position);
		// Recycled row views are reused as they are. The title and tag are overwritten below and a
		// new image load is issued, so the row shows this position's item.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.mzw_gh_installer_recommend_item, null);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.mzw_item_title);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.mzw_item_icon);

		this.worker.loadImage(item.getIconpath(), imageView);

		titleView.setText(item.getTitle());
		convertView.setTag(item);
		return convertView;
	}

}
