/*
 * Forwards every non-empty change in the prompt field to activity.search as a place search in one
 * fixed city. The two other TextWatcher callbacks are empty, so only the text as it stands after
 * each edit is used, and each edit issues its own search.
 */
package com.alvoto.mybus;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Starts a place search in the city for each non-empty edit. PromptSearchListener shows the
 * results.
 */
class PromptTextWatcher implements TextWatcher {
	final PromptActivity activity;

	PromptTextWatcher(PromptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The place search runs in the same fixed city as the transit search.
		if (!TextUtils.isEmpty(s)) {
			activity.search.poiSearchInCity("苏州", s.toString());
		}
	}
}
