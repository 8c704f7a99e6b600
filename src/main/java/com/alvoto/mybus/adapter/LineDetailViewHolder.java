/*
 * Holds one station row's views so recycled rows skip findViewById lookups.
 */
package com.alvoto.mybus.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LineDetailViewHolder {
	ImageView dot;
	TextView stationName;
	TextView inTime;
	TextView schedule;
}
