// Stand-in for the map SDK's location overlay: the renderer is not rebuilt, nothing is drawn.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
	}

	public void enableCompass() {
	}
}
