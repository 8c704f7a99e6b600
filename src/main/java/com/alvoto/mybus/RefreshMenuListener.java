package com.alvoto.mybus;

import com.actionbarsherlock.view.MenuItem;

/**
 * Menu action that refreshes the line store, then reloads the list off the UI thread.
 */
class RefreshMenuListener implements MenuItem.OnMenuItemClickListener {
    final MyLinesFragment activity;

    RefreshMenuListener(MyLinesFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.lineDatabase.clear();
        new TransferLoadTask(activity).execute(new Void[0]);
        // Returning false leaves the click unconsumed, so normal menu handling still runs.
        return false;
    }
}
