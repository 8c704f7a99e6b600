// Stand-in for the analytics service manager (obfuscated name kept as the app calls it).
package com.google.a.a.a;

public class v {
	private static final v instance = new v();

	public static v a() {
		return instance;
	}
}
