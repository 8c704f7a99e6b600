package com.alvoto.mybus;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Starts a suggestion fetch for each non-empty edit except a suggestion pick's own.
 */
class StationNameWatcher implements TextWatcher {
    final StationSearchFragment fragment;

    StationNameWatcher(StationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // A suggestion pick rewrites the text while the view performs the completion, before its
        // click listener runs; that change starts no fetch. A real edit clears the pick's flag.
        if(!fragment.stationNameView.isPerformingCompletion()){
            fragment.suppressSearch =false;
            fragment.currentText=editable.toString();
            // An empty field starts no request and leaves old suggestions in place.
            if(!TextUtils.isEmpty(fragment.currentText)){
                new LoadStationSuggestionsTask(fragment).execute(new String[]{fragment.currentText});
            }
        }
    }
}
