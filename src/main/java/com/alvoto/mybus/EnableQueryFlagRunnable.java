package com.alvoto.mybus;

/**
 * Sets the activity's expanded flag when run, for posting to a handler.
 */
class EnableQueryFlagRunnable implements Runnable {
	
	final TransferListActivity activity;
	EnableQueryFlagRunnable(TransferListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.expanded = true;
	}
}
