/*
 * Service that, on each start command, stores the line, station, count and position from the
 * intent. It then schedules StartAlertQueryRunnable on a static handler one second later. onCreate
 * prepares a screen-waking wake lock and the vibrator. The service cannot be bound, and it asks
 * the system to redeliver its last intent when it is restarted.
 */
package com.alvoto.mybus;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;

public class AlertService extends Service {
	int interval = 10;

	String stationName;
	String lineName;
	String guid;
	int num;
	int position;
	int startId = -1;

	PowerManager.WakeLock wakeLock;// 设备唤醒锁
	Vibrator vibrator;
	

	@Override
	public void onCreate() {
		super.onCreate();
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// The lock is only created at this point. ACQUIRE_CAUSES_WAKEUP makes the screen turn on
		// once the lock is acquired.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	/**
	 * 不支持绑定，返回NULL
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 服务终止
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 当仅会在应用运行于低内存的情况时运行
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * This is static, so every instance of the service posts to and removes from the same handler.
	 */
	static Handler handler = new Handler();
	/**
	 * 定时监控
	 */
	public Runnable alertRunnable = new StartAlertQueryRunnable(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stored on every start, including starts whose intent is null.
		this.startId = startId;
		// A null intent leaves the previous fields and any pending check untouched.
		if (intent != null) {
			lineName = intent.getStringExtra("lineName");
			guid = intent.getStringExtra("guid");
			stationName = intent.getStringExtra("stationName");
			// Missing extras default to 0.
			num = intent.getIntExtra("num", 0);
			position = intent.getIntExtra("position", 0);
			// The first query runs one second after each start. A check still pending from an
			// earlier start is dropped, so one chain of checks runs.
			handler.removeCallbacks(alertRunnable);
			handler.postDelayed(alertRunnable, 1000);
		}
		// Analytics Start!
		com.google.a.a.a.n.a().a(this);
		com.google.a.a.a.n.b().c("AlertService");
		// After the process is killed, the system restarts the service with the last intent, so
		// the fields get filled again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
