/*
 * Exercises the arrival alert end to end under Robolectric, against the test server restarted
 * before each test. AlertActivity checks the chosen station and stop count and starts
 * AlertService. The service then polls the line: it raises a dialog with a wake lock and vibration
 * when a bus is close enough, and otherwise queues alertRunnable on its static handler. The tests
 * drive the main looper by hand with idle and idleFor, and poll with TestApp.waitUntil for work
 * done off the main thread.
 */
package com.alvoto.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvoto.mybus.network.ApiClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {
	@Before
	public void startServer() throws Exception {
		TestApp.startServer();
	}

	/**
	 * Opens AlertActivity on the detail of "line-1-a", which must list 5 stations, then selects a
	 * station by index and types the stop count. The looper is idled after setSelection so that
	 * any selection callback queued on the main looper runs before the text is set.
	 */
	private static AlertActivity open(int station, String stops) throws Exception {
		Intent intent = new Intent().putExtra("line", ApiClient.getLineDetail("line-1-a"));
		AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_stattions);
		assertEquals(5, spinner.getCount());
		spinner.setSelection(station);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.num)).setText(stops);
		return activity;
	}

	@Test
	public void confirmStartsTheServiceWithinTheStationsBefore() throws Exception {
		// Station index 2 with 3 stops is rejected: a toast appears, no service starts and the
		// activity stays open.
		AlertActivity tooMany = open(2, "3");
		tooMany.findViewById(R.id.btn_confirm).performClick();
		assertEquals(tooMany.getString(R.string.alert_toobig, 3, 3), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tooMany).getNextStartedService());
		assertFalse(tooMany.isFinishing());

		// An empty count at index 4 is accepted as 0. The service intent carries the line name,
		// station name, guid and position taken from the selection, and the activity then
		// finishes.
		AlertActivity empty = open(4, "");
		empty.findViewById(R.id.btn_confirm).performClick();
		Intent service = shadowOf(empty).getNextStartedService();
		assertEquals(AlertService.class.getName(), service.getComponent().getClassName());
		assertEquals("1", service.getStringExtra("lineName"));
		assertEquals("南门", service.getStringExtra("stationName"));
		assertEquals(0, service.getIntExtra("num", -1));
		assertEquals("line-1-a", service.getStringExtra("guid"));
		assertEquals(4, service.getIntExtra("position", -1));
		assertTrue(empty.isFinishing());

		// The keyboard's done action confirms the same way the button does, here with a count of
		// 2.
		AlertActivity done = open(4, "2");
		((EditText) done.findViewById(R.id.num)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(2, shadowOf(done).getNextStartedService().getIntExtra("num", -1));
		assertTrue(done.isFinishing());

		// Cancel closes the activity without starting anything, even with a valid count.
		AlertActivity cancelled = open(4, "2");
		cancelled.findViewById(R.id.btn_cancel).performClick();
		assertNull(shadowOf(cancelled).getNextStartedService());
		assertTrue(cancelled.isFinishing());
	}

	/**
	 * Builds AlertService directly with the same extras the activity sends, then lets one
	 * simulated second of posted main-looper work run.
	 */
	private static ServiceController<AlertService> start(int stops) {
		Intent intent = new Intent().putExtra("lineName", "1").putExtra("stationName", "南门")
				.putExtra("num", stops).putExtra("guid", "line-1-a").putExtra("position", 4);
		ServiceController<AlertService> controller = Robolectric.buildService(AlertService.class, intent).create()
				.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return controller;
	}

	@Test
	public void busWithinTheStopsRaisesTheAlertUntilDismissed() {
		// With 2 stops allowed, the test data triggers the alert. The dialog text must equal
		// alert_message formatted with the values the server returns for this line.
		AlertService service = start(2).get();
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(service.getString(R.string.alert_message, "1路", "08:10", "观前街", "南门", 2),
				shadowOf(dialog).getMessage().toString());
		assertTrue(service.wakeLock.isHeld());
		assertTrue(shadowOf(service.vibrator).isVibrating());
		// The service has already stopped itself, yet the wake lock and vibration stay on until
		// the dialog is answered.
		assertTrue(shadowOf(service).isStoppedBySelf());

		// The negative button must release the wake lock and stop the vibration.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.wakeLock.isHeld());
		assertFalse(shadowOf(service.vibrator).isVibrating());
	}

	@Test
	public void cancellingTheAlertAlsoReleasesIt() {
		AlertService service = start(2).get();
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Cancelling the dialog instead of pressing a button must release both the same way.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.wakeLock.isHeld());
		assertFalse(shadowOf(service.vibrator).isVibrating());
	}

	@Test
	public void failedCheckOrNoBusBeforeTheStationChecksAgain() throws Exception {
		// Points the client at a local port that is expected to refuse connections, so the first
		// check fails and a retry has to be queued.
		TestApp.pointAt("http://127.0.0.1:1");
		AlertService service = start(2).get();
		TestApp.waitUntil(() -> AlertService.handler.hasCallbacks(service.alertRunnable));
		TestApp.startServer();
		// Advancing 15 seconds of looper time runs the queued retry, which now reaches the
		// restarted server and raises the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// Direction "line-1-b" has no bus before the station in the test data, and no "num" extra
		// is given, so the service must keep polling instead of stopping.
		Intent noBus = new Intent().putExtra("lineName", "1").putExtra("stationName", "南门").putExtra("guid", "line-1-b");
		AlertService waiting = Robolectric.buildService(AlertService.class, noBus).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestApp.waitUntil(() -> AlertService.handler.hasCallbacks(waiting.alertRunnable));
		assertFalse(shadowOf(waiting).isStoppedBySelf());
	}

	@Test
	public void busFurtherAwayOnlySchedulesTheNextCheck() {
		// With 0 stops allowed, the test waits until the service's interval field becomes 2, then
		// checks that no dialog appeared, that the service is still running and that another check
		// is queued.
		AlertService service = start(0).get();
		TestApp.waitUntil(() -> service.interval == 2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(shadowOf(service).isStoppedBySelf());
		assertTrue(AlertService.handler.hasCallbacks(service.alertRunnable));
	}
}
