/*
 * An immutable holder for one cache row: key, value and the time it was stored. The fields are set
 * once in the constructor and only read after that.
 */
package com.alvoto.mybus.model;

/**
 * 缓存表中的一条记录
 */
public class CacheRecord {
	private String key;
	private String value;
	/** 存入时的毫秒时间戳 */
	private long timestamp;

	public CacheRecord(String key, String value, long timestamp) {
		this.key = key;
		this.value = value;
		this.timestamp = timestamp;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
