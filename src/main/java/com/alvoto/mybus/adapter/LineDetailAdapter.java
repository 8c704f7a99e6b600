/*
 * Renders a bus line's stations as list rows, reusing row views through a LineDetailViewHolder
 * kept in each view's tag. Each row shows the station name, an arrival time with a blue dot or no
 * time with a gray dot, and an optional schedule tag.
 */
package com.alvoto.mybus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvoto.mybus.R;
import com.alvoto.mybus.model.BusStation;

public class LineDetailAdapter extends ListBackedAdapter {

	private LayoutInflater inflater;
	
	public LineDetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineDetailViewHolder viewHolder;
		// Only a new row is inflated and has its views looked up; a recycled row reuses its
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_line_detail, null);
			viewHolder=new LineDetailViewHolder();
			viewHolder.dot=(ImageView) convertView.findViewById(R.id.dot);
			viewHolder.stationName=(TextView) convertView.findViewById(R.id.s_name);
			viewHolder.inTime=(TextView) convertView.findViewById(R.id.in_time);
			viewHolder.schedule=(TextView)convertView.findViewById(R.id.schedule);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(LineDetailViewHolder) convertView.getTag();
		}
		
		final BusStation model=(BusStation) getItem(position);
		viewHolder.stationName.setText(model.getName());
		// A missing time and the literal text "null" both count as no time. Both branches set the
		// visibility and the dot, so a recycled row never keeps the previous station's state.
		if(TextUtils.isEmpty(model.getInTime())||"null".equals(model.getInTime())) {
			viewHolder.inTime.setVisibility(View.GONE);
			viewHolder.dot.setImageResource(R.drawable.dot_gray);
		} else {
			viewHolder.dot.setImageResource(R.drawable.dot_blue);
			viewHolder.inTime.setVisibility(View.VISIBLE);
			viewHolder.inTime.setText(model.getInTime());
		}
		
		// An empty or null tag hides the schedule text.
		if(TextUtils.isEmpty(model.getTag())) {
			viewHolder.schedule.setVisibility(View.GONE);
		} else {
			viewHolder.schedule.setVisibility(View.VISIBLE);
			viewHolder.schedule.setText(model.getTag());
		}
		
		return convertView;
	}
}
