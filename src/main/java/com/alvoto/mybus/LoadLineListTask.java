/*
 * Searches bus lines by the activity's lineName in the background and shows them in the result
 * list. The loading bar stays visible while the task runs. A failed request or parse yields null,
 * which is handled like an empty result with a "no result" toast.
 */
package com.alvoto.mybus;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.network.ApiClient;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class LoadLineListTask extends AsyncTask<Void, Void, List<BusLine>> {
	final LineListActivity activity;

	LoadLineListTask(LineListActivity activity) {
		this.activity = activity;
	}

	protected List<BusLine> loadLines(Void... params) {
		try {
			return ApiClient.searchLines(activity.lineName);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected void showLines(List<BusLine> result) {
		activity.loadingBar.setVisibility(View.GONE);
		if (result == null || result.size() == 0) {
			Toast.makeText(activity, R.string.no_result, Toast.LENGTH_SHORT).show();
		} else {
			// The title changes to the searched name only when at least one line was found.
			activity.setTitle(activity.lineName);
			activity.adapter.addAll(result);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected List<BusLine> doInBackground(Void... params) {
		return loadLines(params);
	}

	@Override
	protected void onPostExecute(List<BusLine> result) {
		showLines(result);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingBar.setVisibility(View.VISIBLE);
	}
}
