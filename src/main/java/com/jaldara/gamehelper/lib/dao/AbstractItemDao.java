package com.jaldara.gamehelper.lib.dao;

import android.widget.BaseAdapter;

import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.network.ExecuteRequest;
import com.jaldara.gamehelper.lib.utils.DataListener;
import com.jaldara.gamehelper.lib.utils.SecurityUtils;
import com.jaldara.gamehelper.lib.view.DataView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Loads a list of T from the store, page by page, into itemDatas. Each request runs on
 * GlobalApplication.EXECUTOR; its DataListener callbacks come on the main handler and switch the
 * DataView between its loading, error and content children.
 */
public abstract class AbstractItemDao<T> implements DataListener
{

	/** onError cause: the request failed and no cached response was there to serve. */
	public static final int ERROR_NETWORK = 1;

	/** onError cause: the response could not be read. */
	public static final int ERROR_DATA = 2;

	protected ArrayList<T> itemDatas = new ArrayList<T>();

	private DataView dataView;

	private String baseUrl;

	private BaseAdapter adapter;

	private Integer pageSize;

	private Integer currentPage;

	private boolean distinct;

	private int totalCount;

	private boolean showLoading;

	/** The params of the request being prepared; putParam adds to it. */
	private LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

	public AbstractItemDao(DataView dataView, String baseUrl)
	{
		this.dataView = dataView;
		this.baseUrl = baseUrl;
	}

	/**
	 * Puts the query's own params and in-extends into the request.
	 */
	protected abstract void prepare(ExecuteRequest request);

	protected abstract Class getItemClass();

	protected abstract String getCountTag();

	protected abstract String getIconPath(int position);

	/** Bytes of the response read so far, and its length (-1 when unknown). */
	public abstract void onProgress(long length, long total);

	/** Whether the request and response are encrypted. */
	protected boolean needEncypt()
	{
		return false;
	}

	/** Whether the last good response is kept and served when the network fails. */
	public boolean needLoadCache()
	{
		return false;
	}

	/** Whether the total count is read from the response. */
	public boolean isLoadCount()
	{
		return false;
	}

	/** Number of items loaded so far. */
	public int getCount()
	{
		return itemDatas.size();
	}

	public T getItem(int position)
	{
		return itemDatas.get(position);
	}

	/** Total of matches the last response reported, when isLoadCount() is on. */
	public int getTotalCount()
	{
		return totalCount;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}

	public void setDistinct(boolean distinct)
	{
		this.distinct = distinct;
	}

	public void setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;
	}

	protected void putParam(String key, Object value)
	{
		params.put(key, value);
	}

	/**
	 * Drops the loaded items and loads the first page (page 0 when a page size is set).
	 * showLoading: whether the DataView shows its loading view meanwhile.
	 */
	public void first(boolean showLoading)
	{
		itemDatas.clear();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		if (pageSize != null)
		{
			currentPage = 0;
		}
		next(showLoading);
	}

	/**
	 * Loads the current page and moves on to the next one.
	 */
	public void next(boolean showLoading)
	{
		this.showLoading = showLoading;
		params = new LinkedHashMap<String, Object>();
		final ExecuteRequest request = new ExecuteRequest(baseUrl, params, needEncypt(), this);
		request.putInExtends("class", getItemClass());
		request.putInExtends("countTag", getCountTag());
		prepare(request);
		if (currentPage != null)
		{
			putParam("page", currentPage);
			currentPage = currentPage + 1;
		}
		if (pageSize != null)
		{
			putParam("pagesize", pageSize);
		}
		if (distinct)
		{
			putParam("distinct", 1);
		}
		final boolean loadCache = needLoadCache();
		GlobalApplication.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				onPrepare();
			}
		});
		GlobalApplication.EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				execute(request, loadCache);
			}
		});
	}

	/**
	 * Runs on the executor. A good response is stored under the MD5 of url + query in the cache
	 * folder; when the network fails, the stored one is read instead.
	 */
	private void execute(final ExecuteRequest request, boolean loadCache)
	{
		try
		{
			File cacheFile = null;
			if (loadCache)
			{
				cacheFile = new File(GlobalApplication.getContext().getCacheDir(),
						SecurityUtils.getMd5(baseUrl + request.getQuery()));
			}
			String body;
			boolean fromCache = false;
			try
			{
				body = request.execute();
			} catch (IOException e)
			{
				if (cacheFile == null || !cacheFile.exists())
				{
					postError(ERROR_NETWORK, e, request);
					return;
				}
				e.printStackTrace();
				body = readFile(cacheFile);
				fromCache = true;
			}
			request.parse(body);
			if (cacheFile != null && !fromCache)
			{
				writeFile(cacheFile, body);
			}
			GlobalApplication.getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					onComplete(request);
				}
			});
		} catch (Throwable e)
		{
			postError(ERROR_DATA, e, request);
		}
	}

	private void postError(final int cause, final Throwable e, final Object err)
	{
		GlobalApplication.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				onError(cause, e, err);
			}
		});
	}

	private static String readFile(File file) throws IOException
	{
		InputStream in = new FileInputStream(file);
		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1)
			{
				output.write(buffer, 0, len);
			}
			return new String(output.toByteArray(), "UTF-8");
		} finally
		{
			in.close();
		}
	}

	private static void writeFile(File file, String body) throws IOException
	{
		OutputStream out = new FileOutputStream(file);
		try
		{
			out.write(body.getBytes("UTF-8"));
		} finally
		{
			out.close();
		}
	}

	@Override
	public void onPrepare()
	{
		if (showLoading)
		{
			dataView.showLoadingView();
		}
	}

	/**
	 * result is the ExecuteRequest: its "datas" are added to the items, and its "count" read when
	 * isLoadCount() is on.
	 */
	@Override
	public void onComplete(Object result)
	{
		ExecuteRequest request = (ExecuteRequest) result;
		List<T> datas = (List<T>) request.getOutExtends("datas");
		if (datas != null)
		{
			itemDatas.addAll(datas);
		}
		if (isLoadCount())
		{
			Integer count = (Integer) request.getOutExtends("count");
			if (count != null)
			{
				totalCount = count;
			}
		}
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		dataView.showContentView();
	}

	@Override
	public void onError(int cause, Throwable e, Object err)
	{
		if (e != null)
		{
			e.printStackTrace();
		}
		dataView.showErrorView();
	}

	@Override
	public void onCancel()
	{
		dataView.showContentView();
	}

}
