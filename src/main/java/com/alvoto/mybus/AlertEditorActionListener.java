/*
 * Performs the alert form's validation when the keyboard's Done action is pressed. It either shows
 * a toast about a threshold that is too large, or starts the alert service with the line, station
 * and threshold and then closes the form.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class AlertEditorActionListener implements TextView.OnEditorActionListener {
	
	final AlertActivity activity;
	AlertEditorActionListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			int num = 0;
			// An empty field counts as 0 stations ahead.
			if (!TextUtils.isEmpty(activity.numberInput.getEditableText().toString())) {
				num = Integer.parseInt(activity.numberInput.getEditableText().toString());
			}
			
			// The threshold cannot exceed the number of stations before the chosen one, which is
			// position because position is zero-based.
			if (num > activity.position) {
				String msg = activity.getResources().getString(R.string.alert_toobig, num, activity.position + 1);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				// Reporting the action as handled keeps the keyboard's default Done behaviour from
				// running, so the user can correct the number.
				return true;
			} else {
				Intent intent = new Intent(activity, AlertService.class);
				intent.putExtra("lineName", activity.line.getName());
				intent.putExtra("stationName", activity.station.getName());
				intent.putExtra("num", num);
				intent.putExtra("guid", activity.line.getGuid());
				intent.putExtra("position", activity.position);
				activity.startService(intent);
				activity.finish();
				return false;
			}
		}
		// Other editor actions are left to the default handling.
		return false;
	}
}
