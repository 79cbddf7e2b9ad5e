/*
 * Carries the state of one install of a GameItem: run, verify and cancel flags, progress against
 * max, an InstallListener, and the activity, view and Holder it is drawn in, plus the last percent
 * and size text shown. It holds data only and has no logic of its own.
 */
package com.jaldara.gamehelper.installer.domain;

import android.app.Activity;
import android.view.View;

import com.jaldara.gamehelper.installer.adapter.Holder;
import com.jaldara.gamehelper.installer.gpk.InstallListener;

public class InstallBean
{

	private GameItem item;

	private InstallListener listener;

	private boolean running;

	/**
	 * Starts true, so an install is silent unless setSilent(false) is called.
	 */
	private boolean silent = true;

	private long progress;

	private long max;

	private boolean ignoreVerify;

	private long previousTime;

	private boolean verifing;

	private boolean canceling;

	/**
	 * The activity, view and holder are plain references, held for as long as this bean lives.
	 */
	private Activity activity;

	private Holder viewHolder;

	/**
	 * Read and written through getPercentText, setPercentText, getSizeDetailText and
	 * setSizeDetailText, whose names drop the previous prefix.
	 */
	private String previousPercentText;

	private String previousSizeDetailText;

	private View view;

	public String getPercentText()
	{
		return previousPercentText;
	}

	public void setPercentText(String previousPercentText)
	{
		this.previousPercentText = previousPercentText;
	}

	public String getSizeDetailText()
	{
		return previousSizeDetailText;
	}

	public void setSizeDetailText(String previousSizeDetailText)
	{
		this.previousSizeDetailText = previousSizeDetailText;
	}

	public Holder getViewHolder()
	{
		return viewHolder;
	}

	public void setViewHolder(Holder viewHolder)
	{
		this.viewHolder = viewHolder;
	}

	public long getPreviousTime()
	{
		return previousTime;
	}

	public void setPreviousTime(long previousTime)
	{
		this.previousTime = previousTime;
	}

	public boolean isVerifing()
	{
		return verifing;
	}

	public void setVerifing(boolean verifing)
	{
		this.verifing = verifing;
	}

	public boolean isCanceling()
	{
		return canceling;
	}

	public void setCanceling(boolean canceling)
	{
		this.canceling = canceling;
	}

	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public boolean isIgnoreVerify()
	{
		return ignoreVerify;
	}

	public void setIgnoreVerify(boolean ignoreVerify)
	{
		this.ignoreVerify = ignoreVerify;
	}

	public InstallListener getListener()
	{
		return listener;
	}

	public void setListener(InstallListener listener)
	{
		this.listener = listener;
	}

	public boolean isRunning()
	{
		return running;
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	public long getProgress()
	{
		return progress;
	}

	public void setProgress(long progress)
	{
		this.progress = progress;
	}

	public long getMax()
	{
		return max;
	}

	public void setMax(long max)
	{
		this.max = max;
	}

	public boolean isSilent()
	{
		return silent;
	}

	public void setSilent(boolean silent)
	{
		this.silent = silent;
	}

	public GameItem getItem()
	{
		return item;
	}

	public void setItem(GameItem item)
	{
		this.item = item;
	}

	/**
	 * Sets only item; silent stays true and every other field is null, false or 0.
	 */
	public InstallBean(GameItem item)
	{
		this.item = item;
	}

	public View getView()
	{
		return view;
	}

	public void setView(View view)
	{
		this.view = view;
	}

}
