// Stand-in for the map SDK's search module, whose search server can't be had here. Its place
// search and transit search work for real over the made-up city data of stubs/bus_data.json
// (stubs.CityData), and answer the listener on the main thread as the SDK does.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.CityData;

public class MKSearch {
	/** The error code of a search that found nothing. */
	static final int ERROR_NOT_FOUND = 100;
	/** The error code of a transit search with no plan between its ends. */
	static final int ERROR_ROUTE_NOT_FOUND = 4;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * The policy is ignored and plans are always sorted quickest first, whereas the SDK orders its
	 * plans by the policy set.
	 */
	public int setTransitPolicy(int policy) {
		return 0;
	}

	public void destory() {
		listener = null;
	}

	/** Places in the city whose name contains the key. */
	public int poiSearchInCity(String city, String key) {
		// The city argument is ignored and every station is matched, unlike the SDK, which
		// searches only the named city.
		final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		for (CityData.Station s : CityData.get().stations.values()) {
			if (s.name.contains(key)) {
				MKPoiInfo poi = new MKPoiInfo();
				poi.name = s.name;
				poi.address = s.road;
				poi.pt = point(s);
				pois.add(poi);
			}
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(pois.isEmpty() ? null : new MKPoiResult(pois), 0,
							pois.isEmpty() ? ERROR_NOT_FOUND : 0);
				}
			}
		});
		return 0;
	}

	/**
	 * Plans that ride one line, in its direction, from the stop nearest the start to the stop
	 * nearest the end, with a walk before and after; the quickest first.
	 */
	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		CityData data = CityData.get();
		CityData.Station from = data.nearest(lat(start.pt), lng(start.pt));
		CityData.Station to = data.nearest(lat(end.pt), lng(end.pt));
		final List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
		for (CityData.Line line : data.lines) {
			int board = line.indexOf(from.code);
			int alight = line.indexOf(to.code);
			// Only plans that ride one line with no transfer are built, where the SDK's transit
			// search also returns plans that change lines.
			if (board >= 0 && board < alight) {
				plans.add(plan(line, board, alight, start, end));
			}
		}
		Collections.sort(plans, new Comparator<MKTransitRoutePlan>() {
			public int compare(MKTransitRoutePlan a, MKTransitRoutePlan b) {
				return a.time - b.time;
			}
		});
		mainHandler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetTransitRouteResult(plans.isEmpty() ? null : new MKTransitRouteResult(plans),
							plans.isEmpty() ? ERROR_ROUTE_NOT_FOUND : 0);
				}
			}
		});
		return 0;
	}

	private static MKTransitRoutePlan plan(CityData.Line line, int board, int alight, MKPlanNode start,
			MKPlanNode end) {
		CityData.Station from = line.stops.get(board).station;
		CityData.Station to = line.stops.get(alight).station;
		int walkBefore = (int) CityData.metres(lat(start.pt), lng(start.pt), from.lat, from.lng);
		int walkAfter = (int) CityData.metres(to.lat, to.lng, lat(end.pt), lng(end.pt));
		double ride = 0;
		for (int i = board; i < alight; i++) {
			CityData.Station a = line.stops.get(i).station;
			CityData.Station b = line.stops.get(i + 1).station;
			ride += CityData.metres(a.lat, a.lng, b.lat, b.lng);
		}
		MKTransitRoutePlan plan = new MKTransitRoutePlan();
		plan.start = start.pt;
		plan.end = end.pt;
		plan.routes.add(new MKRoute(-1, "步行" + walkBefore + "米到达" + from.name));
		String title = line.name.endsWith("号") ? line.name : line.name + "路";
		plan.lines.add(new MKLine(line.name, "乘坐" + title + "，经过" + (alight - board) + "站到达" + to.name));
		plan.routes.add(new MKRoute(0, "步行" + walkAfter + "米到达" + end.name));
		plan.distance = (int) (walkBefore + ride + walkAfter);
		// Walking at 1.2 m/s, the bus at 5 m/s.
		plan.time = (int) ((walkBefore + walkAfter) / 1.2 + ride / 5);
		return plan;
	}

	private static GeoPoint point(CityData.Station s) {
		return new GeoPoint((int) Math.round(s.lat * 1e6), (int) Math.round(s.lng * 1e6));
	}

	private static double lat(GeoPoint p) {
		return p.getLatitudeE6() / 1e6;
	}

	private static double lng(GeoPoint p) {
		return p.getLongitudeE6() / 1e6;
	}
}
