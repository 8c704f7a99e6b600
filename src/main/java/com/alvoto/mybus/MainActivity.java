/*
 * Main screen with four action-bar tabs tied to a ViewPager. Selecting a tab moves the pager to
 * the same index, and page changes go to ActionBarPageListener. Tab order depends on whether
 * LineDao holds any saved line. Leaving needs two back presses: the first shows a padded toast and
 * posts a delayed message to MainHandler. The second press, while exitPending is set, finishes the
 * activity.
 */
package com.alvoto.mybus;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.alvoto.mybus.db.LineDao;

public class MainActivity extends SherlockFragmentActivity implements
		ActionBar.TabListener {
	/**
	 * have lines, default display my line fragment
	 */
	static boolean hasLines = false;
	MainPagerAdapter pagerAdapter;
	ViewPager pager;
	/** Back pressed once; a second press finishes the activity */
	static boolean exitPending = false;
	Toast exitToast;
	private LineDao lineStore;
	
	Handler handler = new MainHandler(this);

	/**
	 * exitPending is static, so it outlives this instance. The message with what 0 reaches
	 * MainHandler 2000 ms later.
	 */
	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			exitToast.show();
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		final ActionBar bar = getSupportActionBar();
		// don't go home icon
		bar.setHomeButtonEnabled(false);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		lineStore = new LineDao(this);
		lineStore.open();

		this.pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ActionBarPageListener(this,
				bar));

		// Checked once per onCreate; a single saved line is enough to put My Lines first.
		hasLines = lineStore.loadAll().size() > 0;
		if (!hasLines) {
			// With no saved lines, My Lines is the last tab at index 3; otherwise it is at index
			// 0. onTabSelected uses the tab index as the page index, so the pager's pages must
			// follow this same order.
			bar.addTab(bar.newTab().setText(R.string.line_search)
					.setTabListener(this));
			bar.addTab(bar.newTab().setText(R.string.station_search)
					.setTabListener(this));
			bar.addTab(bar.newTab().setText(R.string.transfer_search)
					.setTabListener(this));
			bar.addTab(bar.newTab().setText(R.string.my_lines)
					.setTabListener(this));
		} else {
			bar.addTab(bar.newTab().setText(R.string.my_lines)
					.setTabListener(this));
			bar.addTab(bar.newTab().setText(R.string.line_search)
					.setTabListener(this));
			bar.addTab(bar.newTab().setText(R.string.station_search)
					.setTabListener(this));
			bar.addTab(bar.newTab().setText(R.string.transfer_search)
					.setTabListener(this));
		}

		// Exit Hint
		float density = getResources().getDisplayMetrics().density;
		exitToast = Toast.makeText(this, R.string.exit, Toast.LENGTH_LONG);
		LinearLayout exitLayout = (LinearLayout) exitToast.getView();
		// Pads each side by 20 dp converted to pixels; for example, a density of 1.5 gives 30 px.
		// The cast expects the toast's default view to be a LinearLayout.
		exitLayout.setPadding((int) (20 * density), (int) (20 * density),
				(int) (20 * density), (int) (20 * density));
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void onDestroy() {
		// Must call super
		lineStore.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			// super is skipped for back, so the press is handled only by handleBackPress.
			return false;
		}

		return super.onKeyDown(keyCode, event);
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

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}
}
