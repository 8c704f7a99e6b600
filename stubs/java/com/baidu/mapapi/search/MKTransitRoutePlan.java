// Stand-in for the map SDK's transit plan: walks and bus steps from start to end.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRoutePlan {
	final List<MKRoute> routes = new ArrayList<MKRoute>();
	final List<MKLine> lines = new ArrayList<MKLine>();
	GeoPoint start;
	GeoPoint end;
	int distance;
	int time;

	public int getNumRoute() {
		return routes.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds. */
	public int getTime() {
		return time;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
