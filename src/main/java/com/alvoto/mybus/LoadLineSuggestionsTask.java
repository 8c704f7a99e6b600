/*
 * Runs a line-name lookup off the UI thread, then refills the fragment's suggestion adapter on the
 * UI thread: doInBackground hands off to loadSuggestions and onPostExecute to showSuggestions. The
 * fragment's currentText, lastSearched and ignoreChange fields are shared state that the UI step
 * reads and writes. A failed lookup yields null, and the UI step then does nothing except call the
 * superclass.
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
 * Fetches line-name suggestions for params[0] and refills the dropdown adapter with them.
 */
class LoadLineSuggestionsTask extends AsyncTask<String, Void, ArrayList> {
	final LineSearchFragment fragment;

	LoadLineSuggestionsTask(LineSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Errors are logged and give null, which leaves the current suggestions unchanged.
	 */
	protected ArrayList loadSuggestions(String... params) {
		try {
			// Only params[0] is sent, and any further arguments are ignored.
			return BusApi.searchLineNames(params[0]);
		} catch (ClientProtocolException e) {
			Logger.logError(e);
		} catch (JSONException e) {
			Logger.logError(e);
		} catch (IOException e) {
			Logger.logError(e);
		}
		return null;
	}

	/**
	 * Called only from onPostExecute on the UI thread; synchronized locks just this task instance.
	 */
	protected synchronized void showSuggestions(ArrayList result) {
		if (result != null) {
			// The adapter is emptied before refilling, so old and new suggestions never mix, and
			// an empty result leaves no suggestions.
			fragment.suggestionsAdapter.clear();
			for (String string : (ArrayList<String>) result) {
				fragment.suggestionsAdapter.add(string);
			}
			fragment.suggestionsAdapter.notifyDataSetChanged();
			// lastSearched is recorded after setText, so the request fired by that call finds the
			// same text and does not write it back again.
			if (!fragment.ignoreChange
					&& !fragment.currentText.equals(fragment.lastSearched)) {
				fragment.searchInput.setText(fragment.currentText);// this call
																// will cause a
																// async task
																// run
				fragment.searchInput.setSelection(fragment.currentText.length());
				fragment.lastSearched = fragment.currentText;
			}
		}
		// AsyncTask's own onPostExecute is empty, so this call changes nothing.
		super.onPostExecute(result);
	}

	@Override
	protected ArrayList doInBackground(String... params) {
		return loadSuggestions(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		showSuggestions(result);
	}
}
