/*
 * Holds the object that BusApi.getLineDetail reads from a response's data field, copying six
 * string keys when present. Only time has a getter.
 */
package com.alvoto.mybus.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketInfo implements Serializable {
	private String busName;
	private String time;
	private String ticket;
	private String date;
	private String company;
	private String note;
	
	/**
	 * Missing keys leave their fields null. A JSONException is printed and ends parsing early.
	 */
	public TicketInfo(JSONObject json) {
		try {
			if (json.has("busw")) {
				this.busName = json.getString("busw");
			}
			if (json.has("shijian")) {
				this.time = json.getString("shijian");
			}
			if (json.has("zxdate")) {
				this.date = json.getString("zxdate");
			}
			if (json.has("gjgs")) {
				this.company = json.getString("gjgs");
			}
			if (json.has("piao")) {
				this.ticket = json.getString("piao");
			}
			if (json.has("note")) {
				this.note = json.getString("note");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTime() {
		return time;
	}
}
