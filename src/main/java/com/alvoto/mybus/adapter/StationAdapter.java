/*
 * Lists the stations a search found. Each row shows the station name with the search keyword
 * colored, plus the station's road and direction. Row views are reused through a StationViewHolder
 * kept in each view's tag.
 */
package com.alvoto.mybus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvoto.mybus.R;
import com.alvoto.mybus.model.RoadSection;

/**
 * 搜索站点列表adapter
 * 
 *
 */
public class StationAdapter extends ListBackedAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Set once at construction and must be non-null, because String.replace throws on a null
	 * target.
	 */
	private String keyword;

	public StationAdapter(Context context,String keyword){
		inflater = LayoutInflater.from(context);
		this.keyword=keyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_station, null);
			viewHolder=new StationViewHolder();
			viewHolder.stationName=(TextView) convertView.findViewById(R.id.s_name);
			viewHolder.roadName=(TextView) convertView.findViewById(R.id.r_name);
			viewHolder.direction=(TextView) convertView.findViewById(R.id.direction);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(StationViewHolder) convertView.getTag();
		}
		
		final RoadSection model=(RoadSection) getItem(position);
		// Highlight the search keyword literally, not as a regular expression
		final String standardStationName = model.getName().replace(keyword, "<font color=\"#008fea\">"+keyword+"</font>");
		viewHolder.stationName.setText(Html.fromHtml(standardStationName));
		viewHolder.roadName.setText(model.getRoad());
		viewHolder.direction.setText(model.getDirection());
		return convertView;
	}

}
