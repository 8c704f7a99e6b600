/*
 * Handles a remove callback for a row of saved lines: deletes that line from the database, then
 * drops it from the adapter and redraws the list.
 */
package com.alvoto.mybus;

import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.view.RemoveListener;

class ItemRemoveListener implements RemoveListener {
    final MyLinesFragment fragment;

    ItemRemoveListener(MyLinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRemoved(int which) {
        // This must come before removeAt, because the line is looked up in the adapter by the same
        // index.
        fragment.lineDatabase.deleteLine((BusLine)fragment.myLinesAdapter.getItem(which));
        fragment.myLinesAdapter.removeAt(which);
        fragment.myLinesAdapter.notifyDataSetChanged();
        fragment.listView.invalidateViews();
    }
}
