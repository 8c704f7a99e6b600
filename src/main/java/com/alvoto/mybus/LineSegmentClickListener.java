/*
 * Opens the line list for a bus segment's title when that segment is tapped in a transfer plan.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.MKLine;

class LineSegmentClickListener implements View.OnClickListener {
	
	final TransferPlanAdapter adapter;
	private final MKLine line;
	LineSegmentClickListener(TransferPlanAdapter adapter, MKLine line) {
		this.adapter = adapter;
		this.line = line;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, LineListActivity.class);
		// The segment title is passed under "line_name" as the line to look up.
		intent.putExtra("line_name", line.getTitle());
		adapter.activity.startActivity(intent);
	}
}
