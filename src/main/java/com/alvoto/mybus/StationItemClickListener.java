/*
 * Opens the detail screen for the tapped station. It looks the station up in the activity's
 * adapter by the clicked position and passes the station's code as "NoteGuid" and its name as
 * "NoteNAME".
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvoto.mybus.model.BusStation;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	
	final LineDetailActivity activity;
	StationItemClickListener(LineDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, StationDetailActivity.class);
		intent.putExtra("NoteGuid", ((BusStation)activity.adapter.getItem(position)).getCode());
		intent.putExtra("NoteNAME", ((BusStation)activity.adapter.getItem(position)).getName());
		activity.startActivity(intent);
	}
}
