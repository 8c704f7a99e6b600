/*
 * Handles a tap on a line in the search results by saving that line through the activity's
 * favorites store and then opening the line detail screen for it.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvoto.mybus.model.BusLine;

class LineListItemClickListener implements AdapterView.OnItemClickListener {
	final LineListActivity activity;

	LineListItemClickListener(LineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.favorites.saveLine((BusLine) activity.adapter.getItem(position));
		Intent intent = new Intent(activity, LineDetailActivity.class);
		// The detail screen gets only the line's guid, under the "guid" key, not the BusLine
		// object itself.
		intent.putExtra("guid", ((BusLine) activity.adapter.getItem(position)).getGuid());
		activity.startActivity(intent);
	}
}
