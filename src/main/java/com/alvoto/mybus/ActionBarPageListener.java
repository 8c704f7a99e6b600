/*
 * Keeps the action bar's navigation selection in step with the view pager, so each page the user
 * swipes to selects the navigation item at the same index.
 */
package com.alvoto.mybus;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

class ActionBarPageListener extends ViewPager.SimpleOnPageChangeListener {
	final MainActivity activity;
	private final ActionBar actionBar;
	
	ActionBarPageListener(MainActivity activity, ActionBar actionBar) {
		this.activity =activity;
		this.actionBar = actionBar;
	}
	
	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}
}
