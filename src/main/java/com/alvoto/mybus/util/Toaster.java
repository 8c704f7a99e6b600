/*
 * Shows a short toast for a string resource id, using the application instance as its context.
 */
package com.alvoto.mybus.util;

import android.widget.Toast;

import com.alvoto.mybus.BusApplication;

/**
 * 用来显示toast
 */
public class Toaster {
	public static void showToast(int message) {
		Toast.makeText(BusApplication.getInstance(), message,
				Toast.LENGTH_SHORT).show();
	}
}
