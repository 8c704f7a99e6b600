/*
 * Handles clicks on the ad's close icon by starting a one-second downward translate on the ad view
 * and then setting it GONE.
 */
package com.alvoto.mybus.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

class CloseAdListener implements View.OnClickListener {
	CloseAdListener(MyAdView ad) {
		adView = ad;
	}

	final MyAdView adView;

	@Override
	public void onClick(View v) {
		// 向下移出并隐藏广告
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 230);
		ta.setDuration(1000);
		adView.startAnimation(ta);
		adView.setVisibility(View.GONE);
	}
}
