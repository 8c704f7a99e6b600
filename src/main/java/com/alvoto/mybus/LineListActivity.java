/*
 * Lists bus lines for the name given in the "line_name" extra. onCreate wires the list and its
 * adapter, opens a LineDao, and starts LoadLineListTask, which is given this activity. The DAO
 * stays open until onDestroy.
 */
package com.alvoto.mybus;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.alvoto.mybus.adapter.LineEditAdapter;
import com.alvoto.mybus.db.LineDao;

public class LineListActivity extends SherlockFragmentActivity {
	LineDao favorites;
	LineEditAdapter adapter;
	ProgressBar loadingBar;
	String lineName;
	private ListView listView;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		lineName = getIntent().getStringExtra("line_name");
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new LineListItemClickListener(this));
		adapter = new LineEditAdapter(this);
		listView.setAdapter(adapter);
		// Opened before the load task starts, so it is open for the activity's whole life.
		favorites = new LineDao(this);
		favorites.open();
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		
		new LoadLineListTask(this).execute();
	}

	@Override
	public void onDestroy() {
		// Must call super
		favorites.close();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, including the Up button, simply finishes the activity.
		finish();
		return super.onOptionsItemSelected(item);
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
