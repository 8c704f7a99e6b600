/*
 * Validates the alert form when the confirm button is clicked. If the input is valid, it starts
 * the alert service with the line, station and threshold, then closes the form.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class AlertConfirmClickListener implements View.OnClickListener {
	
	final AlertActivity activity;
	AlertConfirmClickListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			int num = 0;
			// An empty field means num 0, so the alert fires only when a bus reaches the user's
			// station itself.
			if (!TextUtils.isEmpty(activity.numberInput.getEditableText().toString())) {
				num = Integer.parseInt(activity.numberInput.getEditableText().toString());
			}
			
			// num may not exceed position, the count of stations before the chosen one; position 3
			// allows up to 3, and the message shows 4.
			if (num > activity.position) {
				String msg = activity.getResources().getString(R.string.alert_toobig, num, activity.position + 1);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, AlertService.class);
				intent.putExtra("lineName", activity.line.getName());
				intent.putExtra("stationName", activity.station.getName());
				intent.putExtra("num", num);
				intent.putExtra("guid", activity.line.getGuid());
				intent.putExtra("position", activity.position);
				activity.startService(intent);
				activity.finish();
			}
	}
}
