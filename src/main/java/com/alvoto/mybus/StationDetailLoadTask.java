/*
 * Loads the lines that serve one station off the UI thread, then shows them. onPreExecute shows
 * progress. doInBackground fetches by the activity's guid through ApiClient. onPostExecute passes
 * the list to showStationDetail, which hides the progress, refills the adapter and sets the title.
 */
package com.alvoto.mybus;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvoto.mybus.network.ApiClient;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class StationDetailLoadTask extends AsyncTask {
    final StationDetailActivity activity;

    StationDetailLoadTask(StationDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Protocol, JSON and I/O failures are printed and return null, so the caller treats them as an
     * empty result.
     */
    protected List fetchStationDetail(Void... voids) {
        List lines = null;
        try {
            lines = ApiClient.getStationDetail(activity.guid);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    protected void onPreExecute() {

        activity.showProgress(true);
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    protected void showStationDetail(List lines) {
        activity.showProgress(false);
        activity.loadingBar.setVisibility(View.GONE);
        // The adapter is cleared before the result is checked, so a failed or empty load leaves
        // the list empty, with the toast on top.
        activity.adapter.clearItems();
        if(lines==null||lines.size()==0){
            Toast.makeText(activity, R.string.no_result, Toast.LENGTH_SHORT).show();
        }else{
            activity.setTitle(activity.stationName);
            activity.adapter.addAll(lines);
        }

        activity.adapter.notifyDataSetChanged();
        super.onPostExecute(lines);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return fetchStationDetail((Void[])arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showStationDetail((List)result);
    }
}
