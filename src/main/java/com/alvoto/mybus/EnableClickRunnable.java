/*
 * Sets the activity's clickEnabled flag to true whenever run, without checking its current value.
 */
package com.alvoto.mybus;

/**
 * Lets the plan list take clicks again when run, for posting to a handler.
 */
class EnableClickRunnable implements Runnable {
	
	final TransferListActivity activity;
	EnableClickRunnable(TransferListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clickEnabled = true;
	}
}
