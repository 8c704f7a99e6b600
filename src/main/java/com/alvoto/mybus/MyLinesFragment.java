/*
 * Shows the user's saved lines in a list that can be reordered by dragging, with item removal and
 * a clear menu item. The fragment opens a LineDao in onCreate and closes it in onDestroy. The
 * adapter built on that LineDao writes its changes in onPause, and MyLinesLoadTask refills the
 * list on every onStart. The drop, remove, item click and menu listeners each take this fragment
 * and work on its adapter and list view.
 */
package com.alvoto.mybus;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.alvoto.mybus.adapter.LineEditAdapter;
import com.alvoto.mybus.db.LineDao;
import com.alvoto.mybus.view.DropListener;
import com.alvoto.mybus.view.RemoveListener;
import com.alvoto.mybus.view.TouchInterceptor;

public class MyLinesFragment extends SherlockFragment {

	LineEditAdapter myLinesAdapter;
	LineDao lineDatabase;

	TouchInterceptor listView;
	ImageView guardView;

	int index = 0;

	private DropListener dropListener = new MyLinesDropListener(this);
	private RemoveListener removeListener = new ItemRemoveListener(this);

	/**
	 * Reads the "isFirst" flag from the activity's private preferences, which stays true until
	 * markFirstRunDone has written false.
	 */
	final boolean isFirstRun() {
		return getActivity().getPreferences(Activity.MODE_PRIVATE).getBoolean(
				"isFirst", true);
	}

	final void markFirstRunDone() {
		getActivity().getPreferences(Activity.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The database must be open before the adapter is built on it, and it stays open until
		// onDestroy closes it.
		lineDatabase = new LineDao(getActivity());
		lineDatabase.open();
		myLinesAdapter = new LineEditAdapter(getActivity(), lineDatabase);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.add(R.string.menu_clear);

		menu.getItem(0).setOnMenuItemClickListener(
				new ClearMenuListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_myline, container,
				false);

		guardView = (ImageView) rootView.findViewById(R.id.guard);
		listView = (TouchInterceptor) rootView
				.findViewById(R.id.listView_myline);
		listView.setAdapter(myLinesAdapter);
		listView.setOnItemClickListener(new LineItemClickListener(this));
		listView.setOnCreateContextMenuListener(this);
		listView.setDivider(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);

		return rootView;
	}

	@Override
	public void onDestroy() {
		lineDatabase.close();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Calls saveChanges every time the fragment leaves the foreground, which always comes
		// before onDestroy closes the database.
		myLinesAdapter.saveChanges();
	}

	@Override
	public void onStart() {
		super.onStart();
		// MyLinesLoadTask runs on every onStart, not only on first creation.
		new MyLinesLoadTask(this).execute(new Void[0]);
		com.google.a.a.a.n.a().a(getActivity());
		com.google.a.a.a.n.b().c("MyLinesFragment");
	}

}
