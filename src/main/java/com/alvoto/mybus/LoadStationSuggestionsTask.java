/*
 * Does the same job as the line-suggestion task for station names, but as a raw AsyncTask. The
 * background step calls searchStationNames, and the UI step refills fragment.adapter and may
 * rewrite stationNameView, guided by the fragment's suppressSearch, currentText and lastQueried
 * fields. Because the raw type erases the generics, doInBackground and onPostExecute cast their
 * arguments and results themselves.
 */
package com.alvoto.mybus;

import android.os.AsyncTask;

import com.alvoto.mybus.network.BusApi;
import com.alvoto.mybus.util.Logger;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * Fetches suggestion names for one query, then refreshes the dropdown.
 */
class LoadStationSuggestionsTask extends AsyncTask {
    final StationSearchFragment fragment;

    LoadStationSuggestionsTask(StationSearchFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList searchSuggestions(String... strings) {
        // Starts as null, so each caught exception falls through to a null return.
        ArrayList result = null;
        try {
            // Only the first argument is used as the query. Errors are logged and give null.
            result= BusApi.searchStationNames(strings[0]);
        } catch (ClientProtocolException e) {
            Logger.logError(e);
        } catch (JSONException e) {
            Logger.logError(e);
        } catch (IOException e) {
            Logger.logError(e);
        }
        return result;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected synchronized void showSuggestions(ArrayList arrayList) {
        // A failed fetch leaves the adapter and field untouched.
        if(arrayList!=null){
            fragment.adapter.clear();

            // The unchecked cast requires every element to be a String, or the loop throws
            // ClassCastException.
            for(String s : (ArrayList<String>)arrayList){
                fragment.adapter.add(s);
            }
            fragment.adapter.notifyDataSetChanged();
            // Re-setting the same text makes the field filter again against the new items. It also
            // fires the watcher once more. On that second result currentText equals lastQueried,
            // so the loop ends.
            if(!fragment.suppressSearch&& !fragment.currentText.equals(fragment.lastQueried)){
                fragment.stationNameView.setText(fragment.currentText);
                // The cursor moves to the end so setText does not reset it to the start.
                fragment.stationNameView.setSelection(fragment.currentText.length());
                fragment.lastQueried =fragment.currentText;
            }
        }
        // The base-class onPostExecute is empty, so this call does not touch the adapter.
        super.onPostExecute(arrayList);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // The cast applies to the array itself, so execute must be handed a real String[] such as
        // new String[]{name}, not loose Object arguments.
        return searchSuggestions((String[])arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSuggestions((ArrayList)result);
    }
}
