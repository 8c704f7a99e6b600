// Stand-in for the map SDK's camera controller: there is no rendered map to move.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	public void enableClick(boolean enable) {
	}

	public void zoomToSpan(int latSpanE6, int lngSpanE6) {
	}

	public void animateTo(GeoPoint point) {
	}
}
