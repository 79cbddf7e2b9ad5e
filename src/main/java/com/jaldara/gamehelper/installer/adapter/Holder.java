/*
 * Holds row views for a list item: title, icon, size and version text, install, uninstall and
 * cancel controls, and a progress area with a bar, percent and size detail.
 */
package com.jaldara.gamehelper.installer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Holder {

	public TextView titleView;
	public ImageView iconView;
	public TextView sizeView;
	public TextView versionView;

	public CheckBox checkbox;
	public ImageView installView;
	public ImageView uninstallView;
	public ImageView cancelView;
	public View operationView;

	public View progressView;
	public ProgressBar pb;
	public TextView percentView;
	public TextView sizeDetailView;


	public View attrView;
}
