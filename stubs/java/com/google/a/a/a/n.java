// Stand-in for the analytics library's tracker entry point (obfuscated name kept as the app
// calls it). The real library is not served; this one records nothing.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

public class n {
	private static final n instance = new n();
	private static final bm tracker = new bm();

	public static n a() {
		return instance;
	}

	public static bm b() {
		return tracker;
	}

	/** Activity, service or application start: nothing is recorded. */
	public void a(Context context) {
	}

	/** Activity stop: nothing is recorded. */
	public void b(Activity activity) {
	}
}
