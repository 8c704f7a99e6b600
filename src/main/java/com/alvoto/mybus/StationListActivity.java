package com.alvoto.mybus;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.alvoto.mybus.adapter.StationAdapter;

public class StationListActivity extends SherlockFragmentActivity {
	String stationName;
	ProgressBar loadingBar;
	private ListView listView;
	StationAdapter adapter;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title and stationName both come from the "station_name" extra.
		setTitle(getIntent().getStringExtra("station_name"));
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new StationListItemClickListener(this));
		
		stationName = getIntent().getStringExtra("station_name");
		
		// The adapter takes the station name when constructed, so stationName must be read first.
		adapter = new StationAdapter(this, stationName);
		listView.setAdapter(adapter);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		
		// Started last, so the list, adapter and loading bar are already assigned.
		StationListLoadTask loader = new StationListLoadTask(this);
		loader.execute(new Void[0]);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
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
			// Every item other than Up is left to the superclass.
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
