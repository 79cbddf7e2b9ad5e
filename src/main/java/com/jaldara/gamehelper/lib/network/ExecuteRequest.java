package com.jaldara.gamehelper.lib.network;

import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.dao.AbstractItemDao;
import com.jaldara.gamehelper.lib.utils.Base;
import com.jaldara.gamehelper.lib.utils.NetworkUtils;
import com.jaldara.gamehelper.lib.utils.SecurityUtils;
import com.jaldara.gamehelper.lib.utils.XMLWorker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One store request of a dao. In-extends tell how to read the reply ("class": the bean class,
 * "countTag": the root attribute holding the total); out-extends hold what was read ("datas": the
 * List, "count": the Integer total or null).
 */
public class ExecuteRequest
{

	private static final int TIMEOUT = 20 * 1000;

	private String url;

	private Map<String, Object> params;

	private boolean encrypt;

	private AbstractItemDao<?> dao;

	private HashMap<String, Object> inExtends = new HashMap<String, Object>();

	private HashMap<String, Object> outExtends = new HashMap<String, Object>();

	/**
	 * params is read when the request runs, so values put into it before then are sent.
	 */
	public ExecuteRequest(String url, Map<String, Object> params, boolean encrypt, AbstractItemDao<?> dao)
	{
		this.url = url;
		this.params = params;
		this.encrypt = encrypt;
		this.dao = dao;
	}

	public void putInExtends(String key, Object value)
	{
		inExtends.put(key, value);
	}

	public Object getInExtends(String key)
	{
		return inExtends.get(key);
	}

	public void putOutExtends(String key, Object value)
	{
		outExtends.put(key, value);
	}

	public Object getOutExtends(String key)
	{
		return outExtends.get(key);
	}

	/**
	 * The plain form string of the params, e.g. "category=11&page=0&pagesize=16". Null values are
	 * left out.
	 */
	public String getQuery() throws UnsupportedEncodingException
	{
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet())
		{
			if (param.getValue() == null)
			{
				continue;
			}
			if (query.length() > 0)
			{
				query.append('&');
			}
			query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		return query.toString();
	}

	/**
	 * Posts the params and returns the raw response body. With encryption the body sent is
	 * "data=" + the URL-encoded Base64 of the encrypted query. Bytes read are reported to the
	 * dao's onProgress(long, long) on the main handler; total is -1 when the length is unknown.
	 */
	public String execute() throws IOException
	{
		String body = getQuery();
		if (encrypt)
		{
			String data = Base.encode(SecurityUtils.encrypt(body.getBytes("UTF-8"))).replace("\n", "");
			body = "data=" + URLEncoder.encode(data, "UTF-8");
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			InputStream in = connection.getInputStream();
			final long total = connection.getContentLength();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			long read = 0;
			while ((len = in.read(buffer)) != -1)
			{
				output.write(buffer, 0, len);
				read += len;
				final long done = read;
				GlobalApplication.getHandler().post(new Runnable()
				{
					@Override
					public void run()
					{
						dao.onProgress(done, total);
					}
				});
			}
			in.close();
			return new String(output.toByteArray(), "UTF-8");
		} finally
		{
			connection.disconnect();
		}
	}

	/**
	 * Reads a response body (decoded first when encrypted) into out-extends "count" and "datas",
	 * using in-extends "class" and "countTag".
	 */
	public void parse(String body) throws Exception
	{
		String xml = encrypt ? NetworkUtils.decodeResponse(body) : body;
		Object[] result = XMLWorker.readBeanList(xml, (Class) getInExtends("class"), (String) getInExtends("countTag"));
		putOutExtends("count", result[0]);
		putOutExtends("datas", result[1]);
	}

}
