package com.alvoto.mybus;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LineSearchTextWatcher implements TextWatcher {
	final LineSearchFragment fragment;

	LineSearchTextWatcher(LineSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A suggestion pick rewrites the input while the view performs the completion, before its
		// click listener runs; that change skips the lookup. A real edit clears the pick's flag.
		if (fragment.searchInput.isPerformingCompletion()) {
			return;
		}
		fragment.ignoreChange = false;
		fragment.currentText = s.toString();
		// Empty text starts no suggestions request.
		if (!TextUtils.isEmpty(fragment.currentText)) {
			new LoadLineSuggestionsTask(fragment).execute(fragment.currentText);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
