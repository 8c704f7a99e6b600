/*
 * Handles a menu click by wiping the fragment's stored lines and then starting a fresh
 * MyLinesLoadTask, so the visible list is rebuilt from the emptied store.
 */
package com.alvoto.mybus;

import com.actionbarsherlock.view.MenuItem;

/**
 * Menu action that empties the line store, then reloads the list off the UI thread.
 */
class ClearMenuListener implements MenuItem.OnMenuItemClickListener {
    final MyLinesFragment fragment;

    ClearMenuListener(MyLinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The store is cleared on the calling thread before the load task starts, so the
        // background reload always reads the emptied data.
        fragment.lineDatabase.clear();
        new MyLinesLoadTask(fragment).execute(new Void[0]);
        // Returning false leaves the click unconsumed, so normal menu handling still runs.
        return false;
    }
}
