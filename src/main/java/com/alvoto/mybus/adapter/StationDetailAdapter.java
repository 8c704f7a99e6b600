/*
 * Lists the lines that serve a station and how far away the next bus is. The text is built as HTML
 * and rendered as colored text, and row views are reused through a StationDetailViewHolder.
 */
package com.alvoto.mybus.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvoto.mybus.R;
import com.alvoto.mybus.model.NearbyLine;

public class StationDetailAdapter extends ListBackedAdapter {
	
	private LayoutInflater inflater;
	
	public StationDetailAdapter(Context context) {
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationDetailViewHolder viewHolder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_station_detail, null);
			viewHolder=new StationDetailViewHolder();
			viewHolder.lineName=(TextView) convertView.findViewById(R.id.l_name);
			viewHolder.distance=(TextView) convertView.findViewById(R.id.l_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(StationDetailViewHolder) convertView.getTag();
		}
		
		final NearbyLine model=(NearbyLine) getItem(position);
		Spanned spannedDistance=null;
		// A distance of 0 or -1 shows that the next bus has not left yet, 1 shows that a bus is
		// about to arrive, and any other value N shows N-1 stops, so a distance of 4 reads as 3
		// stops.
		switch (model.getDistance()) {
		case 0:
		case -1:
			spannedDistance=Html.fromHtml("下趟车<font color=\"#008fea\">待发</font>");
			break;
		case 1:
			spannedDistance=Html.fromHtml("<font color=\"#008fea\">车辆即将进站</font>");
			break;
		default:
			spannedDistance=Html.fromHtml("下趟车距离<font color=\"#008fea\">"+(model.getDistance()-1)+"</font>站");
			break;
		}
		// Both fields are set on every bind, so a recycled row shows only this line's data.
		viewHolder.lineName.setText(model.getLineName());
		viewHolder.distance.setText(spannedDistance);
		return convertView;
	}
}
