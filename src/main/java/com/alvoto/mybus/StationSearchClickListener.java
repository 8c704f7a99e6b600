/*
 * Checks the station field when the button is clicked. An empty field gets a short hint toast, and
 * any other text goes to StationListActivity under the extra "station_name", passed as typed.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Search button: opens the station list for the typed name, or shows the hint when empty.
 */
class StationSearchClickListener implements View.OnClickListener {
    final StationSearchFragment fragment;

    StationSearchClickListener(StationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // length() counts characters, so a field holding only spaces counts as non-empty and is
        // searched, spaces included.
        if(fragment.stationNameView.length()==0){
            Toast.makeText(fragment.getSherlockActivity(),R.string.station_hint,Toast.LENGTH_SHORT).show();
        }else{
            Intent intent =new Intent(fragment.getActivity(), StationListActivity.class);
            intent.putExtra("station_name", fragment.stationNameView.getEditableText().toString());
            fragment.startActivity(intent);
        }
    }
}
