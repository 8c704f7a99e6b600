/*
 * Collects the start and end places for a transfer search. onCreateView puts touch listeners on
 * both fields and a click listener on the search button. Place picks come back through
 * onActivityResult: request code 0 fills the start field and startPoint, and 1 fills the end field
 * and endPoint. Both read the "input", "lat" and "lng" extras that PoiItemClickListener sets.
 */
package com.alvoto.mybus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class TransferSearchFragment extends SherlockFragment {
    AutoCompleteTextView startView;
    AutoCompleteTextView endView;
    /**
     * Null when the chosen place came without coordinates.
     */
    GeoPoint startPoint;
    GeoPoint endPoint;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves both the text and the point unchanged.
        if(requestCode==0&&resultCode== Activity.RESULT_OK){
            String input=data.getStringExtra("input");
            startView.setText(input);
            int lat=data.getIntExtra("lat",0);
            int lng=data.getIntExtra("lng",0);
            // A zero latitude or longitude means no coordinates. The earlier point, which belonged
            // to another name, is then dropped.
            if(lat!=0&&lng!=0){
                // Example: lat 31300000 and lng 120600000 give a point at 31.3°, 120.6°.
                startPoint=new GeoPoint(lat,lng);
            }else{
                startPoint=null;
            }
        }else if(requestCode==1&&resultCode== Activity.RESULT_OK){
            String input=data.getStringExtra("input");
            endView.setText(input);
            int lat=data.getIntExtra("lat",0);
            int lng=data.getIntExtra("lng",0);
            // The same rule as for the start point applies here: if either coordinate is zero,
            // endPoint is cleared.
            if(lat!=0&&lng!=0){
                endPoint=new GeoPoint(lat,lng);
            }else{
                endPoint=null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view=inflater.inflate(
                R.layout.fragment_transfer_search, container, false);
        startView=(AutoCompleteTextView)view.findViewById(R.id.start_station);
        startView.setOnTouchListener(new StartPromptTouchListener(this));

        endView=(AutoCompleteTextView)view.findViewById(R.id.end_station);

        endView.setOnTouchListener(new EndPromptTouchListener(this));

        view.findViewById(R.id.btn_station_search).setOnClickListener(new TransferSearchClickListener(this));
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        com.google.a.a.a.n.b().c("TransferFragment");
    }
}
