/*
 * Holds a station search row's name, road and direction views for reuse.
 */
package com.alvoto.mybus.adapter;

import android.widget.TextView;

class StationViewHolder {
	TextView stationName;
	TextView roadName;
	TextView direction;
}
