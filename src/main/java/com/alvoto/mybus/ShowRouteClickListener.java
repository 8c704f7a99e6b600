/*
 * Ties one transit plan to a row's click. The click shows the map view, stores the plan as the
 * adapter's selectedPlan and queues the adapter's refreshRunnable on the activity's shared static
 * handler.
 */
package com.alvoto.mybus;

import android.view.View;

import com.baidu.mapapi.search.MKTransitRoutePlan;

class ShowRouteClickListener implements View.OnClickListener {
	
	final TransferPlanAdapter adapter;
	private final MKTransitRoutePlan plan;
	ShowRouteClickListener(TransferPlanAdapter adapter, MKTransitRoutePlan plan){
		this.adapter = adapter;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.mapView.setVisibility(View.VISIBLE);
		// selectedPlan is set before the post, so the queued refresh reads this plan.
		adapter.selectedPlan = plan;
		// The overlay update is posted to the handler, so it runs after this click returns.
		TransferListActivity.handler.post(adapter.refreshRunnable);
	}
}
