/*
 * Opens or creates the BusLine.db SQLite file at schema version 2 and defines the line and cache
 * tables used by LineDao and CacheDao.
 */
package com.alvoto.mybus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作辅助类
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		super(context, "BusLine.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建所需要的2个表，表已存在时不重复创建（升级时也会调用）
		db.execSQL("CREATE TABLE IF NOT EXISTS line (_id INTEGER PRIMARY KEY,guid TEXT,name TEXT,direction TEXT,timestamp INTERGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS cache (_id INTEGER PRIMARY KEY,key TEXT,value TEXT,timestamp INTERGER )");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 降级
		onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Upgrade and downgrade both rerun onCreate, whose IF NOT EXISTS adds missing tables and
	 * leaves existing tables and their rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 更新数据库
		onCreate(db);
	}
}
