/*
 * Sends a tapped search result back to the caller: the POI's name and its coordinates go into the
 * result intent, and the prompt activity finishes with RESULT_OK.
 */
package com.alvoto.mybus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class PoiItemClickListener implements AdapterView.OnItemClickListener {

    final PromptActivity activity;


    PoiItemClickListener(PromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MKPoiInfo poi = (MKPoiInfo)activity.adapter.getItem(position);
        String name=poi.name;
        GeoPoint point=poi.pt;
        Intent intent=new Intent();
        intent.putExtra("input",name);
        // Coordinates travel as E6 integers, degrees times one million; for example, 31.3° becomes
        // 31300000. TransferSearchFragment treats a zero as "no coordinate".
        intent.putExtra("lat",point.getLatitudeE6());
        intent.putExtra("lng",point.getLongitudeE6());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }
}
