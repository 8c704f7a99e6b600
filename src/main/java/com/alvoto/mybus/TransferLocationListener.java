/*
 * Copies each location fix into the activity's location data, pushes it to the location overlay
 * and redraws the map.
 */
package com.alvoto.mybus;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class TransferLocationListener implements BDLocationListener{
	
	final TransferListActivity activity;
	public TransferLocationListener(TransferListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is skipped, so the overlay keeps showing the last known position.
		if (location == null)
			return;
			
		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		activity.locationData.accuracy = location.getRadius();
		activity.locationData.direction = location.getDerect();
		// Setting the data alone does not redraw, so the map is refreshed afterwards.
		activity.locationOverlay.setData(activity.locationData);
		activity.mapView.refresh();
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
