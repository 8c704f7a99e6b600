/*
 * Robolectric tests of the saved-lines page of MainActivity, which shows the lines held by LineDao
 * in a TouchInterceptor list. Each test first writes lines through LineDao with fixed timestamps.
 * It then builds the activity, waits on the main looper until the list has filled, and checks the
 * list's order, clicks, delete, drag, fling, the clear menu and the first-run guide against both
 * the adapter and the store. A fresh LineDao is opened before every test and is shared with the
 * assertions that count stored rows. The last test drives LineEditAdapter directly against the
 * same store, with no activity.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alvoto.mybus.adapter.LineEditAdapter;
import com.alvoto.mybus.db.DbHelper;
import com.alvoto.mybus.db.LineDao;
import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.view.TouchInterceptor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyLinesTest {
	/**
	 * Opened in openStore before each test; save() writes through it and assertions read the store
	 * back with loadAll().
	 */
	private LineDao dao;

	@Before
	public void openStore() {
		dao = new LineDao(RuntimeEnvironment.getApplication());
		dao.open();
	}

	/** Saves lines as LineListActivity saves them, dated a minute apart, the first one oldest. */
	private void save(String... names) {
		// Start time in seconds, one minute per name back from now, so row i gets minuteAgo + 60 *
		// i. For two names that is now-120 and now-60, so the last name is the newest and still
		// lies in the past.
		long minuteAgo = System.currentTimeMillis() / 1000 - 60 * names.length;
		// A separate helper on the same database rewrites the timestamp column after each save, so
		// the order the list shows depends only on these values and not on how fast the rows were
		// inserted.
		DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
		for (int i = 0; i < names.length; i++) {
			// The guid is "guid-" plus the name; the update below and the intent checks (for
			// example "guid-1") rely on that form.
			dao.saveLine(new BusLine("guid-" + names[i], names[i], "", 0));
			helper.getWritableDatabase().execSQL(
					"update line set timestamp=? where guid=?", new Object[] { minuteAgo + 60 * i, "guid-" + names[i] });
		}
		helper.close();
	}

	/**
	 * Reads names in adapter order, which is the order on screen; every adapter item must be a
	 * BusLine.
	 */
	private static List<String> shown(TouchInterceptor list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((BusLine) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static TouchInterceptor listOf(MainActivity activity) {
		TouchInterceptor list = (TouchInterceptor) activity.findViewById(R.id.listView_myline);
		// The adapter fills from background work, so this polls the main looper; a list that stays
		// empty fails the test after the 10 s limit of waitUntil.
		TestApp.waitUntil(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	private static void touch(View view, int action, long time, float x, float y) {
		// Down time 0 and meta state 0; only the event time varies, and the gesture tests choose
		// it to make a move slow or fast.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	@Test
	public void savedLinesShowNewestFirstOpenAndDelete() {
		save("1", "18");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TouchInterceptor list = listOf(activity);
		// "18" was saved second, so it has the later timestamp and comes first.
		assertEquals(List.of("18", "1"), shown(list));

		// Position 1 holds "1", so the started detail intent must carry "guid-1".
		shadowOf(list).performItemClick(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LineDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("guid-1", started.getStringExtra("guid"));

		// Child 0 is the "18" row; its delete button must remove the line from both the adapter
		// and the store.
		list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
		assertEquals(List.of("1"), shown(list));
		assertEquals(1, dao.loadAll().size());
	}

	@Test
	public void dragReordersAndTheOrderIsKeptAfterPause() {
		save("a", "b", "c");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		TouchInterceptor list = listOf(controller.get());
		assertEquals(List.of("c", "b", "a"), shown(list));
		// Row height places the touches at row centres: down at half a row (slot 0), move and up
		// at two and a half rows (slot 2).
		int row = list.getChildAt(0).getHeight();
		long t = SystemClock.uptimeMillis();
		touch(list, MotionEvent.ACTION_DOWN, t, 20, row / 2);
		// The move comes 300 ms after the down, much slower than the 10 ms steps of the fling test
		// below.
		touch(list, MotionEvent.ACTION_MOVE, t + 300, 20, row * 2 + row / 2);
		touch(list, MotionEvent.ACTION_UP, t + 600, 20, row * 2 + row / 2);
		// The dragged row's top lands in the second slot.
		assertEquals(List.of("b", "c", "a"), shown(list));
		// Destroying this activity and building a new one shows that the new order was written to
		// the store, not only kept in the adapter.
		controller.pause().stop().destroy();

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(List.of("b", "c", "a"), shown(listOf(again)));
	}

	@Test
	public void flingRightRemovesTheDraggedLine() {
		save("a", "b");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TouchInterceptor list = listOf(activity);
		int row = list.getChildAt(0).getHeight();
		long t = SystemClock.uptimeMillis();
		touch(list, MotionEvent.ACTION_DOWN, t, 20, row / 2);
		// Three moves 10 ms apart carry the touch from x=20 to x=460 on row 0 ("b", the newest), a
		// fast rightward swipe that must delete "b" from the list and the store.
		touch(list, MotionEvent.ACTION_MOVE, t + 10, 200, row / 2);
		touch(list, MotionEvent.ACTION_MOVE, t + 20, 400, row / 2);
		touch(list, MotionEvent.ACTION_UP, t + 30, 460, row / 2);
		assertEquals(List.of("a"), shown(list));
		assertEquals(1, dao.loadAll().size());
	}

	@Test
	public void clearMenuEmptiesTheListAndTheStore() throws Exception {
		save("a", "b");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TouchInterceptor list = listOf(activity);
		// The options menu is built by reflection from the platform's internal MenuBuilder, so
		// onCreatePanelMenu can be called directly; this depends on that class being present in
		// Robolectric's android jar.
		Menu menu = (Menu) Class.forName("com.android.internal.view.menu.MenuBuilder")
				.getConstructor(Context.class).newInstance(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals(activity.getString(R.string.menu_clear), menu.getItem(0).getTitle().toString());
		// The first item must be the clear action. Clearing finishes off the main thread, hence
		// the wait for an empty adapter.
		menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
		TestApp.waitUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, dao.loadAll().size());
	}

	@Test
	public void guideShowsOnceOnFirstRunWithMoreThanThreeLines() {
		// Four lines are saved because the guide shows only when there are more than three.
		save("a", "b", "c", "d");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		listOf(activity);
		ImageView guide = (ImageView) activity.findViewById(R.id.guard);
		assertNotNull(guide.getDrawable());
		// A single touch down on the guide is enough to hide it.
		touch(guide, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 5, 5);
		assertEquals(View.GONE, guide.getVisibility());

		// A second activity in the same app must find the guide already seen and give it no image.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		listOf(again);
		assertNull(((ImageView) again.findViewById(R.id.guard)).getDrawable());
	}

	@Test
	public void moveAndSaveChangesRules() {
		save("a", "b", "c");
		// The adapter takes items from loadAll, newest first: c, b, a.
		LineEditAdapter adapter = new LineEditAdapter(RuntimeEnvironment.getApplication(), dao);
		adapter.addAll(dao.loadAll());
		// Moving a row onto its own slot is not a change: after the store is cleared, saveChanges
		// must write nothing back.
		adapter.move(1, 1);
		dao.clear();
		adapter.saveChanges();
		assertEquals(0, dao.loadAll().size());

		// From c, b, a, moving slot 0 to slot 2 gives b, a, c.
		adapter.move(0, 2);
		assertEquals("b", ((BusLine) adapter.getItem(0)).getName());
		assertEquals("c", ((BusLine) adapter.getItem(2)).getName());
		// Moving back gives c, b, a again, the same order as loaded, yet saveChanges must still
		// write all three rows because a real move took place.
		adapter.move(2, 0);
		assertEquals("c", ((BusLine) adapter.getItem(0)).getName());
		adapter.saveChanges();
		assertEquals(3, dao.loadAll().size());

		// Saving a line whose guid is already stored must not add a fourth row.
		dao.saveLine((BusLine) adapter.getItem(0));
		assertEquals(3, dao.loadAll().size());
	}
}
