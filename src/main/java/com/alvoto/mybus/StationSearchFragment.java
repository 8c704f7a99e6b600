/*
 * Builds the station search screen around an autocomplete field and wires its listeners.
 * StationNameWatcher reacts to text changes, and a suggestion click, the search button or an
 * editor action each start a station search. The fields are package-visible so that those listener
 * classes can read and write the fragment's state directly, including suppressSearch and
 * currentText.
 */
package com.alvoto.mybus;

import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.app.SherlockFragment;

public class StationSearchFragment extends SherlockFragment {
    AutoCompleteTextView stationNameView;
    ArrayAdapter adapter;
    /**
     * Set by a suggestion pick, so no suggestion result writes over the picked text. The watcher
     * resets it on the next edit.
     */
    boolean suppressSearch;
    /**
     * The text from the last real edit, as stored by the watcher.
     */
    String currentText;
    String lastQueried;
    private TextWatcher nameWatcher=new StationNameWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view=inflater.inflate(
                R.layout.fragment_station_search, container, false);
        stationNameView=(AutoCompleteTextView)view.findViewById(R.id.station_name);
        // A threshold of 1 lets the drop-down appear after a single typed character.
        stationNameView.setThreshold(1);
        // Below Ice Cream Sandwich, the drop-down is anchored to the field and given a width of
        // 250 dp converted to pixels. For example, at density 1.5 that is 375 pixels.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            stationNameView.setDropDownAnchor(R.id.station_name);
            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            int width = (int) (metrics.density * 250);
            stationNameView.setDropDownWidth(width);
        }
        // The adapter starts empty and only supplies drop-down rows once items are added to it.
        adapter=new ArrayAdapter(getActivity(),android.R.layout.simple_dropdown_item_1line);
        stationNameView.setAdapter(adapter);
        stationNameView.addTextChangedListener(nameWatcher);
        stationNameView.setOnItemClickListener(new StationSuggestionClickListener(this));
        view.findViewById(R.id.btn_station_search).setOnClickListener(new StationSearchClickListener(this));
        stationNameView.setOnEditorActionListener(new StationSearchEditorActionListener(this));
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        com.google.a.a.a.n.b().c("StationSearchFragment");
    }
}
