/*
 * Reads every saved line from fragment.lineDatabase off the UI thread, then rebuilds
 * myLinesAdapter on the UI thread. On a first run with enough lines it also shows a guide image
 * and records that the first run is done. The raw AsyncTask casts its arguments to Void[], which
 * matches the new Void[0] that ClearMenuListener passes.
 */
package com.alvoto.mybus;

import android.os.AsyncTask;

import java.util.List;

/**
 * Loads all saved lines in the background, then fills the list on the UI thread.
 */
class MyLinesLoadTask extends AsyncTask {
    final MyLinesFragment fragment;

    MyLinesLoadTask(MyLinesFragment fragment) {
        this.fragment = fragment;
    }

    protected List loadLines(Void... voids) {
        return fragment.lineDatabase.loadAll();
    }

    protected void onPreExecute() {

    }

    protected void showLines(List lines) {
        // The adapter is always cleared, so an empty store leaves an empty list.
        fragment.myLinesAdapter.clearItems();
        // Only addAll is skipped for an empty list; notifyDataSetChanged below still runs, so the
        // cleared state is drawn.
        if(lines.size()!=0){
            fragment.myLinesAdapter.addAll(lines);
        }
        fragment.myLinesAdapter.notifyDataSetChanged();

        // The guide image appears only on first run and only with more than 3 lines. With exactly
        // 3 it waits for a later load.
        if(lines.size()>3&&fragment.isFirstRun()){
            fragment.guardView.setImageResource(R.drawable.guard);
            fragment.guardView.setOnTouchListener(new HideOnTouchListener(this));
            // The mark is recorded as soon as the image is set, not when the image is dismissed.
            fragment.markFirstRunDone();
        }
        super.onPostExecute(lines);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadLines((Void[])arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLines((List)result);
    }
}
