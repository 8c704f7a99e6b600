/*
 * Turns network state codes from the map SDK into user toasts; other codes and permission state
 * changes are ignored.
 */
package com.alvoto.mybus;

import com.baidu.mapapi.MKGeneralListener;
import com.alvoto.mybus.util.Toaster;

class NetworkErrorListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int error) {
		if (error == 2) {
			Toaster.showToast(R.string.net_error);
		} else if (error == 3) {
			Toaster.showToast(R.string.data_error);
		}
	}

	@Override
	public void onGetPermissionState(int error) {
	}
}
