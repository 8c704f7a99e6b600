package com.alvoto.mybus;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Starts a suggestion fetch for each non-empty edit unless one edit is marked to be skipped.
 */
class StationNameWatcher implements TextWatcher {
    final StationSearchFragment fragment;

    StationNameWatcher(StationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Skipping consumes the flag, so it affects exactly one text change.
        if(fragment.suppressSearch){
            fragment.suppressSearch =false;
        }else{
            fragment.currentText=editable.toString();
            // An empty field starts no request and leaves old suggestions in place.
            if(!TextUtils.isEmpty(fragment.currentText)){
                new SuggestionLoadTask(fragment).execute(new String[]{fragment.currentText});
            }
        }
    }
}
