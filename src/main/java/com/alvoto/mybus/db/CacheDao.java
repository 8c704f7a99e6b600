/*
 * Stores string values under string keys in the cache table of the database opened through
 * DbHelper; open must succeed first, because every other method uses the database it sets.
 * findByKey walks all rows for a key, keeps the last one read, and deletes any row older than ten
 * days on the way, while saveEntry always inserts a new row stamped with the current time in
 * milliseconds.
 */
package com.alvoto.mybus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvoto.mybus.model.CacheRecord;
import com.alvoto.mybus.util.Logger;

/**
 * 数据缓存的操作类
 */
public class CacheDao {

	/** 数据库辅助类 */
	private DbHelper dbHelper;
	/** 应用程序上下文 */
	private Context context;
	/** 数据库 */
	private SQLiteDatabase database;

	public CacheDao(Context context) {
		super();
		// 初始化上下文
		this.context = context;
	}

	/**
	 * 打开数据库
	 * @return 成功与否的结果
	 */
	public boolean open() {
		// 通过应用上下文创建数据库辅助对象
		dbHelper = new DbHelper(context);
		try {
			// 打开或创建数据库
			database = dbHelper.getWritableDatabase();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from getWritableDatabase becomes a false result instead of being
			// thrown.
			return false;
		}
	}

	/**
	 * 根据key查找缓存
	 * @param key 键
	 * @return 未过期的缓存，没有时为null
	 */
	public CacheRecord findByKey(String key) {
		// 定义缓存对象
		CacheRecord entry = null;
		// 拼接查询语句
		StringBuilder sql = new StringBuilder("select ");
		sql.append("key").append(",").append("value");
		sql.append(",").append("timestamp").append(" from ");
		sql.append("cache");
		sql.append(" where ").append("key").append(" =?");
		// 记录下sql
		Logger.logSql(sql.toString());
		// 执行查询
		Cursor cursor = database.rawQuery(sql.toString(), new String[]{String.valueOf(key)});
		// 查询结果有多于一条的话，以最后一条记录为准
		while (cursor.moveToNext()) {
			entry = new CacheRecord(cursor.getString(0), cursor.getString(1),
					cursor.getLong(2));
			// 判断缓存是否过期（超过10天）
			// 数据库中存的时间戳与当前时间都为毫秒数
			if ((System.currentTimeMillis() - entry.getTimestamp()) > 864000000L) {
				// deleteEntry removes every row holding this key, not only the one just read.
				deleteEntry(entry);
				entry = null;
			}
		}
		// 释放游标资源
		cursor.close();
		return entry;
	}

	/**
	 * 删除一条缓存
	 */
	public void deleteEntry(CacheRecord entry) {
		// 拼接删除语句
		StringBuilder sb = new StringBuilder("delete from ");
		sb.append("cache").append(" where ")
				.append("key").append("=?");
		// 记录sql
		Logger.logSql(sb.toString());
		// 执行删除
		database.execSQL(sb.toString(), new Object[]{String.valueOf(entry.getKey())});
	}

	/**
	 * 存储缓存
	 * @param key 键
	 * @param value 值
	 */
	public void saveEntry(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		values.put("timestamp", System.currentTimeMillis());
		database.insert("cache", "", values);
	}

}
