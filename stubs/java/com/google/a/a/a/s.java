// Stand-in for the analytics crash handler (obfuscated name kept as the app calls it). It
// records nothing and hands each crash on to the handler it was given.
package com.google.a.a.a;

import android.content.Context;

public class s implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler next;

	public s(bm tracker, v manager, Thread.UncaughtExceptionHandler next, Context context) {
		this.next = next;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		if (next != null) {
			next.uncaughtException(thread, error);
		}
	}
}
