/*
 * Describes one paged query for game items on top of AbstractItemDao: prepare turns each filter
 * field that is set into a request parameter, and the load callbacks onPrepare, onComplete and
 * onError are passed on to an optional ItemLoadListener. Results land in the inherited itemDatas,
 * which getDatas exposes. executeInBlock gives a synchronous path by waiting on LOCK, and both
 * onComplete and onError notify it. prepare reads the filters when it runs, so they must be set
 * before a load starts, as RecommendViewContent does.
 */
package com.jaldara.gamehelper.installer.dao;

import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.lib.dao.AbstractItemDao;
import com.jaldara.gamehelper.lib.network.ExecuteRequest;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;
import com.jaldara.gamehelper.lib.view.DataView;

import java.util.ArrayList;
import java.util.List;

public class GameItemDao extends AbstractItemDao<GameItem>
{

	private Object LOCK;

	/**
	 * When set, prepare adds its appid and fromid plus either id or topicid, narrowing the query
	 * to this one item.
	 */
	private GameItem item;

	private Integer category;

	private boolean loadFull;

	private Integer topic;

	private Integer order;

	private String game;

	/**
	 * Optional; every callback checks it for null before using it.
	 */
	private ItemLoadListener loadListener;

	private Integer pid;

	private Integer bid;

	private String dev;

	private Integer level;

	private Long userid;

	private String actionType;

	private Integer week;

	public Integer getPid()
	{
		return pid;
	}

	public void setPid(Integer pid)
	{
		this.pid = pid;
	}

	public Integer getBid()
	{
		return bid;
	}

	public void setBid(Integer bid)
	{
		this.bid = bid;
	}

	public String getDev()
	{
		return dev;
	}

	public void setDev(String dev)
	{
		this.dev = dev;
	}

	public Integer getLevel()
	{
		return level;
	}

	public void setLevel(Integer level)
	{
		this.level = level;
	}

	public Long getUserid()
	{
		return userid;
	}

	public void setUserid(Long userid)
	{
		this.userid = userid;
	}

	public String getActionType()
	{
		return actionType;
	}

	public void setActionType(String actionType)
	{
		this.actionType = actionType;
	}

	public Integer getWeek()
	{
		return week;
	}

	public void setWeek(Integer week)
	{
		this.week = week;
	}

	public ArrayList<GameItem> getDatas()
	{
		return itemDatas;
	}

	public GameItem getItem()
	{
		return item;
	}

	public void setItem(GameItem item)
	{
		this.item = item;
	}

	public boolean isLoadFull()
	{
		return loadFull;
	}

	public void setLoadFull(boolean loadFull)
	{
		this.loadFull = loadFull;
	}

	/**
	 * Reports the start of a load, then the first item, an error or an empty result.
	 */
	public interface ItemLoadListener
	{

		public void onLoadStart();

		public void onLoaded(GameItem item);

		public void onLoadError();

		public void onLoadEmpty();

	}

	public GameItemDao(DataView dView, String baseUrl)
	{
		super(dView, baseUrl);
	}

	public Integer getCategory()
	{
		return category;
	}

	public void setCategory(Integer category)
	{
		this.category = category;
	}

	public Integer getTopic()
	{
		return topic;
	}

	public void setTopic(Integer topic)
	{
		this.topic = topic;
	}

	public Integer getOrder()
	{
		return order;
	}

	public void setOrder(Integer order)
	{
		this.order = order;
	}

	public String getGame()
	{
		return game;
	}

	public void setGame(String game)
	{
		this.game = game;
	}

	/**
	 * Blocks the calling thread for up to 10 seconds until onComplete or onError calls notifyAll.
	 * Whatever itemDatas holds at that point is returned, and exceptions are only printed.
	 */
	public List<GameItem> executeInBlock()
	{
		try
		{
			// LOCK is created here on first use. Until then onComplete and onError have nothing to
			// notify.
			if (LOCK == null)
			{
				LOCK = new Object();
			}
			synchronized (LOCK)
			{
				first(true);
				// first(true) runs while LOCK is held, so a callback on another thread cannot
				// notify until wait releases the lock. If the callback runs on this same thread,
				// the re-entrant lock lets it notify first, and wait then sits out the full 10
				// seconds.
				LOCK.wait(10000L);
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return itemDatas;
	}

	@Override
	protected void prepare(ExecuteRequest request)
	{
		if (category != null)
		{
			putParam("category", category);
		}
		if (pid != null)
		{
			putParam("pid", pid);
		}
		if (bid != null)
		{
			putParam("bid", bid);
		}
		if (topic != null)
		{
			putParam("topic", topic);
		}
		if (order != null)
		{
			putParam("order", order);
		}
		if (userid != null)
		{
			putParam("userid", userid);
		}
		// dev and game are skipped when empty, not only when null, unlike the numeric filters.
		if (!GeneralUtils.isEmpty(dev))
		{
			putParam("dev", dev);
		}
		if (actionType != null)
		{
			// actionType goes out under the key type, not under its field name.
			putParam("type", actionType);
		}
		if (level != null)
		{
			putParam("level", level);
		}
		if (week != null)
		{
			putParam("week", week);
		}
		if (!GeneralUtils.isEmpty(game))
		{
			putParam("game", game);
		}
		if (item != null)
		{
			putParam("appid", item.getAppid());
			putParam("fromid", item.getFromid());
			// A non-zero id wins. With id 0 the item's topicid is sent instead: for example, id 0
			// and topicid 7 give topicid=7 and no id parameter.
			if (item.getId() != 0)
			{
				putParam("id", item.getId());
			} else
			{
				putParam("topicid", item.getTopicid());
			}
		}

		// These match getItemClass and getCountTag, so the request itself carries the item class
		// and the count tag apps.
		request.putInExtends("class", GameItem.class);
		request.putInExtends("countTag", "apps");
	}

	public ItemLoadListener getLoadListener()
	{
		return loadListener;
	}

	public void setLoadListener(ItemLoadListener loadListener)
	{
		this.loadListener = loadListener;
	}

	@Override
	public boolean isLoadCount()
	{
		return true;
	}

	@Override
	public void onError(int cause, Throwable e, Object err)
	{
		super.onError(cause, e, err);
		if (loadListener != null)
		{
			loadListener.onLoadError();
		}
		// A failed load also wakes a caller blocked in executeInBlock.
		if (LOCK != null)
		{
			synchronized (LOCK)
			{
				LOCK.notifyAll();
			}
		}
	}

	@Override
	public void onPrepare()
	{
		super.onPrepare();
		if (loadListener != null)
		{
			loadListener.onLoadStart();
		}
	}

	@Override
	public void onComplete(Object result)
	{
		super.onComplete(result);
		if (loadListener != null)
		{
			// The result is cast only when a listener exists, and only the first entry of the
			// datas list is reported: a page of 16 items yields onLoaded with element 0 alone.
			ExecuteRequest exec = (ExecuteRequest) result;
			List<GameItem> items = (List<GameItem>) exec.getOutExtends("datas");
			if (items != null && items.size() > 0)
			{
				loadListener.onLoaded(items.get(0));
			} else
			{
				loadListener.onLoadEmpty();
			}
		}
		if (LOCK != null)
		{
			synchronized (LOCK)
			{
				LOCK.notifyAll();
			}
		}
	}

	@Override
	protected boolean needEncypt()
	{
		return true;
	}

	@Override
	public boolean needLoadCache()
	{
		return true;
	}

	@Override
	protected Class getItemClass()
	{
		return GameItem.class;
	}

	@Override
	protected String getCountTag()
	{
		return "apps";
	}

	@Override
	protected String getIconPath(int position)
	{
		// Calls the inherited getItem(int), not the no-arg getItem that returns the item field.
		GameItem item = getItem(position);
		return item.getIconpath();
	}

	/**
	 * Progress reports are ignored in both overloads.
	 */
	@Override
	public void onProgress(long length, long total, String message)
	{
	}

	@Override
	public void onProgress(long length, long total)
	{
	}

}
