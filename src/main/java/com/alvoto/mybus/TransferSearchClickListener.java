/*
 * Checks the start field and then the end field. When both hold text, opens TransferListActivity
 * with the two names as "start" and "end". The fragment's startPoint and endPoint may be null and
 * add four coordinate extras only as a pair. Hints go through the shared Toaster, so no Context
 * from the fragment is needed here.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;

import com.alvoto.mybus.util.Toaster;

class TransferSearchClickListener implements View.OnClickListener {
	
	final TransferSearchFragment fragment;
	TransferSearchClickListener(TransferSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The start field is checked first, so when both fields are empty only the start hint
		// shows.
		if (fragment.startView.length() == 0) {
			Toaster.showToast(R.string.start_station_hint);
		} else if (fragment.endView.length() == 0) {
			Toaster.showToast(R.string.end_station_hint);
		} else {
			// The text is read only after both checks pass, and it is sent untrimmed.
			String start = fragment.startView.getEditableText().toString();
			String end = fragment.endView.getEditableText().toString();
			Intent intent = new Intent(fragment.getActivity(), TransferListActivity.class);
			intent.putExtra("start", start);
			intent.putExtra("end", end);
			// Coordinates are sent only when both points are known. The receiving activity must
			// cope with their absence. Values are E6 integers, degrees times one million.
			if (fragment.startPoint != null && fragment.endPoint != null) {
				// For example, a latitude of 31.3 degrees is sent as the int 31300000.
				intent.putExtra("startLat", fragment.startPoint.getLatitudeE6());
				intent.putExtra("startLng", fragment.startPoint.getLongitudeE6());
				intent.putExtra("endLat", fragment.endPoint.getLatitudeE6());
				intent.putExtra("endLng", fragment.endPoint.getLongitudeE6());
			}
			fragment.startActivity(intent);
		}
	}
}
