/*
 * Checks that LineDetailActivity, given only a line guid, loads the line's 5 stations from the
 * test server. It also checks that stations with buses are marked, end stations are tagged with
 * times, refresh reloads the list, and taps open station detail or the alert screen.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.model.BusStation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {
	@Before
	public void startServer() throws Exception {
		TestApp.startServer();
	}

	/**
	 * Returns the resource id the row's dot drawable was created from, which lets the test tell
	 * the blue and gray dots apart.
	 */
	private static int drawableOf(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.dot)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsStationsWithBusesAndEndTimesAndOpensStationAndAlert() {
		Intent intent = new Intent().putExtra("guid", "line-1-b");
		LineDetailActivity activity = Robolectric.buildActivity(LineDetailActivity.class, intent).setup().get();
		// The condition also requires the first station's tag, so the end-time assertions below do
		// not run before the tags are set.
		TestApp.waitUntil(() -> activity.adapter.getCount() == 5
				&& ((BusStation) activity.adapter.getItem(0)).getTag() != null);
		assertEquals("1", activity.getTitle().toString());
		ListView list = (ListView) activity.findViewById(R.id.listView);

		// Row 1 has a bus, so its time is shown and its dot is blue; row 2 has none, so its time
		// view is gone and its dot is gray.
		View withBus = activity.adapter.getView(1, null, list);
		assertEquals("乐桥", ((TextView) withBus.findViewById(R.id.s_name)).getText().toString());
		assertEquals("08:05", ((TextView) withBus.findViewById(R.id.in_time)).getText().toString());
		assertEquals(R.drawable.dot_blue, drawableOf(withBus));
		View noBus = activity.adapter.getView(2, null, list);
		assertEquals(View.GONE, noBus.findViewById(R.id.in_time).getVisibility());
		assertEquals(R.drawable.dot_gray, drawableOf(noBus));
		// The line runs 火车站 06:00 to 南门 22:00; this direction starts at 南门.
		assertEquals("22:00", ((BusStation) activity.adapter.getItem(0)).getTag());
		assertEquals("06:00", ((BusStation) activity.adapter.getItem(4)).getTag());

		// Refresh shows the loading bar at once and hides it when done, and the list still holds 5
		// stations.
		activity.refreshButton.performClick();
		assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
		TestApp.waitUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
		assertEquals(5, activity.adapter.getCount());

		// Clicking row 2 passes that station's guid and name under the extras "NoteGuid" and
		// "NoteNAME".
		shadowOf(list).performItemClick(2);
		Intent station = shadowOf(activity).getNextStartedActivity();
		assertEquals(StationDetailActivity.class.getName(), station.getComponent().getClassName());
		assertEquals("1003", station.getStringExtra("NoteGuid"));
		assertEquals("观前街", station.getStringExtra("NoteNAME"));

		// Menu item 0 opens AlertActivity with the whole BusLine as a serializable extra, not just
		// its guid.
		assertTrue(shadowOf(activity).clickMenuItem(0));
		Intent alert = shadowOf(activity).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("line-1-b", ((BusLine) alert.getSerializableExtra("line")).getGuid());
	}
}
