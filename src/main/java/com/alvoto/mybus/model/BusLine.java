/*
 * Builds a serializable bus line either from explicit values or from a JSON object. For JSON it
 * also builds a list of BusStation objects, one per element of the StandInfo array, each parsed by
 * BusStation's own constructor. Getters expose the parsed values.
 */
package com.alvoto.mybus.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLine implements Serializable {
	
	private String guid;
	private String name;
	private String direction;
	private ArrayList<BusStation> stations;
	private long timestamp;
	
	public BusLine(String guid, String name, String direction, long timestamp) {
		this.guid = guid;
		this.name = name;
		this.direction = direction;
		this.timestamp = timestamp;
	}
	
	/**
	 * Keys missing from the JSON leave their fields null, and timestamp stays 0. The stations list
	 * stays null unless StandInfo is present. A JSONException is printed and swallowed, so values
	 * read before the failure are kept.
	 */
	public BusLine(JSONObject json) {
		try {
			if (json.has("Guid")) {
				this.guid = json.getString("Guid");
			}
			// This runs after the Guid check, so when both keys exist, LGUID wins.
			if (json.has("LGUID")) {
			    this.guid = json.getString("LGUID");
			}
			if (json.has("LName")) {
				this.name = json.getString("LName");
			}
			if (json.has("LDirection")) {
				this.direction = json.getString("LDirection");
			}
			if (json.has("StandInfo")) {
				stations = new ArrayList();
				JSONArray array = json.getJSONArray("StandInfo");
				for (int i = 0; i < array.length(); ++i) {
					JSONObject obj = array.getJSONObject(i);
					BusStation s = new BusStation(obj);
					stations.add(s);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getGuid() {
		return guid;
	}

	public String getName() {
		return name;
	}

	public String getDirection() {
		return direction;
	}

	public ArrayList<BusStation> getStations() {
		return stations;
	}
}
