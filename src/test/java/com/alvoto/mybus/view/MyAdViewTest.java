/*
 * Checks MyAdView's banner: it is hidden at start, shown once MyAdListener reports its AdView
 * child ready, and hidden again by clicking its second child.
 */
package com.alvoto.mybus.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.alvoto.mybus.MainActivity;
import com.alvoto.mybus.R;
import com.baidu.mobads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAdViewTest {
	@Test
	public void bannerShowsOnAnAdAndCloses() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The banner is found as the second child of the pager's parent.
		MyAdView banner = (MyAdView) ((ViewGroup) activity.findViewById(R.id.pager).getParent()).getChildAt(1);
		assertEquals(View.GONE, banner.getVisibility());

		new MyAdListener(banner).onAdReady((AdView) banner.getChildAt(0));
		assertEquals(View.VISIBLE, banner.getVisibility());

		banner.getChildAt(1).performClick();
		assertEquals(View.GONE, banner.getVisibility());
	}
}
