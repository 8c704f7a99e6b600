/*
 * Handles cancelling the bus alert dialog: it closes the dialog, stops the service's looping
 * vibration and releases the wake lock the check task took.
 */
package com.alvoto.mybus;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnCancelListener {
	
	final AlertCheckTask task;
	AlertCancelListener(AlertCheckTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		task.service.vibrator.cancel();
		task.service.wakeLock.release();
	}
}
