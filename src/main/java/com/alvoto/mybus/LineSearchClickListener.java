/*
 * Runs a line search when the search button is pressed. An empty input shows the line hint as a
 * short toast; any other text opens the line list screen with that text as the "line_name" extra.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class LineSearchClickListener implements View.OnClickListener {
	final LineSearchFragment fragment;

	LineSearchClickListener(LineSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.searchInput.length() == 0) {
			Toast.makeText(fragment.getSherlockActivity(),
					R.string.line_hint, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					LineListActivity.class);
			intent.putExtra("line_name",
					fragment.searchInput.getEditableText().toString());
			fragment.startActivity(intent);
		}
	}
}
