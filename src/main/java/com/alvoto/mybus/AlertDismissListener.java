/*
 * Handles the confirm button of the bus alert dialog by dismissing it, stopping the vibration and
 * releasing the wake lock.
 */
package com.alvoto.mybus;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
	
	final AlertCheckTask task;
	AlertDismissListener(AlertCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.service.vibrator.cancel();
		task.service.wakeLock.release();
	}
}
