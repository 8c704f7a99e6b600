/*
 * Parses one nearby-line entry from JSON into line, station, direction, card and InTime strings
 * plus an integer distance. Only guid, line name and distance have getters.
 */
package com.alvoto.mybus.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyLine implements Serializable {
	
	private String guid;
	private String lineName;
	private String stationName;
	private String direction;
	private String inTime;
	private String card;
	/**
	 * This stays 0 when the Distince key is absent, so 0 can mean either a real zero or a missing
	 * value.
	 */
	private int distance;
	
	/**
	 * On a JSONException, the keys after the failing one are not read, and their fields keep their
	 * defaults.
	 */
	public NearbyLine(JSONObject json) {
		try {
			if (json.has("Guid")) {
				this.guid = json.getString("Guid");
			}
			if (json.has("LName")) {
				this.lineName = json.getString("LName");
			}
			if (json.has("LDirection")) {
				this.direction = json.getString("LDirection");
			}
			if (json.has("DBusCard")) {
				this.card = json.getString("DBusCard");
			}
			if (json.has("InTime")) {
				this.inTime = json.getString("InTime");
			}
			if (json.has("SName")) {
				this.stationName = json.getString("SName");
			}
			if (json.has("Distince")) {
				this.distance = json.getInt("Distince");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getGuid() {
		return guid;
	}

	public String getLineName() {
		return lineName;
	}

	public int getDistance() {
		return distance;
	}
}
