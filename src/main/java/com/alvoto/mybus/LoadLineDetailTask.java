/*
 * Fetches one bus line by the activity's guid off the main thread and fills the detail screen with
 * it. onPreExecute shows the loading and refresh-progress views. doInBackground returns the line,
 * or null when the request or JSON parsing throws. onPostExecute restores the views, then either
 * shows a toast or lists the stations and starts the endpoint lookup.
 */
package com.alvoto.mybus;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.network.ApiClient;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class LoadLineDetailTask extends AsyncTask<Void, Void, BusLine> {
	final LineDetailActivity activity;

	LoadLineDetailTask(LineDetailActivity activity) {
		this.activity = activity;
	}

	protected BusLine loadLineDetail(Void... params) {
		try {
			return ApiClient.getLineDetail(activity.guid);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void showLineDetail(BusLine result) {
		activity.showProgress(false);
		activity.refreshIcon.setVisibility(View.VISIBLE);
		activity.refreshBar.setVisibility(View.GONE);
		activity.loadingBar.setVisibility(View.GONE);
		// A null result from any failure and a line with no stations both end in the same "no
		// result" toast.
		if (result == null || result.getStations().size() == 0) {
			Toast.makeText(activity, R.string.no_result, Toast.LENGTH_SHORT).show();
		} else {
			// The refresh button slides in from 100 px to the right over 1000 ms, and only on the
			// load that first makes it visible.
			if (activity.refreshButton.getVisibility() == View.GONE) {
				activity.refreshButton.setVisibility(View.VISIBLE);
				Animation animation = new TranslateAnimation(100, 0, 0, 0);
				animation.setDuration(1000);
				activity.refreshButton.startAnimation(animation);
			}
			String lineName = result.getName();
			activity.setTitle(lineName);
			// The endpoint lookup gets the name with 路 appended unless it already ends in 号; for
			// example, "15" becomes "15路".
			if (!lineName.endsWith("号")) {
				lineName = lineName + "路";
			}
			new LineEndpointsTask(activity).execute(lineName);
			activity.adapter.clearItems();
			activity.adapter.addAll(result.getStations());
			activity.line = result;
			activity.adapter.notifyDataSetChanged();// important!
		}
		super.onPostExecute(result);
	}

	@Override
	protected BusLine doInBackground(Void... params) {
		return loadLineDetail(params);
	}

	@Override
	protected void onPostExecute(BusLine result) {
		showLineDetail(result);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.showProgress(true);
		activity.refreshIcon.setVisibility(View.GONE);
		activity.refreshBar.setVisibility(View.VISIBLE);
	}
}
