/*
 * Robolectric tests of station search, run against the BusDataServer that TestApp starts before
 * each test, whose made-up data fixes the expected names, codes and counts. The flow runs from
 * MainActivity's station input, with its suggestions, to StationListActivity, which receives the
 * typed word, highlights it and opens StationDetailActivity with the station's guid and name.
 * StationDetailActivity lists the lines at that station with the next-bus text and opens
 * LineDetailActivity. Every network result arrives through background work, so each step waits on
 * the main looper with TestApp.waitUntil. The last test checks StationDetailAdapter's distance
 * text directly, with no server.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvoto.mybus.adapter.StationDetailAdapter;
import com.alvoto.mybus.model.NearbyLine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationSearchTest {
	@Before
	public void startServer() throws Exception {
		// The server starts only once per JVM, but the URL properties are set again each time,
		// undoing any other address a previous test pointed the app at.
		TestApp.startServer();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void typingSuggestsStationsAndSearchOpensTheList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AutoCompleteTextView input = (AutoCompleteTextView) activity.findViewById(R.id.station_name);
		// The trip form also has a button with this id (see TripPlanningTest), so the lookup is
		// limited to the input's parent.
		View searchButton = ((ViewGroup) input.getParent()).findViewById(R.id.btn_station_search);
		input.setText("南");
		ListAdapter suggestions = input.getAdapter();
		// Suggestions come from the server, so the test waits. "南" must match exactly one station,
		// "南门".
		TestApp.waitUntil(() -> suggestions.getCount() > 0);
		assertEquals(1, suggestions.getCount());
		assertEquals("南门", suggestions.getItem(0));

		searchButton.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(StationListActivity.class.getName(), started.getComponent().getClassName());
		// The extra carries the typed text, not the suggestion.
		assertEquals("南", started.getStringExtra("station_name"));

		// With an empty input the search must only toast the hint and start nothing.
		input.setText("");
		searchButton.performClick();
		assertEquals(activity.getString(R.string.station_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void stationListHighlightsTheWordAndOpensADetail() {
		// "门" matches two stations in the server data; row 1 is "相门".
		Intent intent = new Intent().putExtra("station_name", "门");
		StationListActivity activity = Robolectric.buildActivity(StationListActivity.class, intent).setup().get();
		TestApp.waitUntil(() -> activity.adapter.getCount() == 2);
		ListView list = (ListView) activity.findViewById(R.id.listView);
		View row = activity.adapter.getView(1, null, list);
		Spanned name = (Spanned) ((TextView) row.findViewById(R.id.s_name)).getText();
		assertEquals("相门", name.toString());
		// Only the first span is checked: the highlight colour 0xff008fea must start at index 1,
		// where "门" sits in "相门".
		ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		assertEquals(0xff008fea, span.getForegroundColor());
		assertEquals(1, name.getSpanStart(span));

		shadowOf(list).performItemClick(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(StationDetailActivity.class.getName(), started.getComponent().getClassName());
		// The station's code, "2002", travels as "NoteGuid" and its name as "NoteNAME".
		assertEquals("2002", started.getStringExtra("NoteGuid"));
		assertEquals("相门", started.getStringExtra("NoteNAME"));
	}

	@Test
	public void stationDetailListsLinesWithTheNextBusAndRefreshes() {
		Intent intent = new Intent().putExtra("NoteGuid", "1004").putExtra("NoteNAME", "乐桥");
		StationDetailActivity activity = Robolectric.buildActivity(StationDetailActivity.class, intent).setup().get();
		// Station 1004 serves three lines.
		TestApp.waitUntil(() -> activity.adapter.getCount() == 3);
		ListView list = activity.getListView();
		assertEquals("1", text(activity.adapter.getView(0, null, list), R.id.l_name));
		// By the mapping the last test pins down (stops shown = Distince - 1, and 1 means
		// arriving), these rows come from Distince values 2, 1 and 3.
		assertEquals("下趟车距离1站", text(activity.adapter.getView(0, null, list), R.id.l_distance));
		assertEquals("车辆即将进站", text(activity.adapter.getView(1, null, list), R.id.l_distance));
		assertEquals("下趟车距离2站", text(activity.adapter.getView(2, null, list), R.id.l_distance));

		// Menu item 0 reloads: the loading bar must show at once and hide when the reload ends. A
		// count still at 3 shows the rows were replaced, not appended.
		shadowOf(activity).clickMenuItem(0);
		assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
		TestApp.waitUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
		assertEquals(3, activity.adapter.getCount());

		shadowOf(list).performItemClick(2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LineDetailActivity.class.getName(), started.getComponent().getClassName());
		// Row 2's line guid is "line-18".
		assertEquals("line-18", started.getStringExtra("guid"));
	}

	@Test
	public void unknownStationToastsNoResult() {
		// "机场" matches no station, so loading must end with the no_result toast.
		Intent intent = new Intent().putExtra("station_name", "机场");
		StationListActivity activity = Robolectric.buildActivity(StationListActivity.class, intent).setup().get();
		TestApp.waitUntil(() -> activity.loadingBar.getVisibility() == View.GONE);
		assertEquals(activity.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void distanceTextCoversNoBusArrivingAndStopsAway() throws Exception {
		StationDetailAdapter adapter = new StationDetailAdapter(RuntimeEnvironment.getApplication());
		for (int distance : new int[] { 0, 1, 4 }) {
			// Each item carries only the "Distince" key, spelled as NoteLine reads it.
			adapter.addItem(new NearbyLine(new JSONObject().put("Distince", distance)));
		}
		// Distance 0 gives the waiting text, 1 the arriving text and 4 gives 3 stops; a null
		// parent is accepted.
		assertEquals("下趟车待发", text(adapter.getView(0, null, null), R.id.l_distance));
		assertEquals("车辆即将进站", text(adapter.getView(1, null, null), R.id.l_distance));
		assertEquals("下趟车距离3站", text(adapter.getView(2, null, null), R.id.l_distance));
	}
}
