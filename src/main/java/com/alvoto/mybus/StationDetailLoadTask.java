package com.alvoto.mybus;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvoto.mybus.network.ApiClient;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * Loads details for one station guid, showing progress while it runs.
 */
class StationDetailLoadTask extends AsyncTask {
    final StationDetailActivity activity;

    StationDetailLoadTask(StationDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Network or parse failures are printed and give null, which the UI treats as no result.
     */
    protected List fetchStations(Void... voids) {
        List stations = null;
        try {
            stations = ApiClient.getStationDetail(activity.guid);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stations;
    }

    protected void onPreExecute() {

        // Progress shows here on the UI thread, before the background fetch starts.
        activity.showProgress(true);
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    protected void showStations(List stations) {
        activity.showProgress(false);
        activity.loadingBar.setVisibility(View.GONE);
        // Cleared before the check, so a failed or empty load leaves an empty list rather than
        // stale rows.
        activity.adapter.clearItems();
        if(stations==null||stations.size()==0){
            Toast.makeText(activity, R.string.no_result, Toast.LENGTH_SHORT).show();
        }else{
            // The title changes only when data arrived.
            activity.setTitle(activity.stationName);
            activity.adapter.addAll(stations);
        }

        activity.adapter.notifyDataSetChanged();
        super.onPostExecute(stations);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return fetchStations((Void[])arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showStations((List)result);
    }
}
