/*
 * Closes the alert form without starting any alert when the view is clicked.
 */
package com.alvoto.mybus;

import android.view.View;

class CloseAlertClickListener implements View.OnClickListener {
	
	final AlertActivity activity;
	CloseAlertClickListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
