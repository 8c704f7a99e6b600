/*
 * Keeps the saved bus lines in the line table: open must run first to set the database every other
 * method uses, saveLine inserts only when countByGuid finds no row with the line's guid, and
 * loadAll returns all rows as BusLine objects, newest first by timestamp. deleteLine removes rows
 * by guid and clear empties the table.
 */
package com.alvoto.mybus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于线路的数据库的操作
 */
public class LineDao {

	/** 数据库帮助类 */
	private DbHelper dbHelper;
	/** 数据库 */
	private SQLiteDatabase database;
	/** 上下文 */
	private Context context;

	public LineDao(Context context) {
		// 初始化上下文
		this.context = context;
	}

	/**
	 * 打开数据库
	 * @return 打开成功与否的结果
	 */
	public boolean open() {
		// 创建DbHelper对象
		dbHelper = new DbHelper(context);
		try {
			// 打开或创建数据库
			database = dbHelper.getWritableDatabase();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while opening is turned into false instead of being thrown.
			return false;
		}
	}

	/**
	 * 关闭数据库链接
	 */
	public void close() {
		// 关闭SQLiteOpenHelper
		dbHelper.close();
	}

	/**
	 * 清空线路表
	 */
	public void clear() {
		// 采用delete方法，清空表
		database.delete("line", null, null);
	}

	/**
	 * 通过guid获取相关线路的数量
	 * @param guid 要查询的guid
	 * @return 线路数量
	 */
	public int countByGuid(String guid) {
		// 组织查询语句
		StringBuilder sql = new StringBuilder("select ");
		// Only the number of matching rows is used; the selected _id values are never read.
		sql.append("_id").append(" from ").
				append("line").append(" where ").
				append("guid").append("=?");
		// 打印查询语句
		Logger.logSql(sql.toString());
		// 执行查询
		Cursor cursor = database.rawQuery(sql.toString(), new String[]{String.valueOf(guid)});
		// 获取查询结果数量
		int count = cursor.getCount();
		// 关闭游标
		cursor.close();
		return count;
	}

	/**
	 * 保存一条线路
	 * @param line 要保存的线路
	 */
	public void saveLine(BusLine line) {
		// 根据guid查询数据库中是否已存在该线路
		int count = countByGuid(line.getGuid());
		// A guid already present, even with a different name or direction, leaves the stored row
		// unchanged.
		if (count <= 0) {
			// 如果线路不存在，才进行插入操作
			ContentValues values = new ContentValues();
			values.put("guid", line.getGuid());
			values.put("name", line.getName());
			values.put("direction", line.getDirection());
			// Stored in whole seconds (12,345 ms becomes 12), unlike the millisecond stamps in the
			// cache table.
			values.put("timestamp", System.currentTimeMillis() / 1000);
			// 线路数据插入数据库
			database.insert("line", "", values);
		}
	}

	/**
	 * 根据guid从数据库中删除一条线路
	 * @param line 要删除的线路
	 */
	public void deleteLine(BusLine line) {
		// 拼接sql语句
		StringBuilder sb = new StringBuilder("delete from ");
		sb.append("line").append(" where ").
				append("guid").append("=?");
		// 记录sql
		Logger.logSql(sb.toString());
		// 执行删除
		database.execSQL(sb.toString(), new Object[]{String.valueOf(line.getGuid())});
	}

	/**
	 * 加载数据库中所有已收藏的线路
	 * @return 已收藏的线路列表
	 */
	public List loadAll() {
		// 定义存放线路的列表
		List result = new ArrayList();
		// 拼接查询语句
		StringBuilder sql = new StringBuilder("select ");
		sql.append("guid").append(",").append("name");
		sql.append(",").append("direction");
		sql.append(",").append("timestamp");
		// Descending timestamp puts the most recently saved line first; lines saved within the
		// same second have no fixed order.
		sql.append(" from ").append("line").
				append(" order by ").append("timestamp").append(" desc ");
		// 记录SQL
		Logger.logSql(sql.toString());
		Cursor cursor = null;
		try {
			// 开始执行查询
			cursor = database.rawQuery(sql.toString(), null);
			// 遍历查询结果
			while (cursor.moveToNext()) {
				// 获取第一个字段保存的guid
				String guid = cursor.getString(0);
				String name = cursor.getString(1);
				String direction = cursor.getString(2);
				long timestamp = cursor.getLong(3);
				// 新建一个线路对象
				BusLine line = new BusLine(guid, name, direction,
						timestamp);
				// 把线路对象添加入列表
				result.add(line);
			}
			// 释放资源
			cursor.close();
		} catch (Exception e) {
			// On a query error the lines read before it are still returned, since result already
			// holds them.
			Logger.logError(e);
		} finally {
			// 当cursor对象不为空时，关闭游标
			if (cursor != null) {
				cursor.close();
			}
		}
		// 返回查询结果
		return result;
	}

}
