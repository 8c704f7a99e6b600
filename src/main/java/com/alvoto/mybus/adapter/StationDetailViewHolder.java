/*
 * Holds a station detail row's line name and distance views for reuse.
 */
package com.alvoto.mybus.adapter;

import android.widget.TextView;

class StationDetailViewHolder {
	TextView lineName;
	TextView distance;
}
