package com.alvoto.mybus.util;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * 带过期时间的内存缓存，通过getInstance获取共享实例（无synchronized）
 */
public class ExpiringCache {
	public static ExpiringCache instance = null;
	private LinkedList keyOrder = null; // 按加入顺序保存key，用于淘汰最早加入的项
	private Hashtable entries = null; // 实际存储数据的Hashtable

	/**
	 * 构造函数，产生 keyOrder,entries两个属性
	 */
	public ExpiringCache() {
		keyOrder = new LinkedList();
		entries = new Hashtable();
	}

	/**
	 * 获取共享实例
	 * @return
	 */
	public static ExpiringCache getInstance() {
		if (instance == null) {
			instance = new ExpiringCache();
		}
		return instance;
	}

	/**
	 * 根据key获缓存值
	 * @param key 键
	 * @return 对应的值
	 */
	public String get(String key) {
		// 在Hashtable中查找对应的key的CacheEntry
		CacheEntry entry = (CacheEntry) entries.get(key);
		String value = null;
		if (entry != null) {
			// Expired entries are removed only here, when read; nothing purges them otherwise.
			if (entry.isExpired()) {
				keyOrder.remove(key);
				entries.remove(key);
				value = null;
			} else {
				value = entry.value;
			}
		}
		return value;
	}

	/**
	 * 添加缓存
	 * @param key 键
	 * @param value 值
	 * @param expires 持续时间
	 */
	public void put(String key, String value, long expires) {
		// Capacity is 20 keys; adding the 21st evicts the earliest-added key, expired or not. A key
		// put again moves to the end, so the order holds each key once.
		keyOrder.remove(key);
		keyOrder.add(key);
		// 最大缓存20项
		if (keyOrder.size() > 20) {
			String oldest = (String) keyOrder.poll();
			entries.remove(oldest);
		}
		// expires is a duration in milliseconds, not an absolute time.
		entries.put(key, new CacheEntry(value, expires));
	}
}
