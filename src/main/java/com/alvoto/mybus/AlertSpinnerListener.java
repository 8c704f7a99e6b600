/*
 * Copies each spinner pick into the alert activity: the BusStation at that row of the activity's
 * station adapter goes into its station field and the row index into its position field.
 */
package com.alvoto.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.alvoto.mybus.model.BusStation;

class AlertSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AlertActivity activity;

    AlertSpinnerListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.station=(BusStation) activity.stationAdapter.getItem(position);
        activity.position=position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
