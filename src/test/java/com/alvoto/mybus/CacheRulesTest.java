/*
 * Pins down the two cache layers and the hashing helper: the in-memory ExpiringCache's size and
 * expiry rules, CacheDao's age limit on stored rows, and the exact output format of BusApi.md5Hex.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.alvoto.mybus.db.CacheDao;
import com.alvoto.mybus.db.DbHelper;
import com.alvoto.mybus.network.BusApi;
import com.alvoto.mybus.util.ExpiringCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {
	@Test
	public void memoryCacheKeepsTwentyKeysAndMissesExpiredOnes() {
		ExpiringCache cache = new ExpiringCache();
		// k0 to k20 makes 21 keys. The oldest, k0, is evicted while k1 survives, which shows that
		// the cache holds 20.
		for (int i = 0; i <= 20; i++) {
			cache.put("k" + i, "v" + i, 60000L);
		}
		assertNull(cache.get("k0"));
		assertEquals("v1", cache.get("k1"));
		// A negative lifetime makes the entry already expired when it is read.
		cache.put("old", "v", -1L);
		assertNull(cache.get("old"));
	}

	@Test
	public void storedCacheMissesRowsOlderThanTenDays() {
		CacheDao dao = new CacheDao(RuntimeEnvironment.getApplication());
		dao.open();
		dao.saveEntry("fresh", "v");
		assertEquals("v", dao.findByKey("fresh").getValue());

		ContentValues old = new ContentValues();
		old.put("key", "old");
		old.put("value", "v");
		// 11 days back is 950400000 ms before now, past the 10-day limit.
		old.put("timestamp", System.currentTimeMillis() - 11L * 24 * 3600 * 1000);
		// The row is inserted straight through DbHelper, because saveEntry takes no timestamp and
		// so cannot write an old one.
		new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("cache", "", old);
		assertNull(dao.findByKey("old"));
	}

	@Test
	public void md5HexIsPaddedLowerCaseHex() {
		// The result is 32 lowercase hex digits with each byte padded, so byte 0x01 must appear as
		// "01", not "1".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", BusApi.md5Hex("abc"));
	}
}
