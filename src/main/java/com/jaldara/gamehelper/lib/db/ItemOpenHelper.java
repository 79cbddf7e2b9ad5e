package com.jaldara.gamehelper.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jaldara.gamehelper.installer.domain.GameItem;

import java.sql.SQLException;

/**
 * The app's database: the table of scanned items, gamehelper_gameitems.
 */
public class ItemOpenHelper extends OrmLiteSqliteOpenHelper
{

	private static final String DATABASE_NAME = "gamehelper.db";

	private static final int DATABASE_VERSION = 1;

	public ItemOpenHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
	{
		try
		{
			TableUtils.createTableIfNotExists(connectionSource, GameItem.class);
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * The items are only a cache of the last scan, so an upgrade drops them and starts again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
	{
		try
		{
			TableUtils.dropTable(connectionSource, GameItem.class, true);
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}

}
