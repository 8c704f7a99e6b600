// Stand-in for the ad service's banner listener interface.
package com.baidu.mobads;

public interface AdViewListener {
	/** An ad has arrived and is ready to show. */
	void onAdReady(AdView adView);
}
