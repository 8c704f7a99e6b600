package com.alvoto.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class LineSearchItemClickListener implements AdapterView.OnItemClickListener {
	final LineSearchFragment fragment;

	LineSearchItemClickListener(LineSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The pick has rewritten the input; until the next edit, a suggestion result still on its
		// way writes no text back over it.
		fragment.ignoreChange = true;
		// Empty input only shows a hint; otherwise the input text opens the line list as
		// "line_name".
		if (fragment.searchInput.length() == 0) {
			Toast.makeText(fragment.getSherlockActivity(),
					R.string.station_hint, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					LineListActivity.class);
			intent.putExtra("line_name",
					fragment.searchInput.getEditableText().toString());
			fragment.startActivity(intent);
		}
	}

}
