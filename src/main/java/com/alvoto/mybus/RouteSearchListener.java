/*
 * Receives map-search callbacks for the transfer screen. The transit-route result is the only one
 * that changes the UI: it hides the progress bar, fills in the start, end and plan count, and
 * reloads the plan list. The address, driving, POI-detail, POI and suggestion callbacks only log
 * their error code, and the others do nothing.
 */
package com.alvoto.mybus;

import android.text.Html;
import android.view.View;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.alvoto.mybus.util.Logger;
import com.alvoto.mybus.util.Toaster;

public class RouteSearchListener implements MKSearchListener {
	
	final TransferListActivity activity;
	public RouteSearchListener(TransferListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		Logger.logMessage("onGetAddrResult " + error);
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		Logger.logMessage("onGetDrivingRouteResult " + error);
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		Logger.logMessage("onGetPoiDetailSearchResult " + error);
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		Logger.logMessage("onGetPoiResult " + error);
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		Logger.logMessage("onGetSuggestionResult " + error);
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		// The progress bar is hidden before the checks, so it also disappears when there is no
		// result.
		activity.progressBar.setVisibility(View.GONE);
		// A null result or error code 4 or 100 ends the search with a no-result toast and keeps
		// the old list.
		if (res == null || error == 4 || error == 100) {
			Toaster.showToast(R.string.no_result);
			return;
		}
		
		activity.startView.setText(activity.startName);
		activity.endView.setText(activity.endName);
		// The plan count is highlighted with HTML font markup inside the label.
		activity.numsView.setText(Html.fromHtml("共<font color=\"#008fea\">" + res.getNumPlan() + "</font>种方案"));
		// Old plans are cleared first, so a result with zero plans leaves an empty list.
		activity.adapter.clearItems();
		int nlen = res.getNumPlan();
		for (int i = 0; i < nlen; i++) {
			MKTransitRoutePlan plan = res.getPlan(i);
			activity.adapter.addItem(plan);
		}
		// The list is notified once, after all plans have been added.
		activity.adapter.notifyDataSetChanged();
	}
}
