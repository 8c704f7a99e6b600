/*
 * Opens StationDetailActivity for a tapped station row. It passes the row's name and guid under
 * the "NoteNAME" and "NoteGuid" extras, and the receiving screen must use the same key spellings.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvoto.mybus.model.RoadSection;

class StationListItemClickListener implements AdapterView.OnItemClickListener {
    final StationListActivity activity;

    StationListItemClickListener(StationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent=new Intent(activity, StationDetailActivity.class);
        RoadSection station=(RoadSection) activity.adapter.getItem(i);
        intent.putExtra("NoteNAME",station.getName());
        intent.putExtra("NoteGuid",station.getNoteGuid());
        activity.startActivity(intent);
    }
}
