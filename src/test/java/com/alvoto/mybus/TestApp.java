/*
 * Shared helpers for the Robolectric tests. It runs one BusDataServer per JVM and sets the two
 * system properties through which the app's content client and line client find their base URLs.
 * Its wait helper repeatedly runs the main looper until work posted from background threads has
 * produced the expected state.
 */
package com.alvoto.mybus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.BusDataServer;

/** Starts the replacement bus data server once and points the app at it; waits for background work. */
final class TestApp {
	private static BusDataServer server;

	static synchronized void startServer() throws IOException {
		if (server == null) {
			// Port 0 lets the system choose a free port, which is read back with port().
			server = new BusDataServer(0);
			server.start();
		}
		pointAt("http://127.0.0.1:" + server.port());
	}

	/** Points both clients at a base address; a closed port makes every request fail. */
	static void pointAt(String base) {
		System.setProperty("mybus.content.url", base + "/Json");
		System.setProperty("mybus.lines.url", base + "/bus_api_new.php");
	}

	/** Runs the main looper until the condition holds, as background tasks post their results. */
	static void waitUntil(BooleanSupplier condition) {
		// A 10 s budget. Each round first runs everything queued on the main looper, then checks
		// the condition, then sleeps 10 ms so background threads can make progress.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of ending the wait early.
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}
}
