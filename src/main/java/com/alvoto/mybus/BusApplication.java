/*
 * Keeps a static reference to itself and opens the shared CacheDao for the life of the process. It
 * installs a new default uncaught-exception handler that is given the previous one. It also starts
 * the Baidu map manager that PromptActivity passes to MKSearch.
 */
package com.alvoto.mybus;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.alvoto.mybus.db.CacheDao;
import com.alvoto.mybus.util.Toaster;
import com.google.a.a.a.bm;

public class BusApplication extends Application {
	private static BusApplication instance;
	private CacheDao dataManager;
	BMapManager mapManager = null;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static BusApplication getInstance() {
        return instance;
    }
	
	public CacheDao getDataManager() {
		return dataManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		dataManager = new CacheDao(this);
		dataManager.open();

		// Analytics Start!
		com.google.a.a.a.n.a().a(this);
		bm analytics = com.google.a.a.a.n.b();
		
		Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		com.google.a.a.a.s handler = new com.google.a.a.a.s(analytics,
				com.google.a.a.a.v.a(), defaultHandler, this);
		
		Thread.setDefaultUncaughtExceptionHandler(handler);
		// analytics end!

		if (mapManager == null) {
			mapManager = new BMapManager(this);
		}
		// If init returns false, the app keeps running and only shows a toast.
		if (!mapManager.init("YOUR_BAIDU_MAP_KEY", new NetworkErrorListener())) {
			Toaster.showToast(R.string.init_error);
		}
	}
}
