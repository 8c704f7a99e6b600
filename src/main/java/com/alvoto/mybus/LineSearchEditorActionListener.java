/*
 * Gives the keyboard's search action the same behaviour as the search button: an empty input shows
 * the line hint, and any other text opens the line list with it as "line_name".
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class LineSearchEditorActionListener implements TextView.OnEditorActionListener {
	final LineSearchFragment fragment;

	LineSearchEditorActionListener(LineSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other editor actions skip this block and return false, which leaves them to the default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (fragment.searchInput.length() == 0) {
				Toast.makeText(fragment.getSherlockActivity(),
						R.string.line_hint, Toast.LENGTH_SHORT).show();
				return true;
			} else {
				Intent intent = new Intent(fragment.getActivity(),
						LineListActivity.class);
				intent.putExtra("line_name",
						fragment.searchInput.getEditableText().toString());
				fragment.startActivity(intent);
			}
		}
		// This return is also reached after a search has been launched, so only the empty-input
		// case reports the action as consumed.
		return false;
	}
}
