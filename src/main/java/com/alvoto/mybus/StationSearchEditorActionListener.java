/*
 * Handles the keyboard's search key on the station field with the same rule as the button: a hint
 * toast when the field is empty, otherwise StationListActivity with the text as "station_name".
 * Only the action code decides the path, and the keyEvent argument is never read.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Keyboard search action: same as the search button.
 */
class StationSearchEditorActionListener implements TextView.OnEditorActionListener {
    final StationSearchFragment fragment;

    StationSearchEditorActionListener(StationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Starts as false, so every path that does not show the hint reports the action as
        // unhandled to the framework.
        boolean handled=false;
        // Other editor actions are left to default handling.
        if(i== EditorInfo.IME_ACTION_SEARCH){

            // Like the button, this counts characters, so a field of only spaces is searched
            // rather than hinted.
            if(fragment.stationNameView.length()==0){
                Toast.makeText(fragment.getSherlockActivity(),R.string.station_hint,Toast.LENGTH_SHORT).show();
                handled=true;
            }else{
                Intent intent =new Intent(fragment.getActivity(), StationListActivity.class);
                intent.putExtra("station_name", fragment.stationNameView.getEditableText().toString());
                fragment.startActivity(intent);
            }

        }
        // True only when the hint was shown. A started search returns false.
        return handled;
    }
}
