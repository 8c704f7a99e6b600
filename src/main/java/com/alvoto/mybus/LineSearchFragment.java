/*
 * Builds the line search tab, an autocomplete input plus a search button. Each listener attached
 * here holds this fragment and reads or writes its package-private fields. The text watcher stores
 * the typed text in currentText, and a suggestion pick sets ignoreChange until the next edit.
 */
package com.alvoto.mybus;

import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.app.SherlockFragment;

public class LineSearchFragment extends SherlockFragment {

	AutoCompleteTextView searchInput;
	ArrayAdapter<String> suggestionsAdapter;
	String currentText, lastSearched;
	/**
	 * Set by a suggestion pick, so no suggestion result writes over the picked text; the next edit
	 * clears it.
	 */
	boolean ignoreChange;

	private TextWatcher textWatcher = new LineSearchTextWatcher(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_line_search,
				container, false);
		searchInput = (AutoCompleteTextView) rootView
				.findViewById(R.id.line_name);
		// A threshold of 1 lets the suggestion dropdown open after a single typed character.
		searchInput.setThreshold(1);
		// Below Ice Cream Sandwich, the dropdown is anchored to the input itself and given a fixed
		// width of 250 dp, converted to pixels by the screen density; at density 1.5 that is 375
		// px.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			searchInput.setDropDownAnchor(R.id.line_name);
			searchInput.setDropDownWidth((int) (250 * getActivity()
					.getResources().getDisplayMetrics().density));
		}
		suggestionsAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line);
		searchInput.setAdapter(suggestionsAdapter);
		searchInput.addTextChangedListener(textWatcher);
		searchInput
				.setOnItemClickListener(new LineSearchItemClickListener(this));

		rootView.findViewById(R.id.btn_line_search).setOnClickListener(
				new LineSearchClickListener(this));
		searchInput
				.setOnEditorActionListener(new LineSearchEditorActionListener(
						this));
		return rootView;
	}
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		com.google.a.a.a.n.a().a(getActivity());
		com.google.a.a.a.n.b().c("LineSearchFragment");
	}
	
}
