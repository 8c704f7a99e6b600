/*
 * Parses a road section from JSON, copying Name, NoteGuid, Canton, Road, Sect and Direct into
 * fields when each key exists. Absent keys leave their fields null.
 */
package com.alvoto.mybus.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadSection implements Serializable {
	private String noteGuid;
	private String name;
	private String section;
	private String road;
	private String canton;
	private String direction;
	
	/**
	 * The catch prints and swallows the exception, so a parse failure leaves the later fields null
	 * instead of failing construction.
	 */
	public RoadSection(JSONObject json) {
		try {
			if (json.has("Name")) {
				this.name = json.getString("Name");
			}
			if (json.has("NoteGuid")) {
				this.noteGuid = json.getString("NoteGuid");
			}
			if (json.has("Canton")) {
				this.canton = json.getString("Canton");
			}
			if (json.has("Road")) {
				this.road = json.getString("Road");
			}
			if (json.has("Sect")) {
				section = json.getString("Sect");
			}
			if (json.has("Direct")) {
				this.direction = json.getString("Direct");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {	
		return name;
	}

	public String getNoteGuid() {
		return noteGuid;
	}

	public String getRoad() {
		return road;
	}

	public String getDirection() {
		return direction;
	}
}
