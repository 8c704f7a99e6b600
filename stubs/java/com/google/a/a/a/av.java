// Stand-in for the analytics log (obfuscated name kept as the app calls it): records nothing.
package com.google.a.a.a;

public class av {
	public static void c(String message) {
	}
}
