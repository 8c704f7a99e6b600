package com.alvoto.mybus;

import android.os.AsyncTask;

import java.util.List;

/**
 * Loads all saved lines in the background, then fills the list on the UI thread.
 */
class TransferLoadTask extends AsyncTask {
    final MyLinesFragment activity;

    TransferLoadTask(MyLinesFragment myLinesFragment) {
        this.activity = myLinesFragment;
    }

    protected List loadTransfers(Void... voids) {
        return activity.lineDatabase.loadAll();
    }

    protected void onPreExecute() {

    }

    protected void showTransfers(List transfers) {
        // The adapter is always cleared, so an empty store leaves an empty list.
        activity.myLinesAdapter.clearItems();
        if(transfers.size()!=0){
            activity.myLinesAdapter.addAll(transfers);
        }
        activity.myLinesAdapter.notifyDataSetChanged();

        // The guide image appears only on first run and only with more than 3 lines. With exactly
        // 3 it waits for a later load.
        if(transfers.size()>3&&activity.isFirstRun()){
            activity.guardView.setImageResource(R.drawable.guard);
            activity.guardView.setOnTouchListener(new HideOnTouchListener(this));
            activity.markFirstRunDone();
        }
        super.onPostExecute(transfers);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadTransfers((Void[])arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showTransfers((List)result);
    }
}
