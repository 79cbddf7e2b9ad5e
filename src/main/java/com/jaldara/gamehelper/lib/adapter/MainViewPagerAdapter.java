/*
 * Backs a ViewPager with a list of view contents and also serves as its page-change listener. Each
 * page is its content's view, added to and removed from the container as the pager asks, and
 * selecting a page calls create on that content.
 */
package com.jaldara.gamehelper.lib.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jaldara.gamehelper.lib.content.AbstractViewContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of view contents. A content is created (filled with its data) when its page is selected
 * the first time.
 */
public class MainViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private List<AbstractViewContent> contents;

	public MainViewPagerAdapter(List<AbstractViewContent> contents) {
		// A null list becomes an empty one so addView works; a given list is used as is, not
		// copied, so the caller's changes to it show up here.
		this.contents = contents == null ? new ArrayList<AbstractViewContent>() : contents;
	}

	public void addView(AbstractViewContent content) {
		contents.add(content);
		notifyDataSetChanged();
	}

	public AbstractViewContent getItem(int position) {
		return contents.get(position);
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = contents.get(position).getView();
		container.addView(view);
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageSelected(int position) {
		// Runs on every selection of the page; the adapter keeps no record of earlier selections.
		contents.get(position).create();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only selection matters here.
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only selection matters here.
	}
}
