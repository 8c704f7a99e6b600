/*
 * Drives the line-search tab of MainActivity. Typing fills the autocomplete adapter from the test
 * server, the search button opens LineListActivity with the typed text, and an empty field only
 * shows the hint toast.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LineSearchTest {
	@Before
	public void startServer() throws Exception {
		TestApp.startServer();
	}

	@Test
	public void typingSuggestsLinesAndSearchOpensTheList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AutoCompleteTextView input = (AutoCompleteTextView) activity.findViewById(R.id.line_name);
		input.setText("18");
		ListAdapter suggestions = input.getAdapter();
		// Suggestions load off the main thread, so the test polls the adapter; for "18" the server
		// returns exactly one suggestion, "18".
		TestApp.waitUntil(() -> suggestions.getCount() > 0);
		assertEquals(1, suggestions.getCount());
		assertEquals("18", suggestions.getItem(0));

		activity.findViewById(R.id.btn_line_search).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LineListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("18", started.getStringExtra("line_name"));

		// getNextStartedActivity has already taken the earlier intent, so a null here proves that
		// the empty search started nothing new.
		input.setText("");
		activity.findViewById(R.id.btn_line_search).performClick();
		assertEquals(activity.getString(R.string.line_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
