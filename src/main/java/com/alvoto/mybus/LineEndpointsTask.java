/*
 * Fetches a line's timing info in the background using the line id passed as the first execute
 * argument. On success it tags the first and last stations in the activity's adapter with their
 * times. The adapter must already hold the stations, because the result is matched against the
 * first station's name to decide which time belongs to which end.
 */
package com.alvoto.mybus;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alvoto.mybus.model.BusStation;
import com.alvoto.mybus.model.TicketInfo;
import com.alvoto.mybus.network.BusApi;
import com.alvoto.mybus.util.Logger;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class LineEndpointsTask extends AsyncTask<String, Void, TicketInfo> {
	
	final LineDetailActivity activity;
	LineEndpointsTask(LineDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected TicketInfo doInBackground(String... params) {
		TicketInfo info = null;
		try {
			// A failed request or parse is logged and yields null, which leaves the station list
			// untouched.
			info = BusApi.getLineDetail(params[0]);
		} catch (ClientProtocolException e) {
			Logger.logError(e);
		} catch (JSONException e) {
			Logger.logError(e);
		} catch (IOException e) {
			Logger.logError(e);
		}
		return info;
	}
	
	@Override
	protected void onPostExecute(TicketInfo info) {
		super.onPostExecute(info);
		if (info != null) {
			String time = info.getTime();
			if (!TextUtils.isEmpty(time)) {
				try {
					BusStation firstStation = (BusStation) activity.adapter.getItem(0);
					// Expects four tokens, name then time for each end; for example, "A 06:00|B
					// 22:00" becomes [A, 06:00, B, 22:00].
					String[] tokens = time.replace("|", " ").split(" ");
					// If the first token names the list's first station, the times go in order; if
					// the third token does, the list runs the other way and the times are swapped.
					if (tokens[0].startsWith(firstStation.getName())) {
						firstStation.setTag(tokens[1]);
						BusStation lastStation = (BusStation) activity.adapter.getItem(activity.adapter.getCount()-1);
						lastStation.setTag(tokens[3]);
					} else if (tokens[2].startsWith(firstStation.getName())){
						firstStation.setTag(tokens[3]);
						BusStation lastStation = (BusStation) activity.adapter.getItem(activity.adapter.getCount()-1);
						lastStation.setTag(tokens[1]);
					}
        		} catch (Exception e) {
					Logger.logError(e);
				}
				activity.adapter.notifyDataSetChanged();
        	}
		}
	}
}
