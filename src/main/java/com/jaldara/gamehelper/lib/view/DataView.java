package com.jaldara.gamehelper.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds three children, the data, a loading view and an error view, and shows one of them at a
 * time.
 */
public class DataView extends FrameLayout {

	private int dataId = View.NO_ID;
	private int loadingId = View.NO_ID;
	private int errorId = View.NO_ID;

	public DataView(Context context) {
		super(context);
	}

	public DataView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public void setLoadingid(int loadingId) {
		this.loadingId = loadingId;
	}

	public void setErrorId(int errorId) {
		this.errorId = errorId;
	}

	public void showLoadingView() {
		show(loadingId);
	}

	public void showErrorView() {
		show(errorId);
	}

	public void showContentView() {
		show(dataId);
	}

	/** Shows the child with the given id and hides the other two. */
	private void show(int id) {
		int[] ids = new int[] { dataId, loadingId, errorId };
		for (int childId : ids) {
			View child = findViewById(childId);
			if (child != null) {
				child.setVisibility(childId == id ? View.VISIBLE : View.GONE);
			}
		}
	}
}
