/*
 * Holds a point-of-interest row's name and address views for reuse.
 */
package com.alvoto.mybus.adapter;

import android.widget.TextView;

class PoiViewHolder {
	TextView name;
	TextView address;
}
