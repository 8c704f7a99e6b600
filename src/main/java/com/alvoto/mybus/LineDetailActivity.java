package com.alvoto.mybus;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alvoto.mybus.adapter.LineDetailAdapter;
import com.alvoto.mybus.model.BusLine;

public class LineDetailActivity extends SherlockActivity {
	BusLine line;
	String guid;
	private ListView listView;
	LineDetailAdapter adapter;

	// ActionBar Refresh Button
	View refreshButton;
	ProgressBar refreshBar;
	ImageView refreshIcon;
	ProgressBar loadingBar;
	
	private View progressView = null;
	private MenuItem alertItem;

	/**
	 * Does nothing until onCreateOptionsMenu has created alertItem. The progress view is
	 * inflated once and then reused.
	 */
	public void showProgress(boolean show) {
		if (alertItem != null) {
			if (show) {
				if (progressView == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					progressView = inflater.inflate(
							R.layout.actionbar_indeterminate_progress, null);
				}
				alertItem.setActionView(progressView);
			} else {
				alertItem.setActionView(null);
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
		setContentView(R.layout.activity_line_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		guid = getIntent().getStringExtra("guid");
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new StationItemClickListener(this));
		refreshButton = findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new LineDetailClickListener(this));
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

		adapter = new LineDetailAdapter(this);
		listView.setAdapter(adapter);

		refreshBar = (ProgressBar) findViewById(R.id.pb_refresh);
		refreshBar.setVisibility(View.GONE);
		refreshIcon = ((ImageView) findViewById(R.id.ic_refresh));
		// The load starts before the options menu exists, so any showProgress call made before
		// then is ignored.
		new LoadLineDetailTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 0 equals Menu.NONE, which is the case onOptionsItemSelected matches to open the
		// alert screen.
		alertItem = menu.add(Menu.NONE, 0, Menu.NONE, "");
		alertItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		alertItem.setTitle(R.string.text_alert);
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity is reused for a new guid: the refresh button is hidden, the list is emptied
		// and shown empty, and then the new line is loaded.
		refreshButton.setVisibility(View.GONE);
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		guid = intent.getStringExtra("guid");
		new LoadLineDetailTask(this).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.NONE:
			// The alert screen needs a loaded line with at least one station, because
			// AlertActivity reads the station list without checks.
			if (line != null && line.getStations().size() > 0) {
				Intent alertIntent = new Intent(this, AlertActivity.class);
				alertIntent.putExtra("line", line);
				startActivity(alertIntent);
			}
			return true;
		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the action bar.
			Intent parentActivityIntent = new Intent(this, MainActivity.class);
			// This is true when the activity was started outside the app's task. In that case
			// MainActivity is rebuilt as the back stack. Both branches finish this activity.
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
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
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
