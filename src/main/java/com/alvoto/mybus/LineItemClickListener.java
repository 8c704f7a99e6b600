/*
 * Opens LineDetailActivity for a tapped saved line. The only thing passed is the line's guid,
 * under the "guid" extra.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvoto.mybus.model.BusLine;

class LineItemClickListener implements AdapterView.OnItemClickListener {
    final MyLinesFragment fragment;

    LineItemClickListener(MyLinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), LineDetailActivity.class);
        // The click position goes to the adapter unchanged, so list rows and adapter items must
        // line up one to one.
        BusLine line=(BusLine)fragment.myLinesAdapter.getItem(i);
        intent.putExtra("guid",line.getGuid());
        fragment.startActivity(intent);
    }
}
