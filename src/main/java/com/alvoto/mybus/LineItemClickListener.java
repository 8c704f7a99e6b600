package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvoto.mybus.model.BusLine;

/**
 * Opens the detail screen for the tapped saved line.
 */
class LineItemClickListener implements AdapterView.OnItemClickListener {
    final MyLinesFragment activity;

    LineItemClickListener(MyLinesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity.getActivity(), LineDetailActivity.class);
        // The list position indexes the adapter directly. The detail screen receives only the
        // line's guid.
        BusLine line=(BusLine)activity.myLinesAdapter.getItem(i);
        intent.putExtra("guid",line.getGuid());
        activity.startActivity(intent);
    }
}
