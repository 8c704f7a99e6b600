/*
 * Posted to the alert service's handler; each run starts a fresh check task, since a task can
 * execute only once.
 */
package com.alvoto.mybus;

class StartAlertQueryRunnable implements Runnable {
	
	final AlertService service;
	StartAlertQueryRunnable(AlertService service) {
		this.service = service;
	}

	@Override
	public void run() {
		new AlertCheckTask(service).execute();
	}
}
