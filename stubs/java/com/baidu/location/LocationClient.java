// Stand-in for the location SDK's client. The positioning device is not rebuilt here: the
// client reports no fix by itself.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
	}

	public void stop() {
	}

	/** Asks the device for a fix; with no device, none comes. */
	public int requestLocation() {
		return 0;
	}
}
