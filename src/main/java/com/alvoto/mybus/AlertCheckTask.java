/*
 * Runs one arrival check for the alert service. It fetches the watched line in the background,
 * then on the UI thread finds the nearest station at or before the user's one that reports an
 * arrival time. If that bus is within the chosen number of stations, it wakes the device,
 * vibrates, shows a system dialog and stops the service. Otherwise it schedules the next check
 * sooner or later depending on distance. The dialog's listeners later undo the wake lock and
 * vibration.
 */
package com.alvoto.mybus;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.network.ApiClient;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class AlertCheckTask extends AsyncTask<Void, Void, BusLine> {
	
	final AlertService service;
	AlertCheckTask(AlertService service) {
		this.service = service;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected BusLine doInBackground(Void... params) {
		BusLine line = null;
		try {
			// Any network or parse failure leaves line null, so onPostExecute only keeps the 15 s
			// retry.
			line = ApiClient.getLineDetail(service.guid);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return line;
	}
	
	@Override
	protected void onPostExecute(BusLine line) {
		// One check is pending at a time. Until a bus is found the next one runs in 15 s, so a
		// failed query, or a line with no bus before the station, keeps the watch going.
		AlertService.handler.removeCallbacks(service.alertRunnable);
		AlertService.handler.postDelayed(service.alertRunnable, 15000);
		if (line != null && line.getStations().size() != 0) {
			// Walks back from the user's station toward the first one, so service.position must be
			// a valid index into the stations list.
			for (int i = service.position; i >= 0; i--) {
				if (!TextUtils.isEmpty(line.getStations().get(i).getInTime())) {
					service.interval = service.position - i;
					com.google.a.a.a.av.c(service.interval + "");
					// A distance of exactly num stations still triggers the alert.
					if (service.interval <= service.num) {
						service.wakeLock.acquire();
						service.vibrator.vibrate(new long[] { 100, 1000, 101, 1001 }, 0);
						AlertDialog dialog = new AlertDialog.Builder(service)
											  .setMessage(service.getResources().getString(R.string.alert_message,
											  service.lineName.endsWith("号") ? service.lineName : (service.lineName + "路"),
											  line.getStations().get(i).getInTime(),
								              line.getStations().get(i).getName(),
											  service.stationName, service.interval))
											  .setNegativeButton(R.string.btn_confirm, new AlertDismissListener(this)).create();
						dialog.setOnCancelListener(new AlertCancelListener(this));
						// A system-alert window lets the dialog appear from a service, which has
						// no activity window to attach to.
						dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						dialog.show();
						AlertService.handler.removeCallbacks(service.alertRunnable);
						// The wake lock and vibration stay on after the service stops; the dialog
						// listeners release them.
						service.stopSelf(service.startId);
					} else {
						AlertService.handler.removeCallbacks(service.alertRunnable);
						// Waits 15 s per station beyond the threshold; for example, interval 6 and
						// num 2 give 60000 × 4 / 4 = 60000 ms.
						AlertService.handler.postDelayed(service.alertRunnable,
								                   (long) (60000 * (service.interval - service.num) / 4f));
					}
					// Only the nearest bus is considered.
					break;
				}
			}
		}
		super.onPostExecute(line);
	}
}
