/*
 * Clears MainActivity's static exitPending flag whenever any message reaches this handler,
 * whatever the message holds.
 */
package com.alvoto.mybus;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MainActivity.exitPending = false;
	}
}
