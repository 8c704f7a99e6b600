/*
 * Removes a row's line from the adapter list and from the line store when its delete button is
 * clicked, then redraws the list.
 */
package com.alvoto.mybus.adapter;

import android.view.View;

import com.alvoto.mybus.model.BusLine;

class DeleteClickListener implements View.OnClickListener {
   final LineEditAdapter owner;
	private final int position;
	private final BusLine line;

	DeleteClickListener(LineEditAdapter owner, int position, BusLine line) {
		this.owner = owner;
		this.position = position;
		this.line = line;
	}

	@Override
	public void onClick(View v) {
		owner.removeAt(position);
		owner.lineStore.deleteLine(line);
		owner.notifyDataSetChanged();
	}
}
