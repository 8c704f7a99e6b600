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
		// The flag is consumed by one change and then reset, so only that change skips the lookup.
		if (fragment.ignoreChange) {
			fragment.ignoreChange = false;
			return;
		}
		fragment.currentText = s.toString();
		// Empty text starts no suggestions request.
		if (!TextUtils.isEmpty(fragment.currentText)) {
			new LoadSuggestionsTask(fragment).execute(fragment.currentText);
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
