package com.alvoto.mybus;

import android.support.v4.view.br;

import com.actionbarsherlock.app.ActionBar;

class ActionBarPageListener extends br {
	final MainActivity activity;
	private final ActionBar actionBar;
	
	ActionBarPageListener(MainActivity activity, ActionBar actionBar) {
		this.activity =activity;
		this.actionBar = actionBar;
	}
	
	@Override
	public void a(int position) {
		// Selects the action bar navigation item that matches position.
		actionBar.setSelectedNavigationItem(position);
	}
}
