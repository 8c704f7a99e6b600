/*
 * Applies a drag-and-drop reorder of the saved lines by moving the item inside the adapter and
 * then redrawing every visible row of the list.
 */
package com.alvoto.mybus;

import com.alvoto.mybus.view.DropListener;

class MyLinesDropListener implements DropListener {
	final MyLinesFragment fragment;

	MyLinesDropListener(MyLinesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemDropped(int from, int to) {
		fragment.myLinesAdapter.move(from, to);
		fragment.myLinesAdapter.notifyDataSetChanged();
		fragment.listView.invalidateViews();// force the list items to redraw
	}
}
