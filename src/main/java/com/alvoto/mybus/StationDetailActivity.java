package com.alvoto.mybus;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alvoto.mybus.adapter.StationDetailAdapter;
import com.alvoto.mybus.model.NearbyLine;

public class StationDetailActivity extends SherlockListActivity {
	String guid;
	String stationName;
	StationDetailAdapter adapter;
	ProgressBar loadingBar;

	private MenuItem refreshItem;
	private View progressView = null;

	/**
	 * Ignored until onCreateOptionsMenu sets refreshItem. The progress view is inflated once and
	 * reused.
	 */
	public void showProgress(boolean show) {
		if (refreshItem != null) {
			if (show) {
				if (progressView == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					progressView = inflater.inflate(
							R.layout.actionbar_indeterminate_progress, null);
				}
				refreshItem.setActionView(progressView);
			} else {
				refreshItem.setActionView(null);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The extras use the keys "NoteGuid" and "NoteNAME", not the "guid" key that
		// LineDetailActivity reads, so callers must use these.
		guid = getIntent().getStringExtra("NoteGuid");
		stationName = getIntent().getStringExtra("NoteNAME");
		setTitle(stationName);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

		adapter = new StationDetailAdapter(this);
		setListAdapter(adapter);
		StationDetailLoadTask loader = new StationDetailLoadTask(this);
		loader.execute(new Void[0]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Id 0 is the refresh action handled by case 0 in onOptionsItemSelected.
		refreshItem = menu.add(Menu.NONE, 0, Menu.NONE, "");
		refreshItem.setIcon(R.drawable.ic_action_refresh);
		refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this,
				LineDetailActivity.class);
		// The adapter must hold NearbyLine items. The line's guid is passed under the "guid" key
		// that LineDetailActivity reads.
		NearbyLine line = (NearbyLine) adapter.getItem(position);
		intent.putExtra("guid", line.getGuid());
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case 0:
			// refresh
			StationDetailLoadTask loader = new StationDetailLoadTask(this);
			loader.execute(new Void[0]);
			break;
		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the action bar.
			Intent parentActivityIntent = new Intent(this, MainActivity.class);
			// True when started outside the app's task. MainActivity is then rebuilt as the back
			// stack, and both branches finish this activity.
			if (NavUtils.shouldUpRecreateTask(this, parentActivityIntent)) {
				// This activity is NOT part of this app's task, so create a new
				// task
				// when navigating up, with a synthesized back stack.
				TaskStackBuilder.from(this)
						// Add all of this activity's parents to the back stack
						.addNextIntent(parentActivityIntent)
						// Navigate up to the closest parent
						.startActivities();
				// finish current activity
				finish();
			} else {
				// This activity is part of this app's task, so simply
				// navigate up to the logical parent activity.
				finish();
			}
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.a.a.a.n.a().a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.a.a.a.n.a().b(this);
	}
}
