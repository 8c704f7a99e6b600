/*
 * Holds one line row's name, direction and delete button views for reuse.
 */
package com.alvoto.mybus.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class LineViewHolder {
	TextView lineName;
	TextView direction;
	ImageButton deleteButton;
}
