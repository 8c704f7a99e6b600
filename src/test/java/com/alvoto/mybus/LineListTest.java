/*
 * Covers LineListActivity. A search by name lists the matching lines, tapping one saves it through
 * LineDao and opens its detail, and a name with no match shows a toast. A repeat search is
 * answered first from the memory cache and then from the stored cache while the server is out of
 * reach.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvoto.mybus.db.LineDao;
import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.util.ExpiringCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LineListTest {
	@Before
	public void startServer() throws Exception {
		TestApp.startServer();
	}

	private LineListActivity open(String name) {
		Intent intent = new Intent().putExtra("line_name", name);
		return Robolectric.buildActivity(LineListActivity.class, intent).setup().get();
	}

	/**
	 * The loading bar turning GONE marks the end of a load, whether or not it found results.
	 */
	private void waitLoaded(LineListActivity activity) {
		TestApp.waitUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
	}

	@Test
	public void listsMatchingLinesAndTappingSavesAndOpensOne() {
		LineListActivity activity = open("1");
		waitLoaded(activity);
		assertEquals(3, activity.adapter.getCount());
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// Position 2 of the 3 results is "line-18" in the test data, and LineDao.loadAll returns
		// it first after the tap.
		shadowOf(list).performItemClick(2);

		LineDao dao = new LineDao(activity);
		dao.open();
		assertEquals("line-18", ((BusLine) dao.loadAll().get(0)).getGuid());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LineDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("line-18", started.getStringExtra("guid"));
	}

	@Test
	public void noMatchToastsNoResult() {
		waitLoaded(open("99"));
		assertEquals(ShadowToast.getTextOfLatestToast(), "没有找到结果");
	}

	@Test
	public void repeatedSearchIsAnsweredFromTheCaches() {
		waitLoaded(open("旅游"));
		// From here on the client points at a local port that refuses connections, so any result
		// has to come from a cache.
		TestApp.pointAt("http://127.0.0.1:1");
		LineListActivity fromMemory = open("旅游");
		waitLoaded(fromMemory);
		assertEquals(1, fromMemory.adapter.getCount());

		// Dropping the shared memory cache instance forces the next lookup down to the stored
		// cache.
		ExpiringCache.instance = null;
		LineListActivity fromDatabase = open("旅游");
		waitLoaded(fromDatabase);
		assertEquals(1, fromDatabase.adapter.getCount());
	}
}
