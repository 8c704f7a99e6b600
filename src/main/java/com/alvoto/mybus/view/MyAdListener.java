/*
 * Reacts only to the ad-ready callback, making the wrapping MyAdView visible. Nothing here hides
 * it again.
 */
package com.alvoto.mybus.view;

import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

/**
 * Shows the banner once the ad service reports an ad.
 */
class MyAdListener implements AdViewListener {
	final MyAdView adView;

	MyAdListener(MyAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onAdReady(AdView ad) {
		adView.setVisibility(View.VISIBLE);
	}
}
