/*
 * Shows map search points of interest as rows of name and address, reusing row views through a
 * PoiViewHolder kept in each view's tag. Items must be MKPoiInfo objects, and getView reads their
 * public name and address fields.
 */
package com.alvoto.mybus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.alvoto.mybus.R;

public class PoiAdapter extends ListBackedAdapter {
	
	private LayoutInflater inflater;
	
	public PoiAdapter(Context context) {
		inflater=LayoutInflater.from(context);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder viewHolder;
		// Only new rows are inflated; recycled rows reuse their holder.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_prompt, null);
			viewHolder=new PoiViewHolder();
			viewHolder.name=(TextView) convertView.findViewById(R.id.prompt_key);
			viewHolder.address=(TextView) convertView.findViewById(R.id.prompt_district);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(PoiViewHolder) convertView.getTag();
		}
		MKPoiInfo model=(MKPoiInfo) getItem(position);
		viewHolder.name.setText(model.name);
		viewHolder.address.setText(model.address);
		return convertView;
	}
}
