// Stand-in for the map SDK's bus step of a transit plan.
package com.baidu.mapapi.search;

public class MKLine {
	private final String title;
	private final String tip;

	MKLine(String title, String tip) {
		this.title = title;
		this.tip = tip;
	}

	public String getTitle() {
		return title;
	}

	public String getTip() {
		return tip;
	}

	/** 0: a bus. */
	public int getType() {
		return 0;
	}
}
