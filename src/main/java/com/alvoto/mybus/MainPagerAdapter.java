/*
 * Supplies the four main tabs and builds a new fragment for each requested position. The tab order
 * depends on MainActivity.hasLines. With saved lines, My Lines comes first, followed by line,
 * station and transfer search; without them, My Lines moves to the end.
 */
package com.alvoto.mybus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		SherlockFragment fragment;
		if (!MainActivity.hasLines) {
			switch (position) {
			case 0:

				fragment = new LineSearchFragment();

				break;
			case 1:

				fragment = new StationSearchFragment();

				break;
			case 2:

				fragment = new TransferSearchFragment();

				break;
			case 3:

				fragment = new MyLinesFragment();

				break;

			// A position outside 0 to 3 falls back to the first tab of the current order.
			default:
				fragment = new LineSearchFragment();
				break;
			}
		} else {
			switch (position) {
			case 0:

				fragment = new MyLinesFragment();

				break;
			case 1:

				fragment = new LineSearchFragment();

				break;
			case 2:

				fragment = new StationSearchFragment();

				break;
			case 3:

				fragment = new TransferSearchFragment();

				break;

			default:
				fragment = new MyLinesFragment();
				break;
			}
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are generic, so position 0 gives "Section 1".
		return "Section " + (position + 1);
	}
}
