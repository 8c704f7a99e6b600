package com.alvoto.mybus;

import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.view.RemoveListener;

/**
 * Removes a swiped line from storage and from the list.
 */
class ItemRemoveListener implements RemoveListener {
    final MyLinesFragment activity;

    ItemRemoveListener(MyLinesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRemoved(int which) {
        // The item is read before removeAt. Afterwards the same index names the next line.
        activity.lineDatabase.deleteLine((BusLine)activity.myLinesAdapter.getItem(which));
        activity.myLinesAdapter.removeAt(which);
        activity.myLinesAdapter.notifyDataSetChanged();
        activity.listView.invalidateViews();
    }
}
