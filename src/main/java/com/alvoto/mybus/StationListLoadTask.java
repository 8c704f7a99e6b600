/*
 * Searches stations by the activity's stationName off the UI thread and lists the matches.
 * doInBackground calls ApiClient and returns the list, or null. onPostExecute hands that to
 * showStationList.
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

class StationListLoadTask extends AsyncTask {
    final StationListActivity activity;

    StationListLoadTask(StationListActivity activity) {
        this.activity = activity;
    }

    /**
     * Any protocol, JSON or I/O failure is printed and yields null, which is then shown as no
     * result.
     */
    protected List fetchStationsByName(Void... voids) {
        List stations = null;
        try {
            stations = ApiClient.searchStations(activity.stationName);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stations;
    }

    protected void showStationList(List stations) {

        activity.loadingBar.setVisibility(View.GONE);
        // An empty or failed search leaves the adapter's earlier rows in place. Only a non-empty
        // result replaces them and sets the title to the searched name.
        if(stations==null||stations.size()==0){
            Toast.makeText(activity, R.string.no_result, Toast.LENGTH_SHORT).show();
        }else{
            activity.setTitle(activity.stationName);
            activity.adapter.clearItems();
            activity.adapter.addAll(stations);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return fetchStationsByName((Void[])arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showStationList((List)result);
    }
}
