// Stand-in for the analytics tracker (obfuscated name kept as the app calls it): records nothing.
package com.google.a.a.a;

public class bm {
	/** Screen view: nothing is recorded. */
	public void c(String screen) {
	}
}
