/*
 * Lets the adapter's map drawing be posted as a runnable; each run redraws the currently selected
 * plan.
 */
package com.alvoto.mybus;

class UpdateOverlayRunnable implements Runnable {
	
	final TransferPlanAdapter adapter;
	UpdateOverlayRunnable(TransferPlanAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.showRouteOnMap();
	}
}
