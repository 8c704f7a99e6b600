/*
 * Holds a cached string whose expiry is now plus the given milliseconds; isExpired turns true only
 * after that instant.
 */
package com.alvoto.mybus.util;

/**
 * 缓存实体
 */
class CacheEntry {
	/** 过期时间 */
	public long expiresAt;
	/** 具体值 */
	public String value;

	public CacheEntry(String value, long expiresIn) {
		expiresAt = System.currentTimeMillis() + expiresIn;
		this.value = value;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() > expiresAt;
	}
}
