/*
 * Checks MainActivity's outer shell: the four tabs and their order, the two-way link between tabs
 * and the pager, exiting on a second back press, and NetworkErrorListener's toasts. It also
 * confirms that Robolectric built the app's BusApplication as the application.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.actionbarsherlock.app.ActionBar;
import com.alvoto.mybus.db.LineDao;
import com.alvoto.mybus.model.BusLine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void startServer() throws Exception {
		TestApp.startServer();
	}

	private String tabText(MainActivity activity, int i) {
		return activity.getSupportActionBar().getTabAt(i).getText().toString();
	}

	@Test
	public void tabsComeInSearchOrderAndFollowThePager() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof BusApplication);
		ActionBar bar = activity.getSupportActionBar();
		// With no saved lines, line search is the first tab and My lines is last, at index 3.
		assertEquals(4, bar.getTabCount());
		assertEquals(activity.getString(R.string.line_search), tabText(activity, 0));
		assertEquals(activity.getString(R.string.my_lines), tabText(activity, 3));
		// Selecting tab 2 moves the pager, and moving the pager to 1 selects tab 1, so each side
		// follows the other.
		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, activity.pager.getCurrentItem());
		activity.pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
	}

	@Test
	public void savedLinesPutMyLinesFirst() {
		LineDao dao = new LineDao(RuntimeEnvironment.getApplication());
		dao.open();
		// One saved line is enough to move My lines to index 0 and push line search to index 1.
		dao.saveLine(new BusLine("line-18", "18", "东环路-西环路", 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(activity.getString(R.string.my_lines), tabText(activity, 0));
		assertEquals(activity.getString(R.string.line_search), tabText(activity, 1));
	}

	@Test
	public void backTwiceExits() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first back press only shows the exit toast. The second press, sent right after with
		// no time passing, finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void networkListenerToastsNetAndDataErrors() {
		Robolectric.buildActivity(MainActivity.class).setup();
		NetworkErrorListener listener = new NetworkErrorListener();
		// State 2 shows the network-error toast and state 3 the data-error toast; after the reset,
		// state 1 shows none.
		listener.onGetNetworkState(2);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		listener.onGetNetworkState(3);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		listener.onGetNetworkState(1);
		assertEquals(0, ShadowToast.shownToastCount());
		// Runs any work still queued on the main looper before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
