/*
 * Parses one station of a bus line from JSON. Each field is read only if its key is present;
 * otherwise it stays null.
 */
package com.alvoto.mybus.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BusStation implements Serializable {
	
	private String guid;
	private String code;
	private String name;
	private String budInfo;
	private String inTime;
	private String outTime;
	/**
	 * This is never read from JSON and is set only through setTag.
	 */
	private String tag;
	
	/**
	 * A JSONException stops parsing at the failing key but is only printed, so construction still
	 * succeeds.
	 */
	public BusStation(JSONObject json) {
		try {
			if (json.has("SGuid")) {
				guid = json.getString("SGuid");
			}
			if (json.has("SName")) {
				name = json.getString("SName");
			}
			if (json.has("SCode")) {
				code = json.getString("SCode");
			}
			if (json.has("BudInfo")) {
				budInfo = json.getString("BudInfo");
			}
			if (json.has("InTime")) {
				inTime = json.getString("InTime");
			}
			if (json.has("OutTime")) {
				outTime = json.getString("OutTime");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return name;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getCode() {
		return code;
	}

	public String getInTime() {
		return inTime;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Null fields print as "null": a name "A" with no InTime gives "A   null".
	 */
	@Override
	public String toString() {
		return name + "   " + inTime;
	}
}
