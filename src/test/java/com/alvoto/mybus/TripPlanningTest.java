/*
 * Robolectric tests of the trip planner, the third navigation item of MainActivity. Its start and
 * end fields each open PromptActivity for a result; PromptActivity lists places from MKSearch's
 * place search over the made-up city data and returns a name plus micro-degree coordinates. The
 * search button checks both fields and then starts TransferListActivity with the names and
 * coordinates. The tests follow that activity's plan list, its expandable steps, its map with the
 * route overlay, location updates and back-key handling. Search answers are posted to the main
 * looper, so each step idles it before checking.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TransitOverlay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripPlanningTest {

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Picks the first place PromptActivity lists for the typed text and returns its result. */
	private static Intent pickPlace(String typed) {
		// PromptActivity is built on its own. The place search triggered by typing answers through
		// the main looper, so it is idled before the first row is clicked.
		PromptActivity prompt = Robolectric.buildActivity(PromptActivity.class).setup().get();
		((EditText) prompt.findViewById(R.id.input_prompt)).setText(typed);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ListView) prompt.findViewById(R.id.listView_prompt)).performItemClick(0);
		assertTrue(prompt.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
		return shadowOf(prompt).getResultIntent();
	}

	/** Touches a field of the trip form and answers the prompt it opens with the picked place. */
	private static ShadowActivity.IntentForResult touch(MainActivity activity, int field, int requestCode) {
		// The prompt opens on a touch down, not on a click, so a raw ACTION_DOWN is dispatched.
		activity.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PromptActivity.class.getName(), started.intent.getComponent().getClassName());
		// Only the low 16 bits are compared: the support library puts a fragment index above the
		// request code when a fragment starts the request.
		assertEquals(requestCode, started.requestCode & 0xffff);
		return started;
	}

	/**
	 * The transit search posts its plans to the main looper, so one idle after setup is enough for
	 * the list to fill.
	 */
	private static TransferListActivity plan(Intent search) {
		TransferListActivity activity = Robolectric.buildActivity(TransferListActivity.class, search).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void pickedPlacesGiveAPlanWhoseStepsOpenTheMap() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getSupportActionBar().setSelectedNavigationItem(2);
		View search = ((ViewGroup) main.findViewById(R.id.start_station).getParent()).findViewById(R.id.btn_station_search);
		// With neither field set, the search must toast the start hint.
		search.performClick();
		assertEquals(main.getString(R.string.start_station_hint), ShadowToast.getTextOfLatestToast());

		Intent start = pickPlace("火车");
		assertEquals("火车站", start.getStringExtra("input"));
		// Coordinates are micro-degrees: 31330000 is 31.33 times 1e6, rounded as MKSearch.point
		// does.
		assertEquals(31330000, start.getIntExtra("lat", 0));
		// Delivers the picked place as if the prompt opened by touching the start field (request
		// 0) had returned it.
		shadowOf(main).receiveResult(touch(main, R.id.start_station, 0).intent, Activity.RESULT_OK, start);
		assertEquals("火车站", ((TextView) main.findViewById(R.id.start_station)).getText().toString());
		// With only the start set, the end hint is toasted instead.
		search.performClick();
		assertEquals(main.getString(R.string.end_station_hint), ShadowToast.getTextOfLatestToast());

		shadowOf(main).receiveResult(touch(main, R.id.end_station, 1).intent, Activity.RESULT_OK, pickPlace("南门"));
		search.performClick();
		Intent planned = shadowOf(main).getNextStartedActivity();
		assertEquals(TransferListActivity.class.getName(), planned.getComponent().getClassName());
		assertEquals("南门", planned.getStringExtra("end"));
		assertEquals(31290000, planned.getIntExtra("endLat", 0));

		TransferListActivity activity = plan(planned);
		ListView list = activity.getListView();
		// Child 0 is a header with both ends and the plan count ("共1种方案", one plan); child 1 is
		// the only plan, riding line "1" with no transfer.
		View head = list.getChildAt(0);
		assertEquals("火车站", text(head, R.id.start));
		assertEquals("南门", text(head, R.id.end));
		assertEquals("共1种方案", text(head, R.id.nums));
		View row = list.getChildAt(1);
		assertEquals("1", text(row, R.id.stations));
		assertTrue(text(row, R.id.hc).startsWith("换乘0次"));

		// Clicking the plan selects it and expands its six step views; child 2 is the bus step,
		// whose text starts with the line tip.
		shadowOf(list).performItemClick(1);
		assertTrue(activity.isSelected(1));
		ViewGroup steps = (ViewGroup) row.findViewById(R.id.transfer_detail_layout);
		assertEquals(View.VISIBLE, steps.getVisibility());
		assertEquals(6, steps.getChildCount());
		assertTrue(((TextView) steps.getChildAt(2)).getText().toString().startsWith("乘坐1路"));
		// Runs 500 ms of queued main-looper work before the second click, which must deselect the
		// row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		shadowOf(list).performItemClick(1);
		assertFalse(activity.isSelected(1));

		// Clicking the steps opens the map with a TransitOverlay first in its overlays.
		steps.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.mapView.getVisibility());
		assertTrue(activity.mapView.getOverlays().get(0) instanceof TransitOverlay);
		// The location client never reports a fix by itself, so one is fed straight to the
		// listener; it must land in locationData.
		BDLocation fix = new BDLocation();
		fix.setLatitude(31.31);
		fix.setLongitude(120.62);
		activity.locationListener.onReceiveLocation(fix);
		assertEquals(31.31, activity.locationData.latitude, 1e-9);

		// The first back press only closes the map; the second finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.GONE, activity.mapView.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(activity.isFinishing());

		// The bus step opens LineListActivity for line "1".
		steps.getChildAt(2).performClick();
		Intent line = shadowOf(activity).getNextStartedActivity();
		assertEquals(LineListActivity.class.getName(), line.getComponent().getClassName());
		assertEquals("1", line.getStringExtra("line_name"));
	}

	@Test
	public void aPlaceWithoutCoordinatesDropsTheEarlierPoint() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getSupportActionBar().setSelectedNavigationItem(2);
		// The first pick gives the start coordinates; the second sets only a name, and the planned
		// intent must not keep the earlier coordinates.
		shadowOf(main).receiveResult(touch(main, R.id.start_station, 0).intent, Activity.RESULT_OK, pickPlace("火车"));
		shadowOf(main).receiveResult(touch(main, R.id.start_station, 0).intent, Activity.RESULT_OK,
				new Intent().putExtra("input", "观前街"));
		shadowOf(main).receiveResult(touch(main, R.id.end_station, 1).intent, Activity.RESULT_OK, pickPlace("南门"));
		((ViewGroup) main.findViewById(R.id.start_station).getParent()).findViewById(R.id.btn_station_search).performClick();
		Intent planned = shadowOf(main).getNextStartedActivity();
		assertEquals("观前街", planned.getStringExtra("start"));
		assertFalse(planned.hasExtra("startLat"));
	}

	@Test
	public void placesWithNoLineBetweenThemGiveNoResult() {
		// Extras are given directly, without MainActivity. No line links the stops nearest these
		// two points in riding order, so the search must end in the no_result toast.
		Intent search = new Intent().putExtra("start", "火车站").putExtra("end", "石湖")
				.putExtra("startLat", 31330000).putExtra("startLng", 120610000)
				.putExtra("endLat", 31250000).putExtra("endLng", 120580000);
		plan(search);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void distanceAndDurationFormats() {
		// An intent without extras is enough to build the activity and reach its adapter.
		TransferPlanAdapter adapter = plan(new Intent()).adapter;
		// Below 1000 m the distance shows in metres; from 1000 m it shows kilometres with one
		// decimal.
		assertEquals("999米", adapter.formatDistance(999));
		assertEquals("1.0公里", adapter.formatDistance(1000));
		// Durations are in seconds and whole minutes are truncated: 3599 s gives 59 minutes, 3600
		// s gives 1 hour, 3660 s gives 1 hour 1 minute.
		assertEquals("59分钟", adapter.formatDuration(3599));
		assertEquals("1小时", adapter.formatDuration(3600));
		assertEquals("1小时1分", adapter.formatDuration(3660));
	}
}
