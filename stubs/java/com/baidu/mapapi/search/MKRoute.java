// Stand-in for the map SDK's walk step of a transit plan.
package com.baidu.mapapi.search;

public class MKRoute {
	private final int index;
	private final String tip;

	MKRoute(int index, String tip) {
		this.index = index;
		this.tip = tip;
	}

	/** The bus step this walk follows, -1 for the walk before the first one. */
	public int getIndex() {
		return index;
	}

	public String getTip() {
		return tip;
	}
}
