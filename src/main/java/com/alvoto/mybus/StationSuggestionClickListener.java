package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Picking a suggestion opens the station list for the field's text.
 */
class StationSuggestionClickListener implements AdapterView.OnItemClickListener {
    final StationSearchFragment fragment;

    StationSuggestionClickListener(StationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The pick has rewritten the field; until the next edit, a suggestion result still on its
        // way writes no text back over it.
        fragment.suppressSearch =true;
        // An empty field only shows the hint.
        if(fragment.stationNameView.length()==0){
            Toast.makeText(fragment.getSherlockActivity(), R.string.station_hint, Toast.LENGTH_SHORT).show();
        }else{
            Intent intent =new Intent(fragment.getActivity(), StationListActivity.class);
            intent.putExtra("station_name",fragment.stationNameView.getEditableText().toString());
            fragment.startActivity(intent);
        }
    }
}
