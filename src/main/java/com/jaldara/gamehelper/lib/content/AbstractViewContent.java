package com.jaldara.gamehelper.lib.content;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One page of a pager: its view is inflated once from a layout, and onCreate fills it once, when
 * the page is first selected.
 */
public abstract class AbstractViewContent {

	protected Activity activity;

	private int viewId;

	private View view;

	private boolean created;

	public AbstractViewContent(int viewId, Activity activity) {
		this.viewId = viewId;
		this.activity = activity;
	}

	/** Fills the page's view; runs once. */
	protected abstract void onCreate(View view, Activity activity);

	/** The page's view, inflated on the first call. */
	public View getView() {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(viewId, null);
		}
		return view;
	}

	/** Runs onCreate on the first call; later calls do nothing. */
	public void create() {
		if (!created) {
			created = true;
			onCreate(getView(), activity);
		}
	}
}
